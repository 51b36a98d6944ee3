package com.ark.hypercleaner.cn;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Duplicate photos of the last media scan: photos with the same content hash form a group.
 */
public final class DuplicatePhotoRepository {

    /** Every group holds two or more photos with the same content. */
    public static final ArrayList<ArrayList<MediaItem>> duplicateGroups = new ArrayList<>();
    /** The photos of all groups, group after group. */
    public static final ArrayList<MediaItem> duplicateImages = new ArrayList<>();
    /** Bytes of duplicateImages. */
    public static long duplicateSize;
    /** Content hash to the photos with that content, filled while the scan runs. */
    public static final LinkedHashMap<String, ArrayList<MediaItem>> imageHashes = new LinkedHashMap<>();

    private DuplicatePhotoRepository() {
    }

    /** Makes the groups, their photos and their bytes again from imageHashes' lists of two or more. */
    public static void collectDuplicates() {
        duplicateGroups.clear();
        duplicateImages.clear();
        duplicateSize = 0L;
        for (ArrayList<MediaItem> group : imageHashes.values()) {
            if (group.size() > 1) {
                duplicateGroups.add(group);
                for (MediaItem photo : group) {
                    duplicateImages.add(photo);
                    duplicateSize += photo.size;
                }
            }
        }
    }
}
