package com.ark.hypercleaner.cn;

import android.view.View;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/** Shows the centre game at full size and shrinks its neighbours by their distance from the centre. */
public final class ScrollItemTransformer implements DiscreteScrollView.DiscreteScrollItemTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - MIN_SCALE) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
