package com.oh.app.modules.photovideoclean;

import android.view.View;
import android.widget.ImageView;

import com.ark.hypercleaner.cn.DuplicatePhotoManager;
import com.ark.hypercleaner.cn.FlexibleItem;
import com.ark.hypercleaner.cn.ImageGroup;
import com.ark.hypercleaner.cn.ImageItem;
import com.ark.hypercleaner.cn.pg1;
import com.ark.hypercleaner.cn.zc1;
import com.oh.app.R;

/**
 * One click listener for two views. action picks the behaviour, and target must be a
 * DuplicatePhotosActivity for both. Any other action value throws.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FilterClickListener(int action, Object self) {
        this.action = action;
        this.target = self;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DuplicatePhotosActivity.showDeleteDialog((DuplicatePhotosActivity) this.target);
                return;
            case 1:
                DuplicatePhotosActivity duplicatePhotosActivity = (DuplicatePhotosActivity) this.target;
                // Toggles between no selection and the default keep-largest selection.
                if (duplicatePhotosActivity.allSelected) {
                    duplicatePhotosActivity.allSelected = false;
                    ImageView imageView = duplicatePhotosActivity.filterStateView;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.svg_check_box_unselected);
                    } else {
                        pg1.OoO("filterStateView");
                        throw null;
                    }
                    DuplicatePhotoManager photoManager = DuplicatePhotoManager.INSTANCE;
                    DuplicatePhotoManager.selectedImages.clear();
                    // The listener fires before the item flags are reset, so its reload still
                    // shows the old flags. The reload at the end is what shows the cleared state.
                    DuplicatePhotoManager.Listener listener = DuplicatePhotoManager.listener;
                    if (listener != null) {
                        listener.onSelectionChanged(DuplicatePhotoManager.getTotalSize(), DuplicatePhotoManager.selectedImages.size());
                    }
                    for (ImageGroup group : DuplicatePhotoManager.groups) {
                        pg1.ooo(group, "group");
                        for (ImageItem item : group.imageItems) {
                            item.selected = false;
                            // keep is cleared too, so no image stays marked as kept.
                            item.keep = false;
                        }
                    }
                    zc1<FlexibleItem<?>> flexibleAdapter = duplicatePhotosActivity.adapter;
                    if (flexibleAdapter == null) {
                        pg1.OoO("adapter");
                        throw null;
                    }
                    DuplicatePhotoManager photoManager2 = DuplicatePhotoManager.INSTANCE;
                    flexibleAdapter.a0(DuplicatePhotoManager.getItems(), false);
                } else {
                    duplicatePhotosActivity.allSelected = true;
                    // Re-selecting restores the largest-per-group default rather than any earlier
                    // manual selection.
                    duplicatePhotosActivity.selectDuplicates();
                }
                return;
            default:
                throw null;
        }
    }
}
