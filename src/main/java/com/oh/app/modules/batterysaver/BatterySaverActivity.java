/*
 * Plays the battery-saver animation, then records the clean and opens the done page. onCreate
 * skips system apps and this app itself. It counts the remaining apps and takes icons from the
 * first MAX_ICONS of them. For each icon it picks a set of bubble colours. It then hands icons,
 * colours and count to OptimizeBottomView. The view calls back through AnimatorCallback, and
 * onSequenceEnd stores the time and leaves the page. With no user apps, onSequenceEnd runs at once
 * and no animation plays.
 */
package com.oh.app.modules.batterysaver;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.DrawableUtils;
import com.ark.hypercleaner.cn.MmkvHelper;
import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The battery saver: plays the optimise animation over the icons of the user-installed apps (at most
 * MAX_ICONS of them; the label counts all), then stores the clean time and opens the done page.
 */
public final class BatterySaverActivity extends BaseActivity implements OptimizeBottomView.AnimatorCallback {

    /**
     * Name of the MMKV store file and the key that the last battery clean time, in epoch
     * milliseconds, is saved under.
     */
    public static final String PREF_FILE_NAME_BATTERY_SAVER = "PREF_FILE_NAME_BATTERY_SAVER";

    public static final String PREF_KEY_BATTERY_CLEAN_TIME = "PREF_KEY_BATTERY_CLEAN_TIME";

    private static final int MAX_ICONS = 10;

    private OptimizeBottomView optimizeBottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        optimizeBottomView = findViewById(R.id.optimize_bottom_view);
        optimizeBottomView.setAnimatorListener(this);

        PackageManager packageManager = getPackageManager();
        final List<Bitmap> bitmaps = new ArrayList<>();
        int appNum = 0;
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // FLAG_SYSTEM is a bit in flags, so it is tested with a mask.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            // Every user app is counted, even those with no icon taken. Example: with 25 user
            // apps, bitmaps holds 10 and count is 25.
            appNum++;
            if (bitmaps.size() < MAX_ICONS) {
                bitmaps.add(DrawableUtils.toBitmap(packageManager.getApplicationIcon(info)));
            }
        }
        if (bitmaps.isEmpty()) {
            onSequenceEnd();
            return;
        }
        // Index i holds the colours for bitmaps.get(i), so the two lists must stay the same length
        // and order.
        final AtomicReferenceArray<int[]> bubbleColors = new AtomicReferenceArray<>(bitmaps.size());
        for (int i = 0; i < bitmaps.size(); i++) {
            bubbleColors.set(i, iconColors(bitmaps.get(i)));
        }
        // Copied into a final local so the Runnable below can capture it.
        final int count = appNum;
        // started once laid out: the icon slides by its own width
        optimizeBottomView.post(new Runnable() {
            @Override
            public void run() {
                optimizeBottomView.startAnimation(bitmaps, bubbleColors, count);
            }
        });
    }

    @Override
    public void onCycleEnd() {
        // nothing to do between two apps
    }

    @Override
    public void onSequenceEnd() {
        // Returns early when the activity is already finishing, so no clean time is written and no
        // done page is opened for it.
        if (isFinishing()) {
            return;
        }
        MmkvHelper.Companion.getInstance(PREF_FILE_NAME_BATTERY_SAVER)
                .putLong(PREF_KEY_BATTERY_CLEAN_TIME, System.currentTimeMillis());
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle(getString(R.string.battery_saver_title));
        param.setContent(getString(R.string.battery_saver_done));
        DonePageUtils.startDonePage(this, param, "BatterySaver");
        finish();
    }

    /** The opaque colours (made see-through) at the centre and the four quarter points of the icon, or the theme green. */
    private static int[] iconColors(Bitmap bitmap) {
        // Samples the centre and the four quarter points. Example: a 100x80 icon is read at
        // (50,40), (25,20), (75,20), (25,60) and (75,60).
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[][] points = {{w / 2, h / 2}, {w / 4, h / 4}, {3 * w / 4, h / 4}, {w / 4, 3 * h / 4}, {3 * w / 4, 3 * h / 4}};
        int[] colors = new int[points.length];
        int n = 0;
        for (int[] p : points) {
            int color = bitmap.getPixel(p[0], p[1]);
            // Only fully opaque pixels are kept. Their alpha is replaced by 0x99, so 0xFF3366CC
            // becomes 0x993366CC.
            if ((color >>> 24) == 0xFF) {
                // bubbles are drawn see-through
                colors[n++] = (color & 0x00FFFFFF) | 0x99000000;
            }
        }
        // The result is trimmed to the n colours found. If none of the five points is opaque, the
        // result is the single colour 0xFF26B764.
        return n == 0 ? new int[]{0xFF26B764} : Arrays.copyOf(colors, n);
    }
}
