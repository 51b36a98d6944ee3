package com.ark.hypercleaner.cn;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes photos (run on ThreadUtils.executor): moves each file into the recycle bin, then on the
 * main thread takes the moved photos out of MediaRepository, DuplicatePhotoRepository and
 * DuplicatePhotoManager and hands them to the callback. A photo whose file can't be moved stays.
 */
public final class DeleteImagesTask implements Runnable {
    public final List<MediaItem> imageInfoList;
    public final DeleteImagesCallback callback;

    public DeleteImagesTask(List<MediaItem> imageInfoList, DeleteImagesCallback callback) {
        this.imageInfoList = imageInfoList;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ArrayList<MediaItem> moved = new ArrayList<>();
        File recycleBin = MediaPaths.recycleBinDir;
        recycleBin.mkdirs();
        for (MediaItem item : imageInfoList) {
            File file = new File(item.path);
            // Photos of different folders may share a name: the bin keeps both.
            File target = new File(recycleBin, file.getName());
            for (int i = 1; target.exists(); i++) {
                target = new File(recycleBin, i + "_" + file.getName());
            }
            if (file.renameTo(target)) {
                moved.add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            removeFromRepositories(moved);
            DuplicatePhotoManager.load();
            callback.onDeleted(moved);
        });
    }

    /**
     * Photos are matched by path: after a new scan the repositories hold new records of the same
     * files, while the duplicate screen may still show the old ones.
     */
    private static void removeFromRepositories(List<MediaItem> deleted) {
        HashSet<String> paths = new HashSet<>();
        for (MediaItem item : deleted) {
            paths.add(item.path);
        }
        MediaRepository.totalSize -= remove(MediaRepository.photos, paths);
        MediaRepository.tooLargePhotoSize -= remove(MediaRepository.largePhotos, paths);
        MediaRepository.screenshotSize -= remove(MediaRepository.screenshots, paths);
        for (ArrayList<MediaItem> same : DuplicatePhotoRepository.imageHashes.values()) {
            remove(same, paths);
        }
        // One photo left is no duplicate any more.
        DuplicatePhotoRepository.collectDuplicates();
    }

    /** Removes the photos with these paths from list; returns their bytes. */
    private static long remove(ArrayList<MediaItem> list, HashSet<String> paths) {
        long size = 0L;
        Iterator<MediaItem> it = list.iterator();
        while (it.hasNext()) {
            MediaItem item = it.next();
            if (paths.contains(item.path)) {
                size += item.size;
                it.remove();
            }
        }
        return size;
    }
}
