/*
 * Robolectric tests run the battery saver's optimize animation over installed apps and check the
 * label, a bubble's colour and the cycle and sequence callbacks. installApps gives each fake
 * package a solid 48x48 icon of the given colour. start wraps the bottom view's callbacks so each
 * one is counted in calls before it is passed on to the activity. runToEnd steps the paused
 * choreographer's clock in 50 ms slices until the sequence ends. assertDonePageOpened then checks
 * the done page intent, the stored clean time and that the activity finishes.
 */
package com.oh.app.modules.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.BubbleView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.list.DonePageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so both counters start at zero every time.
     */
    private final int[] calls = new int[2]; // cycle ends, sequence ends

    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    private void installApps(int... colors) {
        for (int i = 0; i < colors.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "app.n" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(colors[i]);
            shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new BitmapDrawable(app.getResources(), icon));
        }
    }

    private BatterySaverActivity start() {
        // The counting listener replaces the bottom view's listener only after setup, so a
        // callback fired during setup would not be counted.
        final BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        ((OptimizeBottomView) activity.findViewById(R.id.optimize_bottom_view)).setAnimatorListener(new OptimizeBottomView.AnimatorCallback() {
            public void onCycleEnd() { calls[0]++; activity.onCycleEnd(); }
            public void onSequenceEnd() { calls[1]++; activity.onSequenceEnd(); }
        });
        return activity;
    }

    private void assertDonePageOpened(BatterySaverActivity activity, long since) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BatterySaver", next.getStringExtra("EXTRA_KEY_MODULE_NAME"));
        // The stored time must fall between the moment before start and now. A missing value reads
        // as 0, which fails because since is positive.
        long time = app.getSharedPreferences("PREF_FILE_NAME_BATTERY_SAVER", 0).getLong("PREF_KEY_BATTERY_CLEAN_TIME", 0);
        assertTrue(time >= since && time <= System.currentTimeMillis());
        assertTrue(activity.isFinishing());
    }

    /** Advances the clock in 50 ms steps until the sequence ends; records each new label with the cycle ends so far. */
    private List<String> runToEnd(BatterySaverActivity activity) {
        TextView label = activity.findViewById(R.id.optimize_num_label);
        BubbleView bubbles = activity.findViewById(R.id.optimize_bubble_view);
        List<String> seen = new ArrayList<>();
        // 600 steps of 50 ms cap the run at 30 s of looper time. The loop also stops as soon as
        // the first sequence end is counted.
        for (int i = 0; i < 600 && calls[1] == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Each entry holds the label text, the cycle ends so far and the second bubble's
            // colour in lowercase hex, for example "1/3 0 99ff0000".
            String text = label.getText() + " " + calls[0] + " " + Integer.toHexString(bubbles.bubbles[1].color);
            // A new entry is added only when the label text changes, so the count and colour
            // recorded are those from the first step that showed that label. The trailing space
            // stops "1/12" from matching "1/1".
            if (seen.isEmpty() || !seen.get(seen.size() - 1).startsWith(label.getText() + " ")) seen.add(text);
        }
        return seen;
    }

    @Test
    public void threeAppsCycleWithTheirColoursThenOpenTheDonePageOnce() {
        installApps(0xFFFF0000, 0xFF0000FF, 0xFF00FF00);
        long since = System.currentTimeMillis();
        BatterySaverActivity activity = start();
        // Cycle ends trail the label by one: 1/3 appears with 0 ends. Each app's icon colour shows
        // with alpha 0x99.
        assertEquals(List.of("1/3 0 99ff0000", "2/3 1 990000ff", "3/3 2 9900ff00"), runToEnd(activity));
        assertEquals(3, calls[0]);
        assertDonePageOpened(activity, since);
        // Five more seconds must neither call onSequenceEnd again nor open a second done page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, calls[1]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreThanTenAppsTheCounterOwnsTheLabel() {
        // new int[12] gives twelve fully transparent icons; only the count matters here.
        installApps(new int[12]);
        List<String> seen = runToEnd(start());
        assertEquals(13, seen.size()); // 0/12 .. 12/12, no "n/10" of the ten icon cycles
        for (int i = 0; i < 13; i++) assertTrue(seen.get(i).startsWith(i + "/12 "));
        // Only ten icon cycles run even with twelve apps, while the label still counts up to 12.
        assertEquals(10, calls[0]);
    }

    @Test
    public void noAppsOpensTheDonePageAtOnce() {
        long since = System.currentTimeMillis();
        // With no apps installed by the test, the done page opens during setup, before the clock
        // is advanced at all.
        assertDonePageOpened(Robolectric.buildActivity(BatterySaverActivity.class).setup().get(), since);
    }
}
