package com.oh.app;

import android.content.Intent;
import android.os.Bundle;

import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.CommonUtils;
import com.ark.hypercleaner.cn.MmkvHelper;
import com.oh.app.main.home.ant.center.HomeMainView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

import kotlin.Unit;

/**
 * The launcher: the home page. Its center button cleans and opens the junk-clean done page; its
 * detail label opens the photo and video clean home.
 */
public final class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HomeMainView homeMainView = findViewById(R.id.home_main_view);
        homeMainView.setCleanAction(state -> {
            // The done page leaves out its junk-clean card after a clean in this session or the
            // last 30 minutes.
            MmkvHelper helper = MmkvHelper.Companion.getInstance("opt_junk_clean");
            helper.putInt("LAST_CLEAN_SESSION_ID", CommonUtils.getSessionId());
            helper.putLong("LAST_CLEAN_TIME", System.currentTimeMillis());
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            param.setTitle(getString(R.string.home_junk_clean));
            param.setContent(getString(R.string.home_junk_cleaned));
            DonePageUtils.startDonePage(this, param, "JunkClean");
            return Unit.INSTANCE;
        });
        homeMainView.setDetailAction(() -> {
            startActivity(new Intent(this, PhotoVideoCleanHomeActivity.class));
            return Unit.INSTANCE;
        });
    }
}
