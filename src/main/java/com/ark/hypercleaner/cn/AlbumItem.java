/*
 * Binds one album to a FlexibleAdapter row: bindViewHolder loads the first photo's path into the
 * cover with Glide, fills the name and a count string, and sets a click listener that starts
 * ImagePreviewActivity with the album's name and path as extras. The nested ViewHolder looks its
 * three views up once per inflated row, so each bind only sets them. equals and hashCode both use
 * name and path, so two items with the same pair count as the same row to the adapter.
 */
package com.ark.hypercleaner.cn;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One album card of AlbumActivity: cover (its first photo), name and photo count. A tap opens the
 * album's photos in ImagePreviewActivity, by its name as title and its folder as path.
 */
public final class AlbumItem extends AbstractFlexibleItem<AlbumItem.ViewHolder> {
    public final String name;
    /** The album's folder; empty for all photos. */
    public final String path;
    public final ArrayList<MediaItem> items;

    public AlbumItem(String name, String path, ArrayList<MediaItem> items) {
        this.name = name;
        this.path = path;
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        // Compares name and path but not items, so a rebuilt album with a different photo list
        // still matches its old row; hashCode mixes the same two fields to stay consistent with
        // this.
        return o instanceof AlbumItem && ((AlbumItem) o).name.equals(name) && ((AlbumItem) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + path.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_album;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        Context context = holder.itemView.getContext();
        // items.get(0) throws on an empty list, so an album needs at least one photo before it is
        // bound.
        Glide.with(context).load(items.get(0).path).centerCrop().into(holder.coverImageView);
        holder.nameTextView.setText(name);
        // items.size() fills the string's format argument, e.g. an album of 12 photos shows its
        // count as 12.
        holder.countTextView.setText(context.getString(R.string.album_item_count, items.size()));
        // A new listener is set on every bind, so a recycled row opens the album it was bound to
        // last, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImagePreviewActivity.class);
                intent.putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE", name);
                intent.putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_PATH", path);
                context.startActivity(intent);
            }
        });
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        final ImageView coverImageView;
        final TextView nameTextView;
        final TextView countTextView;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            coverImageView = view.findViewById(R.id.album_cover_image_view);
            nameTextView = view.findViewById(R.id.album_name_text_view);
            countTextView = view.findViewById(R.id.album_count_text_view);
        }
    }
}
