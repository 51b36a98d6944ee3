/*
 * A FlexibleAdapter row for one device on the Wi-Fi network. The type picks an icon from a fixed
 * table, the name and address fill two labels, and the current flag shows or hides a marker label.
 * The holder finds its four views once when it is created, and each bind only sets them.
 */
package com.ark.hypercleaner.cn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/** A device on the Wi-Fi: type 0 phone, 1 computer, 2 other; the current one is this phone. */
public final class WifiDeviceItem extends AbstractFlexibleItem<WifiDeviceItem.ViewHolder> {

    /**
     * Indexed directly by type in that order; a type outside 0..2 is accepted by the constructor
     * but throws ArrayIndexOutOfBoundsException when the row is bound.
     */
    private static final int[] TYPE_ICONS = {R.drawable.wifi_device_phone, R.drawable.wifi_device_computer, R.drawable.wifi_device_other};

    public final int type;

    public final String name;

    public final String ipAddress;

    public final boolean current;

    public WifiDeviceItem(int type, String name, String ipAddress, boolean current) {
        this.type = type;
        this.name = name;
        this.ipAddress = ipAddress;
        this.current = current;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, as in the other Wi-Fi rows: two devices with equal fields stay
        // separate items.
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_device;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.iconView.setImageResource(TYPE_ICONS[type]);
        holder.nameLabel.setText(name);
        holder.ipLabel.setText(ipAddress);
        // Set in both directions because a recycled holder keeps the last row's visibility; GONE
        // rather than INVISIBLE, so rows of other devices leave no space for the marker.
        holder.currentLabel.setVisibility(current ? View.VISIBLE : View.GONE);
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        final ImageView iconView;

        final TextView nameLabel;

        final TextView ipLabel;

        final TextView currentLabel;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.wifi_device_icon_view);
            nameLabel = view.findViewById(R.id.wifi_device_name_label);
            ipLabel = view.findViewById(R.id.wifi_device_ip_label);
            currentLabel = view.findViewById(R.id.wifi_device_current_label);
        }
    }
}
