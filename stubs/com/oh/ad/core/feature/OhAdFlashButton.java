// Stand-in for the ad SDK's flash button: a button that dims and lights up again repeatCount more
// times after the first flash.
package com.oh.ad.core.feature;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OhAdFlashButton extends AppCompatButton {

    private int repeatCount;

    private ObjectAnimator flashAnimator;

    public OhAdFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void startFlash() {
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        flashAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.55f, 1f);
        flashAnimator.setDuration(900);
        flashAnimator.setRepeatCount(repeatCount);
        flashAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
