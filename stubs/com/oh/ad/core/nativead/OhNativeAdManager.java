// Stand-in for the ad SDK's native ad manager: no ad service is reached, fetch hands out plain ads.
package com.oh.ad.core.nativead;

import com.oh.ad.core.base.OhNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class OhNativeAdManager {

    public static final OhNativeAdManager INSTANCE = new OhNativeAdManager();

    private OhNativeAdManager() {
    }

    /** Up to count plain ads for the placement (title text only). */
    public List<OhNativeAd> fetch(String placement, int count) {
        List<OhNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new OhNativeAd("广告"));
        }
        return ads;
    }
}
