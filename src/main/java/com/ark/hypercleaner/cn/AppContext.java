package com.ark.hypercleaner.cn;

import android.content.Context;

/** The application context, set once by the Application class when the process starts. */
public final class AppContext {

    public static Context context;

    private AppContext() {
    }
}
