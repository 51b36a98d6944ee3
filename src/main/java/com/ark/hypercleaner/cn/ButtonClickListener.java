/*
 * One listener class serves both dialog buttons, chosen by action. The ok path runs
 * DeleteImagesTask on ThreadUtils.executor instead of the click's thread, with a
 * DeleteImagesCallback that holds the activity for the result.
 */
package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

/** The delete dialog of ImagePreviewActivity: 0 cancel closes it, 1 ok closes it and deletes the checked photos. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ButtonClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewActivity activity = (ImagePreviewActivity) target;
        switch (action) {
            case 0:
                activity.dismissDialog();
                return;
            case 1:
                activity.dismissDialog();
                // The checked photos are read from the recycler view at the moment ok is tapped,
                // after the dialog has been dismissed.
                ThreadUtils.executor.execute(new DeleteImagesTask(
                        activity.imagePreviewRecyclerView.getSelectedItems(), new DeleteImagesCallback(activity)));
                return;
            default:
                // Any other action value throws a NullPointerException.
                throw null;
        }
    }
}
