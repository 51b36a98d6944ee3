// Stand-in for the ad SDK's express ad view: no ad service is reached; it shows a plain box and
// tells its listener once, when the box is first on screen.
package com.oh.ad.core.expressad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class OhExpressAdView extends FrameLayout {

    public interface OhExpressAdViewListener {
        void onAdViewed(OhExpressAdView adView);
    }

    private OhExpressAdViewListener listener;

    private boolean viewed;

    public OhExpressAdView(Context context, String placement) {
        super(context);
        TextView box = new TextView(context);
        box.setText("广告");
        box.setTextColor(Color.DKGRAY);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        int height = (int) (120 * context.getResources().getDisplayMetrics().density);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setExpressAdViewListener(OhExpressAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!viewed && listener != null) {
            viewed = true;
            listener.onAdViewed(this);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
