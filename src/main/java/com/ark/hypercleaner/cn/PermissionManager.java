package com.ark.hypercleaner.cn;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Checks and requests the special permissions the lock-screen feature needs. */
public final class PermissionManager {

    public static final PermissionManager INSTANCE = new PermissionManager();

    /** The vendor app-ops code of "start activities from the background" (Xiaomi only). */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public enum PermissionType {
        BACKGROUND_START_ACTIVITY,
        SYSTEM_ALERT_WINDOW
    }

    public enum PermissionResult {
        GRANTED,
        DENIED
    }

    private PermissionManager() {
    }

    /**
     * The overlay permission is read from Settings.canDrawOverlays (granted at install before API 23).
     * Starting activities from the background has its own switch only on Xiaomi's system; elsewhere it
     * counts as granted. extra is not read.
     */
    public PermissionResult checkPermission(Context context, PermissionType type, String extra) {
        boolean granted = true;
        if (type == PermissionType.SYSTEM_ALERT_WINDOW) {
            granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        } else if (PermissionIntentHelper.manufacturer.equals("xiaomi")) {
            try {
                granted = PermissionIntentHelper.checkOp(context, OP_BACKGROUND_START_ACTIVITY) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ignored) {
                // the switch can't be read: treated as granted
            }
        }
        return granted ? PermissionResult.GRANTED : PermissionResult.DENIED;
    }

    /** Opens the system screen where the user grants the permission. extra is not read. */
    public void requestPermission(Activity activity, PermissionType type, String extra) {
        Intent intent;
        if (type == PermissionType.SYSTEM_ALERT_WINDOW) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                    .putExtra("extra_pkgname", activity.getPackageName());
            if (!PermissionIntentHelper.isIntentAvailable(activity, intent)) {
                intent = PermissionIntentHelper.appSettingsIntent(activity);
            }
        }
        activity.startActivity(intent);
    }
}
