package com.ark.hypercleaner.cn;

import com.oh.app.R;

/** The details of the Wi-Fi connection. */
public final class WifiDetailSection extends WifiSection<WifiDetailItem> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_detail_section;
    }
}
