/*
 * Tests the photo and video clean home screen: files are written under external storage, the scan
 * is awaited by polling scanFinished while idling the main looper, and then counts, sizes,
 * duplicate previews and the screen each area starts are checked. Other tests hold the media query
 * open across a recreation, deny and then grant the storage permission, and delete a duplicate
 * through DuplicatePhotosActivity and CompleteShowActivity. That last flow relies on the static
 * DuplicatePhotoManager state those screens share.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ark.hypercleaner.cn.DuplicatePhotoManager;
import com.ark.hypercleaner.cn.FormatUtils;
import com.ark.hypercleaner.cn.ImageItem;
import com.ark.hypercleaner.cn.MediaRepository;
import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoCleanHomeActivityTest {
    private static final String PERM = "android.permission.WRITE_EXTERNAL_STORAGE";
    private PhotoVideoCleanHomeActivity a;

    /**
     * Writes the bytes to a path relative to external storage, creating missing folders first.
     */
    private static void put(String path, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper so results posted
     * by the scan reach the views; fails if the scan never ends.
     */
    private void awaitScan() throws Exception {
        for (int i = 0; i < 500 && !a.scanFinished; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.scanFinished);
    }

    /**
     * Reports the started screen as its short class name, which starts with a dot relative to the
     * package, plus the title extra; a missing extra concatenates as "null".
     */
    private String open(int area) {
        a.findViewById(area).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName() + " " + i.getStringExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE");
    }

    @Test
    public void scanShowsCountsSizesDuplicatesAndAreasOpenTheirScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        // Two identical 3-byte photos form the duplicates, big is 6 << 20 = 6291456 bytes, shot
        // sits in the screenshot folder and the 3000-byte file is the one video.
        byte[] same = {1, 2, 3}, shot = {4, 5}, big = new byte[6 << 20], video = new byte[3000];
        put("DCIM/Camera/a.png", same);
        put("DCIM/Camera/b.png", same);
        put("DCIM/Camera/big.jpg", big);
        put("Pictures/Screenshots/s.png", shot);
        put("Movies/v.mp4", video);
        a = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get();
        awaitScan();

        FormatUtils f = FormatUtils.INSTANCE;
        // Four photos are a, b, big and the screenshot; the total adds all five files, 6 + 6291456
        // + 2 + 3000 = 6294464 bytes.
        assertEquals("4", text(R.id.photo_amount_text_view));
        assertEquals("1", text(R.id.video_amount_text_view));
        long total = 2L * same.length + big.length + shot.length + video.length;
        assertEquals("共占用" + f.formatSize(total, true), text(R.id.total_occupy_size_text_view));
        assertEquals(f.formatSize(big.length, true), text(R.id.too_large_photo_size_text_view));
        assertEquals(f.formatSize(shot.length, true), text(R.id.screenshot_size_text_view));
        // Both duplicate copies count, 2 × 3 = 6 bytes.
        assertEquals(f.formatSize(2L * same.length, true), text(R.id.duplicate_photo_size_text_view));
        assertEquals(View.VISIBLE, a.findViewById(R.id.duplicate_preview_image_2).getVisibility());

        String p = ".modules.photovideoclean.";
        assertEquals(p + "DuplicatePhotosActivity null", open(R.id.duplicate_photo_area));
        assertEquals(p + "ImagePreviewActivity " + a.getString(R.string.image_preview_activity_title_too_large_photo), open(R.id.too_large_photo_area));
        assertEquals(p + "ImagePreviewActivity " + a.getString(R.string.image_preview_activity_title_screenshot), open(R.id.screenshot_area));
        assertEquals(p + "AlbumActivity null", open(R.id.album_area));
        assertEquals(".modules.recyclebin.RecycleBinActivity null", open(R.id.recycler_bin_view));
    }

    /** Media whose queries wait until the test lets them go, so the scan is still running. */
    public static class HeldMedia extends ContentProvider {
        /**
         * With a count of one, queries block until the test's single countDown and pass straight
         * through after it.
         */
        static final CountDownLatch held = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aScreenRecreatedDuringTheScanShowsItsEnd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        put("DCIM/r.png", new byte[]{3});
        // Registered under the media authority, this provider receives the scan's media queries,
        // so the scan is still held while the activity is recreated.
        Robolectric.setupContentProvider(HeldMedia.class, "media");
        a = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().recreate().get();
        // Releasing only after recreate() checks that the new instance, not the destroyed one,
        // shows the finished result.
        HeldMedia.held.countDown();
        awaitScan();
        assertEquals("1", text(R.id.photo_amount_text_view));
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void deniedPermissionScansOnlyAfterGrant() throws Exception {
        byte[] same = {7};
        for (int i = 0; i < 5; i++) put("DCIM/p" + i + ".png", same);
        // No permission was granted, so setup requests the write permission instead of scanning.
        a = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get();
        assertEquals(PERM, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PERMISSION_DENIED, so no scan starts and the progress bar stays hidden; the later
        // 0 is PERMISSION_GRANTED and starts it.
        a.onRequestPermissionsResult(0, new String[]{PERM}, new int[]{-1});
        assertFalse(MediaRepository.scanning.get());
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());

        a.onRequestPermissionsResult(0, new String[]{PERM}, new int[]{0});
        awaitScan();
        // All five files hold the same byte, so they form one duplicate group, large enough for
        // the "+2" overlay on the previews.
        assertEquals("5", text(R.id.photo_amount_text_view));
        assertEquals(View.VISIBLE, a.findViewById(R.id.duplicate_preview_more_foreground).getVisibility());
        assertEquals("+2", text(R.id.duplicate_preview_more_text_view));
    }

    @Test
    public void deletingTheKeptCopyInTheFullPreviewKeepsAnotherAndTheHomeDropsTheOverlay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        for (int i = 0; i < 5; i++) put("DCIM/d" + i + ".png", new byte[]{9});
        ActivityController<PhotoVideoCleanHomeActivity> home = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup();
        a = home.get();
        awaitScan();
        assertEquals(".modules.photovideoclean.DuplicatePhotosActivity null", open(R.id.duplicate_photo_area));
        // Each screen is stopped before the next one is built from the intent it started, and
        // restarted once that one finishes.
        home.pause().stop();
        ActivityController<DuplicatePhotosActivity> dup = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup();
        // The first copy is the kept one: it is opened and deleted in the full preview.
        assertTrue(DuplicatePhotoManager.groups.get(0).imageItems.get(0).keep);
        // Clicking item 0 through the manager's listener opens the kept copy in the full preview.
        DuplicatePhotoManager.listener.onItemClick(0);
        dup.pause().stop();
        CompleteShowActivity full = Robolectric.buildActivity(CompleteShowActivity.class, shadowOf(dup.get()).getNextStartedActivity()).setup().get();
        CompleteShowActivityTest.deleteCurrentPhoto(full);
        full.finish();
        dup.restart().resume();
        // Once the kept copy is deleted, the first remaining copy becomes the kept one and is
        // unselected, leaving 4 − 1 = 3 selected.
        ImageItem kept = DuplicatePhotoManager.groups.get(0).imageItems.get(0);
        assertTrue(kept.keep);
        assertFalse(kept.selected);
        assertEquals(3, DuplicatePhotoManager.selectedImages.size());

        dup.get().finish();
        home.restart().resume();
        // With four copies left, the home shows the fourth preview and drops the overflow overlay
        // and its count.
        assertEquals(View.VISIBLE, a.findViewById(R.id.duplicate_preview_image_4).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.duplicate_preview_more_foreground).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.duplicate_preview_more_text_view).getVisibility());
    }
}
