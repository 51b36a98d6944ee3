/*
 * A one-shot Thread that does a whole media scan in run(). It refreshes MediaPaths and queries
 * MediaStore for photos and videos, falling back to a recursive walk of external storage when both
 * queries come back empty. It then files each photo into MediaRepository's lists and size totals,
 * and into DuplicatePhotoRepository.imageHashes keyed by the MD5 of its bytes; videos only add to
 * the video list and totalSize. Progress goes to the static listener every progressStep files and
 * once more at the end, then onScanFinished follows, and scanning is cleared last.
 */
package com.ark.hypercleaner.cn;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Scans the device's photos and videos on its own thread and fills MediaRepository and
 * DuplicatePhotoRepository (the caller has emptied them and set MediaRepository.scanning). Photos
 * and videos come from MediaStore; if it gives none, the external storage folders are walked.
 */
public final class MediaScanTask extends Thread {

    /** Photos of this size or more are too large. */
    private static final long LARGE_PHOTO_SIZE = 5L * 1024 * 1024;
    /**
     * Matched against the lower-cased file name in walk(), so the case of an extension doesn't
     * matter.
     */
    private static final String[] PHOTO_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};

    /** The listener of the running scan: a screen made anew while it runs takes it over. */
    public static volatile MediaRepository.ScanListener listener;
    /** Progress is reported after every this many files. */
    private final int progressStep;
    private int scannedCount;

    public MediaScanTask(MediaRepository.ScanListener listener, int progressStep) {
        // Stored in the static field, replacing the listener of any earlier scan.
        MediaScanTask.listener = listener;
        this.progressStep = progressStep;
    }

    @Override
    public void run() {
        // Re-reads the folders first, so the screenshot check in addPhoto uses the current storage
        // root.
        MediaPaths.refresh();
        ArrayList<MediaItem> photos = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ArrayList<MediaItem> videos = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // The walk runs only when MediaStore returns nothing at all; if either query has rows, it
        // is skipped.
        if (photos.isEmpty() && videos.isEmpty()) {
            walk(Environment.getExternalStorageDirectory(), photos, videos);
        }
        for (MediaItem photo : photos) {
            addPhoto(photo);
        }
        for (MediaItem video : videos) {
            MediaRepository.videos.add(video);
            MediaRepository.totalSize += video.size;
            counted();
        }
        // Runs after both loops, once imageHashes holds every photo that could be read.
        DuplicatePhotoRepository.collectDuplicates();
        DuplicatePhotoManager.load();
        // A final progress call, so screens also see totals that fall between steps: with 25 files
        // and a step of 10, reports come at 10, 20 and here.
        listener.onScanProgress();
        listener.onScanFinished();
        MediaRepository.scanning.set(false);
    }

    private void addPhoto(MediaItem photo) {
        MediaRepository.photos.add(photo);
        MediaRepository.totalSize += photo.size;
        if (photo.size >= LARGE_PHOTO_SIZE) {
            MediaRepository.largePhotos.add(photo);
            MediaRepository.tooLargePhotoSize += photo.size;
        }
        // A photo counts as a screenshot only when its parent folder equals screenshotDir exactly;
        // photos in subfolders of it don't match.
        if (MediaPaths.screenshotDir.equals(new File(photo.path).getParent())) {
            MediaRepository.screenshots.add(photo);
            MediaRepository.screenshotSize += photo.size;
        }
        String hash = contentHash(photo.path);
        // An unreadable file still counts in the lists and totals, but it joins no duplicate
        // group.
        if (hash != null) {
            ArrayList<MediaItem> same = DuplicatePhotoRepository.imageHashes.get(hash);
            if (same == null) {
                same = new ArrayList<>();
                DuplicatePhotoRepository.imageHashes.put(hash, same);
            }
            same.add(photo);
        }
        counted();
    }

    private void counted() {
        scannedCount++;
        if (scannedCount % progressStep == 0) {
            listener.onScanProgress();
        }
    }

    /** Rows whose file is gone (e.g. moved to the recycle bin) are left out. */
    private static ArrayList<MediaItem> query(Uri uri) {
        ArrayList<MediaItem> items = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        // Newest first, so the lists keep MediaStore's DATE_MODIFIED DESC order.
        Cursor cursor = AppContext.context.getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    // The columns are read by index in projection order: data, size, date.
                    items.add(new MediaItem(path, cursor.getLong(1), cursor.getLong(2)));
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** Hidden folders (as the recycle bin) are skipped. */
    private static void walk(File dir, ArrayList<MediaItem> photos, ArrayList<MediaItem> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Locale.ROOT keeps lower-casing the same under any device language, so the suffix and
            // dot checks match.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    walk(file, photos, videos);
                }
            } else if (endsWithAny(name, PHOTO_TYPES)) {
                // lastModified is in milliseconds; dividing by 1000 gives the seconds that
                // MediaStore rows carry.
                photos.add(new MediaItem(file.getPath(), file.length(), file.lastModified() / 1000));
            } else if (endsWithAny(name, VIDEO_TYPES)) {
                videos.add(new MediaItem(file.getPath(), file.length(), file.lastModified() / 1000));
            }
        }
    }

    private static boolean endsWithAny(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** MD5 of the file's bytes, or null if it can't be read. */
    private static String contentHash(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // BigInteger drops leading zeros, so a hash may be shorter than 32 hex digits; equal
            // files still give equal strings.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
