/*
 * Reads the system's MemoryInfo and turns used memory (total minus available) into a whole
 * percentage.
 */
package com.ark.hypercleaner.cn;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** The share of the device's memory in use, 0 to 100. */
    public static int getMemoryUsagePercent() {
        ActivityManager activityManager = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // The cast truncates: with 8 GB total and 3.7 GB free, 53.75 becomes 53.
        return (int) (100f * (info.totalMem - info.availMem) / info.totalMem);
    }
}
