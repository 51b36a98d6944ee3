/*
 * Robolectric tests run the antivirus scan screen from setup through its hand-off to the done
 * page, and check how the shield shape scales on layout. The scan test installs three extra
 * packages and counts all installed ones. It then reads fields of the spinning, shield and
 * background views after setup and again after three more seconds of looper time. draw renders the
 * spinning view onto a canvas that records only text and arc calls, so the test compares what
 * would be drawn rather than pixels.
 */
package com.oh.app.modules.antivirus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.antivirus.view.BackgroundTransView;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiVirusScanActivityTest {

    /** What the view draws: texts, and "arc" plus the start angle of each arc. */
    private static List<String> draw(SpinningView view) {
        List<String> drawn = new ArrayList<>();
        // The 96x96 bitmap only backs the canvas. The overridden text and arc calls never reach
        // it, so they paint nothing and only record their order.
        view.draw(new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // The start angle is truncated to an int, so 180.0 is recorded as arc180.
                drawn.add("arc" + (int) start);
            }
        });
        return drawn;
    }

    @Test
    public void scanSpinsCountsEachInstalledAppThenOpensTheDonePage() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : new String[]{"com.example.a", "com.example.b", "com.example.c"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(pm).installPackage(info);
        }
        // Counted after installing, so the figure covers the three new packages plus any the
        // runtime already lists. Both the drawn count and the done page subtitle must equal it.
        int apps = pm.getInstalledPackages(0).size();
        // Robolectric's choreographer advances the clock frame by frame while animations run, so
        // setup() plays the icon/count swap, the spin and the shield colours through to their ends.
        AntiVirusScanActivity activity = Robolectric.buildActivity(AntiVirusScanActivity.class).setup().get();
        SpinningView spinning = activity.spinningView;
        ShieldView shield = activity.findViewById(R.id.shield_view);
        assertFalse(spinning.isIdle);
        assertEquals(0, spinning.iconAlpha);
        assertEquals(180, spinning.arcOffset);
        assertEquals(Color.parseColor("#FFEBDD"), shield.borderEndColor);
        assertEquals(Color.parseColor("#FFCCB0"), shield.fillEndColor);

        // One count an app, drawn between two opposite arcs, then the done page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Because the text comes first in the list, the count is drawn before either arc.
        assertEquals(List.of(String.valueOf(apps), "arc180", "arc360"), draw(spinning));
        assertEquals(0, spinning.ringAlpha);
        BackgroundTransView background = activity.findViewById(R.id.background_trans_view);
        // At the end, the background gradient holds exactly the two end colours, dark first and
        // light second.
        assertArrayEquals(new int[]{background.endColorDark, background.endColorLight}, background.gradient.getColors());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePageListActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Security", done.getStringExtra("EXTRA_KEY_MODULE_NAME"));
        assertEquals("已扫描 " + apps + " 个应用",
                done.<DonePageUtils.DoneParam>getParcelableExtra("EXTRA_KEY_DONE_PAGE_PARAM").subtitle);
        // The scan screen finishes itself once it has started the done page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShieldIsScaledFromItsOwnShapeOnEveryResize() {
        ShieldView shield = Robolectric.buildActivity(AntiVirusScanActivity.class).setup().get().findViewById(R.id.shield_view);
        // 512 x 568 is the shape's own size: after the screen's layout it is drawn at scale 1 again.
        shield.layout(0, 0, 512, 568);
        RectF drawn = new RectF(), own = new RectF();
        shield.shieldPath.computeBounds(drawn, true);
        // A fresh view that was never laid out holds the shape at its own size. Equal bounds show
        // that the resize rebuilt the path from the original shape rather than scaling an already
        // scaled one.
        new ShieldView(shield.getContext(), null).shieldPath.computeBounds(own, true);
        assertEquals(own, drawn);
    }
}
