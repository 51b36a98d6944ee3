/*
 * Writes each switch change to the same preference key that the manager screen's agree button sets
 * to true.
 */
package com.oh.app.modules.clipboard;

import android.widget.CompoundButton;

import com.ark.hypercleaner.cn.ClipboardDataManager;

public final class ClipboardToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final ClipboardToggleListener INSTANCE = new ClipboardToggleListener();

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ClipboardDataManager.preferences.putBoolean("PREF_KEY_NAME_CLIPBOARD_IS_OPEN", isChecked);
    }
}
