package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.main.home.ant.center.HomeMainView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The home page's detail label: runs the detail action, if one was set. */
public final class DetailClickListener implements View.OnClickListener {
    public final HomeMainView host;

    public DetailClickListener(HomeMainView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Function0<Unit> action = this.host.detailAction;
        if (action != null) {
            action.invoke();
        }
    }
}
