/*
 * Posted to the main handler on each scan progress report; it redraws the counts and sizes of the
 * callback's activity.
 */
package com.oh.app.modules.photovideoclean;

final class RefreshRunnable implements Runnable {
    private final ScanCallback scanCallback;

    public RefreshRunnable(ScanCallback scanCallback2) {
        this.scanCallback = scanCallback2;
    }

    @Override
    public final void run() {
        PhotoVideoCleanHomeActivity.refreshStatisticsOnUi(this.scanCallback.activity);
    }
}
