/*
 * A FlexibleAdapter row holding one title string: the adapter inflates its layout, the holder
 * finds the title view once, and each bind sets the text.
 */
package com.ark.hypercleaner.cn;

import android.view.View;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/** The head of the Wi-Fi security list: one title line. */
public final class WifiHeaderItem extends AbstractFlexibleItem<WifiHeaderItem.ViewHolder> {

    public final String title;

    public WifiHeaderItem(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two headers with the same title count as separate items.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals through the identity hash.
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_header;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // The payload list is ignored; every bind rewrites the title.
        holder.titleLabel.setText(title);
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        final TextView titleLabel;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            // The view is looked up once when the holder is created and reused on every rebind.
            titleLabel = view.findViewById(R.id.wifi_header_title_label);
        }
    }
}
