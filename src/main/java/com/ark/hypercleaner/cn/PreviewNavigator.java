package com.ark.hypercleaner.cn;

import android.content.Context;
import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;

/** Holds the photos and the index the full preview (CompleteShowActivity) shows, and opens it. */
public final class PreviewNavigator {
    /** Index of the photo shown in the full preview. */
    public static int currentPosition;

    /** The photos the full preview pages through; the list handed to openPreview, not a copy. */
    public static ArrayList<MediaItem> showAdapterImageInfoList = new ArrayList<>();

    private PreviewNavigator() {
    }

    public static int getImageCount() {
        return showAdapterImageInfoList.size();
    }

    /** Opens the full preview of imageInfoList at position. */
    public static void openPreview(Context context, ArrayList<MediaItem> imageInfoList, int position) {
        showAdapterImageInfoList = imageInfoList;
        currentPosition = position;
        context.startActivity(new Intent(context, CompleteShowActivity.class));
    }
}
