/*
 * Inflates the centre button layout, shrinks the whole view to 0.6672 of its size, and sets up a
 * repeating integer animator whose update and lifecycle listeners receive this view. The public
 * flags and times are plain state that the setters write and those listeners can reach through the
 * view. startBreath is the only method here that starts the animator.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ark.hypercleaner.cn.CenterTouchListener;
import com.ark.hypercleaner.cn.BreathUpdateListener;
import com.ark.hypercleaner.cn.BreathAnimatorListener;
import com.oh.app.R;

public final class CenterView extends ConstraintLayout {
    public ActionListener actionListener;
    public final Handler handler = new Handler();
    public boolean breathing;
    public boolean breathEnabled = true;
    public boolean scanning;

    public LinearLayout buttonLayout;
    public ValueAnimator breathAnimator;
    public long breathStartTime;
    public long animationTime;
    public boolean quietBreath;
    public BreathListener breathListener;

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_center_view, this, true);
        View findViewById = findViewById(R.id.ll_button);

        this.buttonLayout = (LinearLayout) findViewById;
        // The touch listener holds this view, so it can reach actionListener and the flags at
        // touch time.
        this.buttonLayout.setOnTouchListener(new CenterTouchListener(this));

        // Scaling uses the view's pivot, which is its centre by default, so the view shrinks
        // around its middle without moving.
        setScaleX(0.6672f);
        setScaleY(0.6672f);

        // The value runs from 0 to 3300 (1100 times 3) on each pass.
        ValueAnimator inttimeAnim = ValueAnimator.ofInt(0, 1100 * 3);
        breathAnimator = inttimeAnim;

        breathAnimator.addUpdateListener(new BreathUpdateListener(this));
        // Each pass lasts 660 ms (880 minus 220), so the value climbs about 5 units per
        // millisecond.
        breathAnimator.setDuration(880 - 220);
        // With an infinite repeat count the animator keeps cycling until it is cancelled or ended.
        breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathAnimator.addListener(new BreathAnimatorListener(this));
    }

    public final void startBreath() {
        // isStarted is already true during any start delay and while running, so a second call
        // does not reset the cycle to 0.
        if (!this.breathAnimator.isStarted()) {
            this.breathAnimator.start();
        }
    }

    public final void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public final void setBreathListener(BreathListener listener) {
        this.breathListener = listener;
    }

    public final void setQuietBreath(boolean flag) {
        this.quietBreath = flag;
    }

    public final void setScanning(boolean flag) {
        this.scanning = flag;
    }

    public interface ActionListener {
        void onAction();
    }

    public interface BreathListener {
        void onBreath();
    }
}
