/*
 * Runs on the activity's main handler once a scan has finished, posted by
 * ScanCallback.onScanFinished. It marks the scan as done, hides the progress bar, and makes the
 * four result areas clickable, each with its own index from 0 to 3. It then draws the duplicate
 * photo preview from DuplicatePhotoRepository.
 */
package com.oh.app.modules.photovideoclean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ark.hypercleaner.cn.AreaClickListener;
import com.oh.app.R;

final class FinishRunnable implements Runnable {
    private final ScanCallback scanCallback;

    public FinishRunnable(ScanCallback scanCallback2) {
        this.scanCallback = scanCallback2;
    }

    @Override
    public final void run() {
        PhotoVideoCleanHomeActivity activity = this.scanCallback.activity;
        // Setting this flag lets onStart redraw the statistics and preview whenever the screen
        // becomes visible again.
        activity.scanFinished = true;
        ProgressBar progressBar = this.scanCallback.progressBar;
        progressBar.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.duplicate_photo_area)).setOnClickListener(new AreaClickListener(0, activity));
        ((ViewGroup) activity.findViewById(R.id.too_large_photo_area)).setOnClickListener(new AreaClickListener(1, activity));
        ((ViewGroup) activity.findViewById(R.id.screenshot_area)).setOnClickListener(new AreaClickListener(2, activity));
        ((ViewGroup) activity.findViewById(R.id.album_area)).setOnClickListener(new AreaClickListener(3, activity));
        // The click listeners are attached only at this point, so the areas do nothing while the
        // scan is still running.
        this.scanCallback.activity.refreshDuplicatePreview();
    }
}
