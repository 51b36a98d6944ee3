package com.ark.hypercleaner.cn;

import android.util.Log;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

/** Runs once a requested permission is granted: brings the promotion page back to the front. */
public final class PermissionCallback implements Runnable {

    private final DonePagePromoteActivity activity;

    private final PermissionManager.PermissionType type;

    public PermissionCallback(DonePagePromoteActivity activity, PermissionManager.PermissionType type) {
        this.activity = activity;
        this.type = type;
    }

    /** The page that asked is finishing or gone: there is nothing left to bring back. */
    public boolean isStale() {
        return activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void run() {
        if (isStale()) {
            return;
        }
        Log.d("PermissionCallback", "granted: " + type);
        DonePagePromoteActivity.start(activity);
    }
}
