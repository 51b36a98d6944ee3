package com.ark.hypercleaner.cn;

import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.view.ShieldView;

/**
 * Set on ShieldView's pulse animator; the three colour animators run together, so each frame takes
 * the border end colour, the fill start colour and the fill end colour from them and redraws.
 */
public final class ShieldColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShieldView view;

    public ShieldColorUpdateListener(ShieldView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.borderEndColor = (Integer) view.firstColorAnimator.getAnimatedValue();
        view.fillStartColor = (Integer) view.secondColorAnimator.getAnimatedValue();
        view.fillEndColor = (Integer) animator.getAnimatedValue();
        view.invalidate();
    }
}
