package com.ark.hypercleaner.cn;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The duplicate photos screen's state: one ImageGroup per group of DuplicatePhotoRepository, the
 * selected photos and the listener of the screen. Built when the class loads, and again after a
 * delete has changed the repository.
 */
public final class DuplicatePhotoManager {

    public static final ArrayList<ImageGroup> groups = new ArrayList<>();
    public static final ArrayList<MediaItem> selectedImages = new ArrayList<>();
    /** The photos of all groups, group after group: the full preview pages through them. */
    public static final ArrayList<MediaItem> items = new ArrayList<>();
    public static Listener listener;

    public interface Listener {
        void onSelectionChanged(long savedSpace, int selectedCount);

        void onItemClick(int position);
    }

    static {
        load();
    }

    private DuplicatePhotoManager() {
    }

    /**
     * Rebuilds the groups from the repository; photos still in selectedImages stay selected, but a
     * group with all of them selected (its kept photo was deleted) keeps its largest again.
     */
    public static void load() {
        groups.clear();
        items.clear();
        for (ArrayList<MediaItem> photos : DuplicatePhotoRepository.duplicateGroups) {
            ImageGroup group = new ImageGroup();
            for (MediaItem photo : photos) {
                ImageItem item = new ImageItem(photo);
                item.selected = selectedImages.contains(photo);
                group.imageItems.add(item);
                items.add(photo);
            }
            if (selectedImages.containsAll(photos)) {
                ImageItem largest = group.imageItems.get(photos.indexOf(Collections.max(photos, SizeComparator.INSTANCE)));
                largest.selected = false;
                largest.keep = true;
                selectedImages.remove(largest.info);
            }
            groups.add(group);
        }
        selectedImages.retainAll(items);
    }

    /** The list rows: each group's header followed by its photos. */
    public static List<IFlexible<?>> getItems() {
        ArrayList<IFlexible<?>> rows = new ArrayList<>();
        for (ImageGroup group : groups) {
            rows.add(group);
            rows.addAll(group.imageItems);
        }
        return rows;
    }

    /** Bytes of the selected photos. */
    public static long getTotalSize() {
        long size = 0L;
        for (MediaItem photo : selectedImages) {
            size += photo.size;
        }
        return size;
    }
}
