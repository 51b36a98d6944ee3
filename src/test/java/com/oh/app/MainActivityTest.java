/*
 * Robolectric tests drive the launcher home screen through its scan, breath and ripple animations
 * and through the clean button's touch handling. A paused choreographer ties frames to the looper
 * clock, so the animations move only when a test calls idle, which steps 16 ms at a time. launch
 * builds the activity and idles one frame so the pager holds its page. touch sends a bare motion
 * event straight to a view. The assertions read fields of the home views and the next started
 * activity.
 */
package com.oh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ark.hypercleaner.cn.CommonUtils;
import com.ark.hypercleaner.cn.MmkvHelper;
import com.oh.app.main.home.ant.center.HomeMainView;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;
import com.oh.app.main.home.ant.center.clean.ScanView;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Frames follow the looper clock, so the animations run only as far as the test idles.
    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    // In frame-sized steps: a press animation starts on a later frame than the touch.
    private static void idle(long ms) {
        // Rounds up to whole 16 ms frames: idle(20) runs two steps (32 ms), and idle(500) runs 32
        // steps (512 ms).
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // One frame lays the pager out, which adds its page.
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(20);
        return activity;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with meta state 0. The event goes
        // back to the pool once the view has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, 10f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherScansThenCenterTapOpensJunkCleanDonePage() {
        MainActivity activity = launch();
        HomeMainView home = activity.findViewById(R.id.home_main_view);
        assertEquals(1, home.viewPager.getAdapter().getCount());
        assertEquals(1f, home.titleContainer.getAlpha(), 0f);
        assertEquals(0f, home.dotView1.getAlpha(), 0f);
        assertEquals(0f, home.dotView2.getAlpha(), 0f);
        assertEquals(activity.getString(R.string.home_desc_scanning), text(activity, R.id.scan_bottom_label));
        assertEquals(activity.getString(R.string.home_detail_scanning), text(activity, R.id.clickToDetailTextView));

        // Mid-scan the leading (first) animator is ahead of the trailing one.
        ScanView scanView = activity.findViewById(R.id.scan_view);
        // About half a second into the scan, the animation is still running.
        idle(500);
        assertTrue(scanView.scanRunning);
        assertTrue(scanView.endAngle > scanView.startAngle);

        idle(1000);
        assertFalse(scanView.scanRunning);
        assertEquals(activity.getString(R.string.home_desc_scanned), text(activity, R.id.scan_bottom_label));
        assertEquals(activity.getString(R.string.home_detail_scanned), text(activity, R.id.clickToDetailTextView));

        // The breath starts when the scan ends, and its first breath starts the ripple.
        CenterView centerView = activity.findViewById(R.id.center_view);
        RippleView rippleView = activity.findViewById(R.id.ripple_view);
        idle(300);
        assertTrue(centerView.breathing);
        assertTrue(rippleView.outerRadius > 260f);
        assertTrue(rippleView.outerRadius > rippleView.innerRadius);
        float maxScale = 1f;
        // 42 frames of 16 ms, about 0.67 s, sample the button's scale so that a peak above 1.05 is
        // caught wherever it falls within the breath.
        for (int i = 0; i < 42; i++) {
            idle(16);
            maxScale = Math.max(maxScale, centerView.buttonLayout.getScaleX());
        }
        assertTrue(maxScale > 1.05f);

        View button = activity.findViewById(R.id.ll_button);
        touch(button, MotionEvent.ACTION_DOWN);
        // The down alone starts nothing. Only the up, completing the click, opens the done page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(button, MotionEvent.ACTION_UP);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("JunkClean", started.getStringExtra("EXTRA_KEY_MODULE_NAME"));
        // Recorded so the done page leaves out its junk-clean card.
        assertEquals(CommonUtils.getSessionId(),
                MmkvHelper.getInstance("opt_junk_clean").getInt("LAST_CLEAN_SESSION_ID", -1));
    }

    @Test
    public void detailLabelOpensPhotoHomeOnlyWhenDetailActionIsSet() {
        // The default detail action opens the photo and video clean home. After it is set to null,
        // a click starts nothing.
        MainActivity activity = launch();
        View detail = activity.findViewById(R.id.clickToDetailTextView);
        detail.performClick();
        assertEquals(PhotoVideoCleanHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((HomeMainView) activity.findViewById(R.id.home_main_view)).setDetailAction(null);
        detail.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cleanActionGetsScanStateAndCancelledPressRunsNothing() {
        MainActivity activity = launch();
        HomeMainView home = activity.findViewById(R.id.home_main_view);
        List<Integer> states = new ArrayList<>();
        // Each call appends the state the button passes in. Unit.INSTANCE is the return value the
        // Kotlin function type requires.
        home.setCleanAction(state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        View button = activity.findViewById(R.id.ll_button);

        touch(button, MotionEvent.ACTION_DOWN);
        // A cancel after a down is not a click, so the action must not run.
        touch(button, MotionEvent.ACTION_CANCEL);
        assertTrue(states.isEmpty());

        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        // The first up lands before the scan has ended and reports 0. Two seconds later the scan
        // is over, so the next full press reports 1.
        idle(2000);
        touch(button, MotionEvent.ACTION_DOWN);
        // A pressed button keeps its press scale while the breath runs.
        idle(200);
        assertTrue(button.getScaleX() < 1f);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(List.of(0, 1), states);
    }
}
