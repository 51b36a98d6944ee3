package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.wifisecurity.WifiSecurityDetailActivity;

/** The close view of the Wi-Fi page's full-screen ad: dismisses the ad. */
public final class CloseAdClickListener implements View.OnClickListener {

    private final WifiSecurityDetailActivity activity;

    public CloseAdClickListener(WifiSecurityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WifiSecurityDetailActivity.onCloseAdClicked(activity);
    }
}
