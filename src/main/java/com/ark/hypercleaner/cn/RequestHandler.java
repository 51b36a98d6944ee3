package com.ark.hypercleaner.cn;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One permission request: once started, polls the permission and runs the callback when it is granted.
 * The poll stops once the page that asked is finishing or destroyed.
 */
public final class RequestHandler {

    private static final long POLL_INTERVAL_MS = 500L;

    public final PermissionManager.PermissionType type;

    private final PermissionCallback callback;

    /** Set by start(); the owner cancels it. */
    public Timer timer;

    public RequestHandler(PermissionManager.PermissionType type, PermissionCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    public void start() {
        final Timer pollTimer = new Timer();
        timer = pollTimer;
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callback.isStale()) {
                    pollTimer.cancel();
                } else if (PermissionManager.INSTANCE.checkPermission(AppContext.context, type, null)
                        == PermissionManager.PermissionResult.GRANTED) {
                    pollTimer.cancel();
                    new Handler(Looper.getMainLooper()).post(callback);
                }
            }
        }, POLL_INTERVAL_MS, POLL_INTERVAL_MS);
    }
}
