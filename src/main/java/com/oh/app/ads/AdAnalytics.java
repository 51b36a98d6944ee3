package com.oh.app.ads;

import android.util.Log;

/** Tracks one ad placement: no ad analytics service is bundled, so start and finish are logged. */
public class AdAnalytics {

    public final String adType;

    public final String placement;

    public AdAnalytics(String adType, String placement) {
        this.adType = adType;
        this.placement = placement;
    }

    public void start() {
        Log.i("AdAnalytics", "start " + adType + " " + placement);
    }

    public void finish() {
        Log.i("AdAnalytics", "finish " + adType + " " + placement);
    }
}
