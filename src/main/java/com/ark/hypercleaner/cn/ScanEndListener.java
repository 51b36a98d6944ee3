/*
 * Listener on ScanView's trailing animator: when that animator ends, it clears the view's running
 * flag and notifies the scan listener when one is set.
 */
package com.ark.hypercleaner.cn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.ScanView;

/** The trailing angle animator's end: the scan is over. */
public final class ScanEndListener extends AnimatorListenerAdapter {
    public final ScanView host;

    public ScanEndListener(ScanView host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared before the callback, so onScanEnd already sees the scan as not running.
        this.host.scanRunning = false;
        if (this.host.scanListener != null) {
            this.host.scanListener.onScanEnd();
        }
    }
}
