/*
 * Tests the Wi-Fi security detail page against a faked network. Helpers set Robolectric's
 * connectivity to Wi-Fi or mobile data, set the connected Wi-Fi info, and write a neighbour table
 * file whose path the page reads from a system property. The page's list is then read back as a
 * flat list of adapter items. The tests check devices, tips and details on Wi-Fi, what changes on
 * a later open over mobile data, the stored scan time and analytics event, and how back presses
 * treat the ad overlay.
 */
package com.oh.app.modules.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.WifiDetailItem;
import com.ark.hypercleaner.cn.WifiDetailSection;
import com.ark.hypercleaner.cn.WifiDeviceItem;
import com.ark.hypercleaner.cn.WifiHeaderItem;
import com.ark.hypercleaner.cn.WifiSecurityData;
import com.ark.hypercleaner.cn.WifiTipItem;
import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eu.davidea.flexibleadapter.FlexibleAdapter;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityDetailActivityTest {

    /**
     * Sets both the legacy NetworkInfo type and the capability transport of the active network, so
     * either way of asking gives the same answer.
     */
    private static void setNetwork(boolean wifi) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadow.setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The neighbour table the page reads: the given devices, and one never resolved (left out). */
    private static void setNeighbours(String... ips) throws IOException {
        StringBuilder table = new StringBuilder("IP address HW type Flags HW address Mask Device\n");
        for (String ip : ips) {
            table.append(ip).append(" 0x1 0x2 02:00:00:00:00:01 * wlan0\n");
        }
        table.append("127.0.0.9 0x1 0x0 00:00:00:00:00:00 * wlan0\n");
        // The system property is global to the JVM, so a later call replaces the table for every
        // page opened after it.
        File file = File.createTempFile("arp", null);
        file.deleteOnExit();
        Files.writeString(file.toPath(), table);
        System.setProperty(WifiSecurityData.NEIGHBOUR_TABLE_PROPERTY, file.getPath());
    }

    private static void setWifiInfo(int linkSpeed) throws IOException {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(linkSpeed);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** The page's last viewed event in the analytics log. */
    private static String viewedEvent() {
        // Keeps the last matching message, or null if no viewed event was logged under the
        // Analytics tag.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            last = item.msg.startsWith("wifisecurity_detailpage_viewed") ? item.msg : last;
        }
        return last;
    }

    private static List<Object> listItems(WifiSecurityDetailActivity activity) {
        // Copies the adapter's items in position order so headers, sections and rows can be
        // checked together.
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void onWifiListsThisPhoneThenTypedDevicesTipsAndDetails() throws Exception {
        setNetwork(true);
        setWifiInfo(72);
        // A saved network with the same quoted SSID and WPA_PSK key management makes the page show
        // PSK as the encryption.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"HomeNet\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).addNetwork(config);
        setNeighbours("127.0.0.3", "127.0.0.4");
        long before = System.currentTimeMillis();

        WifiSecurityDetailActivity activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();

        TextView nameLabel = activity.findViewById(R.id.wifi_name_label);
        assertEquals(View.VISIBLE, nameLabel.getVisibility());
        assertEquals("当前 Wi-Fi：HomeNet", nameLabel.getText().toString());
        List<String> devices = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        List<String> details = new ArrayList<>();
        for (Object item : listItems(activity)) {
            if (item instanceof WifiDeviceItem) {
                WifiDeviceItem d = (WifiDeviceItem) item;
                devices.add(d.type + " " + d.name + " " + d.ipAddress + " " + d.current);
            } else if (item instanceof WifiTipItem) {
                tips.add(((WifiTipItem) item).text);
            } else if (item instanceof WifiDetailItem) {
                details.add(((WifiDetailItem) item).label + "=" + ((WifiDetailItem) item).value);
            }
        }
        assertEquals(Arrays.asList(
                "0 " + Build.MODEL + " 127.0.0.2 true",
                "2 未知设备 127.0.0.3 false",
                "2 未知设备 127.0.0.4 false"), devices);
        assertEquals(4, tips.size());
        assertEquals(6, details.size());
        assertEquals(Arrays.asList("Wi-Fi 名称=HomeNet", "信号强度=100%", "加密方式=PSK", "最大连接速度=72Mbps",
                "分配的 IP 地址=127.0.0.2"), details.subList(0, 5));
        // The MAC address is only checked for six colon-separated hex pairs.
        assertTrue(details.get(5), details.get(5).matches("Wi-Fi MAC 地址=([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}"));

        // The page stores its scan time on open, so the value cannot be earlier than the time read
        // before setup.
        long stored = activity.getSharedPreferences("opt_wifi_security", Context.MODE_PRIVATE).getLong("MMKV_KEY_LAST_SCAN_TIME", 0);
        assertTrue(stored >= before);
    }

    @Test
    public void eachOpenReadsTheNetworkOfThatMoment() throws IOException {
        setNetwork(true);
        setWifiInfo(72);
        setNeighbours("127.0.0.3");
        WifiSecurityDetailActivity activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();
        assertEquals("共发现 2 台设备", ((WifiHeaderItem) listItems(activity).get(0)).title);
        // The viewed event carries device-count and speed buckets; the second open reports a
        // different speed bucket, showing the values are read again.
        assertEquals("wifisecurity_detailpage_viewed [device_number, 0-5, speed, 5-50MB]", viewedEvent());
        activity.finish();

        // then on mobile data, with no other device near
        setNetwork(false);
        // With no argument only the unresolved row remains, so no neighbour is listed.
        setNeighbours();
        activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.wifi_name_label).getVisibility());
        List<Object> items = listItems(activity);
        assertEquals("共发现 1 台设备", ((WifiHeaderItem) items.get(0)).title);
        for (Object item : items) {
            assertFalse(item instanceof WifiDetailSection || item instanceof WifiDetailItem);
        }
        // header, the device section with this phone, the tip section with four tips
        assertEquals(8, items.size());
        assertEquals("wifisecurity_detailpage_viewed [device_number, 0-5, speed, 0-1MB]", viewedEvent());
    }

    @Test
    public void adOverlayIsDismissedByBackThenBackLeaves() {
        WifiSecurityDetailActivity activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();
        ViewGroup adContainer = activity.findViewById(R.id.ad_container_layout);
        assertEquals(1, adContainer.getChildCount());

        // The first back press only starts dismissing the ad; idling 400 ms lets the dismissal
        // empty the container, and only the next press finishes the page.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, adContainer.getChildCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
