/*
 * Robolectric tests for the album list. The screen builds an "all photos" album, a screenshots
 * album and one album per folder from the static MediaRepository lists, and tapping an album opens
 * ImagePreviewActivity for that folder.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.AlbumItem;
import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.MediaPaths;
import com.ark.hypercleaner.cn.MediaRepository;
import com.oh.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.davidea.flexibleadapter.FlexibleAdapter;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Before
    public void clear() {
        // The lists are static, so they are cleared before each test to stop photos from earlier
        // tests adding albums.
        MediaRepository.photos.clear();
        MediaRepository.screenshots.clear();
    }

    private static MediaItem photo(String path) {
        // Each photo is recorded with size 100 and is always added to the photos list.
        MediaItem item = new MediaItem(path, 100, 0);
        MediaRepository.photos.add(item);
        return item;
    }

    @Test
    public void noPhotosLeavesTheListEmpty() {
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // With no photos, no adapter is set at all.
        assertNull(((RecyclerView) a.findViewById(R.id.album_recycler_view)).getAdapter());
    }

    @Test
    public void listsAllScreenshotsAndFoldersAndOpensAnAlbum() {
        photo("/sdcard/DCIM/Camera/a.png");
        // This photo sits in both lists, so it counts in the all-photos album and the screenshot
        // album. Its own folder gets no folder album in the expected output.
        MediaRepository.screenshots.add(photo(MediaPaths.screenshotDir + "/s.png"));
        photo("/sdcard/Download/d.png");
        photo("/sdcard/DCIM/Camera/b.png");
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.album_recycler_view);
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        StringBuilder albums = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AlbumItem album = (AlbumItem) adapter.getItem(i);
            albums.append(album.name).append(album.items.size()).append(' ');
        }
        // The expected output is all photos 4, screenshots 1, then folders named by their last
        // path segment: Camera 2, Download 1.
        assertEquals(a.getString(R.string.album_item_all_photo) + "4 " + a.getString(R.string.album_item_screenshot) + "1 Camera2 Download1 ", albums.toString());

        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        // A 2000x2000 layout puts every row on screen, so child 2 is the Camera album.
        list.measure(spec, spec);
        list.layout(0, 0, 2000, 2000);
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview intent carries the folder name as its title and the folder path as its path.
        assertEquals("Camera", intent.getStringExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE"));
        assertEquals("/sdcard/DCIM/Camera", intent.getStringExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_PATH"));
    }
}
