package com.ark.hypercleaner.cn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An age group of the image preview grid: a header that expands to its photos on tap, with a
 * select-all box that checks all its photos, or clears them when all are checked.
 */
public final class DateHeaderItem<S extends ImageSelectItem<?>> extends AbstractExpandableItem<DateHeaderItem.ViewHolder, S> {
    public final String title;
    public final Function0<Unit> onSelectChange;

    public DateHeaderItem(String title, Function0<Unit> onSelectChange) {
        this.title = title;
        this.onSelectChange = onSelectChange;
        setSubItems(new ArrayList<>());
    }

    public void addItem(S item) {
        addSubItem(item);
    }

    /** True when the header has photos and all of them are checked. */
    private boolean isAllChecked() {
        for (S item : getSubItems()) {
            if (!item.checked) {
                return false;
            }
        }
        return hasSubItems();
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_date_header;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.titleView.setText(title);
        holder.checkView.setImageResource(isAllChecked() ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        holder.checkView.setOnClickListener(v -> {
            boolean check = !isAllChecked();
            for (S item : getSubItems()) {
                item.checked = check;
            }
            adapter.notifyDataSetChanged();
            onSelectChange.invoke();
        });
    }

    public static final class ViewHolder extends ExpandableViewHolder {
        public final TextView titleView;
        public final ImageView checkView;

        public ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.header_title_view);
            checkView = view.findViewById(R.id.header_check_view);
            // The adapter has no item click listener, so the holder takes the taps that expand it.
            view.setOnClickListener(this);
        }
    }
}
