/*
 * A FlexibleAdapter row for one label and value of the Wi-Fi connection: the adapter inflates the
 * item's layout, createViewHolder builds a holder that finds the two text views once, and each
 * bind copies the two strings into them.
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

/** One detail of the Wi-Fi connection: its name and value. */
public final class WifiDetailItem extends AbstractFlexibleItem<WifiDetailItem.ViewHolder> {

    public final String label;

    public final String value;

    public WifiDetailItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two details with the same label and value are still separate items to
        // the adapter, so each instance is its own row.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Matches equals, so hash-based lookups agree with identity.
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_detail;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored; every bind rewrites both texts in full.
        holder.nameLabel.setText(label);
        holder.valueLabel.setText(value);
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        final TextView nameLabel;

        final TextView valueLabel;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            // Looked up once per holder, so binding a recycled row does no view search.
            nameLabel = view.findViewById(R.id.wifi_detail_name_label);
            valueLabel = view.findViewById(R.id.wifi_detail_value_label);
        }
    }
}
