/*
 * Connects the media scan to PhotoVideoCleanHomeActivity by holding the activity and its progress
 * bar. Each report from the scan is posted to the activity's main handler as a runnable: progress
 * becomes RefreshRunnable, and the end of the scan becomes FinishRunnable.
 */
package com.oh.app.modules.photovideoclean;

import android.annotation.SuppressLint;
import android.widget.ProgressBar;

import com.ark.hypercleaner.cn.MediaRepository;

final class ScanCallback implements MediaRepository.ScanListener {
    public final PhotoVideoCleanHomeActivity activity;
    public final ProgressBar progressBar;

    public ScanCallback(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, ProgressBar progressBar2) {
        this.activity = photoVideoCleanHomeActivity;
        this.progressBar = progressBar2;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onScanProgress() {
        // Posting rather than calling directly keeps the view work on the handler's looper thread,
        // whichever thread the report arrives on.
        this.activity.mainHandler.post(new RefreshRunnable(this));
    }

    @Override
    public void onScanFinished() {
        this.activity.mainHandler.post(new FinishRunnable(this));
    }
}
