/*
 * Keeps the clipboard history as one JSON array string under a fixed key in a preferences store.
 * getHistoryData parses it into ClipboardItemInfo objects, and syncClipboard and removeItem each
 * read the whole list, change it and write it back through save. The system clipboard is reached
 * through AppContext.context, which must be set before any of these methods runs.
 */
package com.ark.hypercleaner.cn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The clipboard history (oldest first), kept as JSON in its store, and the switch that lets the
 * app read the system clipboard into it.
 */
public final class ClipboardDataManager {

    public static final ClipboardDataManager INSTANCE = new ClipboardDataManager();

    public static final MmkvHelper preferences = MmkvHelper.Companion.getInstance("PREF_FILE_NAME_CLIPBOARD");

    private static final String PREF_KEY_NAME_CLIPBOARD_HISTORY = "PREF_KEY_NAME_CLIPBOARD_HISTORY";

    private ClipboardDataManager() {
    }

    public boolean isClipboardManagerOpen() {
        return preferences.getBoolean("PREF_KEY_NAME_CLIPBOARD_IS_OPEN", false);
    }

    public HistoryData getHistoryData() {
        HistoryData data = new HistoryData();
        try {
            // A missing history defaults to "[]", so a fresh store yields an empty list. Each
            // entry needs text and time, and a malformed one raises an IllegalStateException
            // instead of being skipped.
            JSONArray array = new JSONArray(preferences.getString(PREF_KEY_NAME_CLIPBOARD_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                data.items.add(new ClipboardItemInfo(entry.getString("text"), entry.getLong("time")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /** While the manager is open, stores the system clipboard's text if the history lacks it, then calls back. */
    public void syncClipboard(Function0<Unit> callback) {
        // When the switch is off, the method returns before the callback, so the callback runs
        // only while the manager is open.
        if (!isClipboardManagerOpen()) {
            return;
        }
        String text = getPrimaryClipText();
        // Null or empty clip text is not stored, but the callback still runs.
        if (!TextUtils.isEmpty(text)) {
            List<ClipboardItemInfo> items = getHistoryData().items;
            boolean found = false;
            // Matching is by text alone, so "abc" stored at one time and copied again later is not
            // added and keeps its first time.
            for (ClipboardItemInfo info : items) {
                if (info.text.equals(text)) {
                    found = true;
                }
            }
            if (!found) {
                // New text is appended at the end, which keeps the list oldest first.
                items.add(new ClipboardItemInfo(text, System.currentTimeMillis()));
                save(items);
            }
        }
        callback.invoke();
    }

    public void removeItem(ClipboardItemInfo item) {
        List<ClipboardItemInfo> items = getHistoryData().items;
        Iterator<ClipboardItemInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            ClipboardItemInfo info = iterator.next();
            // Removes every entry equal in both text and time, so exact duplicates go together.
            if (info.text.equals(item.text) && info.time == item.time) {
                iterator.remove();
            }
        }
        save(items);
    }

    public String getPrimaryClipText() {
        ClipData clip = clipboardManager().getPrimaryClip();
        // Null when the clipboard is empty or holds no items.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first clip item is read; coerceToText turns a non-text item such as a URI or
        // intent into text.
        CharSequence text = clip.getItemAt(0).coerceToText(AppContext.context);
        return text == null ? null : text.toString();
    }

    public void clearPrimaryClip() {
        // clearPrimaryClip exists from API 28 (Android P); on older versions the clip is
        // overwritten with empty plain text instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboardManager().clearPrimaryClip();
        } else {
            clipboardManager().setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    private static ClipboardManager clipboardManager() {
        return (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void save(List<ClipboardItemInfo> items) {
        JSONArray array = new JSONArray();
        try {
            for (ClipboardItemInfo info : items) {
                array.put(new JSONObject().put("text", info.text).put("time", info.time));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The whole array replaces the stored string in a single write.
        preferences.putString(PREF_KEY_NAME_CLIPBOARD_HISTORY, array.toString());
    }

    /** The stored history, oldest first. */
    public static final class HistoryData {
        public final List<ClipboardItemInfo> items = new ArrayList<>();
    }
}
