/*
 * A FlexibleAdapter header item for one group of duplicate photos. The photos it holds only feed
 * the count in its title, which is read again each time the row is bound.
 */
package com.ark.hypercleaner.cn;

import android.view.View;
import android.widget.TextView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A group of duplicate photos: its header row (the whole width of the grid) names the count. */
public final class ImageGroup extends AbstractFlexibleItem<ImageGroup.ViewHolder> {
    /**
     * Its size is the number the title shows at each bind, so a change here appears only once the
     * row is bound again.
     */
    public final ArrayList<ImageItem> imageItems = new ArrayList<>();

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
        return R.layout.item_duplicate_photo_group;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.titleView.setText(holder.titleView.getContext().getString(R.string.duplicate_photos_group_title, imageItems.size()));
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public final TextView titleView;

        public ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            // The title view is looked up once per holder, so each bind only sets text.
            titleView = view.findViewById(R.id.group_title_view);
        }
    }
}
