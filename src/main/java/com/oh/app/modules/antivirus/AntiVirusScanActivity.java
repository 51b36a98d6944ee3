package com.oh.app.modules.antivirus;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ark.hypercleaner.cn.BaseActivity;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.BackgroundTransView;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;
import com.oh.app.modules.donepage.DonePageUtils;

/**
 * The antivirus scan screen: the gradient background, the shield and the spinner, animated. It scans
 * the installed apps, one count each at a steady pace, then opens the done page.
 */
public final class AntiVirusScanActivity extends BaseActivity {

    private static final long SCAN_STEP_MS = 150L;

    public SpinningView spinningView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int appCount;

    private final Runnable scanStep = new Runnable() {
        @Override
        public void run() {
            spinningView.addCount();
            if (spinningView.countValue < appCount) {
                handler.postDelayed(this, SCAN_STEP_MS);
                return;
            }
            spinningView.startArcFadeOut();
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            param.setTitle(getString(R.string.done_page_card_security_title));
            param.setContent(getString(R.string.antivirus_scan_done, appCount));
            DonePageUtils.startDonePage(AntiVirusScanActivity.this, param, "Security");
            finish();
        }
    };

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
        appCount = getPackageManager().getInstalledPackages(0).size();
        // The background turns from its start colours through the middle ones to the end ones over
        // the scan; the view cancels the set when it is detached.
        BackgroundTransView background = findViewById(R.id.background_trans_view);
        background.animatorSet = new AnimatorSet();
        background.animatorSet.playSequentially(
                colorStep(background, background.startColorDark, background.startColorLight, background.middleColorDark, background.middleColorLight),
                colorStep(background, background.middleColorDark, background.middleColorLight, background.endColorDark, background.endColorLight));
        background.animatorSet.setDuration(appCount * SCAN_STEP_MS / 2);
        background.animatorSet.start();
        handler.postDelayed(scanStep, SCAN_STEP_MS);
    }

    /** The gradient from one dark/light pair of colours to the next. */
    private static ValueAnimator colorStep(BackgroundTransView view, int fromDark, int fromLight, int toDark, int toLight) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            view.gradient.setColors(new int[]{(int) view.argbEvaluator.evaluate(fraction, fromDark, toDark),
                    (int) view.argbEvaluator.evaluate(fraction, fromLight, toLight)});
        });
        return animator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(scanStep);
        // The spin repeats until cancelled.
        SpinningView.getSpinningAnimator(spinningView).cancel();
    }
}
