package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

/** The devices on the Wi-Fi: an expandable section, open from the start, whose rows are its items. */
public final class WifiDeviceSection extends AbstractExpandableItem<WifiDeviceSection.ViewHolder, WifiDeviceItem> {

    public final List<WifiDeviceItem> items;

    public WifiDeviceSection(int capacity) {
        items = new ArrayList<>(capacity);
        setSubItems(items);
        setExpanded(true);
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
        return R.layout.item_wifi_device_section;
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
