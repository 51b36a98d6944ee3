/*
 * Inflates a layout into this ConstraintLayout and shows its pages in a ViewPager, keeping a title
 * and two indicator dots in step with the selected page. The constructor fills the fields from the
 * inflated views. It then builds a HomeCleanView from the description and detail labels and adds
 * it as the only entry of homeViews. The pager adapter and the page-change listener both receive
 * this view, and selectPageFor gives outside code a static route to selectPage. The clean and
 * state callbacks are passed straight to the clean view, while the detail callback is kept in
 * detailAction.
 */
package com.oh.app.main.home.ant.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.ark.hypercleaner.cn.DetailClickListener;
import com.ark.hypercleaner.cn.HomePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import com.ark.hypercleaner.cn.HomePageChangeListener;
import com.ark.hypercleaner.cn.HomeCleanView;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.oh.app.R;

import java.util.ArrayList;

public final class HomeMainView extends ConstraintLayout {
    public Function0<Unit> detailAction;
    /**
     * Sized for two pages, but the constructor adds only the clean view, so the list holds one
     * entry after construction.
     */
    public final ArrayList<View> homeViews = new ArrayList<>(2);
    public ViewPager viewPager;
    public TextView detailLabel;
    public HomeCleanView homeCleanView;
    public PagerAdapter pagerAdapter;
    public TextView descLabel;
    public ViewGroup titleContainer;
    public View dotView1;
    public View dotView2;

    public HomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.ant_main_home_main_view, this, true);
        View viewPager = view.findViewById(R.id.view_pager);
        this.viewPager = (ViewPager) viewPager;
        View descLabel = view.findViewById(R.id.scan_bottom_label);
        this.descLabel = (TextView) descLabel;
        View detailLabel = view.findViewById(R.id.clickToDetailTextView);
        this.detailLabel = (TextView) detailLabel;
        View titleContainer = view.findViewById(R.id.title_container);
        this.titleContainer = (ViewGroup) titleContainer;
        View dotView1 = view.findViewById(R.id.main_dot_view_1);
        this.dotView1 = dotView1;
        View dotView2 = view.findViewById(R.id.main_dot_view_2);
        this.dotView2 = dotView2;
        // The click listener gets this whole view rather than a callback, so whatever it runs is
        // looked up through this object when it fires.
        this.detailLabel.setOnClickListener(new DetailClickListener(this));
        // The clean view is given the two labels inflated above, so those labels must be assigned
        // before this line.
        HomeCleanView homeCleanView = new HomeCleanView(getContext(), this.descLabel, this.detailLabel);
        this.homeCleanView = homeCleanView;
        // The clean page fills the pager in both directions.
        homeCleanView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        this.homeViews.add(this.homeCleanView);
        this.pagerAdapter = new HomePagerAdapter(this);
        this.viewPager.setAdapter((HomePagerAdapter) this.pagerAdapter);
        // Keeps one page on each side of the current page attached when it is off screen.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        // Runs last because selectPage touches titleContainer and both dots. With homeViews
        // holding one page, the title ends up fully opaque and both dots are hidden.
        selectPage(0);
    }

    public static final void selectPageFor(HomeMainView view, int page) {
        view.selectPage(page);
    }

    // Shows the title and highlights the dot of the current page; dots are hidden when there is only one page.
    public final void selectPage(int page) {
        // A single page takes priority over the page index: both dots are hidden even for page 0.
        // With two or more pages, page 0 shows the title and dims dot 2 to 0.48. Any other index,
        // such as 1, hides the title, dims dot 1 to 0.48 and shows dot 2 fully.
        if (this.homeViews.size() == 1) {
            this.titleContainer.setAlpha(1.0f);
            this.dotView1.setAlpha(0.0f);
            this.dotView2.setAlpha(0.0f);
        } else if (page == 0) {
            this.titleContainer.setAlpha(1.0f);
            this.dotView1.setAlpha(1.0f);
            this.dotView2.setAlpha(0.48f);
        } else {
            this.titleContainer.setAlpha(0.0f);
            this.dotView1.setAlpha(0.48f);
            this.dotView2.setAlpha(1.0f);
        }
    }

    /**
     * Passed straight to the clean view, which the constructor always creates, so this can be
     * called any time after construction.
     */
    public final void setCleanAction(Function1<? super Integer, Unit> action) {
        this.homeCleanView.setCleanAction(action);
    }

    /**
     * Stored here, not on the clean view, so its value stays null until this setter runs.
     */
    public final void setDetailAction(Function0<Unit> action) {
        this.detailAction = action;
    }

    public final void setStateChanged(Function1<? super Integer, Unit> listener) {
        this.homeCleanView.setStateChanged(listener);
    }
}
