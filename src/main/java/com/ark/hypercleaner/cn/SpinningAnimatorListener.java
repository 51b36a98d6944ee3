package com.ark.hypercleaner.cn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.oh.app.modules.antivirus.view.SpinningView;

/**
 * When the accelerating spin-up ends, the arcs keep turning at its final speed: the same 0..180
 * turn (the two arcs are 180 degrees apart, so it loops seamlessly) repeated linearly in half the
 * time, until the animator is cancelled.
 */
public final class SpinningAnimatorListener extends AnimatorListenerAdapter {

    public final SpinningView view;

    public SpinningAnimatorListener(SpinningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator spinningAnimator = SpinningView.getSpinningAnimator(view);
        spinningAnimator.removeListener(this);
        spinningAnimator.setInterpolator(new LinearInterpolator());
        spinningAnimator.setStartDelay(0L);
        spinningAnimator.setDuration(spinningAnimator.getDuration() / 2);
        spinningAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinningAnimator.start();
    }
}
