package com.ark.hypercleaner.cn;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Item animator of the image preview grid: a check-state change redraws the cell without a cross-fade. */
public final class PreviewItemAnimator extends DefaultItemAnimator {

    public PreviewItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
