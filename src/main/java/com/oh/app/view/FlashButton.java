/*
 * Dims the button's alpha to 0.55 and back when asked, reusing one animator built on first use.
 * Detaching the view cancels any flash still running.
 */
package com.oh.app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button that flashes (dims and lights up again) a few times to draw the eye. */
public class FlashButton extends AppCompatButton {

    private ObjectAnimator flashAnimator;

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFlash() {
        if (flashAnimator == null) {
            // Built only on the first call; later calls restart the same animator. A repeat count
            // of 3 plays four cycles of 900 ms, so one flash lasts 3.6 s.
            flashAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.55f, 1f);
            flashAnimator.setDuration(900);
            flashAnimator.setRepeatCount(3);
            flashAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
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
