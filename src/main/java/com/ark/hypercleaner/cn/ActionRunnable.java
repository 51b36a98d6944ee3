package com.ark.hypercleaner.cn;

import com.oh.app.modules.gameboost.GameBoostActivity;

/**
 * Steps of the shortcut flow of the game boost screen: 0 adds the shortcut (run on return from the
 * permission screen), 1 ends the wait for the permission.
 */
public final class ActionRunnable implements Runnable {

    private final int index;
    private final Object host;

    public ActionRunnable(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void run() {
        GameBoostActivity activity = (GameBoostActivity) host;
        switch (index) {
            case 0:
                GameBoostActivity.Companion.addShortcut(activity);
                break;
            case 1:
                if (activity.getBoostTimer() != null) {
                    activity.getBoostTimer().cancel();
                    activity.setBoostTimer(null);
                }
                activity.setPendingAction(null);
                break;
        }
    }
}
