package com.ark.hypercleaner.cn;

import androidx.recyclerview.widget.GridLayoutManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** Span sizes of the image preview grid (three columns): a date header fills the row, a photo takes one cell. */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SelectableRecyclerView<?> recyclerView;

    public GridSpanLookup(SelectableRecyclerView<?> recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter also holds the photo items of expanded headers, so it is read untyped.
        Object item = ((FlexibleAdapter<?>) recyclerView.flexibleAdapter).getItem(position);
        return item instanceof DateHeaderItem ? 3 : 1;
    }
}
