/*
 * Draws a shield as a filled body under a layered outline, each painted with a vertical gradient
 * across the full view height. Both shapes are built once in a 512 x 568 design space and copied
 * as unscaled templates. Each size change scales and centers them into the paths that onDraw
 * paints. The gradient colors live in mutable fields, and onDraw rebuilds both shaders from them
 * on every frame. Three color animators get the same timing, and only the third gets an update
 * listener here, which is handed the view.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ark.hypercleaner.cn.ShieldColorUpdateListener;

public final class ShieldView extends View {

    public final Path shieldPath = new Path();
    public final Path borderPath = new Path();
    /** The two paths as drawn in their own 512 x 568 space; each resize scales these anew. */
    private final Path shieldShape;
    private final Path borderShape;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The border gradient runs from borderStartColor at the top to borderEndColor at the bottom,
     * and the fill gradient does the same with its own pair.
     */
    public int borderStartColor;
    public int borderEndColor;
    public int fillStartColor;
    public int fillEndColor;
    public final ValueAnimator firstColorAnimator;
    public final ValueAnimator secondColorAnimator;
    public final ValueAnimator pulseColorAnimator;

    public ShieldView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        borderStartColor = Color.WHITE;
        borderEndColor = Color.parseColor("#CEFFE1");
        fillStartColor = Color.parseColor("#CEFFE1");
        fillEndColor = Color.parseColor("#86F0B0");

        // Shield outline, drawn in a 512 x 568 coordinate space.
        shieldPath.moveTo(503.8f, 86.0f);
        shieldPath.cubicTo(409.9f, 85.8f, 323.7f, 53.7f, 255.1f, 0.0f);
        shieldPath.cubicTo(186.6f, 53.6f, 100.5f, 85.8f, 6.7f, 86.0f);
        shieldPath.cubicTo(-24.3f, 313.5f, 51.8f, 494.0f, 255.3f, 568.0f);
        shieldPath.cubicTo(458.8f, 494.0f, 539.5f, 314.0f, 503.8f, 86.0f);
        shieldPath.close();

        // borderPath holds three closed contours: the same outer outline as shieldPath, an inset
        // outline, and a further inset contour joined with short straight segments.
        borderPath.moveTo(503.8f, 86.0f);
        borderPath.cubicTo(409.9f, 85.8f, 323.7f, 53.7f, 255.1f, 0.0f);
        borderPath.cubicTo(186.6f, 53.6f, 100.5f, 85.8f, 6.7f, 86.0f);
        borderPath.cubicTo(-24.3f, 313.5f, 51.8f, 494.0f, 255.3f, 568.0f);
        borderPath.cubicTo(458.8f, 494.0f, 539.5f, 314.0f, 503.8f, 86.0f);
        borderPath.close();
        borderPath.moveTo(255.2f, 22.0f);
        borderPath.cubicTo(318.4f, 71.6f, 397.9f, 101.3f, 484.5f, 101.5f);
        borderPath.cubicTo(517.4f, 312.1f, 443.0f, 477.7f, 255.3f, 546.0f);
        borderPath.cubicTo(67.7f, 477.7f, -2.4f, 311.6f, 26.1f, 101.5f);
        borderPath.cubicTo(112.6f, 101.3f, 192.0f, 71.5f, 255.2f, 22.0f);
        borderPath.close();
        borderPath.moveTo(255.2f, 52.9f);
        borderPath.lineTo(253.5f, 54.1f);
        borderPath.cubicTo(193.8f, 95.9f, 124.0f, 120.8f, 50.3f, 125.4f);
        borderPath.lineTo(48.2f, 125.5f);
        borderPath.lineTo(48.1f, 126.0f);
        borderPath.cubicTo(38.5f, 218.2f, 49.5f, 298.7f, 80.8f, 363.9f);
        borderPath.lineTo(81.8f, 366.0f);
        borderPath.cubicTo(115.9f, 435.5f, 173.1f, 487.2f, 253.5f, 518.9f);
        borderPath.lineTo(255.2f, 519.6f);
        borderPath.lineTo(256.9f, 519.0f);
        borderPath.cubicTo(413.9f, 457.2f, 485.5f, 318.9f, 463.3f, 129.8f);
        borderPath.lineTo(462.8f, 125.7f);
        borderPath.lineTo(460.2f, 125.5f);
        borderPath.cubicTo(386.4f, 120.9f, 316.4f, 96.0f, 256.8f, 54.1f);
        borderPath.lineTo(255.2f, 52.9f);
        borderPath.close();
        // The copies are taken after both paths are built and before any resize, so they keep
        // design-space coordinates for onSizeChanged to scale from.
        shieldShape = new Path(shieldPath);
        borderShape = new Path(borderPath);

        // Each animator interpolates in ARGB space over 280 ms after a 440 ms delay. None of them
        // is started in this class.
        ValueAnimator firstColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#CEFFE1"), Color.parseColor("#FFEBDD"));
        firstColorAnimator.setDuration(280);
        firstColorAnimator.setStartDelay(440);
        this.firstColorAnimator = firstColorAnimator;
        ValueAnimator secondColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#CEFFE1"), Color.parseColor("#FFEBDD"));
        secondColorAnimator.setDuration(280);
        secondColorAnimator.setStartDelay(440);
        this.secondColorAnimator = secondColorAnimator;
        ValueAnimator pulseColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#86F0B0"), Color.parseColor("#FFCCB0"));
        pulseColorAnimator.setDuration(280);
        pulseColorAnimator.setStartDelay(440);
        this.pulseColorAnimator = pulseColorAnimator;
        this.pulseColorAnimator.addUpdateListener(new ShieldColorUpdateListener(this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scale the 512 x 568 paths to fit the view and center them.
        Matrix matrix = new Matrix();
        // Taking the smaller ratio keeps the aspect ratio. For a 1024 x 568 view the ratios are
        // 2.0 and 1.0, so the scale is 1.0 and the shape is shifted 256 right and 0 down to sit
        // centered.
        float min = Math.min(w / 512.0f, h / 568.0f);
        matrix.setScale(min, min);
        matrix.postTranslate((w / 2.0f) - ((512 * min) / 2.0f), (h / 2.0f) - ((568 * min) / 2.0f));
        // The drawn paths are rebuilt from the unscaled shapes, so sizes never compound.
        this.shieldShape.transform(matrix, this.shieldPath);
        this.borderShape.transform(matrix, this.borderPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shaders span the full view height, not the scaled shield bounds, so a width-limited
        // shield shows only the middle of each gradient. New shaders per frame mean a changed
        // color field shows on the next invalidate.
        this.fillPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), this.fillStartColor, this.fillEndColor, Shader.TileMode.CLAMP));
        this.borderPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), this.borderStartColor, this.borderEndColor, Shader.TileMode.CLAMP));
        // The body is painted first so the border lands on top of it.
        canvas.drawPath(this.shieldPath, this.fillPaint);
        canvas.drawPath(this.borderPath, this.borderPaint);
    }
}
