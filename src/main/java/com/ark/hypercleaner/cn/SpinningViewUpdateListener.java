/*
 * One listener class serves all of SpinningView's animators: the index fixed at construction picks
 * which field of the view takes the animated value, and every frame then redraws the view.
 */
package com.ark.hypercleaner.cn;

import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.view.SpinningView;

/**
 * SpinningView's animators: 0 arc offset (spin), 1 text scale (count bounce), 2 icon alpha,
 * 3 text alpha, 4 ring alpha. Each redraws the view.
 */
public final class SpinningViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int index;
    public final Object host;

    public SpinningViewUpdateListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The host is cast on every frame, so a host that is not a SpinningView throws
        // ClassCastException.
        SpinningView view = (SpinningView) host;
        switch (index) {
            case 0:
                // Cases 0, 2, 3 and 4 unbox an Integer and case 1 a Float, so each animator must
                // produce the matching type or the cast fails.
                view.arcOffset = (Integer) animator.getAnimatedValue();
                break;
            case 1:
                view.textScale = (Float) animator.getAnimatedValue();
                break;
            case 2:
                view.iconAlpha = (Integer) animator.getAnimatedValue();
                break;
            case 3:
                view.textAlpha = (Integer) animator.getAnimatedValue();
                break;
            case 4:
                view.ringAlpha = (Integer) animator.getAnimatedValue();
                break;
            default:
                // An index outside 0..4 throws NullPointerException on the first frame, before any
                // redraw.
                throw null;
        }
        view.invalidate();
    }
}
