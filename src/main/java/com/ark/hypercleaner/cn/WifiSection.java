package com.ark.hypercleaner.cn;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * A section of the Wi-Fi security list: an expandable item, open from the start, whose rows are its
 * items. Its title is fixed in the layout of the subclass.
 */
public abstract class WifiSection<S extends IFlexible> extends AbstractExpandableItem<WifiSection.ViewHolder, S> {

    public final List<S> items;

    protected WifiSection(List<S> items) {
        this.items = items;
        setSubItems(items);
        setExpanded(true);
    }

    protected WifiSection() {
        this(new ArrayList<S>());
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
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // The title is fixed in the layout.
    }

    public static final class ViewHolder extends ExpandableViewHolder {

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
        }
    }
}
