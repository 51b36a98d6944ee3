package com.ark.hypercleaner.cn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/** Temperature checks from the device's thermal zones (/sys/class/thermal). */
public final class CpuCoolerHelper {

    private static final File THERMAL_DIR = new File("/sys/class/thermal");

    private CpuCoolerHelper() {
    }

    /** Whether a CPU thermal zone reads 50 °C or more. */
    public static boolean isCpuHot() {
        return maxTemperature("cpu") >= 50f;
    }

    /** Whether the battery thermal zone reads 40 °C or more. */
    public static boolean needsCooling() {
        return maxTemperature("battery") >= 40f;
    }

    /** The highest reading in °C of the zones whose type contains typePart, or 0 when none reads. */
    private static float maxTemperature(String typePart) {
        float max = 0f;
        File[] zones = THERMAL_DIR.listFiles();
        if (zones == null) {
            return max;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try {
                String type = readLine(new File(zone, "type"));
                if (type.toLowerCase(Locale.US).contains(typePart)) {
                    float value = Float.parseFloat(readLine(new File(zone, "temp")));
                    // Most kernels report millidegrees, a few whole degrees.
                    max = Math.max(max, value > 1000f ? value / 1000f : value);
                }
            } catch (Exception ignored) {
                // an unreadable zone is skipped
            }
        }
        return max;
    }

    private static String readLine(File file) throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine().trim();
        }
    }
}
