package com.ark.hypercleaner.cn;

import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.RippleView;

/**
 * index 0 sizes RippleView's outer ring, 1 its inner ring. The animated 1.0..1.3 scales 260 px, the
 * half-size of ScanView's button shade, so a ring grows from the shade's edge to the track's outer
 * edge (raw pixels, as ScanView uses).
 */
public final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final Object host;

    public RippleUpdateListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RippleView rippleView = (RippleView) this.host;
        float radius = 260.0f * (Float) animation.getAnimatedValue();
        switch (this.index) {
            case 0:
                rippleView.outerRadius = radius;
                break;
            case 1:
                rippleView.innerRadius = radius;
                break;
            default:
                return;
        }
        rippleView.invalidate();
    }
}
