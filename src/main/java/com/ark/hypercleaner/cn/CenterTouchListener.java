/*
 * Drives the center button's press feedback from raw touch events. A press turns the breath off
 * and shrinks the view to 0.9 over 100 ms, while a release or cancel turns the breath back on and
 * restores 1.0. Only a release fires the action listener, so a gesture that ends in cancel runs no
 * action.
 */
package com.ark.hypercleaner.cn;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.main.home.ant.center.clean.CenterView;

/**
 * The center button: shrinks a little while pressed (the breath leaves its scale alone meanwhile)
 * and on release runs the host's action.
 */
public final class CenterTouchListener implements View.OnTouchListener {
    public final CenterView host;

    public CenterTouchListener(CenterView host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With breathEnabled false, BreathUpdateListener returns early and leaves the
                // scale alone, so it cannot undo the press shrink.
                this.host.breathEnabled = false;
                view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
                break;
            case MotionEvent.ACTION_UP:
                this.host.breathEnabled = true;
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                if (this.host.actionListener != null) {
                    this.host.actionListener.onAction();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.host.breathEnabled = true;
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, which is needed to receive the later UP and
        // CANCEL events.
        return true;
    }
}
