/*
 * Reads the screen width in pixels from the application context's display metrics.
 */
package com.ark.hypercleaner.cn;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return AppContext.context.getResources().getDisplayMetrics().widthPixels;
    }
}
