/*
 * Robolectric test for the full-screen photo preview that PreviewNavigator.openPreview starts. The
 * pager, the thumbnail strip and the toolbar title ("index/total") must all follow the same index.
 * Deleting through the bottom button's dialog removes the current photo from the shared list and
 * from disk. deleteCurrentPhoto is package-level so DuplicatePhotosActivityTest can reuse it.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.MediaPaths;
import com.ark.hypercleaner.cn.PreviewNavigator;
import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CompleteShowActivityTest {

    /** Deletes the photo shown through the delete dialog and waits for the task's result. */
    static void deleteCurrentPhoto(CompleteShowActivity a) throws InterruptedException {
        // The count is read before the delete. The loop then waits up to ten seconds, in 20 ms
        // steps idling the main looper, until the background delete changes it.
        int count = PreviewNavigator.getImageCount();
        a.findViewById(R.id.bottom_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (PreviewNavigator.getImageCount() == count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagerStripAndTitleStayOnOneIndexAndDeleteRemovesTheCurrentPhoto() throws Exception {
        // Media paths are refreshed before files are created under external storage.
        MediaPaths.refresh();
        ArrayList<MediaItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "p" + i + ".jpg");
            // The files are empty. The sizes shown come from the MediaItem values 1024, 2048 and
            // 3072, not from the files.
            new FileOutputStream(file).close();
            photos.add(new MediaItem(file.getPath(), 1024 * (i + 1), 0));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The preview opens at index 1, and the intent it starts is replayed into the activity
        // under test.
        PreviewNavigator.openPreview(host, new ArrayList<>(photos), 1);
        CompleteShowActivity a = Robolectric.buildActivity(CompleteShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        TextView size = a.findViewById(R.id.photo_size_title_view);
        ViewPager pager = a.findViewById(R.id.view_pager);
        RecyclerView strip = a.findViewById(R.id.discrete_scroll_view);
        // The title is the 1-based index over the total. 2048 bytes shows as "2.0 KB".
        assertEquals("2/3", toolbar.getTitle().toString());
        assertEquals("2.0 KB", size.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", toolbar.getTitle().toString());
        assertEquals("3.0 KB", size.getText().toString());
        // The strip child under its centre is at adapter position 2, so the strip scrolled with
        // the pager.
        assertEquals(2, strip.getChildAdapterPosition(strip.findChildViewUnder(strip.getWidth() / 2f, strip.getHeight() / 2f)));

        // A thumbnail tap moves the pager back.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.navigation_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", toolbar.getTitle().toString());

        deleteCurrentPhoto(a);
        assertFalse(PreviewNavigator.showAdapterImageInfoList.contains(photos.get(1)));
        assertFalse(new File(photos.get(1).path).exists());
        // After the middle photo is deleted, two photos remain and the index stays 1, so the title
        // reads "2/2".
        assertEquals("2/2", toolbar.getTitle().toString());
    }
}
