package com.ark.hypercleaner.cn;

import android.widget.Toast;

import com.oh.app.R;

/** Tells the user, over the permission screen, which permission to turn on. */
public final class BoostCheckRunnable implements Runnable {

    public static final BoostCheckRunnable instance = new BoostCheckRunnable();

    private BoostCheckRunnable() {
    }

    @Override
    public void run() {
        Toast.makeText(AppContext.context, R.string.game_boost_shortcut_permission_guide, Toast.LENGTH_LONG).show();
    }
}
