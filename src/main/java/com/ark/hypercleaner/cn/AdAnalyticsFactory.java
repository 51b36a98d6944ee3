package com.ark.hypercleaner.cn;

import com.oh.app.ads.AdAnalytics;

public final class AdAnalyticsFactory {

    private AdAnalyticsFactory() {
    }

    public static AdAnalytics create(String adType, String placement) {
        return new AdAnalytics(adType, placement);
    }

    /** The home button's breath repeats for as long as it runs (CenterView.startBreath). */
    public static void configure(android.animation.ValueAnimator animator) {
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
    }

    /** SpinningView's fades (icon, text, ring alpha) run at an even pace. */
    public static void setupAnimator(android.animation.ValueAnimator animator) {
        animator.setInterpolator(new android.view.animation.LinearInterpolator());
    }
}
