// Stand-in for the ad SDK's native ad Icon view: a plain container (plain ads have no Icon image).
package com.oh.ad.core.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OhNativeAdIconView extends FrameLayout {

    public OhNativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
