package com.oh.app.modules.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import com.oh.app.R;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiVirusScanActivityTest {

    /** What the view draws: texts, and "arc" plus the start angle of each arc. */
    private static List<String> draw(SpinningView view) {
        List<String> drawn = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                drawn.add("arc" + (int) start);
            }
        });
        return drawn;
    }

    @Test
    public void scanSpinsCountsAndTurnsTheShield() {
        // Robolectric's choreographer advances the clock frame by frame while animations run, so
        // setup() plays the icon/count swap, the spin and the shield colours through to their ends.
        AntiVirusScanActivity activity = Robolectric.buildActivity(AntiVirusScanActivity.class).setup().get();
        SpinningView spinning = activity.findViewById(R.id.spinning_view);
        ShieldView shield = activity.findViewById(R.id.shield_view);
        assertFalse(spinning.isIdle);
        assertEquals(0, spinning.iconAlpha);
        assertEquals(255, spinning.textAlpha);
        assertEquals(180, spinning.arcOffset);
        assertEquals(Color.parseColor("#FFEBDD"), shield.borderEndColor);
        assertEquals(Color.parseColor("#FFEBDD"), shield.fillStartColor);
        assertEquals(Color.parseColor("#FFCCB0"), shield.fillEndColor);

        // Two opposite arcs, and the count drawn goes up with each addCount.
        assertEquals(List.of("0", "arc180", "arc360"), draw(spinning));
        spinning.addCount();
        spinning.addCount();
        shadowOf(Looper.getMainLooper()).idle(); // the count bounce plays
        assertEquals("2", draw(spinning).get(0));
    }
}
