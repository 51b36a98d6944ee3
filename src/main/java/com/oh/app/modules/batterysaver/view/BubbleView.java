package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Random;

/**
 * Bubbles floating behind the optimised app's icon. Each run of bubbleAnimator moves every bubble
 * from its startY to its endY; OptimizeBottomView recolours and scatters them before each run.
 */
public class BubbleView extends View {

    public final int bubbleCount = 8;

    public final Bubble[] bubbles = new Bubble[bubbleCount];

    public final Random random = new Random();

    /** The bubbles' area: the view's width and half its height (bubbles sit from areaHeight down). */
    public float areaWidth;

    public float areaHeight;

    /** Where the last scattered bubble went, so the next one lands apart from it. */
    public float lastX;

    public float lastY;

    public final ValueAnimator bubbleAnimator = ValueAnimator.ofFloat(0f, 1f);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float progress;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < bubbleCount; i++) {
            Bubble bubble = new Bubble();
            bubble.color = 0x6626B764;
            // the first bubble is the large one; the others 4dp to 12dp
            bubble.radius = (i == 0 ? 24 : 4 + random.nextInt(9)) * density;
            bubbles[i] = bubble;
        }
        bubbleAnimator.setDuration(2080);
        bubbleAnimator.setInterpolator(new DecelerateInterpolator());
        bubbleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        areaWidth = w;
        areaHeight = h / 2f;
        // bubbles start spread over the area until the first cycle scatters them
        for (Bubble bubble : bubbles) {
            bubble.x = bubble.radius + random.nextFloat() * Math.max(0f, areaWidth - 2 * bubble.radius);
            bubble.startY = areaHeight + random.nextFloat() * areaHeight;
            bubble.endY = bubble.startY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            paint.setColor(bubble.color);
            canvas.drawCircle(bubble.x, bubble.startY + (bubble.endY - bubble.startY) * progress, bubble.radius, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        bubbleAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public static final class Bubble {
        public int color;
        public float x;
        public float startY;
        public float endY;
        public float radius;
    }
}
