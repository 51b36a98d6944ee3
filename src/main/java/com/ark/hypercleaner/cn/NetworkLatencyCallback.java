package com.ark.hypercleaner.cn;

import java.io.IOException;
import java.net.InetAddress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Measures the round trip to the latency host on the thread it runs on (ThreadUtils.executor) and
 * hands the milliseconds to onFinish, or -1 when the host can't be reached.
 */
public final class NetworkLatencyCallback implements Runnable {

    /** The setting (a system property) naming the host measured; this machine when unset. */
    public static final String HOST_PROPERTY = "gameboost.latency.host";

    private static final int TIMEOUT_MILLIS = 3000;

    private final Function1<Integer, Unit> onFinish;

    public NetworkLatencyCallback(Function1<Integer, Unit> onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        int delay;
        try {
            InetAddress host = InetAddress.getByName(System.getProperty(HOST_PROPERTY, "127.0.0.1"));
            long start = System.nanoTime();
            delay = host.isReachable(TIMEOUT_MILLIS) ? (int) ((System.nanoTime() - start) / 1000000L) : -1;
        } catch (IOException e) {
            delay = -1;
        }
        onFinish.invoke(delay);
    }
}
