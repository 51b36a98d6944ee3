/*
 * RecyclerView adapter that shows one icon for each package name in the list it holds. The
 * constructor keeps the caller's list itself, so the item count and icons follow that list
 * whenever the adapter is notified.
 */
package com.ark.hypercleaner.cn;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** The icons of the picked games, one item each, in the game boost scroller. */
public final class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    private final List<String> games;

    public GameListAdapter(List<String> games) {
        this.games = games;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated against the parent for its layout params but not attached, because
        // the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The icon is fetched from the package manager on every bind, so an icon that changed
        // after an update appears on the next bind.
        PackageManager packageManager = holder.itemView.getContext().getPackageManager();
        try {
            holder.iconView.setImageDrawable(packageManager.getApplicationIcon(games.get(position)));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed throws NameNotFoundException, and it gets the
            // system's default activity icon instead of an empty tile.
            holder.iconView.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.game_icon_image_view);
        }
    }
}
