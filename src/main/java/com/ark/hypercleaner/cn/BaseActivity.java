package com.ark.hypercleaner.cn;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/** The common base of the app's screens: keeps the one dialog it shows so it can dismiss it. */
public class BaseActivity extends AppCompatActivity {

    private Dialog dialog;

    /** Dismisses the dialog shown before, then shows this one. */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
