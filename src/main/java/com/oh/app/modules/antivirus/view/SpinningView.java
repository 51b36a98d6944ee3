/*
 * Shows an icon inside a white ring and, once started, a pair of arcs, while the icon fades out
 * and a counter fades in. Construction reads the icon from a styled attribute, sets up the paints
 * and five value animators, and groups the icon fade-out with the text fade-in. The listeners are
 * built from an index and the view. onDraw reads the state fields ringAlpha, iconAlpha, textAlpha,
 * textScale and arcOffset to decide what to paint. startSpinning resets the count, leaves the idle
 * ring and starts the spin and the fade set. addCount bounces the number, and startArcFadeOut runs
 * the last animator.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ark.hypercleaner.cn.AppContext;
import com.ark.hypercleaner.cn.SpinningAnimatorListener;
import com.ark.hypercleaner.cn.SpinningViewUpdateListener;
import kotlin.jvm.internal.Intrinsics;
import com.oh.app.R;

public final class SpinningView extends View {

    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While true, onDraw paints only the full ring and skips the arcs and the translucent disc.
     */
    public boolean isIdle = true;
    public float textScale = 1.0f;
    public int ringAlpha = 255;
    public int iconAlpha = 255;
    /**
     * textAlpha starts at 0, so the count and the disc stay invisible until faded in, while the
     * icon and ring start opaque.
     */
    public int textAlpha;
    public ValueAnimator spinningAnimator;
    public ValueAnimator bounceAnimator;
    public ValueAnimator iconFadeOutAnimator;
    public ValueAnimator textFadeInAnimator;
    public AnimatorSet animatorSet;
    public ValueAnimator arcFadeOutAnimator;
    public int arcOffset;
    public RectF arcBounds;
    public float textSize;
    public Bitmap bitmap;
    /**
     * The count is drawn as text; startSpinning resets it to zero and addCount raises it by one.
     */
    public int countValue;

    public SpinningView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // This early return leaves the bitmap and every animator null. The later getter, addCount,
        // startArcFadeOut, startSpinning and the icon draw then throw through the
        // uninitialized-property checks.
        if (isInEditMode() || attributeSet == null) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SpinningView);
        // The icon resource, or -1 if it is not set.
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.SpinningView_spinningIcon, -1);
        obtainStyledAttributes.recycle();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), resourceId);
        this.bitmap = decodeResource;
        this.ringPaint.setColor(Color.WHITE);
        this.ringPaint.setStrokeWidth(4.0f);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(Color.parseColor("#3DFFFFFF"));
        Resources resources = getResources();
        // The 24 is taken in density-independent units and converted to pixels, for example 48 px
        // at density 2.0.
        this.textSize = 24 * resources.getDisplayMetrics().density;
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint textPaint = this.textPaint;
        Context context2 = AppContext.context;
        textPaint.setTypeface(Typeface.createFromAsset(context2.getAssets(), "fonts/Alata-Regular.ttf"));
        // The spin animator counts from 0 to 180 over 700 ms, accelerating, and waits 800 ms
        // before it begins.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 180);
        this.spinningAnimator = ofInt;
        ofInt.setInterpolator(new AccelerateInterpolator());
        this.spinningAnimator.setDuration(700L);
        this.spinningAnimator.setStartDelay(800L);
        this.spinningAnimator.addUpdateListener(new SpinningViewUpdateListener(0, this));
        this.spinningAnimator.addListener(new SpinningAnimatorListener(this));
        // The bounce animator scales from 1.0 up to 1.2 and back to 1.0 within 200 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f);
        this.bounceAnimator = ofFloat;
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        this.bounceAnimator.setDuration(200L);
        this.bounceAnimator.addUpdateListener(new SpinningViewUpdateListener(1, this));
        ValueAnimator ofInt2 = ValueAnimator.ofInt(255, 0);
        this.iconFadeOutAnimator = ofInt2;
        ofInt2.setInterpolator(new LinearInterpolator());
        this.iconFadeOutAnimator.setDuration(80L);
        this.iconFadeOutAnimator.addUpdateListener(new SpinningViewUpdateListener(2, this));
        ValueAnimator ofInt3 = ValueAnimator.ofInt(0, 255);
        this.textFadeInAnimator = ofInt3;
        ofInt3.setInterpolator(new LinearInterpolator());
        this.textFadeInAnimator.setDuration(80L);
        this.textFadeInAnimator.addUpdateListener(new SpinningViewUpdateListener(3, this));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        // The icon fade-out (255 to 0) and the text fade-in (0 to 255) each take 80 ms and run
        // side by side, so the icon and number swap places together.
        animatorSet.playTogether(this.iconFadeOutAnimator, this.textFadeInAnimator);
        ValueAnimator ofInt4 = ValueAnimator.ofInt(255, 0);
        this.arcFadeOutAnimator = ofInt4;
        ofInt4.setInterpolator(new LinearInterpolator());
        this.arcFadeOutAnimator.setDuration(140);
        this.arcFadeOutAnimator.addUpdateListener(new SpinningViewUpdateListener(4, this));
    }

    /**
     * A static accessor that throws instead of returning null when the constructor returned early.
     */
    public static final ValueAnimator getSpinningAnimator(SpinningView spinningView) {
        ValueAnimator valueAnimator = spinningView.spinningAnimator;
        if (valueAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinningAnimator");
        }
        return valueAnimator;
    }

    /**
     * The count goes up before the bounce starts, so the bounce already shows the new number.
     */
    public final void addCount() {
        this.countValue++;
        ValueAnimator valueAnimator = this.bounceAnimator;
        if (valueAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bounceAnimator");
        }
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are computed once, on the first draw, and inset 4 px on each side, so a 100 x
        // 100 view gets (4, 4, 96, 96). A later size change keeps the first rectangle.
        if (this.arcBounds == null) {
            float f = 4;
            this.arcBounds = new RectF(f, f, getWidth() - f, getHeight() - f);
        }
        // The disc follows the text at 24 percent alpha: a textAlpha of 255 gives (int) 61.2 = 61.
        this.circlePaint.setAlpha((int) (this.textAlpha * 0.24f));
        this.iconPaint.setAlpha(this.iconAlpha);
        this.textPaint.setTextSize(this.textSize * this.textScale);
        this.textPaint.setAlpha(this.textAlpha);
        this.ringPaint.setAlpha(this.ringAlpha);
        // The icon is centered: a 60 px wide bitmap in a 100 px wide view starts at x = 20.
        if (this.iconAlpha != 0) {
            Bitmap bitmap = this.bitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
            }
            int width = getWidth();
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
            }
            float width2 = (width - bitmap2.getWidth()) / 2.0f;
            int height = getHeight();
            Bitmap bitmap3 = this.bitmap;
            if (bitmap3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmap");
            }
            canvas.drawBitmap(bitmap, width2, (height - bitmap3.getHeight()) / 2.0f, this.iconPaint);
        }
        if (this.textAlpha != 0) {
            String valueOf = String.valueOf(this.countValue);
            float width3 = getWidth() / 2.0f;
            float height2 = getHeight() / 2.0f;
            float descent = this.textPaint.descent();
            // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // enough to center the glyphs vertically on the view's center.
            canvas.drawText(valueOf, width3, height2 - ((this.textPaint.ascent() + descent) / 2.0f), this.textPaint);
        }
        if (this.isIdle) {
            float width4 = getWidth() / 2.0f;
            float height3 = getHeight() / 2.0f;
            int width5 = getWidth();
            // A radius of (width - 4) / 2 with a 4 px stroke keeps the ring inside the view: in a
            // 100 px view the radius is 48 and the stroke reaches 50.
            canvas.drawCircle(width4, height3, (width5 - 4) / 2.0f, this.ringPaint);
            return;
        }
        float width6 = getWidth() / 2.0f;
        float height4 = getHeight() / 2.0f;
        int width7 = getWidth();
        // In a 100 px square view the disc radius is 46, the same as the 4 px inset arc bounds, so
        // the arcs trace its edge. The two 90-degree arcs start half a turn apart at arcOffset and
        // arcOffset + 180.
        canvas.drawCircle(width6, height4, (width7 - 8) / 2.0f, this.circlePaint);
        RectF rectF = this.arcBounds;
        canvas.drawArc(rectF, this.arcOffset + 0.0f, 90.0f, false, this.ringPaint);
        RectF rectF2 = this.arcBounds;
        canvas.drawArc(rectF2, this.arcOffset + 180.0f, 90.0f, false, this.ringPaint);
    }

    public final void startArcFadeOut() {
        ValueAnimator valueAnimator = this.arcFadeOutAnimator;
        if (valueAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arcFadeOutAnimator");
        }
        valueAnimator.start();
    }

    public final void startSpinning() {
        this.countValue = 0;
        this.isIdle = false;
        ValueAnimator valueAnimator = this.spinningAnimator;
        if (valueAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinningAnimator");
        }
        // The fade set starts at once, while the spin waits out its 800 ms delay first.
        valueAnimator.start();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animatorSet");
        }
        animatorSet.start();
    }
}
