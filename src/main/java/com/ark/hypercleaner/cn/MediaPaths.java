package com.ark.hypercleaner.cn;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the photo and video clean. They are read from the external storage when the class
 * loads and again when a scan starts (refresh()).
 */
public final class MediaPaths {

    /** Where the system saves screenshots. */
    public static String screenshotDir;
    /**
     * Where deleted photos are moved to (RecycleBinActivity lists it). A hidden folder, so the scan
     * skips it; it is not created until something is moved there.
     */
    public static File recycleBinDir;

    static {
        refresh();
    }

    private MediaPaths() {
    }

    public static void refresh() {
        File root = Environment.getExternalStorageDirectory();
        screenshotDir = new File(new File(root, Environment.DIRECTORY_PICTURES), "Screenshots").getPath();
        recycleBinDir = new File(root, ".recycle_bin");
    }
}
