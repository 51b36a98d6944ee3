/*
 * Shows one Wi-Fi tip as a row of a FlexibleAdapter list. The adapter inflates item_wifi_tip and
 * calls createViewHolder, which looks up the label once, and then bindViewHolder, which puts this
 * item's text into that label. Items are equal only to themselves, so two tips with the same text
 * stay separate rows.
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

/** One check made on the Wi-Fi. */
public final class WifiTipItem extends AbstractFlexibleItem<WifiTipItem.ViewHolder> {

    public final String text;

    public WifiTipItem(String text) {
        this.text = text;
    }

    /**
     * Equality is identity, and hashCode matches it below, so equal objects always share a hash
     * code.
     */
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
        return R.layout.item_wifi_tip;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.textLabel.setText(text);
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        /**
         * Found once per inflated row and reused every time the row is bound.
         */
        final TextView textLabel;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            textLabel = view.findViewById(R.id.wifi_tip_text_label);
        }
    }
}
