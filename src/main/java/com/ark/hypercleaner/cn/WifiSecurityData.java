package com.ark.hypercleaner.cn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.oh.app.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the Wi-Fi security check reads: the connection from WifiManager and ConnectivityManager,
 * and the devices nearby from the device's neighbour table. The scan fields are read by refresh().
 */
public final class WifiSecurityData {

    public static final WifiSecurityData INSTANCE = new WifiSecurityData();

    /** Vendor names by which a scanned device counts as a computer or as a phone. */
    public static final List<String> computerVendors = Arrays.asList("Apple", "Dell", "Lenovo", "HP", "ASUS", "Acer", "Microsoft");

    public static final List<String> phoneVendors = Arrays.asList("Huawei", "Xiaomi", "OPPO", "vivo", "Samsung", "Honor", "OnePlus", "Meizu");

    public static WifiManager wifiManager;

    /** The setting (a system property) naming another file to read as the neighbour table. */
    public static final String NEIGHBOUR_TABLE_PROPERTY = "wifisecurity.neighbour.table";

    /** The other devices in the neighbour table (names and vendors are not in it). */
    public static List<ScannedWifiInfo> scannedWifiList;

    public static String wifiHeaderTitle;

    /** The Wi-Fi link speed in bytes per second; 0 off Wi-Fi. */
    public static long ioSpeed;

    /** Reads the connection and the devices nearby again, for each open of the page. */
    public static void refresh() {
        Context context = AppContext.context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scannedWifiList = readNeighbourTable();
        // The devices found, this phone included.
        wifiHeaderTitle = context.getString(R.string.wifi_security_header_title, scannedWifiList.size() + 1);
        // 1 Mbps is 125000 bytes per second; an unknown speed (-1) counts as 0.
        ioSpeed = INSTANCE.isWifiConnected() ? Math.max(0, wifiManager.getConnectionInfo().getLinkSpeed()) * 125000L : 0;
    }

    private WifiSecurityData() {
    }

    /** The SSID of the current connection without its quotes. */
    public String getWifiName() {
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    /** This phone's address on the Wi-Fi, "0.0.0.0" when it has none. */
    public String getIpAddress() {
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static List<ScannedWifiInfo> readNeighbourTable() {
        List<ScannedWifiInfo> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty(NEIGHBOUR_TABLE_PROPERTY, "/proc/net/arp")))) {
            // Columns: IP address, HW type, Flags, HW address, Mask, Device. The first line names
            // them; flags 0x0 mark an entry whose address was never resolved.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (!"0x0".equals(columns[2])) {
                    list.add(new ScannedWifiInfo("", "", columns[0]));
                }
            }
        } catch (IOException e) {
            // Not readable (newer Android versions deny apps the table): no devices are known.
        }
        return list;
    }
}
