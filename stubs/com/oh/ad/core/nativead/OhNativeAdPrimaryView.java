// Stand-in for the ad SDK's native ad Primary view: a plain container (plain ads have no Primary image).
package com.oh.ad.core.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OhNativeAdPrimaryView extends FrameLayout {

    public OhNativeAdPrimaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
