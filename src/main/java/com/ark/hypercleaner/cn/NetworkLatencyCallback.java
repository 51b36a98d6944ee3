package com.ark.hypercleaner.cn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Measures the round trip to the latency host (the setting, else the active network's first DNS
 * server) on the thread it runs on (ThreadUtils.executor) and hands the milliseconds to onFinish,
 * or -1 when the host is unknown or can't be reached.
 */
public final class NetworkLatencyCallback implements Runnable {

    /** The setting (a system property) naming the host measured instead of the network's DNS server. */
    public static final String HOST_PROPERTY = "gameboost.latency.host";

    private static final int TIMEOUT_MILLIS = 3000;

    private final Function1<Integer, Unit> onFinish;

    public NetworkLatencyCallback(Function1<Integer, Unit> onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        int delay = -1;
        try {
            String name = System.getProperty(HOST_PROPERTY);
            InetAddress host = name != null ? InetAddress.getByName(name) : firstDnsServer();
            long start = System.nanoTime();
            if (host != null && host.isReachable(TIMEOUT_MILLIS)) {
                delay = (int) ((System.nanoTime() - start) / 1000000L);
            }
        } catch (IOException e) {
            // unreachable: the delay stays unknown
        }
        onFinish.invoke(delay);
    }

    /** The active network's first DNS server, or null when the phone knows none. */
    private static InetAddress firstDnsServer() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = manager.getLinkProperties(manager.getActiveNetwork());
        return properties == null || properties.getDnsServers().isEmpty() ? null : properties.getDnsServers().get(0);
    }
}
