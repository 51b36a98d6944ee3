/*
 * Builder for one Activity's status bar. The three setters only record wishes, and the window is
 * touched only when apply() runs, so apply() must come last in the chain.
 */
package com.ark.hypercleaner.cn;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar helper: collect the wanted look with transparentStatusBar(), setLightStatusBar() or
 * fullScreen(), then apply() sets the window flags. statusBarHeight is the real height of the bar.
 */
public final class DisplayUtils {

    /**
     * Filled by apply() from the framework's status_bar_height dimension, and zero until a screen
     * has applied one.
     */
    public static int statusBarHeight;

    private final Activity activity;
    private boolean transparent;
    private boolean light;
    private boolean fullScreen;

    private DisplayUtils(Activity activity) {
        this.activity = activity;
    }

    public static DisplayUtils with(Activity activity) {
        return new DisplayUtils(activity);
    }

    /** Whether content can be laid out under a transparent status bar (Lollipop and up). */
    public static boolean isTransparentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public DisplayUtils transparentStatusBar() {
        transparent = true;
        return this;
    }

    public DisplayUtils setLightStatusBar() {
        light = true;
        return this;
    }

    public DisplayUtils fullScreen() {
        fullScreen = true;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The flags start from the decor view's current visibility and are OR-ed in, so bits
        // already set elsewhere stay set.
        int flags = decorView.getSystemUiVisibility();
        // fullScreen also lays content out under a transparent bar. Below Lollipop the whole step
        // is skipped, because setStatusBarColor needs API 21.
        if ((transparent || fullScreen) && isTransparentStatusBarSupported()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag exists only from Marshmallow, so on older versions a
        // setLightStatusBar() request has no effect.
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decorView.setSystemUiVisibility(flags);
        Resources resources = activity.getResources();
        // The dimension is looked up by name in the android package. If it is not found the id is
        // 0, and statusBarHeight keeps its previous value.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
    }
}
