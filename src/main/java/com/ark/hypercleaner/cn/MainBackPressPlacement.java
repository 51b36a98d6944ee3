package com.ark.hypercleaner.cn;

import android.util.Log;

/** The MainBackPressPlacement content placement: keeps the last event a module's content page reported, and logs it. */
public final class MainBackPressPlacement {

    public static final MainBackPressPlacement INSTANCE = new MainBackPressPlacement();

    /** "onContentClosed:<module>" or "onContentClicked:<module>", null until a page reports. */
    public String lastEvent;

    private MainBackPressPlacement() {
    }

    public void onContentClosed(String moduleName) {
        lastEvent = "onContentClosed:" + moduleName;
        Log.i("MainBackPressPlacement", lastEvent);
    }

    public void onContentClicked(String moduleName) {
        lastEvent = "onContentClicked:" + moduleName;
        Log.i("MainBackPressPlacement", lastEvent);
    }
}
