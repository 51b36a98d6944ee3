package com.ark.hypercleaner.cn;

import android.app.AppOpsManager;
import android.content.Context;

/** Whether the launcher lets this app add shortcuts to the home screen. */
public final class ShortcutHelper {

    /** The app-op number under which MIUI keeps the shortcut permission. */
    private static final int MIUI_OP_INSTALL_SHORTCUT = 10017;

    private ShortcutHelper() {
    }

    /**
     * -1 denied, 0 granted, 1 asked for each time, 2 unknown. Only MIUI tells its state; the other
     * makers that keep such a permission give 2, and plain Android (no permission) gives 0.
     */
    public static int checkPermission(Context context) {
        String manufacturer = PermissionIntentHelper.manufacturer;
        if (manufacturer.contains("xiaomi")) {
            try {
                int mode = PermissionIntentHelper.checkOp(context, MIUI_OP_INSTALL_SHORTCUT);
                return mode == AppOpsManager.MODE_ALLOWED ? 0 : mode == AppOpsManager.MODE_IGNORED ? -1 : 1;
            } catch (Exception e) {
                return 2;
            }
        }
        if (manufacturer.contains("huawei") || manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            return 2;
        }
        return 0;
    }
}
