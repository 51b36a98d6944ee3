package com.ark.hypercleaner.cn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.ScanView;

/** The first angle animator's start: the scan runs, and the trailing animator starts after it. */
public final class ScanStartListener extends AnimatorListenerAdapter {
    public final ScanView host;

    public ScanStartListener(ScanView host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.host.scanRunning = true;
        this.host.lastAngleAnimator.start();
        if (this.host.scanListener != null) {
            this.host.scanListener.onScanStart();
        }
    }
}
