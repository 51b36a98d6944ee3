package com.ark.hypercleaner.cn;

import com.oh.app.ads.AdAnalytics;

public final class AdAnalyticsFactory {

    private AdAnalyticsFactory() {
    }

    public static AdAnalytics create(String adType, String placement) {
        return new AdAnalytics(adType, placement);
    }
}
