/*
 * Listens to the center view's breathing animator. Start and each repeat count as one breath, so
 * the first breath is reported at start and each later one on repeat, while the end clears the
 * breathing flag.
 */
package com.ark.hypercleaner.cn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.CenterView;

/** Keeps CenterView.breathing and tells the breath listener of each breath, unless quietBreath. */
public final class BreathAnimatorListener extends AnimatorListenerAdapter {
    public final CenterView host;

    public BreathAnimatorListener(CenterView host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.host.breathing = true;
        onBreath();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        onBreath();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.host.breathing = false;
    }

    private void onBreath() {
        // quietBreath mutes the notices without stopping the animation, and a null listener is
        // skipped.
        if (!this.host.quietBreath && this.host.breathListener != null) {
            this.host.breathListener.onBreath();
        }
    }
}
