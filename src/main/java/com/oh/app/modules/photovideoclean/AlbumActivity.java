/*
 * Builds the album grid: an all-photos entry, a screenshots entry when there are any screenshots,
 * then one entry per folder from MediaRepository.albums(). The entries are shown two per row in a
 * RecyclerView through a FlexibleAdapter. The list is rebuilt from the repository in onCreate and
 * again on every onStart. The toolbar's home button closes the screen.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.AlbumItem;
import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.MediaPaths;
import com.ark.hypercleaner.cn.MediaRepository;
import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AlbumActivity extends BaseActivity {

    /**
     * When there are no photos the method does nothing, so the grid keeps whatever adapter it
     * already had. The screenshot and folder entries are only checked inside that branch.
     */
    public final void loadAlbums() {
        ArrayList<MediaItem> allPhotos = MediaRepository.allPhotos();
        if (!allPhotos.isEmpty()) {
            ArrayList<AlbumItem> albumList = new ArrayList<>();
            String string = getString(R.string.album_item_all_photo);
            // The all-photos entry has an empty folder path, unlike the folder entries, which
            // carry their directory as the path.
            albumList.add(new AlbumItem(string, "", allPhotos));
            ArrayList<MediaItem> imageInfoList = MediaRepository.screenshots();
            if (!imageInfoList.isEmpty()) {
                String string2 = getString(R.string.album_item_screenshot);
                String path = MediaPaths.screenshotDir;
                albumList.add(new AlbumItem(string2, path, imageInfoList));
            }
            // One album per folder, the screenshot folder is already listed above
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) MediaRepository.albums()).entrySet()) {
                // Iteration follows the LinkedHashMap's insertion order, so folders appear in the
                // order the repository added them.
                if (!Intrinsics.areEqual((String) entry.getKey(), MediaPaths.screenshotDir)) {
                    // The label is the last path segment, so a key ending in /Camera shows as
                    // Camera. The items are copied into a new list for the entry.
                    albumList.add(new AlbumItem(new File((String) entry.getKey()).getName(), (String) entry.getKey(), new ArrayList((Collection) entry.getValue())));
                }
            }
            FlexibleAdapter flexibleAdapter = new FlexibleAdapter(albumList, null);
            RecyclerView albumRecyclerView = (RecyclerView) findViewById(R.id.album_recycler_view);
            albumRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            albumRecyclerView.setAdapter(flexibleAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        DisplayUtils statusBar = DisplayUtils.with(this);
        statusBar.transparentStatusBar();
        statusBar.apply();
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
            // Moves the content down by the status bar height, so the transparent status bar does
            // not cover the toolbar.
            rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        loadAlbums();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs again on every start, so the grid is rebuilt from the repository each time the
        // screen becomes visible.
        loadAlbums();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
