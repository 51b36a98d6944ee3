package com.ark.hypercleaner.cn;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/** One page of the full preview: fills the page and fits the whole photo inside it. */
public final class PreviewImageView extends AppCompatImageView {

    public PreviewImageView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.FIT_CENTER);
    }
}
