/*
 * Stand-in for DeviceConfig of the analytics SDK (com.umeng.umsdk:common). The served AAR's class
 * fails the JVM's bytecode verifier (broken stack-map frames), so it cannot load here; this one
 * reads the real hardware address of the Wi-Fi interface instead.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DeviceConfig {

    private DeviceConfig() {
    }

    /** The wlan0 hardware address ("aa:bb:cc:dd:ee:ff"), or "" when it can't be read. */
    public static String getMac(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
