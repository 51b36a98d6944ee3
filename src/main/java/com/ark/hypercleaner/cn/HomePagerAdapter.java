/*
 * Serves the pages of a ViewPager straight from the host's homeViews list. Each page object is the
 * view itself: it is added to the container when the pager asks for it and removed when the pager
 * drops it.
 */
package com.ark.hypercleaner.cn;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.oh.app.main.home.ant.center.HomeMainView;

/** The home pager's pages: the views in HomeMainView.homeViews. */
public final class HomePagerAdapter extends PagerAdapter {
    public final HomeMainView host;

    public HomePagerAdapter(HomeMainView host) {
        this.host = host;
    }

    @Override
    public int getCount() {
        return this.host.homeViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are the views themselves, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.host.homeViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
