package com.oh.app.modules.photovideoclean;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ark.hypercleaner.cn.le1;
import com.ark.hypercleaner.cn.qg1;
import com.ark.hypercleaner.cn.vf1;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Thumbnail-tap callback that puts the strip and the pager on the tapped index. A null strip,
 * layout manager or pager is skipped, and the other is still moved.
 */
public final class PageSyncCallback extends qg1 implements vf1<Integer, le1> {
    public final DiscreteScrollView scrollView;
    public final ViewPager pager;

    @Override
    public le1 o00(Integer num) {
        int intValue = num.intValue();
        DiscreteScrollView discreteScrollView = this.scrollView;
        if (discreteScrollView != null) {
            RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
            if (layoutManager != null) {
                // The strip is moved first, then the pager.
                layoutManager.E0(intValue);
            }
        }
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            viewPager.setCurrentItem(intValue);
        }
        return le1.o;
    }

    public PageSyncCallback(DiscreteScrollView discreteScrollView, ViewPager viewPager) {
        super(1);
        this.scrollView = discreteScrollView;
        this.pager = viewPager;
    }
}
