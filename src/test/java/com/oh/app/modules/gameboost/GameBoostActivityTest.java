/*
 * Robolectric tests for the game boost screens. The tests cover adding games through
 * GameBoostAddGameActivity, launching one through GameBoostLunchActivity, the memory level text,
 * and the network delay measured by an executor against the host in a system property. The memory
 * level text is checked for its percentage, wording and colour span. GameBoostConfig.storage is
 * static and outlives each test's application, so setUp resets the shortcut flag and the game list
 * before each test. The back button shows a shortcut dialog only until the shortcut-added
 * broadcast has stored that flag.
 */
package com.oh.app.modules.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.GameBoostConfig;
import com.ark.hypercleaner.cn.GameLabelProvider;
import com.ark.hypercleaner.cn.NetworkLatencyCallback;
import com.oh.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameBoostActivityTest {

    private static final String GAME = "com.example.game";
    /**
     * The first preferred game is used to check that a preferred game is shown first regardless of
     * the order it was added.
     */
    private static final String PREFERRED = GameBoostConfig.preferredGames.get(0);

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The latency target is the loopback address, so the measurement completes on this
        // machine.
        System.setProperty(NetworkLatencyCallback.HOST_PROPERTY, "127.0.0.1");
        // the store is static and outlives each test's application
        GameBoostConfig.storage.putBoolean("MMKV_KEY_GAME_BOOST_HAS_SHORTCUT", false);
        GameBoostConfig.putGames(Collections.<String>emptyList());
    }

    private static GameBoostActivity start() {
        return Robolectric.buildActivity(GameBoostActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void installGame(String packageName) {
        // Registering a MAIN/LAUNCHER filter makes the package look like a launchable app, which
        // the add screen lists and the launch screen can start.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        var pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** The delay label once the executor's measure has reached it. */
    private static String awaitDelay(Activity activity) throws InterruptedException {
        // The helper waits up to ten seconds in 20 ms steps, idling the main looper so the
        // executor's posted result reaches the label. On timeout it returns whatever text is
        // there, which may be empty.
        long end = System.currentTimeMillis() + 10_000;
        while (text(activity, R.id.network_delay_label).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(activity, R.id.network_delay_label);
    }

    @Test
    public void withoutSettingOrDnsServerTheDelayIsUnknown() throws InterruptedException {
        // With no host property set, the delay label settles on "--".
        System.clearProperty(NetworkLatencyCallback.HOST_PROPERTY);
        assertEquals("--", awaitDelay(start()));
    }

    @Test
    public void withoutGamesAddViewsShowAndBoostToasts() {
        var activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_game_image_view).getVisibility());
        assertEquals("添加游戏", text(activity, R.id.add_game_desc_label));
        // With no games, boost only shows a toast and starts nothing.
        activity.findViewById(R.id.start_boost_button).performClick();
        assertEquals("请添加游戏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addedGamesPreferredFirstAndBoostLaunchesIt() {
        installGame(GAME);
        installGame(PREFERRED);
        var activity = start();
        // Tapping the description label opens the add screen. Its intent is replayed into a real
        // add activity.
        activity.findViewById(R.id.add_game_desc_label).performClick();
        Intent addIntent = shadowOf(activity).getNextStartedActivity();
        var add = Robolectric.buildActivity(GameBoostAddGameActivity.class, addIntent).setup().get();
        RecyclerView apps = add.findViewById(R.id.add_game_recycler_view);
        // The layout call creates the rows. Row 0 is GAME and row 1 is PREFERRED, matching the
        // stored order asserted below.
        apps.layout(0, 0, 480, 800);
        // picking a row twice takes it out again
        apps.getChildAt(0).performClick();
        apps.getChildAt(0).performClick();
        assertTrue(GameBoostConfig.getGames().isEmpty());
        apps.getChildAt(0).performClick();
        apps.getChildAt(1).performClick();
        // Games are stored in the order they were picked, and the add screen sets RESULT_OK.
        assertEquals(Arrays.asList(GAME, PREFERRED), GameBoostConfig.getGames());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is delivered back and the looper is idled so the main screen reloads.
        // Although PREFERRED was added second, it is the game shown.
        shadowOf(activity).receiveResult(addIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discrete_scroll_view).getVisibility());
        assertEquals(GameLabelProvider.INSTANCE.getLabel(PREFERRED), text(activity, R.id.add_game_desc_label));
        activity.findViewById(R.id.start_boost_button).performClick();
        Intent boost = shadowOf(activity).getNextStartedActivity();
        // The boost intent carries the chosen package. The launch screen starts that package's
        // launcher activity and finishes itself.
        assertEquals(PREFERRED, boost.getStringExtra("EXTRA_START_GAME_PACKAGE_NAME"));

        var lunch = Robolectric.buildActivity(GameBoostLunchActivity.class, boost).setup().get();
        assertEquals(PREFERRED, shadowOf(lunch).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(lunch.isFinishing());
    }

    @Test
    public void memoryLevelInColourAndNetworkDelay() throws InterruptedException {
        var memory = new ActivityManager.MemoryInfo();
        // Out of 1000 total with 600 available, 400 is used, which is 40 percent, so the label
        // reads "40".
        memory.totalMem = 1000;
        memory.availMem = 600;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        var activity = start();
        assertEquals("40", text(activity, R.id.memory_usage_label));
        Spanned level = (Spanned) ((TextView) activity.findViewById(R.id.memory_level_label)).getText();
        // Characters 6 to 8 of the level label hold the level word, coloured by a
        // ForegroundColorSpan in the yellow level colour.
        assertEquals("中等", level.subSequence(6, 8).toString());
        ForegroundColorSpan span = level.getSpans(6, 8, ForegroundColorSpan.class)[0];
        assertEquals(ContextCompat.getColor(app, R.color.game_boost_level_yellow), span.getForegroundColor());
        // the round trip to this machine comes from the executor
        assertTrue(awaitDelay(activity).matches("\\d+"));
        assertEquals(app.getString(R.string.game_boost_network_delay_level_good), text(activity, R.id.network_level_label));

        // With no active network, a fresh screen shows "--" straight after setup, with no waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("--", text(start(), R.id.network_delay_label));
    }

    @Test
    public void backPromptsForShortcutOnceAndAddedBroadcastStoresFlag() {
        var activity = start();
        activity.onBackPressed();
        // The first back press shows the shortcut dialog and keeps the screen open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // the pinned shortcut sends the added broadcast back
        dialog.findViewById(R.id.add_shortcut_button).performClick();
        // Idling the looper delivers the shortcut-added broadcast. The dialog closes, the flag is
        // stored and a success toast appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(GameBoostConfig.storage.getBoolean("MMKV_KEY_GAME_BOOST_HAS_SHORTCUT", false));
        assertEquals(app.getString(R.string.game_boost_add_shortcut_success), ShadowToast.getTextOfLatestToast());
        // Once the dialog has been used, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A new screen finishes on its first back press, because the flag persists in the static
        // store.
        var again = start();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
