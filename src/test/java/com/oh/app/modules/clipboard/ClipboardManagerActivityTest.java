/*
 * Robolectric tests cover the clipboard manager screen, its content page and its settings switch,
 * all over the shared ClipboardDataManager singleton. prepare first puts that shared state into a
 * known form. It removes every history item and sets the open preference, then copies each text to
 * the system clipboard and syncs it into history. layout measures and lays out the recycler at
 * 480x800 by hand so its rows exist as children. Row 0 is the header with the select-all box, and
 * data rows start at index 1, newest first.
 */
package com.oh.app.modules.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.ClipboardDataManager;
import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.list.DonePageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerActivityTest {
    private static final ClipboardDataManager DATA = ClipboardDataManager.INSTANCE;

    private static void copy(String text) {
        // A plain-text clip with no label replaces the primary clip.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Empties the history, sets the switch, then copies and syncs each text. */
    private static void prepare(boolean open, String... texts) {
        for (ClipboardItemInfo info : DATA.getHistoryData().items) DATA.removeItem(info);
        ClipboardDataManager.preferences.putBoolean("PREF_KEY_NAME_CLIPBOARD_IS_OPEN", open);
        for (String text : texts) {
            copy(text);
            // The sync callback does nothing. Unit.INSTANCE satisfies the Kotlin function type.
            DATA.syncClipboard(() -> Unit.INSTANCE);
        }
    }

    private static RecyclerView layout(ClipboardManagerActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // Exact specs force a full layout without a window pass, so the row views exist at fixed
        // child indexes before a test clicks them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    private static View child(RecyclerView recycler, int index, int id) {
        return recycler.getChildAt(index).findViewById(id);
    }

    private static String text(ClipboardManagerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View button(ClipboardManagerActivity activity) {
        // The flash button carries both the agree label and the clean-up label, depending on
        // state.
        return activity.bottomButtonLayout.getFlashButton();
    }

    @Test
    public void agreeTurnsManagerOnAndSyncListsCopiedText() {
        prepare(false);
        // Copied while the manager is closed: history stays empty, and the text is picked up only
        // when focus returns after agreeing.
        copy("closed");
        ActivityController<ClipboardManagerActivity> controller = Robolectric.buildActivity(ClipboardManagerActivity.class).setup();
        ClipboardManagerActivity activity = controller.get();
        controller.windowFocusChanged(true);
        assertEquals(activity.getString(R.string.clipboard_manager_is_not_open), text(activity, R.id.desc_label));
        assertEquals(activity.getString(R.string.agree), ((TextView) button(activity)).getText().toString());
        assertTrue(DATA.getHistoryData().items.isEmpty());

        button(activity).performClick();
        assertTrue(DATA.isClipboardManagerOpen());
        assertEquals(activity.getString(R.string.clipboard_empty), text(activity, R.id.desc_label));
        // Agreeing alone does not sync. The list stays hidden under the empty label until focus is
        // lost and regained.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());

        controller.windowFocusChanged(false).windowFocusChanged(true);
        RecyclerView recycler = layout(activity);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        // Child 1, the first row under the header, holds the copied text, and the button now reads
        // clean up.
        assertEquals("closed", ((TextView) child(recycler, 1, R.id.clipboard_text)).getText().toString());
        assertEquals(activity.getString(R.string.clean_up_immediately), ((TextView) button(activity)).getText().toString());
    }

    @Test
    public void deletesCheckedRowsAndClearsOnlyMatchingClip() {
        prepare(true, "older", "newer");
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        RecyclerView recycler = layout(activity);
        // Newest first: newer is at row 1 and older at row 2.
        assertEquals("newer", ((TextView) child(recycler, 1, R.id.clipboard_text)).getText().toString());
        assertEquals("older", ((TextView) child(recycler, 2, R.id.clipboard_text)).getText().toString());
        // Nothing is checked yet, so the button is disabled.
        assertFalse(button(activity).isEnabled());

        child(recycler, 0, R.id.clipboard_select_all_box).performClick();
        assertTrue(activity.itemList.get(0).checked && activity.itemList.get(1).checked);
        assertTrue(button(activity).isEnabled());
        layout(activity);
        // Unchecking the newer row leaves one of the two rows checked, which puts the header into
        // state 2 while the button stays enabled.
        child(recycler, 1, R.id.clipboard_check_box).performClick();
        assertEquals(2, activity.headerItem.selectState);
        assertTrue(button(activity).isEnabled());

        button(activity).performClick();
        // Deletion completes on the looper, so a second of idling lets it finish before the
        // checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, DATA.getHistoryData().items.size());
        // Only older was deleted, so the system clip, which still holds the last copied text
        // newer, is left alone.
        assertEquals("newer", DATA.getPrimaryClipText());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePageListActivity.class.getName(), done.getComponent().getClassName());

        // A fresh screen over the one remaining item. Select all and delete empties history, and
        // because the primary clip matched a deleted item it is cleared to null.
        activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        recycler = layout(activity);
        child(recycler, 0, R.id.clipboard_select_all_box).performClick();
        button(activity).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(DATA.getHistoryData().items.isEmpty());
        assertNull(DATA.getPrimaryClipText());
    }

    @Test
    public void rowOpensContentAndMenuOpensSettings() {
        prepare(true, "hello clipboard");
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        // Clicking the first data row opens the content page. Its intent is passed to a new build
        // to check that the full text is shown.
        layout(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ClipboardContentActivity content = Robolectric.buildActivity(ClipboardContentActivity.class, intent).setup().get();
        assertEquals("hello clipboard", ((TextView) content.findViewById(R.id.content_label)).getText().toString());

        // The options menu item opens the settings screen.
        shadowOf(activity).clickMenuItem(R.id.setting_clipboard_manager);
        assertEquals(ClipboardSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingSwitchWritesPreference() {
        prepare(false);
        ClipboardSettingActivity activity = Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get();
        SwitchCompat sw = activity.findViewById(R.id.clipboard_switch);
        assertFalse(sw.isChecked());
        // Each click toggles the switch, and the open flag read back follows it both times.
        sw.performClick();
        assertTrue(DATA.isClipboardManagerOpen());
        sw.performClick();
        assertFalse(DATA.isClipboardManagerOpen());
    }
}
