package com.ark.hypercleaner.cn;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a 1 dp gap under each row of the clipboard list, so the list's background shows as a divider. */
public final class ClipboardItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, CommonUtils.dpToPx(1));
    }
}
