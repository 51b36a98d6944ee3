/*
 * Main screen for photo and video cleanup. onCreate starts a scan with startScan, either at once
 * or after the storage permission is granted. startScan clears the static results in
 * MediaRepository and DuplicatePhotoRepository and starts MediaScanTask with a ScanCallback bound
 * to this activity. That callback posts RefreshRunnable on each progress report, which redraws the
 * counts and sizes, and FinishRunnable at the end, which sets scanFinished, enables the result
 * areas and draws the duplicate preview. The results live in static repository fields, so onStart
 * can redraw from them after a finished scan.
 */
package com.oh.app.modules.photovideoclean;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.Analytics;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.DuplicatePhotoRepository;
import com.ark.hypercleaner.cn.FormatUtils;
import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.MediaRepository;
import com.ark.hypercleaner.cn.MediaScanTask;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import kotlin.collections.ArraysKt;
import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;

import java.util.ArrayList;

public final class PhotoVideoCleanHomeActivity extends BaseActivity {
    public final String logTag = "PVCLog." + PhotoVideoCleanHomeActivity.class.getSimpleName();
    /**
     * A Handler built with no Looper uses the looper of the thread that creates it. An activity is
     * created on the main thread, so runnables posted here from the scan callback run on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler();
    /**
     * False until FinishRunnable runs; onStart uses it to decide whether the repositories hold
     * complete results worth redrawing.
     */
    public boolean scanFinished;

    /**
     * Reads the static totals in MediaRepository and writes them into the header and the
     * per-category size labels. It can run many times during a scan, because each progress report
     * posts a call, so every value is read fresh on each call.
     */
    public final void refreshStatistics() {
        long totalSize = MediaRepository.totalSize;
        TextView photoAmountTextView = (TextView) findViewById(R.id.photo_amount_text_view);
        TextView videoAmountTextView = (TextView) findViewById(R.id.video_amount_text_view);
        TextView totalOccupySizeTextView = (TextView) findViewById(R.id.total_occupy_size_text_view);
        photoAmountTextView.setText(String.valueOf(MediaRepository.allPhotos().size()));
        videoAmountTextView.setText(String.valueOf(new ArrayList<>(MediaRepository.videos).size()));
        // The label reads "共占用" followed by the formatted total size.
        totalOccupySizeTextView.setText("共占用" + FormatUtils.INSTANCE.formatSize(totalSize, true));
        TextView tooLargePhotoSizeTextView = (TextView) findViewById(R.id.too_large_photo_size_text_view);
        long tooLargePhotoSize = MediaRepository.tooLargePhotoSize;
        // A category with no bytes is shown in grey and any other amount in red, so 0 gives grey
        // and 1 byte gives red. The screenshot and album labels below follow the same rule.
        tooLargePhotoSizeTextView.setTextColor(tooLargePhotoSize == 0 ? getResources().getColor(R.color.size_grey) : getResources().getColor(R.color.size_red));
        tooLargePhotoSizeTextView.setText(FormatUtils.INSTANCE.formatSize(tooLargePhotoSize, true));
        TextView screenshotSizeTextView = (TextView) findViewById(R.id.screenshot_size_text_view);
        long screenshotPhotoSize = MediaRepository.screenshotSize;
        screenshotSizeTextView.setTextColor(screenshotPhotoSize == 0 ? getResources().getColor(R.color.size_grey) : getResources().getColor(R.color.size_red));
        screenshotSizeTextView.setText(FormatUtils.INSTANCE.formatSize(screenshotPhotoSize, true));
        TextView albumSizeTextView = (TextView) findViewById(R.id.album_size_text_view);
        // The album label shows MediaRepository.totalSize, the same total used in the header
        // above.
        long albumSize = MediaRepository.totalSize;
        albumSizeTextView.setTextColor(albumSize == 0 ? getResources().getColor(R.color.size_grey) : getResources().getColor(R.color.size_red));
        albumSizeTextView.setText(FormatUtils.INSTANCE.formatSize(MediaRepository.totalSize, true));
    }

