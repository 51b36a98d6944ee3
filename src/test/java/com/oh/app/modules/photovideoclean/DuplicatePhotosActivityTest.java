/*
 * Robolectric tests for the duplicate photos screen. setUp writes five real files, puts them in
 * MediaRepository.photos, and forms two groups in the static DuplicatePhotoRepository maps.
 * DuplicatePhotoManager.load then selects every photo except the largest of each group. The tests
 * cover the select-all toggle, opening a photo in CompleteShowActivity, deleting through the
 * dialog (which moves files and shrinks the groups), and refreshing the summary on return from a
 * delete in the preview.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.DuplicatePhotoManager;
import com.ark.hypercleaner.cn.DuplicatePhotoRepository;
import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.MediaPaths;
import com.ark.hypercleaner.cn.MediaRepository;
import com.ark.hypercleaner.cn.PreviewNavigator;
import com.oh.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DuplicatePhotosActivityTest {
    private MediaItem a1, a2, a3, b1, b2;

    private static MediaItem photo(String name, int size) throws Exception {
        // Each file is written in DCIM with exactly the given number of bytes, matching the size
        // recorded in its MediaItem.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "DCIM"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        MediaItem item = new MediaItem(file.getPath(), size, 0);
        MediaRepository.photos.add(item);
        return item;
    }

    private static void group(MediaItem... photos) {
        ArrayList<MediaItem> group = new ArrayList<>(Arrays.asList(photos));
        // A group is keyed by its first photo's path in imageHashes and also added to
        // duplicateGroups, so both views of the group agree.
        DuplicatePhotoRepository.imageHashes.put(photos[0].path, group);
        DuplicatePhotoRepository.duplicateGroups.add(group);
    }

    @Before
    public void setUp() throws Exception {
        // Every static store is reset before the groups are built. load runs last, so it sees the
        // fresh groups and selection.
        MediaPaths.refresh();
        MediaRepository.photos.clear();
        DuplicatePhotoRepository.duplicateGroups.clear();
        DuplicatePhotoRepository.imageHashes.clear();
        // b1 and b2 are equal in size: the first one is kept.
        a1 = photo("a1.jpg", 100);
        a2 = photo("a2.jpg", 300);
        a3 = photo("a3.jpg", 200);
        b1 = photo("b1.jpg", 50);
        b2 = photo("b2.jpg", 50);
        group(a1, a2, a3);
        group(b1, b2);
        DuplicatePhotoManager.selectedImages.clear();
        DuplicatePhotoManager.load();
    }

    private static String text(DuplicatePhotosActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOutList(DuplicatePhotosActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // A fixed 480x2000 layout creates view holders for every row, so positions can be looked
        // up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View cell(RecyclerView list, int position, int id) {
        // Positions count the group headers: header 0, a1 1, a2 2, a3 3, header 4, b1 5, b2 6.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void keepsTheLargestOfEachGroupAndSelectAllTogglesTheSelection() {
        DuplicatePhotosActivity a = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        // a2 (300 B) is kept. a1, a3 and b2 are selected, which saves 100 + 200 + 50 = 350 B.
        assertEquals(Arrays.asList(a1, a3, b2), DuplicatePhotoManager.selectedImages);
        assertEquals("可节省350 B", text(a, R.id.can_save_space_text_view));
        assertEquals("已选择3张", text(a, R.id.selected_count_text_view));
        assertEquals("删除选中的照片（3张）", a.flashButton.getText().toString());
        assertTrue(a.flashButton.isClickable());
        // Seven items means two headers plus five photos.
        assertEquals(7, a.adapter.getItemCount());

        View selectAll = a.findViewById(R.id.bottom_filter_state_area);
        // The first click clears every selection and makes the delete button unclickable. The
        // second click restores the default selection.
        selectAll.performClick();
        assertTrue(DuplicatePhotoManager.selectedImages.isEmpty());
        assertEquals("已选择0张", text(a, R.id.selected_count_text_view));
        assertEquals("删除选中的照片（0张）", a.flashButton.getText().toString());
        assertFalse(a.flashButton.isClickable());

        selectAll.performClick();
        assertEquals(Arrays.asList(a1, a3, b2), DuplicatePhotoManager.selectedImages);
        assertTrue(a.flashButton.isClickable());

        // The fifth row is b1 (after the first header, a1..a3 and the second header): index 3 of the photos.
        cell(laidOutList(a), 5, R.id.photo_view).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CompleteShowActivity.class.getName(), intent.getComponent().getClassName());
        // The preview receives every photo in group order, a1 a2 a3 b1 b2, with b1 at index 3.
        assertEquals(3, PreviewNavigator.currentPosition);
        assertSame(b1, PreviewNavigator.showAdapterImageInfoList.get(3));
    }

    @Test
    public void okInTheDialogMovesTheSelectedPhotosToTheRecycleBin() throws Exception {
        DuplicatePhotosActivity a = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        // a3 is unchecked by hand, so its group keeps two photos.
        cell(laidOutList(a), 3, R.id.check_view).performClick();
        assertEquals("已选择2张", text(a, R.id.selected_count_text_view));

        a.flashButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        long end = System.currentTimeMillis() + 10_000;
        // The loop waits up to ten seconds, idling the main looper, until the background delete
        // has removed a1 from the photo list.
        while (MediaRepository.photos.contains(a1) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(a1.path).exists());
        // The selected photos are moved into the recycle bin under their own names, so the
        // original a1 file no longer exists.
        assertTrue(new File(MediaPaths.recycleBinDir, "b2.jpg").exists());
        assertEquals(Arrays.asList(a2, a3, b1), MediaRepository.photos);
        // The b group keeps only b1 and is dropped. The a group keeps a2 and a3, leaving three
        // rows: a header and two photos.
        assertEquals(1, DuplicatePhotoRepository.duplicateGroups.size());
        assertEquals(Arrays.asList(a2, a3), DuplicatePhotoRepository.duplicateImages);
        assertEquals(3, a.adapter.getItemCount());
        assertEquals("已选择0张", text(a, R.id.selected_count_text_view));
        assertFalse(a.flashButton.isClickable());
    }

    @Test
    public void aDeleteInTheFullPreviewUpdatesTheSummaryOnReturn() throws Exception {
        // Keeping the controller lets the screen be paused, stopped and restarted the way a real
        // return from the preview would.
        ActivityController<DuplicatePhotosActivity> dup = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup();
        DuplicatePhotosActivity a = dup.get();
        // a1, selected, is opened and deleted in the full preview.
        cell(laidOutList(a), 1, R.id.photo_view).performClick();
        dup.pause().stop();
        CompleteShowActivity full = Robolectric.buildActivity(CompleteShowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        CompleteShowActivityTest.deleteCurrentPhoto(full);
        full.finish();
        // On restart and resume, a1 is gone from the selection, so the savings become 200 + 50 =
        // 250 B.
        dup.restart().resume();
        assertEquals(Arrays.asList(a3, b2), DuplicatePhotoManager.selectedImages);
        assertEquals("可节省250 B", text(a, R.id.can_save_space_text_view));
        assertEquals("已选择2张", text(a, R.id.selected_count_text_view));
        assertEquals("删除选中的照片（2张）", a.flashButton.getText().toString());
    }
}
