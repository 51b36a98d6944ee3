package com.ark.hypercleaner.cn;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;
import com.oh.app.main.home.ant.center.clean.ScanView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The home pager's clean page: the scan arc, the ripple rings and the breathing center button.
 * The scan's start and end set the state and the two labels of HomeMainView; a tap on the button
 * hands the state to the clean action.
 */
public final class HomeCleanView extends ConstraintLayout
        implements ScanView.ScanListener, CenterView.ActionListener, CenterView.BreathListener {
    public static final int STATE_SCANNING = 0;
    public static final int STATE_SCANNED = 1;

    private final TextView descLabel;
    private final TextView detailLabel;
    private final RippleView rippleView;
    private final CenterView centerView;
    private Function1<? super Integer, Unit> cleanAction;
    private Function1<? super Integer, Unit> stateChanged;
    private int state;

    public HomeCleanView(Context context, TextView descLabel, TextView detailLabel) {
        super(context);
        this.descLabel = descLabel;
        this.detailLabel = detailLabel;
        LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_view, this, true);
        ScanView scanView = findViewById(R.id.scan_view);
        this.rippleView = findViewById(R.id.ripple_view);
        this.centerView = findViewById(R.id.center_view);
        scanView.setScanListener(this);
        this.centerView.setActionListener(this);
        this.centerView.setBreathListener(this);
        // ScanView starts its scan while it is inflated, before its listener is set.
        onScanStart();
    }

    public final void setCleanAction(Function1<? super Integer, Unit> action) {
        this.cleanAction = action;
    }

    public final void setStateChanged(Function1<? super Integer, Unit> listener) {
        this.stateChanged = listener;
    }

    private void setState(int state) {
        this.state = state;
        boolean scanning = state == STATE_SCANNING;
        this.descLabel.setText(scanning ? R.string.home_desc_scanning : R.string.home_desc_scanned);
        this.detailLabel.setText(scanning ? R.string.home_detail_scanning : R.string.home_detail_scanned);
        if (this.stateChanged != null) {
            this.stateChanged.invoke(state);
        }
    }

    @Override
    public void onScanStart() {
        setState(STATE_SCANNING);
    }

    @Override
    public void onScanEnd() {
        setState(STATE_SCANNED);
        this.centerView.startBreath();
    }

    @Override
    public void onAction() {
        if (this.cleanAction != null) {
            this.cleanAction.invoke(this.state);
        }
    }

    // One ripple at a time: a breath that comes while the rings still grow starts none.
    @Override
    public void onBreath() {
        if (!this.rippleView.innerAnimation.isStarted()) {
            this.rippleView.outerAnimation.start();
            this.rippleView.innerAnimation.start();
        }
    }
}
