package com.ark.hypercleaner.cn;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.Locale;

public final class PermissionIntentHelper {

    /** The device maker in lower case, e.g. "xiaomi". */
    public static final String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);

    private PermissionIntentHelper() {
    }

    /** The app's details page in the system settings. */
    public static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** The mode of a vendor app-op for this app, read through the hidden AppOpsManager.checkOpNoThrow(int, int, String). */
    public static int checkOp(Context context, int op) throws ReflectiveOperationException {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return (Integer) AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                .invoke(appOps, op, Process.myUid(), context.getPackageName());
    }
}
