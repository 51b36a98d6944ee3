package com.ark.hypercleaner.cn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    /** Runs background work off the main thread. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }
}
