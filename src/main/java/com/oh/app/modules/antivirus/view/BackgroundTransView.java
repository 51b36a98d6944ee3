/*
 * Paints its own background with a GradientDrawable running from the top-right to the bottom-left
 * corner. At construction that gradient goes from the dark start color to the light start color.
 * The view also reads dark and light start, middle and end colors from resources and keeps an ARGB
 * evaluator. An optional animator set is cancelled when the view leaves its window, so it does not
 * keep driving a detached view.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ark.hypercleaner.cn.ResourceUtils;
import com.oh.app.R;

public final class BackgroundTransView extends View {

    public final GradientDrawable gradient = new GradientDrawable();
    public final int startColorDark;
    public final int middleColorDark;
    public final int endColorDark;
    public final int startColorLight;
    public final int middleColorLight;
    public final int endColorLight;
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public AnimatorSet animatorSet;

    public BackgroundTransView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        gradient.setOrientation(GradientDrawable.Orientation.TR_BL);
        startColorLight = ResourceUtils.getColor(R.color.anti_virus_start_color_light);
        startColorDark = ResourceUtils.getColor(R.color.anti_virus_start_color_dark);
        middleColorLight = ResourceUtils.getColor(R.color.anti_virus_middle_color_light);
        middleColorDark = ResourceUtils.getColor(R.color.anti_virus_middle_color_dark);
        endColorLight = ResourceUtils.getColor(R.color.anti_virus_end_color_light);
        endColorDark = ResourceUtils.getColor(R.color.anti_virus_end_color_dark);
        // The gradient is both a field and the background, so later changes to its colors show
        // without another setBackground call.
        gradient.setColors(new int[]{startColorDark, startColorLight});
        setBackground(gradient);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        // The set stays null unless some other code assigns it, so detaching without one does
        // nothing.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
