package com.ark.hypercleaner.cn;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Results of the last media scan. MediaScanTask fills them on its own thread; the photo and video
 * screens read them (the list methods hand out copies).
 */
public final class MediaRepository {

    /** Told by the scan; may be called from the scan's thread. */
    public interface ScanListener {
        void onScanProgress();

        void onScanFinished();
    }

    /** True while a scan runs. */
    public static final AtomicBoolean scanning = new AtomicBoolean(false);
    public static final ArrayList<MediaItem> photos = new ArrayList<>();
    public static final ArrayList<MediaItem> videos = new ArrayList<>();
    public static final ArrayList<MediaItem> largePhotos = new ArrayList<>();
    public static final ArrayList<MediaItem> screenshots = new ArrayList<>();
    /** Bytes of all photos and videos. */
    public static long totalSize;
    public static long tooLargePhotoSize;
    public static long screenshotSize;

    private MediaRepository() {
    }

    public static ArrayList<MediaItem> allPhotos() {
        return new ArrayList<>(photos);
    }

    public static ArrayList<MediaItem> screenshots() {
        return new ArrayList<>(screenshots);
    }

    /** The photos by folder: the key is the folder's path, folders in the order they were found. */
    public static LinkedHashMap<String, ArrayList<MediaItem>> albums() {
        LinkedHashMap<String, ArrayList<MediaItem>> albums = new LinkedHashMap<>();
        for (MediaItem item : allPhotos()) {
            String folder = new File(item.path).getParent();
            ArrayList<MediaItem> album = albums.get(folder);
            if (album == null) {
                album = new ArrayList<>();
                albums.put(folder, album);
            }
            album.add(item);
        }
        return albums;
    }
}
