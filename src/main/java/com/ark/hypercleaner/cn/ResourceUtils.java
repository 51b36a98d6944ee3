package com.ark.hypercleaner.cn;

import androidx.core.content.ContextCompat;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The colour of a colour resource, read through the application context. */
    public static int getColor(int res) {
        return ContextCompat.getColor(AppContext.context, res);
    }
}
