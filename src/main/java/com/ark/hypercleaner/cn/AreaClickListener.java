/*
 * Routes a tap on one area of the photo clean home by index. Two areas open their own activities
 * directly, and two open ImagePreviewActivity through openPreview with only a title extra taken
 * from a string resource. host is cast to the home activity on every click, so it must be that
 * activity.
 */
package com.ark.hypercleaner.cn;

import android.content.Intent;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.AlbumActivity;
import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;
import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

/**
 * The four areas of the photo and video clean home: 0 duplicate photos, 1 too-large photos,
 * 2 screenshots, 3 albums. host is the PhotoVideoCleanHomeActivity.
 */
public final class AreaClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public AreaClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PhotoVideoCleanHomeActivity activity = (PhotoVideoCleanHomeActivity) this.host;
        switch (this.index) {
            case 0:
                activity.startActivity(new Intent(activity, DuplicatePhotosActivity.class));
                return;
            case 1:
                openPreview(activity, R.string.image_preview_activity_title_too_large_photo);
                return;
            case 2:
                openPreview(activity, R.string.image_preview_activity_title_screenshot);
                return;
            case 3:
                activity.startActivity(new Intent(activity, AlbumActivity.class));
                return;
            default:
                // An index outside 0..3 ends in a NullPointerException, since throwing null throws
                // that.
                throw null;
        }
    }

    /** The preview picks its photos by the title. */
    private static void openPreview(PhotoVideoCleanHomeActivity activity, int titleRes) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // Unlike an album tap, no path extra is added, so the preview receives only the title
        // string.
        intent.putExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE", activity.getString(titleRes));
        activity.startActivity(intent);
    }
}
