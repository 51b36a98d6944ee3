package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.List;

/** The call assistant's permission dialog, grant button: closes the dialog and opens the settings page. */
public final class GrantClickListener implements View.OnClickListener {
    public final GuideActivity activity;
    public final List<String> permissions;

    public GrantClickListener(GuideActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        this.activity.openPermissionSettings(this.permissions);
    }
}
