/*
 * A broadcast receiver that, on each broadcast it gets, fires the IntentSender it was built with;
 * the received intent itself is never read.
 */
package com.ark.hypercleaner.cn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/** Ends the legacy install-shortcut broadcast by sending the shortcut-added callback. */
public final class PinShortcutCallback extends BroadcastReceiver {

    private final IntentSender callback;

    public PinShortcutCallback(IntentSender callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Sends with code 0 and no fill-in intent, handler or permission, so the callback gets
            // only what its sender already holds.
            callback.sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            // A sender that can no longer be sent is only logged, so onReceive never throws.
            e.printStackTrace();
        }
    }
}
