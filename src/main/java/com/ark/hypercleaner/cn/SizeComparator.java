/*
 * A single shared, stateless comparator that orders media items by their size field, ascending.
 */
package com.ark.hypercleaner.cn;

import java.util.Comparator;

/** Orders photos by file size, smallest first. */
public final class SizeComparator implements Comparator<MediaItem> {
    public static final SizeComparator INSTANCE = new SizeComparator();

    private SizeComparator() {
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        // Long.compare avoids the overflow that subtracting two long sizes could cause.
        return Long.compare(a.size, b.size);
    }
}
