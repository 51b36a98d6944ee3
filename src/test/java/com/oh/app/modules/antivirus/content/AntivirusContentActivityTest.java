/*
 * Robolectric tests open the antivirus content page with a placement name extra, tap either its
 * close view or its button, and check which placement singleton recorded the event. tap clears
 * both recorders' lastEvent before each build, so no result carries over from an earlier tap. It
 * also checks that every tap finishes the page. Only the two exact placement names route events,
 * and each tap reports to at most one of them.
 */
package com.oh.app.modules.antivirus.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ark.hypercleaner.cn.DoneBackMainPlacement;
import com.ark.hypercleaner.cn.MainBackPressPlacement;
import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntivirusContentActivityTest {

    /** Opens the page for the placement, taps the view and returns the page. */
    private static AntivirusContentActivity tap(String placement, int viewId) {
        MainBackPressPlacement.INSTANCE.lastEvent = null;
        DoneBackMainPlacement.INSTANCE.lastEvent = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntivirusContentActivity.class);
        // A null placement leaves the extra out entirely, which is a different case from an empty
        // string; both are covered below.
        if (placement != null) intent.putExtra("EXTRA_KEY_PLACEMENT_NAME", placement);
        AntivirusContentActivity activity =
                Robolectric.buildActivity(AntivirusContentActivity.class, intent).setup().get();
        activity.findViewById(viewId).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static void assertReported(String main, String done) {
        assertEquals(main, MainBackPressPlacement.INSTANCE.lastEvent);
        assertEquals(done, DoneBackMainPlacement.INSTANCE.lastEvent);
    }

    @Test
    public void closeFinishesAndReportsClosedToItsPlacement() {
        AntivirusContentActivity activity = tap("MainBackPressPlacement", R.id.close_image_view);
        // Close starts no activity. Only the button opens the scan.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertReported("onContentClosed:Antivirus", null);

        tap("DoneBackMainPlacement", R.id.close_image_view);
        assertReported(null, "onContentClosed:Antivirus");
    }

    @Test
    public void buttonOpensScanAndReportsClickedToItsPlacement() {
        AntivirusContentActivity activity = tap("DoneBackMainPlacement", R.id.button);
        assertEquals(AntiVirusScanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertReported(null, "onContentClicked:Antivirus");

        tap("MainBackPressPlacement", R.id.button);
        assertReported("onContentClicked:Antivirus", null);
    }

    @Test
    public void missingEmptyOrUnknownPlacementReportsNowhere() {
        // "NBin…" has the same hashCode as "MainBackPressPlacement": only equals() tells them apart.
        assertEquals("MainBackPressPlacement".hashCode(), "NBinBackPressPlacement".hashCode());
        // Covers a missing extra, an empty name, a name with a colliding hash, and a name that
        // differs only in the case of its first letter. None of them may reach either placement,
        // whether the page is closed or clicked.
        for (String name : new String[]{null, "", "NBinBackPressPlacement", "doneBackMainPlacement"}) {
            tap(name, R.id.close_image_view);
            assertReported(null, null);
            tap(name, R.id.button);
            assertReported(null, null);
        }
    }
}
