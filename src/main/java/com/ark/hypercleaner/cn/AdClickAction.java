package com.ark.hypercleaner.cn;

import android.util.Log;

import com.oh.ad.core.base.OhNativeAd;
import com.oh.app.ads.AdAnalytics;

/** Logs a click on a native ad of the analytics' placement. */
public final class AdClickAction implements OhNativeAd.OhNativeAdClickedAction {

    private final AdAnalytics adAnalytics;

    public AdClickAction(AdAnalytics adAnalytics) {
        this.adAnalytics = adAnalytics;
    }

    @Override
    public void onAdClicked(OhNativeAd ad) {
        Log.i("AdAnalytics", "click " + adAnalytics.adType + " " + adAnalytics.placement);
    }
}
