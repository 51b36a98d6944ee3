package com.ark.hypercleaner.cn;

import android.app.Activity;
import android.content.Intent;

import java.util.TimerTask;

/** Polls the shortcut permission while the user is on the permission screen; once given, brings the screen back. */
public final class BoostTimerTask extends TimerTask {

    private final Activity activity;

    public BoostTimerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ShortcutHelper.checkPermission(activity) != -1) {
            cancel();
            activity.startActivity(new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
