package com.ark.hypercleaner.cn;

/** The screen density, read once by the first screen that needs it. */
public final class DensityCache {

    /** Null until a screen caches it. */
    public static Float density;

    private DensityCache() {
    }
}
