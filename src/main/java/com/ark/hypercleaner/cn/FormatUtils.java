/*
 * Formats a byte count for display by dividing by 1024 until it fits a unit, capped at TB.
 */
package com.ark.hypercleaner.cn;

import java.util.Locale;

public final class FormatUtils {

    public static final FormatUtils INSTANCE = new FormatUtils();

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FormatUtils() {
    }

    /** "12.3 MB"; withDecimal false gives "12 MB". */
    public String formatSize(long bytes, boolean withDecimal) {
        double value = bytes;
        int unit = 0;
        // For example, 1536 bytes gives 1.5 KB. 500 bytes stays "500 B" without a decimal even
        // when one is asked for.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, withDecimal && unit > 0 ? "%.1f %s" : "%.0f %s", value, UNITS[unit]);
    }
}
