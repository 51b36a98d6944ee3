package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

/**
 * Express ad listener of the photo screens: once the ad is on screen, shows the host screen's ad
 * area and finishes the ad analytics. host is a DuplicatePhotosActivity or an ImagePreviewActivity.
 */
public final class ExpressAdListener implements OhExpressAdView.OhExpressAdViewListener {
    public final Object host;
    public final AdAnalytics analytics;

    public ExpressAdListener(OhExpressAdView adView, Object host, AdAnalytics analytics) {
        this.host = host;
        this.analytics = analytics;
    }

    @Override
    public void onAdViewed(OhExpressAdView adView) {
        if (host instanceof DuplicatePhotosActivity) {
            DuplicatePhotosActivity.getAdAreaBgView((DuplicatePhotosActivity) host).setVisibility(View.VISIBLE);
        } else {
            ImagePreviewActivity.getAdAreaBgView((ImagePreviewActivity) host).setVisibility(View.VISIBLE);
        }
        analytics.finish();
    }
}
