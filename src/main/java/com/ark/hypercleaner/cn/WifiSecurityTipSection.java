package com.ark.hypercleaner.cn;

import com.oh.app.R;

/** The checks made on the Wi-Fi. */
public final class WifiSecurityTipSection extends WifiSection<WifiTipItem> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_tip_section;
    }
}
