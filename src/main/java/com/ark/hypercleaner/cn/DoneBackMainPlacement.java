package com.ark.hypercleaner.cn;

import android.util.Log;

/** The DoneBackMainPlacement content placement: keeps the last event a module's content page reported, and logs it. */
public final class DoneBackMainPlacement {

    public static final DoneBackMainPlacement INSTANCE = new DoneBackMainPlacement();

    /** "onContentClosed:<module>" or "onContentClicked:<module>", null until a page reports. */
    public String lastEvent;

    private DoneBackMainPlacement() {
    }

    public void onContentClosed(String moduleName) {
        lastEvent = "onContentClosed:" + moduleName;
        Log.i("DoneBackMainPlacement", lastEvent);
    }

    public void onContentClicked(String moduleName) {
        lastEvent = "onContentClicked:" + moduleName;
        Log.i("DoneBackMainPlacement", lastEvent);
    }
}
