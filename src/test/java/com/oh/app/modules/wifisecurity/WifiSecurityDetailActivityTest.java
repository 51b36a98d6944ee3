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
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.ScannedWifiInfo;
import com.ark.hypercleaner.cn.WifiDetailItem;
import com.ark.hypercleaner.cn.WifiDetailSection;
import com.ark.hypercleaner.cn.WifiDeviceItem;
import com.ark.hypercleaner.cn.WifiSecurityData;
import com.ark.hypercleaner.cn.WifiTipItem;
import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eu.davidea.flexibleadapter.FlexibleAdapter;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityDetailActivityTest {

    private static void setNetwork(boolean wifi) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadow.setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static List<Object> listItems(WifiSecurityDetailActivity activity) {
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
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf(WifiSecurityData.wifiManager).setConnectionInfo(info);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"HomeNet\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        WifiSecurityData.wifiManager.addNetwork(config);
        WifiSecurityData.scannedWifiList = Arrays.asList(
                new ScannedWifiInfo("Tom-MacBook", "Xiaomi", "127.0.0.3"),
                new ScannedWifiInfo("", "Huawei", "127.0.0.4"),
                new ScannedWifiInfo("", "Dell", "127.0.0.5"),
                new ScannedWifiInfo("", "", "127.0.0.6"),
                new ScannedWifiInfo("office-pc", "", "127.0.0.7"));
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
                "1 Tom-MacBook 127.0.0.3 false",
                "0 Huawei 127.0.0.4 false",
                "1 Dell 127.0.0.5 false",
                "2 未知设备 127.0.0.6 false",
                "1 office-pc 127.0.0.7 false"), devices);
        assertEquals(4, tips.size());
        assertEquals(6, details.size());
        assertEquals(Arrays.asList("Wi-Fi 名称=HomeNet", "信号强度=100%", "加密方式=PSK", "最大连接速度=72Mbps",
                "分配的 IP 地址=127.0.0.2"), details.subList(0, 5));
        assertTrue(details.get(5), details.get(5).matches("Wi-Fi MAC 地址=([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}"));

        long stored = activity.getSharedPreferences("opt_wifi_security", Context.MODE_PRIVATE).getLong("MMKV_KEY_LAST_SCAN_TIME", 0);
        assertTrue(stored >= before);
    }

    @Test
    public void offWifiHasNoDetailsOrNameLabel() {
        setNetwork(false);
        WifiSecurityData.scannedWifiList = new ArrayList<>();

        WifiSecurityDetailActivity activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.wifi_name_label).getVisibility());
        List<Object> items = listItems(activity);
        for (Object item : items) {
            assertFalse(item instanceof WifiDetailSection || item instanceof WifiDetailItem);
        }
        // header, the device section with this phone, the tip section with four tips
        assertEquals(8, items.size());
    }

    @Test
    public void adOverlayIsDismissedByBackThenBackLeaves() {
        WifiSecurityDetailActivity activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();
        ViewGroup adContainer = activity.findViewById(R.id.ad_container_layout);
        assertEquals(1, adContainer.getChildCount());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, adContainer.getChildCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
