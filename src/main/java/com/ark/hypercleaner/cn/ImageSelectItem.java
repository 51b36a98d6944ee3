/*
 * A generic grid cell for a MediaItem in a FlexibleAdapter, possibly under an expandable header.
 * It keeps its own checked flag and hands everything else to the two Kotlin callbacks given at
 * construction. onClick receives the item's media on a photo tap. onSelectChange is invoked with
 * no argument after a check tap has flipped the flag and asked the adapter to redraw this cell and
 * its header. ImageItem reuses its ViewHolder.
 */
package com.ark.hypercleaner.cn;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A photo cell of the image preview grid. The check box toggles checked and reports the change;
 * a tap on the photo hands it to the click callback.
 */
public final class ImageSelectItem<T extends MediaItem> extends AbstractFlexibleItem<ImageSelectItem.ViewHolder> {
    public final T info;
    public final Function0<Unit> onSelectChange;
    public final Function1<? super T, Unit> onClick;
    /**
     * Changed here only by the check box; each bind reads it to pick the icon.
     */
    public boolean checked;

    public ImageSelectItem(T info, Function0<Unit> onSelectChange, Function1<? super T, Unit> onClick) {
        this.info = info;
        this.onSelectChange = onSelectChange;
        this.onClick = onClick;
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
        return R.layout.item_photo_check;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        Glide.with(holder.photoView.getContext()).load(info.path).centerCrop().into(holder.photoView);
        holder.checkView.setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        // The listeners are replaced at every bind, so a recycled holder reports the item it
        // currently shows.
        holder.photoView.setOnClickListener(v -> onClick.invoke(info));
        holder.checkView.setOnClickListener(v -> {
            checked = !checked;
            // Rebinding this cell is what redraws its check icon from the new flag.
            adapter.notifyItemChanged(adapter.getGlobalPositionOf(this));
            // The header's select-all box follows its photos.
            IExpandable header = adapter.getExpandableOf(this);
            // Null when the item has no expandable parent; in that case only the cell itself is
            // redrawn.
            if (header != null) {
                adapter.notifyItemChanged(adapter.getGlobalPositionOf(header));
            }
            // Runs last, so the callback sees the flag already flipped and both redraws already
            // requested.
            onSelectChange.invoke();
        });
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public final ImageView photoView;
        public final ImageView checkView;

        public ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            photoView = view.findViewById(R.id.photo_view);
            checkView = view.findViewById(R.id.check_view);
        }
    }
}
