package com.ark.hypercleaner.cn;

/**
 * One photo or video found by the media scan.
 */
public final class MediaItem {
    public final String path;
    /** Bytes. */
    public final long size;
    /** Last change, in seconds since 1970 (as MediaStore's DATE_MODIFIED). */
    public final long modifiedTime;

    public MediaItem(String path, long size, long modifiedTime) {
        this.path = path;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    /** Seconds since 1970; the preview groups photos by their age from it. */
    public long time() {
        return modifiedTime;
    }
}
