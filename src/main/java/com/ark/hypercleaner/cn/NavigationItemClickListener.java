package com.ark.hypercleaner.cn;

import android.view.View;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

/** A tap on a thumbnail of the full preview's strip: hands its index to the strip's click callback. */
public final class NavigationItemClickListener implements View.OnClickListener {
    public final CompleteShowActivity.NavigationAdapter adapter;
    public final int index;

    public NavigationItemClickListener(CompleteShowActivity.NavigationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickedListener.invoke(index);
    }
}
