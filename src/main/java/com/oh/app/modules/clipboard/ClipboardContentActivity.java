/*
 * Shows one clipboard entry's full text under a toolbar on a see-through status bar. The entry
 * arrives as a ClipboardItemInfo parcel in the intent. Its text is set into content_label once, in
 * onCreate.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

/** Shows the whole text of one clipboard history entry (extra KEY_CLIPBOARD_ITEM_INFO). */
public final class ClipboardContentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_content);
        DisplayUtils displayUtils = DisplayUtils.with(this);
        displayUtils.transparentStatusBar();
        displayUtils.apply();
        // The root is padded down by the status bar height only where a see-through bar is
        // supported, so the toolbar does not sit under the bar.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The caller must put the entry under this exact key; ClipboardItemInfo.CREATOR rebuilds
        // it here.
        ClipboardItemInfo info = getIntent().getParcelableExtra("KEY_CLIPBOARD_ITEM_INFO");
        ((TextView) findViewById(R.id.content_label)).setText(info.text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the page; the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
