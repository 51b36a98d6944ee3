package com.ark.hypercleaner.cn;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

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
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                int mode = (Integer) checkOp.invoke(appOps, MIUI_OP_INSTALL_SHORTCUT, Process.myUid(), context.getPackageName());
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
