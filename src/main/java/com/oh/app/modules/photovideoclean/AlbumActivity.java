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
import com.ark.hypercleaner.cn.pg1;
import com.ark.hypercleaner.cn.zc1;
import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AlbumActivity extends BaseActivity {

    /**
     * Builds the album list in a fixed order: "all photos" first, then screenshots if there are
     * any, then one album per folder in map order. If there are no photos, nothing is built and
     * any adapter already set stays. Each call replaces the adapter with a new one.
     */
    public final void loadAlbums() {
        ArrayList<MediaItem> allPhotos = MediaRepository.INSTANCE.getAllPhotos();
        if (!allPhotos.isEmpty()) {
            ArrayList<AlbumItem> albumList = new ArrayList<>();
            String string = getString(R.string.album_item_all_photo);
            pg1.ooo(string, "getString(R.string.album_item_all_photo)");
            // The all-photos album gets an empty path because it spans every folder.
            albumList.add(new AlbumItem(string, "", allPhotos));
            ArrayList<MediaItem> imageInfoList = MediaRepository.INSTANCE.getScreenshots();
            if (!imageInfoList.isEmpty()) {
                String string2 = getString(R.string.album_item_screenshot);
                pg1.ooo(string2, "getString(R.string.album_item_screenshot)");
                MediaPaths mediaPaths = MediaPaths.INSTANCE;
                String path = MediaPaths.screenshotDir;
                albumList.add(new AlbumItem(string2, path, imageInfoList));
            }
            // One album per folder, the screenshot folder is already listed above
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) MediaRepository.INSTANCE.getAlbumMap()).entrySet()) {
                MediaPaths mediaPaths2 = MediaPaths.INSTANCE;
                if (!pg1.o((String) entry.getKey(), MediaPaths.screenshotDir)) {
                    // The album name is the folder's last path segment, so "/sdcard/DCIM/Camera"
                    // becomes "Camera". Items are copied into a new list rather than sharing the
                    // map's collection.
                    albumList.add(new AlbumItem(new File((String) entry.getKey()).getName(), (String) entry.getKey(), new ArrayList((Collection) entry.getValue())));
                }
            }
            zc1 flexibleAdapter = new zc1(albumList, null);
            RecyclerView albumRecyclerView = (RecyclerView) findViewById(R.id.album_recycler_view);
            pg1.ooo(albumRecyclerView, "albumRecyclerView");
            // Two columns.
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
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        if (DisplayUtils.isImmersiveSupported()) {
            // The status bar is transparent, so the root is padded by its height to keep content
            // from being drawn beneath it.
            ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
            DisplayUtils displayUtils2 = DisplayUtils.INSTANCE;
            rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        loadAlbums();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This reloads on every return to the foreground. Together with the call in onCreate, the
        // list is built twice on first start.
        loadAlbums();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        pg1.o00(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
