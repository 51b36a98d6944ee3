/*
 * When invoked with a position, moves the thumbnail strip and the ViewPager to that same index. It
 * returns Unit, so it can serve as a Kotlin one-argument function.
 */
package com.oh.app.modules.photovideoclean;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class PageSyncCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final DiscreteScrollView scrollView;
    public final ViewPager pager;

    @Override
    public Unit invoke(Integer num) {
        // A null widget is skipped. The strip jumps without animation, while the pager uses its
        // default setCurrentItem behaviour.
        int intValue = num.intValue();
        DiscreteScrollView discreteScrollView = this.scrollView;
        if (discreteScrollView != null) {
            RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(intValue);
            }
        }
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            viewPager.setCurrentItem(intValue);
        }
        return Unit.INSTANCE;
    }

    public PageSyncCallback(DiscreteScrollView discreteScrollView, ViewPager viewPager) {
        // Declares an arity of one for the Kotlin Lambda base.
        super(1);
        this.scrollView = discreteScrollView;
        this.pager = viewPager;
    }
}
