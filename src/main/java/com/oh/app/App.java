/*
 * Saves the application context into the static AppContext.context when the application is
 * created.
 */
package com.oh.app;

import android.app.Application;

import com.ark.hypercleaner.cn.AppContext;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = getApplicationContext();
    }
}
