// Stand-in for the ad SDK's native ad (the SDK itself is not part of this build): a plain ad that
// carries a title text only.
package com.oh.ad.core.base;

import com.ark.hypercleaner.cn.BaseAd;

public class OhNativeAd extends BaseAd {

    /** Called when the user taps the ad's action view. */
    public interface OhNativeAdClickedAction {
        void onAdClicked(OhNativeAd ad);
    }

    private String title;

    private OhNativeAdClickedAction clickedAction;

    public OhNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setNativeAdClickedAction(OhNativeAdClickedAction action) {
        this.clickedAction = action;
    }

    public void performClick() {
        if (clickedAction != null) {
            clickedAction.onAdClicked(this);
        }
    }

    @Override
    public void release() {
        title = null;
        clickedAction = null;
    }
}
