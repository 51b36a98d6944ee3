/*
 * Shows the call assistant page with one label reading on or off. The value comes from the
 * SWITCH_CALL_ASSISTANT boolean in the mmkv_call_assistant store. It is read once in onCreate, so
 * a change made while the page is open shows only after the page is recreated.
 */
package com.oh.app.modules.callassistant.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.MmkvHelper;
import com.oh.app.R;

/** The call assistant's page: shows whether the switch GuideActivity stores is on. */
public final class CallAssistantActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // When the switch was never stored, it reads as false and the label shows off.
        boolean on = MmkvHelper.getInstance("mmkv_call_assistant").getBoolean("SWITCH_CALL_ASSISTANT", false);
        ((TextView) findViewById(R.id.state_label)).setText(on ? R.string.call_assistant_on : R.string.call_assistant_off);
    }
}
