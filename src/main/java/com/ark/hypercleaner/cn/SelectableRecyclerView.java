package com.ark.hypercleaner.cn;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;

/** The image preview grid: photos under expandable date headers, each photo with a check box. */
public final class SelectableRecyclerView<T extends MediaItem> extends RecyclerView {
    public final ArrayList<DateHeaderItem<ImageSelectItem<T>>> headerItems = new ArrayList<>();
    public FlexibleAdapter<DateHeaderItem<ImageSelectItem<T>>> flexibleAdapter;

    public SelectableRecyclerView(Context context) {
        super(context);
        // The grid is added to a CoordinatorLayout, whose whole width and height it fills.
        setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));
    }

    /** The checked photos of every header, in list order. */
    public ArrayList<T> getSelectedItems() {
        ArrayList<T> selected = new ArrayList<>();
        for (DateHeaderItem<ImageSelectItem<T>> header : headerItems) {
            for (ImageSelectItem<T> item : header.getSubItems()) {
                if (item.checked) {
                    selected.add(item.info);
                }
            }
        }
        return selected;
    }

    /** Total bytes of the checked photos. */
    public long getSelectedSize() {
        long size = 0L;
        for (T info : getSelectedItems()) {
            size += info.size;
        }
        return size;
    }
}
