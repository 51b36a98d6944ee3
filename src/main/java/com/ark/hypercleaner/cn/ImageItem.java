/*
 * A grid cell for one duplicate-photo candidate that reuses the layout and view holder of
 * ImageSelectItem. Its own selected flag picks the check icon. DuplicatePhotoManager's static
 * selectedImages, items and listener carry the selection and the clicks to the screen. A photo tap
 * sends the photo's index in DuplicatePhotoManager.items. A check tap flips the flag, updates
 * selectedImages, then reports the new total size and selected count.
 */
package com.ark.hypercleaner.cn;

import android.view.View;

import com.bumptech.glide.Glide;
import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * A photo cell of the duplicate photos grid. Its check box adds the photo to or takes it from
 * DuplicatePhotoManager.selectedImages; a tap on the photo opens it in the full preview.
 */
public final class ImageItem extends AbstractFlexibleItem<ImageSelectItem.ViewHolder> {
    public final MediaItem info;
    /**
     * Read at bind time to pick the check icon and flipped by each check-box tap.
     */
    public boolean selected;
    /** The photo its group keeps (the largest). */
    public boolean keep;

    public ImageItem(MediaItem info) {
        this.info = info;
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
    public ImageSelectItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ImageSelectItem.ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ImageSelectItem.ViewHolder holder, int position, List<Object> payloads) {
        Glide.with(holder.photoView.getContext()).load(info.path).centerCrop().into(holder.photoView);
        holder.checkView.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        holder.photoView.setOnClickListener(v -> {
            if (DuplicatePhotoManager.listener != null) {
                // indexOf gives -1 when the photo is not in items, and the listener receives that
                // value as is.
                DuplicatePhotoManager.listener.onItemClick(DuplicatePhotoManager.items.indexOf(info));
            }
        });
        holder.checkView.setOnClickListener(v -> {
            selected = !selected;
            if (selected) {
                DuplicatePhotoManager.selectedImages.add(info);
            } else {
                DuplicatePhotoManager.selectedImages.remove(info);
            }
            // Reported after the set has changed, so the count the listener gets includes this
            // tap.
            if (DuplicatePhotoManager.listener != null) {
                DuplicatePhotoManager.listener.onSelectionChanged(DuplicatePhotoManager.getTotalSize(), DuplicatePhotoManager.selectedImages.size());
            }
        });
    }
}
