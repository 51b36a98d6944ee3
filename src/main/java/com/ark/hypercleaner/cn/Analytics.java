package com.ark.hypercleaner.cn;

import android.util.Log;

import java.util.Arrays;

/** Analytics events: no analytics service is bundled, so each event is written to the log. */
public final class Analytics {

    private Analytics() {
    }

    /** params are name/value pairs. */
    public static void logEvent(String name, String... params) {
        Log.i("Analytics", name + (params == null ? "" : " " + Arrays.toString(params)));
    }
}
