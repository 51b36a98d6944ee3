/*
 * Shows an antivirus content page full screen and wires its close button and its action button to
 * one shared click listener. onCreate reads the placement name from the launching intent into
 * placementName, and the listener reads that field later, so onCreate must run before any click.
 * Closing finishes the page and reports a close to whichever placement singleton matches the name.
 * The action button starts the scan screen, finishes this page and reports a click instead.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.DoneBackMainPlacement;
import kotlin.jvm.internal.Intrinsics;
import com.ark.hypercleaner.cn.MainBackPressPlacement;
import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntivirusContentActivity extends BaseActivity {

    public String placementName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);

        DisplayUtils displayUtils = DisplayUtils.with(this);
        displayUtils.transparentStatusBar();
        displayUtils.apply();
        // The status bar was just made transparent, so where that is supported the root view's top
        // padding becomes the status bar height to keep content below it. Left and right padding
        // are set to zero, and the bottom padding is kept.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            View rootViewView = findViewById(R.id.root_view);
            int statusBarHeight = DisplayUtils.statusBarHeight;
            rootViewView.setPadding(0,
                                    statusBarHeight,
                                    0,
                                    rootViewView.getPaddingBottom());
        }
        String stringExtra = getIntent().getStringExtra("EXTRA_KEY_PLACEMENT_NAME");
        // A missing extra becomes an empty string so the later hashCode calls never meet null.
        // Such a name matches neither placement literal, so no placement is told anything.
        this.placementName = stringExtra == null ? "" : stringExtra;

        View closeImageView = findViewById(R.id.close_image_view);
        // The activity itself is passed as host, and the listener casts it back to reach finish,
        // startActivity and placementName.
        closeImageView.setOnClickListener(new ClickListener(0, this));

        View searchPageFrameLayout = findViewById(R.id.button);
        searchPageFrameLayout.setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same name matching as the click listener, but each branch here only passes the
        // module name to a null-parameter check rather than calling a placement.
        String name = this.placementName;
        int hashCode = name.hashCode();
        if (hashCode != -1282160637) {
            if ((hashCode == -73061278) && name.equals("MainBackPressPlacement")) {
                MainBackPressPlacement placement = MainBackPressPlacement.INSTANCE;
                Intrinsics.checkNotNullParameter("Antivirus", "moduleName");
            }
        }
        else if (name.equals("DoneBackMainPlacement")) {
            DoneBackMainPlacement placement = DoneBackMainPlacement.INSTANCE;
            Intrinsics.checkNotNullParameter("Antivirus", "moduleName");
        }
    }

    /** Index 0 closes the page, index 1 opens the antivirus scan. */
    public static final class ClickListener implements View.OnClickListener {

        /**
         * Typed as Object, so a host that is not an AntivirusContentActivity fails with
         * ClassCastException only when clicked.
         */
        public final int index;
        public final Object host;

        public ClickListener(int index, Object host) {
            this.index = index;
            this.host = host;
        }

        @Override
        public final void onClick(View view) {
            switch (index) {
                case 0:
                    ((AntivirusContentActivity) host).finish();
                    String name = ((AntivirusContentActivity) host).placementName;
                    int hashCode = name.hashCode();
                    // The hash comparison only narrows which literal is tested, and equals makes
                    // the final match. Any name that equals neither literal falls through
                    // silently.
                    if (hashCode != -1282160637) {
                        if ((hashCode == -73061278) && name.equals("MainBackPressPlacement")) {
                            MainBackPressPlacement placement = MainBackPressPlacement.INSTANCE;
                            placement.onContentClosed("Antivirus");
                        }
                    }
                    else if (name.equals("DoneBackMainPlacement")) {
                        DoneBackMainPlacement placement = DoneBackMainPlacement.INSTANCE;
                        placement.onContentClosed("Antivirus");
                    }
                    return;
                case 1:
                    ((AntivirusContentActivity) host).startActivity(new Intent(((AntivirusContentActivity) host), AntiVirusScanActivity.class));
                    ((AntivirusContentActivity) host).finish();
                    String name2 = ((AntivirusContentActivity) host).placementName;
                    int hashCode2 = name2.hashCode();
                    if (hashCode2 != -1282160637) {
                        if ((hashCode2 == -73061278) && name2.equals("MainBackPressPlacement")) {
                            MainBackPressPlacement placement2 = MainBackPressPlacement.INSTANCE;
                            placement2.onContentClicked("Antivirus");
                        }
                    }
                    else if (name2.equals("DoneBackMainPlacement")) {
                        DoneBackMainPlacement placement2 = DoneBackMainPlacement.INSTANCE;
                        placement2.onContentClicked("Antivirus");
                    }
                    return;
                default:
                    // Any index other than 0 or 1 throws a NullPointerException, because throwing
                    // null does that.
                    throw null;
            }
        }
    }
}