    /**
     * Fills the duplicate photo row from DuplicatePhotoRepository. The size label uses the same
     * grey-or-red rule as refreshStatistics. With zero duplicates the whole preview area is
     * hidden. With one to four, that many slots show images in list order. With more than four,
     * all four slots are filled and the "+n" overlay and its text are shown on top.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshDuplicatePreview() {
        TextView duplicatePhotoSizeTextView = (TextView) findViewById(R.id.duplicate_photo_size_text_view);
        long duplicateSize = DuplicatePhotoRepository.duplicateSize;
        duplicatePhotoSizeTextView.setTextColor(duplicateSize == 0 ? getResources().getColor(R.color.size_grey) : getResources().getColor(R.color.size_red));
        duplicatePhotoSizeTextView.setText(FormatUtils.INSTANCE.formatSize(duplicateSize, true));
        // Taking a copy means the count that picks the switch case and every get call below read
        // the same list.
        ArrayList<MediaItem> arrayList = new ArrayList<>(DuplicatePhotoRepository.duplicateImages);
        int itemCount = arrayList.size();
        ViewGroup duplicatePreviewArea = (ViewGroup) findViewById(R.id.duplicate_preview_area);
        ImageView duplicatePreviewImage1 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_1);
        ImageView duplicatePreviewImage2 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_2);
        ImageView duplicatePreviewImage3 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_3);
        ImageView duplicatePreviewImage4 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_4);
        // Slots and the "+n" overlay of an earlier refresh are hidden first; each case shows what it fills.
        duplicatePreviewImage1.setVisibility(View.INVISIBLE);
        duplicatePreviewImage2.setVisibility(View.INVISIBLE);
        duplicatePreviewImage3.setVisibility(View.INVISIBLE);
        duplicatePreviewImage4.setVisibility(View.INVISIBLE);
        findViewById(R.id.duplicate_preview_more_foreground).setVisibility(View.GONE);
        findViewById(R.id.duplicate_preview_more_text_view).setVisibility(View.GONE);
        switch (itemCount) {
            case 0:
                duplicatePreviewArea.setVisibility(View.GONE);
                break;
            case 1:
                duplicatePreviewArea.setVisibility(View.VISIBLE);
                // No image is loaded once the activity is finishing; the slot then stays hidden.
                if (!isFinishing()) {
                    duplicatePreviewImage1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(0).path).centerCrop().into(duplicatePreviewImage1);
                }
                break;
            case 2:
                duplicatePreviewArea.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    duplicatePreviewImage1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(0).path).centerCrop().into(duplicatePreviewImage1);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(1).path).centerCrop().into(duplicatePreviewImage2);
                }
                break;
            case 3:
                duplicatePreviewArea.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    duplicatePreviewImage1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(0).path).centerCrop().into(duplicatePreviewImage1);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(1).path).centerCrop().into(duplicatePreviewImage2);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(2).path).centerCrop().into(duplicatePreviewImage3);
                }
                break;
            case 4:
                duplicatePreviewArea.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    duplicatePreviewImage1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(0).path).centerCrop().into(duplicatePreviewImage1);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(1).path).centerCrop().into(duplicatePreviewImage2);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(2).path).centerCrop().into(duplicatePreviewImage3);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage4.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(3).path).centerCrop().into(duplicatePreviewImage4);
                }
                break;
            default:
                duplicatePreviewArea.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    duplicatePreviewImage1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(0).path).centerCrop().into(duplicatePreviewImage1);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(1).path).centerCrop().into(duplicatePreviewImage2);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(2).path).centerCrop().into(duplicatePreviewImage3);
                }
                if (!isFinishing()) {
                    duplicatePreviewImage4.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arrayList.get(3).path).centerCrop().into(duplicatePreviewImage4);
                }
                // Only this case shows the overlay, because the reset above hid it for every other
                // count.
                View findViewById = findViewById((int) R.id.duplicate_preview_more_foreground);
                findViewById.setVisibility(View.VISIBLE);
                TextView duplicatePreviewMoreTextView = (TextView) findViewById(R.id.duplicate_preview_more_text_view);
                duplicatePreviewMoreTextView.setVisibility(View.VISIBLE);
                duplicatePreviewMoreTextView.setText("+" + ((arrayList.size() - 3)));
                break;
        }
    }

    /**
     * Shows the progress bar and creates a ScanCallback that holds this activity and that bar.
     * Both onCreate and onRequestPermissionsResult can call it.
     */
    public final void startScan() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        ScanCallback scanCallback = new ScanCallback(this, progressBar);
        // Only start a new scan when none is running; reset all previous results first
        if (!MediaRepository.scanning.get()) {
            // The flag is raised before the repositories are cleared and the task is started, so a
            // later call while this scan runs takes the else branch instead of clearing results
            // again.
            MediaRepository.scanning.set(true);
            MediaRepository.photos.clear();
            MediaRepository.videos.clear();
            MediaRepository.largePhotos.clear();
            MediaRepository.screenshots.clear();
            MediaRepository.totalSize = 0L;
            MediaRepository.tooLargePhotoSize = 0L;
            MediaRepository.screenshotSize = 0L;
            DuplicatePhotoRepository.duplicateGroups.clear();
            DuplicatePhotoRepository.duplicateImages.clear();
            DuplicatePhotoRepository.duplicateSize = 0L;
            DuplicatePhotoRepository.imageHashes.clear();
            // The callback passed here is the listener that receives progress and finish reports
            // for this scan.
            new MediaScanTask(scanCallback, 10).start();
        } else {
            // The running scan reports to this screen from now on, e.g. after it was recreated.
            MediaScanTask.listener = scanCallback;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen. The item is still passed to the superclass
        // afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_video_clean_home);
        DisplayUtils displayUtils = DisplayUtils.with(this);
        displayUtils.transparentStatusBar();
        displayUtils.apply();
        // With a transparent status bar the layout would draw under it, so the root view is pushed
        // down by the status bar height.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
            viewGroup.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((ViewGroup) findViewById(R.id.recycler_bin_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(PhotoVideoCleanHomeActivity.this, RecycleBinActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings back a RecycleBinActivity already in
                // the task and drops whatever is above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PhotoVideoCleanHomeActivity.this.startActivity(intent);
            }
        });
        // With the permission granted the scan starts at once. Otherwise the permission is
        // requested, and onRequestPermissionsResult starts the scan if it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            // The request code 0 is not checked in onRequestPermissionsResult, which looks only
            // for the storage permission in the result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        // The view event is logged on every onCreate, whether or not the permission was already
        // granted.
        Analytics.logEvent("PhotoVideoClean_DetailPage_Viewed", null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // indexOf returns -1 when the permission is absent from the array.
        int index = ArraysKt.indexOf(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A negative index means the permission is missing from the result, for example an
        // interrupted request with empty arrays. It is checked before grantResults is read.
        if (index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    /**
     * Before the scan finishes, the posted runnables keep the screen up to date. After that, this
     * redraw picks up any changes to the static repositories made while the screen was hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.scanFinished) {
            refreshStatistics();
            refreshDuplicatePreview();
        }
    }

    /**
     * Static entry point that RefreshRunnable uses to redraw the statistics of the activity held
     * by its callback.
     */
    public static final void refreshStatisticsOnUi(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
        photoVideoCleanHomeActivity.refreshStatistics();
    }
}
