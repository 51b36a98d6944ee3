/*
 * Lets the user mark installed apps as games. onCreate asks the package manager for activities
 * with a launcher entry. It keeps the first entry per package and leaves out this app. The adapter
 * shows each app's icon and label, with a check box that is ticked when the package is in
 * GameBoostConfig's games list. Tapping a row calls toggle, which flips the package in the stored
 * list and saves it. The row is then rebound, so its check box re-reads the saved list.
 */
package com.oh.app.modules.gameboost;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.GameBoostConfig;
import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed apps that have a launcher entry; tapping one adds it to or removes it from the games. */
public class GameBoostAddGameActivity extends BaseActivity {

    /**
     * One launcher entry per package, in the order the query returned them; adapter positions
     * index straight into it.
     */
    private final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_add_game);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Package names seen so far, used only to skip duplicates. Example: an app with two
        // launcher activities adds just the first one returned.
        List<String> packages = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!packageName.equals(getPackageName()) && !packages.contains(packageName)) {
                packages.add(packageName);
                apps.add(info);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.add_game_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returns true so the Up press is consumed here.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * remove returns false when the package is absent, and then it is added. Example: with games
     * [a, b], toggling b gives [a] and toggling c gives [a, c]. The list is saved after each tap.
     * RESULT_OK is set on every toggle, so the caller sees OK even if the user toggles an app back
     * again.
     */
    private void toggle(String packageName) {
        List<String> games = GameBoostConfig.getGames();
        if (!games.remove(packageName)) {
            games.add(packageName);
        }
        GameBoostConfig.putGames(games);
        setResult(RESULT_OK);
    }

    private final class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_add_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final AppViewHolder holder, int position) {
            PackageManager packageManager = getPackageManager();
            final String packageName = apps.get(position).activityInfo.packageName;
            holder.iconView.setImageDrawable(apps.get(position).loadIcon(packageManager));
            holder.labelView.setText(apps.get(position).loadLabel(packageManager));
            // The tick comes from the saved games list at bind time, which is why a click rebinds
            // the row instead of changing the box directly.
            holder.checkBox.setChecked(GameBoostConfig.getGames().contains(packageName));
            // The listener is set again on every bind and captures this position's package. The
            // row to refresh is taken from the holder at click time, so it follows the row's
            // current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggle(packageName);
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    private static final class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView labelView;
        final CheckBox checkBox;

        AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon_image_view);
            labelView = itemView.findViewById(R.id.app_label_view);
            checkBox = itemView.findViewById(R.id.app_check_box);
        }
    }
}
