/*
 * Draws a circular scan indicator: a stroked track circle, a progress arc from startAngle to
 * endAngle, and a shade bitmap over the centre. onLayout sizes all three from the width. The
 * constructor starts the first of two float animators at once. Both animators run from -90 to 270
 * degrees over 1000 ms, the second with a 150 ms delay, and their update listeners are tagged 0
 * and 1. The start listener goes on the first animator and the end listener on the second, and
 * both hold this view, so they can reach scanListener and scanRunning.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;
import com.ark.hypercleaner.cn.ScanUpdateListener;
import com.ark.hypercleaner.cn.ScanStartListener;
import com.ark.hypercleaner.cn.ScanEndListener;
import com.oh.app.R;

public final class ScanView extends View {
    public ScanView.ScanListener scanListener;
    public float circleRadius;
    /**
     * In Android's arc angles -90 is the top of the circle. Both ends start there, so the arc
     * sweep starts at 0.
     */
    public float startAngle = -90.0f;
    public float endAngle = -90.0f;
    public Paint trackPaint = new Paint();
    public Paint progressPaint = new Paint();
    public Paint glowPaint = new Paint();
    public RectF arcBounds = new RectF();
    public Paint shadePaint = new Paint();
    public RectF shadeBounds = new RectF();
    public ValueAnimator firstAngleAnimator;
    public ValueAnimator lastAngleAnimator;
    public Bitmap buttonShadeBitmap;
    public boolean scanRunning;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // Both stroke widths are 80 px. A stroke is centred on its path, so the track reaches 40
        // px inside and outside circleRadius.
        this.trackPaint.setStrokeWidth(40 * 2.0f);
        this.trackPaint.setColor(Color.parseColor("#33FFFFFF"));

        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStrokeWidth(40 * 2.0f);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setColor(Color.parseColor("#33FFFFFF"));

        // -90 to 270 is one full clockwise turn starting at the top.
        ValueAnimator firstAnim = ValueAnimator.ofFloat(-90.0f, 270.0f);
        this.firstAngleAnimator = firstAnim;
        this.firstAngleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.firstAngleAnimator.addUpdateListener(new ScanUpdateListener(0, this));
        this.firstAngleAnimator.addListener(new ScanStartListener(this));
        this.firstAngleAnimator.setDuration(1000L);

        ValueAnimator lastAnim = ValueAnimator.ofFloat(-90.0f, 270.0f);
        this.lastAngleAnimator = lastAnim;
        this.lastAngleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.lastAngleAnimator.setDuration(1000L);
        this.lastAngleAnimator.setStartDelay(150L);
        this.lastAngleAnimator.addUpdateListener(new ScanUpdateListener(1, this));
        this.lastAngleAnimator.addListener(new ScanEndListener(this));

        // Started during construction, so the animation begins before the first layout. Until
        // onLayout runs, arcBounds and shadeBounds are empty rectangles.
        this.firstAngleAnimator.start();

        this.glowPaint.setAntiAlias(true);
        this.glowPaint.setStyle(Paint.Style.FILL);
        this.glowPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_100_transparent));

        this.shadePaint.setAntiAlias(true);
        this.shadePaint.setStyle(Paint.Style.FILL);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_button_shade);
        this.buttonShadeBitmap = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2.0f, getWidth() / 2.0f, this.circleRadius, this.trackPaint);
        }
        // The arc is drawn while the first animator is started or the scanRunning flag is set.
        // Once both are false, only the track and the shade stay visible.
        if (this.scanRunning || this.firstAngleAnimator.isStarted()) {
            if (canvas != null) {
                // The sweep is end minus start. When both angles are -90 the sweep is 0 and no arc
                // shows.
                canvas.drawArc(this.arcBounds, this.startAngle, this.endAngle - this.startAngle, false, this.progressPaint);
            }
        }
        if (canvas != null) {
            Bitmap bitmap = this.buttonShadeBitmap;
            // A null source rectangle draws the whole bitmap, scaled to fill shadeBounds.
            canvas.drawBitmap(bitmap, null, this.shadeBounds, this.shadePaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The half-width uses integer division here but float division in the bounds below. For
        // width 1000: radius = 500 - 200 - 40 = 260, so the 80 px track covers 220 to 300.
        // arcBounds spans 200 to 800, a radius of 300, and shadeBounds spans 240 to 760, a radius
        // of 260. The y bounds also come from the width, so the layout assumes a square view.
        this.circleRadius = (getWidth() / 2) - 200.0f - (40 * 1.0f);
        this.arcBounds.set((getWidth() / 2.0f) - 200.0f - (40 * 2.5f), (getWidth() / 2.0f) - 200.0f - (40 * 2.5f), (getWidth() / 2.0f) + 200.0f + (40 * 2.5f), (getWidth() / 2.0f) + 200.0f + (40 * 2.5f));
        this.shadeBounds.set((getWidth() / 2.0f) - 200.0f - (40 * 1.5f), (getWidth() / 2.0f) - 200.0f - (40 * 1.5f), (getWidth() / 2.0f) + 200.0f + (40 * 1.5f), (getWidth() / 2.0f) + 200.0f + (40 * 1.5f));
    }

    public final void setScanListener(ScanView.ScanListener listener) {
        this.scanListener = listener;
    }

    public interface ScanListener {
        void onScanStart();

        void onScanEnd();
    }
}
