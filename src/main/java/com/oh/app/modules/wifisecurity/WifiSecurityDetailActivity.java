/*
 * Shows a Wi-Fi security result screen built from the shared WifiSecurityData, with an optional
 * full-screen native ad laid over it. onCreate refreshes that data, fills the ad container if an
 * ad is available, binds the views and pads them for a transparent status bar. It then builds a
 * RecyclerView list of a header, a device section, a tip section and, only when Wi-Fi is
 * connected, a detail section. The back key and the toolbar home button first remove the ad
 * overlay through dismissAd while the container has children. The ad object is released when it is
 * replaced and in onDestroy, and each visit stores the scan time and logs bucketed device-count
 * and speed values.
 */
package com.oh.app.modules.wifisecurity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.AppContext;
import androidx.core.view.ViewCompat;
import com.ark.hypercleaner.cn.WifiSecurityData;
import com.ark.hypercleaner.cn.CloseAdClickListener;
import com.ark.hypercleaner.cn.AdClickAction;
import kotlin.text.StringsKt;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.ark.hypercleaner.cn.ScannedWifiInfo;
import com.ark.hypercleaner.cn.MmkvHelper;
import com.ark.hypercleaner.cn.WifiDeviceSection;
import kotlin.jvm.internal.Intrinsics;
import com.ark.hypercleaner.cn.WifiDeviceItem;
import com.ark.hypercleaner.cn.WifiDetailSection;
import com.ark.hypercleaner.cn.WifiDetailItem;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.WifiSecurityTipSection;
import com.ark.hypercleaner.cn.WifiTipItem;
import com.ark.hypercleaner.cn.BaseAd;
import com.ark.hypercleaner.cn.WifiHeaderItem;
import com.ark.hypercleaner.cn.Analytics;
import com.ark.hypercleaner.cn.BaseActivity;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import com.oh.ad.core.base.OhNativeAd;
import com.oh.ad.core.feature.OhAdFlashButton;
import com.oh.ad.core.nativead.OhNativeAdContainerView;
import com.oh.ad.core.nativead.OhNativeAdIconView;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.ad.core.nativead.OhNativeAdPrimaryView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WifiSecurityDetailActivity extends BaseActivity {

    /**
     * The ad currently placed in the overlay. onCreate releases any earlier one before assigning a
     * new ad, and onDestroy releases it and sets the field to null.
     */
    public OhNativeAd nativeAd;

    /**
     * Overlay that holds the ad view. Its child count is how onBackPressed and
     * onOptionsItemSelected decide whether an ad is still on screen.
     */
    public ViewGroup adContainerLayout;

    /**
     * Content below the toolbar. It gets status-bar top padding, and dismissAd animates its
     * translationY back to 0 after the ad is gone.
     */
    public ViewGroup mainContentView;

    public ViewGroup toolbarContainer;

    @Override
    public void onBackPressed() {
        ViewGroup viewGroup = this.adContainerLayout;
        if (viewGroup != null) {
            if (viewGroup.getChildCount() > 0) {
                dismissAd();
                return;
            }
            super.onBackPressed();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adContainerLayout");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_detail);
        // The refresh runs first so the static lists, speed and names read further down reflect
        // the current network.
        WifiSecurityData.refresh();
        AdAnalytics adAnalytics = new AdAnalytics("NativeInApp", "WifiSecurityDetail");
        adAnalytics.start();
        // Asks for at most one ad. An empty list skips the whole overlay block, so the container
        // stays empty and back and home act normally.
        List<OhNativeAd> adList = OhNativeAdManager.INSTANCE.fetch("NativeInApp", 1);
        if (!adList.isEmpty()) {
            // Releases any ad still held before the field is overwritten, so the earlier ad is not
            // left unreleased.
            BaseAd baseAd = (BaseAd) this.nativeAd;
            if (baseAd != null) {
                baseAd.release();
            }
            this.nativeAd = adList.get(0);
            OhNativeAdContainerView adContainer = new OhNativeAdContainerView(this);
            View adContent = LayoutInflater.from(this).inflate(R.layout.common_full_screen_ad_layout,  null);
            adContainer.setAdContentView(adContent);
            adContainer.setAdTitleView(adContent.findViewById(R.id.title_label));
            adContainer.setAdBodyView(adContent.findViewById(R.id.subtitle_label));
            adContainer.setAdActionView(adContent.findViewById(R.id.flash_button));
            adContainer.setAdPrimaryView((OhNativeAdPrimaryView) adContent.findViewById(R.id.big_image_view));
            adContainer.setAdIconView((OhNativeAdIconView) adContent.findViewById(R.id.little_icon_view));
            adContainer.setAdChoiceView((ViewGroup) adContent.findViewById(R.id.ad_choice_container));
            adContent.findViewById(R.id.close_view).setOnClickListener(new CloseAdClickListener(this));
            OhNativeAd ohNativeAd = (OhNativeAd) this.nativeAd;
            if (ohNativeAd != null) {
                // Clicks on the ad are reported through the same AdAnalytics instance that was
                // started above.
                ohNativeAd.setNativeAdClickedAction(new AdClickAction(adAnalytics));
            }
            // The container is looked up here because the ad is shown before the views below are bound
            this.adContainerLayout = (ViewGroup) findViewById(R.id.ad_container_layout);
            ViewGroup viewGroup = this.adContainerLayout;
            if (viewGroup != null) {
                viewGroup.addView(adContainer);
                adContainer.fillNativeAd(adList.get(0));
                View view = adContent.findViewById(R.id.flash_button);
                Intrinsics.checkNotNullExpressionValue(view, "adContent.findViewById(R.id.flash_button)");
                OhAdFlashButton ohAdFlashButton = (OhAdFlashButton) view;
                // The call-to-action button flashes five times and then stops.
                ohAdFlashButton.setRepeatCount(5);
                ohAdFlashButton.startFlash();
                Analytics.logEvent("ad_wifisecurity_viewed", null);
                // finish is reached only when an ad was actually placed, while start runs whenever
                // onCreate does.
                adAnalytics.finish();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adContainerLayout");
                throw null;
            }
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Binding happens again here with a non-null check, because the earlier lookup only runs
        // when an ad was fetched.
        View findViewById = findViewById(R.id.ad_container_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ad_container_layout)");
        this.adContainerLayout = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.main_content_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.main_content_view)");
        this.mainContentView = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.toolbar_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.toolbar_container)");
        this.toolbarContainer = (ViewGroup) findViewById3;
        // The status bar is made transparent, so content would otherwise draw under it. The
        // padding below offsets that only where the helper reports support.
        DisplayUtils instance = DisplayUtils.with(this);
        instance.transparentStatusBar();
        instance.apply();
        // Under the transparent status bar both the content and the toolbar are pushed down by its
        // height.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ViewGroup viewGroup2 = this.mainContentView;
            if (viewGroup2 != null) {
                viewGroup2.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
                ViewGroup viewGroup3 = this.toolbarContainer;
                if (viewGroup3 != null) {
                    viewGroup3.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbarContainer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mainContentView");
                throw null;
            }
        }
        final TextView wifiNameLabel = (TextView) findViewById(R.id.wifi_name_label);
        // Works out whether the active network is Wi-Fi, used only to decide whether the name
        // label gets text.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            // getActiveNetwork exists from API 23 on. Only a Wi-Fi connection counts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connected = true;
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connected = true;
                }
            }
        }
        // Without an active Wi-Fi network the label keeps its layout text. Its visibility is set
        // separately below, from isWifiConnected.
        if (connected) {
            Intrinsics.checkNotNullExpressionValue(wifiNameLabel, "wifiNameLabel");
            wifiNameLabel.setText(getString(R.string.wifi_security_wifi_name, WifiSecurityData.INSTANCE.getWifiName()));
        }
        List items = new ArrayList();
        items.add(new WifiHeaderItem(WifiSecurityData.wifiHeaderTitle));
        // The capacity is the scanned count plus one, because this device is added first as its
        // own entry.
        WifiDeviceSection wifiDeviceSection = new WifiDeviceSection(WifiSecurityData.scannedWifiList.size() + 1);
        List<WifiDeviceItem> list = wifiDeviceSection.items;
        String str1 = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str1, "Build.MODEL");
        // This phone is always the first row: type 0, the model name, the local IP, and the flag
        // set to true, which no scanned device gets.
        list.add(new WifiDeviceItem(0, str1, WifiSecurityData.INSTANCE.getIpAddress(), true));
        for (ScannedWifiInfo scannedWifiInfo : WifiSecurityData.scannedWifiList) {
            // Device type from its name and vendor: 1 for computers, 0 for phone vendors, 2 otherwise
            int deviceType = 2;
            // The checks ignore case and match substrings, so a name like "MacBook" or "Office-PC"
            // gives type 1. A vendor listed as both computer and phone also gives 1, because the
            // computer test comes first.
            if (StringsKt.contains(scannedWifiInfo.name, "mac", true) || StringsKt.contains(scannedWifiInfo.name, "pc", true) || WifiSecurityData.computerVendors.contains(scannedWifiInfo.vendor)) {
                deviceType = 1;
            } else if (WifiSecurityData.phoneVendors.contains(scannedWifiInfo.vendor)) {
                deviceType = 0;
            }
            // The name wins if it is not empty, then the vendor, and the fixed unknown-device
            // label only when both are empty.
            String deviceName = scannedWifiInfo.name.length() > 0 ? scannedWifiInfo.name
                    : scannedWifiInfo.vendor.length() > 0 ? scannedWifiInfo.vendor : "未知设备";
            wifiDeviceSection.items.add(new WifiDeviceItem(deviceType, deviceName, scannedWifiInfo.ipAddress, false));
        }
        items.add(wifiDeviceSection);
        WifiSecurityTipSection wifiSecurityTipSection = new WifiSecurityTipSection();
        wifiSecurityTipSection.items.add(new WifiTipItem("检测当前 Wi-Fi 是否被监听"));
        wifiSecurityTipSection.items.add(new WifiTipItem("检测是否会自动跳转至钓鱼网站"));
        wifiSecurityTipSection.items.add(new WifiTipItem("检测当前 Wi-Fi 是否存在泄密风险"));
        wifiSecurityTipSection.items.add(new WifiTipItem("检测当前 Wi-Fi 是否存在高危攻击风险"));
        items.add(wifiSecurityTipSection);
        // The detail rows come from the live WifiManager connection info, so the section is built
        // only while Wi-Fi is connected.
        if (WifiSecurityData.INSTANCE.isWifiConnected()) {
            Intrinsics.checkNotNullExpressionValue(wifiNameLabel, "wifiNameLabel");
            wifiNameLabel.setVisibility(View.VISIBLE);
            WifiDetailSection wifiDetailSection = new WifiDetailSection();
            List<WifiDetailItem> list2 = wifiDetailSection.items;
            String str = "Wi-Fi 名称";
            list2.add(new WifiDetailItem(str, WifiSecurityData.INSTANCE.getWifiName()));
            // With 101 levels, calculateSignalLevel returns 0 to 100, which is shown directly as a
            // percentage. A very strong RSSI gives "100%" and a very weak one "0%".
            wifiDetailSection.items.add(new WifiDetailItem("信号强度", WifiManager.calculateSignalLevel(WifiSecurityData.wifiManager.getConnectionInfo().getRssi(), 101) + "%"));
            List<WifiDetailItem> list3 = wifiDetailSection.items;
            String str2 = "加密方式";
            WifiSecurityData.wifiManager.getConnectionInfo();
            // Finds the saved configuration whose SSID equals the current one. Both strings are
            // compared exactly as returned, quotes included. If no configuration matches, the
            // encryption value stays an empty string.
            Iterator<WifiConfiguration> it = WifiSecurityData.wifiManager.getConfiguredNetworks().iterator();
            String str3 = "";
            while (it.hasNext()) {
                WifiConfiguration wifiConfiguration = it.next();
                WifiInfo currentConnectionInfo = WifiSecurityData.wifiManager.getConnectionInfo();
                Intrinsics.checkNotNullExpressionValue(currentConnectionInfo, "wifiManager.connectionInfo");
                if (Intrinsics.areEqual(currentConnectionInfo.getSSID(), wifiConfiguration.SSID)) {
                    // With none of these key managements set, a key in WEP slot 0 means WEP,
                    // otherwise the network is open.
                    if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                        str3 = "PSK";
                    } else if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                        str3 = "EAP";
                    } else {
                        if (wifiConfiguration.wepKeys[0] != null) {
                            str3 = "WEP";
                        } else {
                            str3 = "NONE";
                        }
                    }
                    // The loop stops at the first matching configuration, so a later entry with
                    // the same SSID is never examined.
                    break;
                }
            }
            list3.add(new WifiDetailItem(str2, str3));
            List<WifiDetailItem> list4 = wifiDetailSection.items;
            String str7 = "最大连接速度";
            StringBuilder sb2 = new StringBuilder();
            WifiInfo connectionInfo = WifiSecurityData.wifiManager.getConnectionInfo();
            Intrinsics.checkNotNullExpressionValue(connectionInfo, "wifiManager.connectionInfo");
            // getLinkSpeed reports the link rate in Mbps, so 72 becomes "72Mbps".
            sb2.append(connectionInfo.getLinkSpeed());
            sb2.append("Mbps");
            list4.add(new WifiDetailItem(str7, sb2.toString()));
            List<WifiDetailItem> list5 = wifiDetailSection.items;
            String str8 = "分配的 IP 地址";
            String ip = WifiSecurityData.INSTANCE.getIpAddress();
            list5.add(new WifiDetailItem(str8, ip));
            List<WifiDetailItem> list6 = wifiDetailSection.items;
            String str9 = "Wi-Fi MAC 地址";
            Context context2 = AppContext.context;
            Intrinsics.checkNotNullExpressionValue(context2, "BaseApplication.getContext()");
            Intrinsics.checkNotNullParameter(context2, "context");
            String str10 = "";
            // The MAC comes from DeviceConfig first. A null result or any Throwable leaves the
            // value empty, which triggers the WifiInfo fallback below.
            try {
                String mac = DeviceConfig.getMac(context2);
                if (mac != null) {
                    str10 = mac;
                }
            } catch (Throwable unused) {
                // Fall back to the Wi-Fi connection info below
            }
            if (TextUtils.isEmpty(str10)) {
                WifiInfo connectionInfo2 = WifiSecurityData.wifiManager.getConnectionInfo();
                Intrinsics.checkNotNullExpressionValue(connectionInfo2, "wifiManager.connectionInfo");
                // Used only when the first source gave nothing. The value is checked for null
                // before the row is added.
                String macAddress = connectionInfo2.getMacAddress();
                Intrinsics.checkNotNullExpressionValue(macAddress, "wifiInfo.macAddress");
                str10 = macAddress;
            }
            list6.add(new WifiDetailItem(str9, str10));
            items.add(wifiDetailSection);
        }
        // No listener is passed. expandItemsAtStartUp expands the expandable items in the list, so
        // the sections show their rows without a tap.
        FlexibleAdapter adapter = new FlexibleAdapter(items, null);
        adapter.expandItemsAtStartUp();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        long currentTimeMillis = System.currentTimeMillis();
        // Records when this result page was last shown, in the "opt_wifi_security" store, for
        // whatever reads that key.
        MmkvHelper.Companion.getInstance("opt_wifi_security").putLong("MMKV_KEY_LAST_SCAN_TIME", currentTimeMillis);
        // The count includes this device, so it is at least 1 and the "0-5" bucket really covers 1
        // to 5. For example, 7 scanned devices give 8, which maps to "6-10".
        int deviceCount = WifiSecurityData.scannedWifiList.size() + 1;
        String deviceNumber;
        if (0 <= deviceCount && 5 >= deviceCount) {
            deviceNumber = "0-5";
        } else if (6 <= deviceCount && 10 >= deviceCount) {
            deviceNumber = "6-10";
        } else if (11 <= deviceCount && 50 >= deviceCount) {
            deviceNumber = "11-50";
        } else if (51 <= deviceCount && 100 >= deviceCount) {
            deviceNumber = "51-100";
        } else {
            deviceNumber = ">100";
        }
        // The thresholds are byte counts in steps of 1048576 (1 MiB). A value of 3000000 is above
        // 1048576 and outside 1048577..2097152, then inside 2097153..5242880, so it gives "2-5MB".
        // A negative value fails every lower bound and ends up as ">50MB".
        long ioSpeed = WifiSecurityData.ioSpeed;
        String speed;
        if (0 <= ioSpeed && 1048576 >= ioSpeed) {
            speed = "0-1MB";
        } else {
            long j2 = 1048577;
            if (j2 > ioSpeed || 2097152 < ioSpeed) {
                // j3 is 2097153, the first value above the 1-2MB bucket.
                long j3 = j2 + 1048576;
                if (j3 > ioSpeed || 5242880 < ioSpeed) {
                    // The 5-50MB bucket covers 5242881 to 52428800 inclusive, and everything above
                    // it is ">50MB".
                    if (5242880 + 1 > ioSpeed || 52428800 < ioSpeed) {
                        speed = ">50MB";
                    } else {
                        speed = "5-50MB";
                    }
                } else {
                    speed = "2-5MB";
                }
            } else {
                speed = "1-2MB";
            }
        }
        Analytics.logEvent("wifisecurity_detailpage_viewed", "device_number", deviceNumber, "speed", speed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            ViewGroup viewGroup = this.adContainerLayout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adContainerLayout");
                throw null;
            } else if (viewGroup.getChildCount() == 0) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry point that dismisses the ad of the given activity, with the same effect as
     * calling dismissAd on it.
     */
    public static final void onCloseAdClicked(WifiSecurityDetailActivity activity) {
        activity.dismissAd();
    }

    /**
     * The ad container fades to alpha 0 over 300 ms. Its children are removed only in the end
     * action, so the child count that back and home check stays positive until the fade completes.
     * After that, the main content's translationY is animated back to 0 over 160 ms.
     */
    public final void dismissAd() {
        ViewGroup viewGroup = this.adContainerLayout;
        if (viewGroup != null) {
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(viewGroup);
            animate.alpha(0.0f);
            animate.setDuration(300);
            animate.withEndAction(new Runnable() {
                @Override
                public final void run() {
                    // The field is read again at run time, not captured, because the end action
                    // fires 300 ms after dismissAd was called.
                    ViewGroup viewGroup = WifiSecurityDetailActivity.this.adContainerLayout;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                        ViewGroup viewGroup2 = WifiSecurityDetailActivity.this.mainContentView;
                        if (viewGroup2 != null) {
                            ViewPropertyAnimatorCompat animate = ViewCompat.animate(viewGroup2);
                            animate.translationY(0.0f);
                            animate.setDuration(160);
                            animate.start();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mainContentView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("adContainerLayout");
                    throw null;
                }
            });
            animate.start();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adContainerLayout");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad held by the field and sets it to null, so it is not kept after the
        // activity is destroyed.
        BaseAd baseAd = (BaseAd) this.nativeAd;
        if (baseAd != null) {
            baseAd.release();
        }
        this.nativeAd = null;
    }
}
