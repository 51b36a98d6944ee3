/*
 * Handles two kinds of click on the duplicate photos screen in one class, picked by an action
 * code. Code 0 opens the delete confirmation dialog. Code 1 toggles between clearing every
 * selection and restoring the default keep-the-largest selection.
 */
package com.oh.app.modules.photovideoclean;

import android.view.View;
import android.widget.ImageView;

import com.ark.hypercleaner.cn.DuplicatePhotoManager;
import com.ark.hypercleaner.cn.ImageGroup;
import com.ark.hypercleaner.cn.ImageItem;
import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as Object and cast on each click, so passing anything other than a
     * DuplicatePhotosActivity fails with a ClassCastException when clicked.
     */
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
                if (duplicatePhotosActivity.allSelected) {
                    duplicatePhotosActivity.allSelected = false;
                    ImageView imageView = duplicatePhotosActivity.filterStateView;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.svg_check_box_unselected);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("filterStateView");
                        throw null;
                    }
                    // The set is cleared before the listener is notified, so the summary reports
                    // zero selected and the delete button is disabled.
                    DuplicatePhotoManager.selectedImages.clear();
                    DuplicatePhotoManager.Listener listener = DuplicatePhotoManager.listener;
                    if (listener != null) {
                        listener.onSelectionChanged(DuplicatePhotoManager.getTotalSize(), DuplicatePhotoManager.selectedImages.size());
                    }
                    // The flags are reset after the listener has run, so the adapter refresh
                    // inside updateSummary still drew the old checkboxes; the refresh below
                    // redraws them cleared. keep is cleared as well, so no photo stays marked as
                    // the one to keep.
                    for (ImageGroup group : DuplicatePhotoManager.groups) {
                        for (ImageItem item : group.imageItems) {
                            item.selected = false;
                            item.keep = false;
                        }
                    }
                    FlexibleAdapter<IFlexible<?>> flexibleAdapter = duplicatePhotosActivity.adapter;
                    if (flexibleAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    flexibleAdapter.updateDataSet(DuplicatePhotoManager.getItems(), false);
                } else {
                    duplicatePhotosActivity.allSelected = true;
                    // selectDuplicates also sets the checkbox icon back to selected and rebuilds
                    // the selection set.
                    duplicatePhotosActivity.selectDuplicates();
                }
                return;
            default:
                // Any action code other than 0 or 1 throws when the view is clicked.
                throw null;
        }
    }
}
