/*
 * Click listener that carries an action code and the DuplicatePhotosActivity it acts on. Each
 * click casts the target and switches on the code, and both known codes close the dialog first.
 */
package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

/** The delete dialog of DuplicatePhotosActivity: 0 cancel closes it, 1 ok closes it and deletes the selected photos. */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The cast runs on every click, so a target that is not a DuplicatePhotosActivity fails
        // here with a ClassCastException.
        DuplicatePhotosActivity activity = (DuplicatePhotosActivity) target;
        switch (action) {
            case 0:
                activity.dismissDialog();
                return;
            case 1:
                activity.dismissDialog();
                DuplicatePhotosActivity.deleteSelectedImages(activity);
                return;
            default:
                // Any code other than 0 or 1 ends the click with a NullPointerException.
                throw null;
        }
    }
}
