package com.ark.hypercleaner.cn;

/** A device found on the Wi-Fi network: its name and vendor ("" when unknown) and its IP address. */
public final class ScannedWifiInfo {

    public final String name;

    public final String vendor;

    public final String ipAddress;

    public ScannedWifiInfo(String name, String vendor, String ipAddress) {
        this.name = name;
        this.vendor = vendor;
        this.ipAddress = ipAddress;
    }
}
