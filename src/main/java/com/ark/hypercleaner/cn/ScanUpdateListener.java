package com.ark.hypercleaner.cn;

import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.ScanView;

/**
 * index 0 (the first, leading animator) moves ScanView's endAngle, 1 (the trailing one) its
 * startAngle, so the arc grows from 12 o'clock and then shrinks as its tail catches up.
 */
public final class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final Object host;

    public ScanUpdateListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ScanView scanView = (ScanView) this.host;
        float angle = (Float) animation.getAnimatedValue();
        switch (this.index) {
            case 0:
                scanView.endAngle = angle;
                break;
            case 1:
                scanView.startAngle = angle;
                break;
            default:
                return;
        }
        scanView.invalidate();
    }
}
