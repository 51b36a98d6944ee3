package com.ark.hypercleaner.cn;

import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.CenterView;

/**
 * One breath of the center button per run of 0..3300: it swells over the first third, shrinks
 * back over the second and rests over the last. A pressed button keeps its press scale.
 */
public final class BreathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CenterView host;

    public BreathUpdateListener(CenterView host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!this.host.breathEnabled) {
            return;
        }
        int value = (Integer) animation.getAnimatedValue();
        float swell;
        if (value < 1100) {
            swell = value / 1100.0f;
        } else if (value < 2200) {
            swell = (2200 - value) / 1100.0f;
        } else {
            swell = 0.0f;
        }
        float scale = 1.0f + 0.08f * swell;
        this.host.buttonLayout.setScaleX(scale);
        this.host.buttonLayout.setScaleY(scale);
    }
}
