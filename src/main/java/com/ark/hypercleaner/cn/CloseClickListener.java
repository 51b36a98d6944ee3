/*
 * Forwards a tap on the permission dialog's close icon to the guide activity's dismissDialog; the
 * activity held here is the one whose dialog closes.
 */
package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.List;

/** The call assistant's permission dialog, close icon: closes the dialog. */
public final class CloseClickListener implements View.OnClickListener {
    public final GuideActivity activity;

    public CloseClickListener(GuideActivity activity, List<String> permissions) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
