/*
 * Settings screen with a single switch for the clipboard manager. The switch starts from
 * ClipboardDataManager's open state, and each toggle is written to preferences by the shared
 * ClipboardToggleListener.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.ClipboardDataManager;
import com.ark.hypercleaner.cn.DisplayUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oh.app.R;

public final class ClipboardSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_setting);
        DisplayUtils displayUtils = DisplayUtils.with(this);
        displayUtils.transparentStatusBar();
        displayUtils.apply();
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.clipboard_switch);
        Intrinsics.checkNotNullExpressionValue(switchCompat, "clipboardSwitch");
        // The initial state is set before the listener is attached, so this setChecked call writes
        // nothing.
        switchCompat.setChecked(ClipboardDataManager.INSTANCE.isClipboardManagerOpen());
        switchCompat.setOnCheckedChangeListener(ClipboardToggleListener.INSTANCE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The home button closes the screen; every item still goes to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
