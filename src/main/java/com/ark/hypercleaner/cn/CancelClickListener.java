/*
 * Forwards a tap on the permission dialog's cancel button to the guide activity's dismissDialog;
 * the activity held here is the one whose dialog closes.
 */
package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.List;

/** The call assistant's permission dialog, cancel button: closes the dialog. */
public final class CancelClickListener implements View.OnClickListener {
    public final GuideActivity activity;

    public CancelClickListener(GuideActivity activity, List<String> permissions) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
