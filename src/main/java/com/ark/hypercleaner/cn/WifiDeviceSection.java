/*
 * The device section of the Wi-Fi list, its child list presized to capacity; the capacity only
 * reserves room and adds no rows.
 */
package com.ark.hypercleaner.cn;

import com.oh.app.R;

import java.util.ArrayList;

/** The devices on the Wi-Fi. */
public final class WifiDeviceSection extends WifiSection<WifiDeviceItem> {

    public WifiDeviceSection(int capacity) {
        super(new ArrayList<WifiDeviceItem>(capacity));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_device_section;
    }
}
