/*
 * Page change listener for the home pager. Of the three callbacks, only a page selection does
 * anything, and it is passed to HomeMainView.
 */
package com.ark.hypercleaner.cn;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.ant.center.HomeMainView;

/** Shows the title and dots of the page the home pager lands on. */
public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeMainView host;

    public HomePageChangeListener(HomeMainView host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Passes the view and the page index to HomeMainView's static selectPageFor, which updates
        // the title and dots.
        HomeMainView.selectPageFor(this.host, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
