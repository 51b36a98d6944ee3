/*
 * Robolectric tests for the promote screen that sits between a module and the done-page list.
 * Pressing OK either goes straight on or, when overlay drawing is denied, opens the
 * overlay-permission settings and starts a java.util.Timer poll. Returning to the screen (resume)
 * shows a toast, starts DonePageListActivity with the same DoneParam and finishes the screen. The
 * last test checks that the poll thread ends after destroy and that a grant arriving after exit
 * starts nothing.
 */
package com.oh.app.modules.donepage.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.donepage.list.DonePageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DonePagePromoteActivityTest {

    /**
     * The intent is built by hand with the param extra and "BatterySaver" as the module name
     * extra. No launch helper is involved.
     */
    private static ActivityController<DonePagePromoteActivity> start() {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle("省电优化");
        return Robolectric.buildActivity(DonePagePromoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DonePagePromoteActivity.class)
                        .putExtra("EXTRA_KEY_DONE_PAGE_PARAM", param).putExtra("EXTRA_KEY_MODULE_NAME", "BatterySaver")).setup();
    }

    /**
     * "Going on" means three things: the next started activity is the list screen, the title
     * survives the parcel round trip in its extra, and the promote screen is finishing.
     */
    private static void assertWentOn(DonePagePromoteActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("省电优化", next.<DonePageUtils.DoneParam>getParcelableExtra("EXTRA_KEY_DONE_PAGE_PARAM").title);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okRequestsDeniedOverlayThenGoesOnWhenTheUserReturns() {
        // Drawing over other apps is reported as denied, so OK must open the settings page instead
        // of finishing.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<DonePagePromoteActivity> controller = start();
        DonePagePromoteActivity activity = controller.get();
        activity.findViewById(R.id.okButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        // The grant is still false here, yet coming back from settings is enough for the screen to
        // show the toast and go on.
        controller.pause().resume();
        assertEquals("省电屏保已开启", ShadowToast.getTextOfLatestToast());
        assertWentOn(activity);
        controller.destroy();
    }

    @Test
    public void nothingDeniedOkGoesOnAtOnceAndBackIsIgnored() {
        ShadowSettings.setCanDrawOverlays(true);
        DonePagePromoteActivity activity = start().get();
        // The back press is swallowed, so the only way forward is the OK button.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.okButton).performClick();
        assertEquals("省电屏保已开启", ShadowToast.getTextOfLatestToast());
        assertWentOn(activity);
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads with the "Timer-" prefix. Snapshots taken before and
        // after the click isolate the poll thread by set difference.
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return timers;
    }

    @Test
    public void afterExitThePollStopsAndALateGrantStartsNothing() throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<DonePagePromoteActivity> controller = start();
        DonePagePromoteActivity activity = controller.get();
        Set<Thread> before = timerThreads();
        activity.findViewById(R.id.okButton).performClick();
        Set<Thread> poll = timerThreads();
        poll.removeAll(before);
        // A single click must start exactly one new timer thread.
        assertEquals(1, poll.size());
        // This call consumes the settings intent, so assertWentOn then sees the list screen
        // intent.
        shadowOf(activity).getNextStartedActivity(); // the overlay settings
        controller.pause().resume().destroy();
        assertWentOn(activity);

        for (Thread thread : poll) {
            // Each poll thread must end within two seconds of destroy.
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
        // Granting overlay only after exit and idling the main looper must launch no further
        // activity.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
