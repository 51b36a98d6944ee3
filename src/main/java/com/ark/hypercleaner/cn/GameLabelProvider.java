package com.ark.hypercleaner.cn;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/** Names and labels of the apps installed on the device. */
public final class GameLabelProvider {

    public static final GameLabelProvider INSTANCE = new GameLabelProvider();

    private GameLabelProvider() {
    }

    /** The package names of all installed apps. */
    public Set<String> getInstalledPackages() {
        Set<String> packages = new HashSet<>();
        for (PackageInfo info : AppContext.context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    /** The app's label as the launcher shows it, or the package name when it isn't installed. */
    public String getLabel(String packageName) {
        PackageManager packageManager = AppContext.context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
