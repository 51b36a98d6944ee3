package com.oh.app.modules.antivirus;

import android.os.Bundle;

import com.ark.hypercleaner.cn.BaseActivity;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;

/** The antivirus scan screen: the gradient background, the shield and the spinner, animated. */
public final class AntiVirusScanActivity extends BaseActivity {

    public SpinningView spinningView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_virus_scan);
        // The shield's three colour animators run together; the pulse one applies all three.
        ShieldView shieldView = findViewById(R.id.shield_view);
        shieldView.firstColorAnimator.start();
        shieldView.secondColorAnimator.start();
        shieldView.pulseColorAnimator.start();
        spinningView = findViewById(R.id.spinning_view);
        spinningView.startSpinning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spin repeats until cancelled.
        SpinningView.getSpinningAnimator(spinningView).cancel();
    }
}
