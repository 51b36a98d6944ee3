package com.ark.hypercleaner.cn;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Random;

public final class CommonUtils {

    /** Drawn once per process: the done page compares it with the session of the last clean. */
    private static final int SESSION_ID = new Random().nextInt(Integer.MAX_VALUE);

    private CommonUtils() {
    }

    public static int getSessionId() {
        return SESSION_ID;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * AppContext.context.getResources().getDisplayMetrics().density);
    }

    public static String getString(int res) {
        return AppContext.context.getString(res);
    }

    public static void setForegroundColor(Spannable spannable, int colorRes, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.context, colorRes)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Gives a dialog's window the screen width less marginDp on each side, and the given height. */
    public static void setupDialogWindow(int marginDp, int screenWidth, Window window, int height) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = screenWidth - 2 * dpToPx(marginDp);
        params.height = height;
        window.setAttributes(params);
    }
}
