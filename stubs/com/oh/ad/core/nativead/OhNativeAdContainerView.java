// Stand-in for the ad SDK's native ad container: holds the ad's content view and puts the plain
// ad's title into the title view; a tap on the action view reports the click to the ad.
package com.oh.ad.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.ad.core.base.OhNativeAd;

public class OhNativeAdContainerView extends FrameLayout {

    private View titleView;

    private View actionView;

    public OhNativeAdContainerView(Context context) {
        super(context);
    }

    public void setAdContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public void setAdTitleView(View view) {
        titleView = view;
    }

    // A plain ad has no body, image, icon or ad-choice mark: these views stay as laid out.
    public void setAdBodyView(View view) {
    }

    public void setAdPrimaryView(OhNativeAdPrimaryView view) {
    }

    public void setAdIconView(OhNativeAdIconView view) {
    }

    public void setAdChoiceView(ViewGroup view) {
    }

    public void setAdActionView(View view) {
        actionView = view;
    }

    public void fillNativeAd(final OhNativeAd ad) {
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(ad.getTitle());
        }
        if (actionView != null) {
            actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.performClick();
                }
            });
        }
    }
}
