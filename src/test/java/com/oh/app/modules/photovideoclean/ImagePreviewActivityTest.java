/*
 * Drives the image preview screen under Robolectric. Each test fills the static
 * MediaRepository.photos list with empty files under external storage and starts the screen with a
 * title and a folder path. It then lays out the SelectableRecyclerView so rows can be found and
 * clicked, and checks the age groups, row counts, the delete button and the ad area. Deletes go
 * through the confirm dialog or the full preview, and the tests idle the main looper until the
 * shared list and the rows catch up.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.MediaPaths;
import com.ark.hypercleaner.cn.MediaRepository;
import com.ark.hypercleaner.cn.SelectableRecyclerView;
import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /**
     * Puts the title and path under the extra keys the screen reads and runs setup(), so the
     * returned activity is already resumed.
     */
    private static ImagePreviewActivity open(String title, String path) {
        Intent intent = new Intent().putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE", title)
                .putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_PATH", path);
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out at a fixed 480 by 2000 pixels so its rows get bound;
     * findViewHolderForAdapterPosition is only called after this, and again after any click that
     * adds rows.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void groupsByAgeSelectsAndDeletes() throws Exception {
        MediaPaths.refresh();
        // The photo list is static, so it is emptied first to keep items from other tests out of
        // the groups.
        MediaRepository.photos.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "Camera");
        dir.mkdirs();
        // Photo i is daysOld[i] days old and (i + 1) KB; timestamps are in seconds, so 6 days
        // gives now/1000 - 518400.
        long[] daysOld = {1, 6, 20, 100};
        for (int i = 0; i < 4; i++) {
            File file = new File(dir, i + ".jpg");
            new FileOutputStream(file).close();
            MediaRepository.photos.add(new MediaItem(file.getPath(), 1024 * (i + 1), System.currentTimeMillis() / 1000 - daysOld[i] * 86400));
        }
        MediaItem week1 = MediaRepository.photos.get(0);

        ImagePreviewActivity a = open("Camera", dir.getPath());
        SelectableRecyclerView<MediaItem> list = a.imagePreviewRecyclerView;
        // The 1- and 6-day photos share the first group, the 20- and 100-day photos get one group
        // each, and the fourth group is empty.
        int[] counts = {2, 1, 1, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], list.headerItems.get(i).getSubItems().size());
            // Only the oldest group that has photos starts expanded.
            assertEquals(i == 2, list.headerItems.get(i).isExpanded());
        }
        // Four headers plus the one photo of the expanded third group.
        assertEquals(5, list.flexibleAdapter.getItemCount());

        layOut(list);
        // Expanding the first header adds rows, so the layout is redone; positions 1 and 2 are
        // then its 1 KB and 2 KB photos, whose check views give the 3.0 KB total.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layOut(list);
        for (int position = 1; position <= 2; position++) {
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_view).performClick();
        }
        Button button = a.bottomButtonLayout.getFlashButton();
        assertEquals("删除（3.0 KB）", button.getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The delete is not done when the click returns, so the loop idles the main looper every
        // 20 ms until the photo leaves the list, giving up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (MediaRepository.photos.contains(week1) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new File(week1.path).exists());
        // With the first group now empty, the adapter is back to four headers and the 100-day
        // photo, and with nothing selected the button is disabled.
        assertEquals(2, MediaRepository.photos.size());
        assertTrue(list.headerItems.get(0).getSubItems().isEmpty());
        assertEquals(5, list.flexibleAdapter.getItemCount());
        assertFalse(button.isEnabled());
    }

    @Test
    public void unknownAlbumGivesAnEmptyPageAndScreenshotsShowTheAd() {
        MediaRepository.photos.clear();
        // A folder that does not exist leaves the list with no adapter and hides the ad area; the
        // screenshot title with a null path shows it once posted work has run.
        ImagePreviewActivity album = open("Nowhere", "/no/such/folder");
        assertNull(album.imagePreviewRecyclerView.getAdapter());
        assertEquals(View.GONE, album.findViewById(R.id.ad_area_bg_view).getVisibility());

        ImagePreviewActivity screenshots = open(album.getString(R.string.image_preview_activity_title_screenshot), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screenshots.findViewById(R.id.ad_area_bg_view).getVisibility());
    }

    @Test
    public void gridFillsTheWidthButtonWaitsForASelectionAndFullPreviewDeletesLeaveTheGrid() throws Exception {
        MediaPaths.refresh();
        MediaRepository.photos.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "Album");
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            File file = new File(dir, i + ".jpg");
            new FileOutputStream(file).close();
            MediaRepository.photos.add(new MediaItem(file.getPath(), 1024, System.currentTimeMillis() / 1000));
        }
        ActivityController<ImagePreviewActivity> c = Robolectric.buildActivity(ImagePreviewActivity.class, new Intent()
                .putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE", "Album").putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_PATH", dir.getPath())).setup();
        ImagePreviewActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        SelectableRecyclerView<MediaItem> list = a.imagePreviewRecyclerView;
        assertEquals(a.findViewById(R.id.coordinator_layout).getWidth(), list.getWidth());
        Button button = a.bottomButtonLayout.getFlashButton();
        assertFalse(button.isEnabled());

        // The first photo is checked, then opened and deleted in the full preview.
        layOut(list);
        // Both photos are from now and fill the only non-empty group, which is therefore expanded;
        // position 1 is the first photo under its header.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_view).performClick();
        assertTrue(button.isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_view).performClick();
        // The screen is stopped while the full preview runs from the intent it sent, then
        // restarted, so its refresh on return runs before the counts are checked.
        c.pause().stop();
        CompleteShowActivity full = Robolectric.buildActivity(CompleteShowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        CompleteShowActivityTest.deleteCurrentPhoto(full);
        full.finish();
        c.restart().resume();
        // Four headers and the one photo left.
        assertEquals(5, list.flexibleAdapter.getItemCount());
        assertFalse(button.isEnabled());
    }
}
