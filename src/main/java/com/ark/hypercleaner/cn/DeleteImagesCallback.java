package com.ark.hypercleaner.cn;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;
import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Told on the main thread which photos a DeleteImagesTask deleted; updates the screen that asked
 * (a DuplicatePhotosActivity, CompleteShowActivity or ImagePreviewActivity).
 */
public final class DeleteImagesCallback {
    public final Object host;

    public DeleteImagesCallback(Object host) {
        this.host = host;
    }

    public void onDeleted(List<MediaItem> deleted) {
        if (host instanceof DuplicatePhotosActivity) {
            // DuplicatePhotoManager was rebuilt from the repository by the task.
            DuplicatePhotosActivity.updateSummary((DuplicatePhotosActivity) host,
                    DuplicatePhotoManager.getTotalSize(), DuplicatePhotoManager.selectedImages.size());
        } else if (host instanceof CompleteShowActivity) {
            CompleteShowActivity activity = (CompleteShowActivity) host;
            PreviewNavigator.showAdapterImageInfoList.removeAll(deleted);
            if (PreviewNavigator.getImageCount() == 0) {
                activity.finish();
                return;
            }
            // The photo after the deleted one takes its place; the last one's place goes to the one before.
            PreviewNavigator.currentPosition = Math.min(PreviewNavigator.currentPosition, PreviewNavigator.getImageCount() - 1);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.navigationAdapter.notifyDataSetChanged();
            CompleteShowActivity.selectPosition(activity, PreviewNavigator.currentPosition);
        } else {
            ImagePreviewActivity activity = (ImagePreviewActivity) host;
            activity.imageInfoList.removeAll(deleted);
            SelectableRecyclerView<MediaItem> recyclerView = activity.imagePreviewRecyclerView;
            for (DateHeaderItem<ImageSelectItem<MediaItem>> header : recyclerView.headerItems) {
                for (ImageSelectItem<MediaItem> item : new ArrayList<>(header.getSubItems())) {
                    if (deleted.contains(item.info)) {
                        header.removeSubItem(item);
                    }
                }
            }
            // An empty page has no adapter.
            if (recyclerView.flexibleAdapter != null) {
                recyclerView.flexibleAdapter.updateDataSet(recyclerView.headerItems, false);
            }
            ImagePreviewActivity.updateDeleteButton(activity, recyclerView.getSelectedSize());
        }
    }
}
