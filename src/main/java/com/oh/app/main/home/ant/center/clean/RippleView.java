/*
 * Draws two stroked circles of the same colour, one at outerRadius and one at innerRadius. Two
 * float animators, each going from 1.0 to 1.3 over 1200 ms with accelerate-decelerate easing,
 * report to update listeners tagged 0 and 1 that hold this view. The inner animator starts 200 ms
 * after its own start call, which staggers the two rings when both start together. Both radii stay
 * 0 until something assigns them.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ark.hypercleaner.cn.RippleUpdateListener;

public final class RippleView extends View {
    public ValueAnimator outerAnimation;
    public float outerRadius;
    public ValueAnimator innerAnimation;
    public float innerRadius;
    public Paint outerPaint = new Paint();
    public Paint innerPaint = new Paint();

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setColor(Color.parseColor("#33FFFFFF"));
        // A stroke width of 0 draws a one-pixel hairline whatever the canvas scale.
        this.outerPaint.setStrokeWidth(0.0f);

        this.innerPaint.setAntiAlias(true);
        this.innerPaint.setStyle(Paint.Style.STROKE);
        this.innerPaint.setColor(Color.parseColor("#33FFFFFF"));
        this.innerPaint.setStrokeWidth(0.0f);

        ValueAnimator outerAnim = ValueAnimator.ofFloat(1.0f, 1.3f);
        this.outerAnimation = outerAnim;
        this.outerAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.outerAnimation.addUpdateListener(new RippleUpdateListener(0, this));
        this.outerAnimation.setDuration(1200L);

        ValueAnimator innerAnim = ValueAnimator.ofFloat(1.0f, 1.3f);
        this.innerAnimation = innerAnim;
        this.innerAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.innerAnimation.addUpdateListener(new RippleUpdateListener(1, this));
        this.innerAnimation.setDuration(1200L);
        // The delay counts from the inner animator's own start call.
        this.innerAnimation.setStartDelay(200L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The y coordinate also uses the width, so the rings sit at the centre only when the
            // view is square.
            canvas.drawCircle(getWidth() / 2.0f, getWidth() / 2.0f, this.outerRadius, this.outerPaint);
        }
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2.0f, getWidth() / 2.0f, this.innerRadius, this.innerPaint);
        }
    }
}
