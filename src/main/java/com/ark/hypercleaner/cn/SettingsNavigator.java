package com.ark.hypercleaner.cn;

import android.content.Context;

public final class SettingsNavigator {

    private SettingsNavigator() {
    }

    /** Opens the app's details page in the system settings, where permissions are granted by hand. */
    public static void openAppSettings(Context context) {
        context.startActivity(PermissionIntentHelper.appSettingsIntent(context));
    }
}
