/*
 * Shows a full-screen preview of the images in PreviewNavigator.showAdapterImageInfoList: a
 * ViewPager of large images above a DiscreteScrollView strip of thumbnails. Both widgets read the
 * same shared list and the shared PreviewNavigator.currentPosition. Each widget's selection
 * listener moves the other and goes through selectPosition, which refreshes the toolbar counter
 * and the size label. The thumbnail adapter gets a PageSyncCallback that can move both widgets at
 * once. The bottom button opens a confirmation dialog, and deleteCurrentImage queues the removal
 * of the current item on an executor.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ark.hypercleaner.cn.AppContext;
import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.CommonUtils;
import com.ark.hypercleaner.cn.DeleteDialogClickListener;
import com.ark.hypercleaner.cn.DeleteImagesCallback;
import com.ark.hypercleaner.cn.DeleteImagesTask;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.FormatUtils;
import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.NavigationItemClickListener;
import com.ark.hypercleaner.cn.PreviewImageView;
import com.ark.hypercleaner.cn.PreviewNavigator;
import com.ark.hypercleaner.cn.ScreenUtils;
import com.ark.hypercleaner.cn.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompleteShowActivity extends BaseActivity {
    public TextView photoSizeTitleView;
    public final Handler handler = new Handler();
    public PhotoPagerAdapter pagerAdapter;
    public NavigationAdapter navigationAdapter;
    public Toolbar toolbar;

    /**
     * Stores the index as the shared current position, then shows a one-based counter and the size
     * of that item. For index 2 of 10 items, the title reads 3/10. Both toolbar and
     * photoSizeTitleView must already be assigned; otherwise a Kotlin uninitialized-property
     * exception is thrown.
     */
    public static final void selectPosition(CompleteShowActivity activity, int i) {
        PreviewNavigator.currentPosition = i;
        Toolbar toolbar = activity.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        toolbar.setTitle((PreviewNavigator.currentPosition + 1) + "/" + PreviewNavigator.getImageCount());
        TextView textView = activity.photoSizeTitleView;
        if (textView != null) {
            FormatUtils formatUtils = FormatUtils.INSTANCE;
            Object obj = PreviewNavigator.showAdapterImageInfoList.get(PreviewNavigator.currentPosition);
            textView.setText(formatUtils.formatSize(((MediaItem) obj).size, true));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("photoSizeTitleView");
        throw null;
    }

    public static final void showDeleteDialog(CompleteShowActivity activity) {
        // The dialog view is inflated without a parent. Both buttons get a
        // DeleteDialogClickListener bound to this activity, and the two listeners differ only by
        // the 0 or 1 passed in.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(new DeleteDialogClickListener(0, activity));
        inflate.findViewById(R.id.ok_button).setOnClickListener(new DeleteDialogClickListener(1, activity));
        Dialog dialog = new AlertDialog.Builder(activity, R.style.custom_dialog).setView(inflate).setCancelable(true).create();
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Resized after the dialog is shown: the width is the screen width less
            // CommonUtils.dpToPx(48), and the height is CommonUtils.dpToPx(216). If the dialog has
            // no window, it keeps its default size.
            window.setLayout(ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(48), CommonUtils.dpToPx(216));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_show);
        DisplayUtils statusBar = DisplayUtils.with(this);
        statusBar.transparentStatusBar();
        statusBar.apply();
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
            rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        View findViewById = findViewById(R.id.toolbar);
        // The field is assigned inside the call so that selectPosition can reach the toolbar
        // later.
        setSupportActionBar(this.toolbar = (Toolbar) findViewById);
        DiscreteScrollView discreteScrollView = (DiscreteScrollView) findViewById(R.id.discrete_scroll_view);
        this.pagerAdapter = new PhotoPagerAdapter();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PhotoPagerAdapter photoPagerAdapter = this.pagerAdapter;
        if (photoPagerAdapter != null) {
            viewPager.setAdapter(photoPagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby images are
            // already loaded when the user swipes.
            viewPager.setOffscreenPageLimit(3);
            // Opens at whatever PreviewNavigator.currentPosition holds when the activity is
            // created.
            viewPager.setCurrentItem(PreviewNavigator.currentPosition);
            viewPager.addOnPageChangeListener(new PageChangeListener(discreteScrollView));
            // The adapter's item listener is a PageSyncCallback, which moves both the strip and
            // the pager to a given index.
            this.navigationAdapter = new NavigationAdapter(new PageSyncCallback(discreteScrollView, viewPager));
            discreteScrollView.setItemTransitionTimeMillis(150);
            discreteScrollView.setSlideOnFling(true);
            NavigationAdapter navigationAdapter2 = this.navigationAdapter;
            if (navigationAdapter2 != null) {
                discreteScrollView.setAdapter(navigationAdapter2);
                RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
                if (layoutManager != null) {
                    // Jumps the strip to the start position without animation. The item-changed
                    // listener is only attached afterwards.
                    layoutManager.scrollToPosition(PreviewNavigator.currentPosition);
                }
                ItemChangedListener itemChangedListener = new ItemChangedListener(viewPager);
                discreteScrollView.addOnItemChangedListener(itemChangedListener);
                View findViewById2 = findViewById(R.id.photo_size_title_view);
                // selectPosition needs this view, so it must be assigned before any selection
                // callback runs.
                this.photoSizeTitleView = (TextView) findViewById2;
                findViewById(R.id.bottom_button).setOnClickListener(new DeleteButtonClickListener());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navigationAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button closes the preview. The event is still passed on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes from PreviewNavigator, the same source the thumbnail strip uses
            // for its count.
            return PreviewNavigator.getImageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the added view itself as the page key, so an identity check
            // is the whole match.
            return view == o;
        }

        // Always report the page as changed so pages are rebuilt when the list changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position >= 0) {
                if (position < PreviewNavigator.getImageCount()) {
                    // Reads from a fresh copy of the shared list. An item with an empty path gets
                    // a blank page instead of an image.
                    String imageUrl = ((MediaItem) new ArrayList(PreviewNavigator.showAdapterImageInfoList).get(position)).path;
                    if (TextUtils.isEmpty(imageUrl)) {
                        FrameLayout view = new FrameLayout(container.getContext());
                        container.addView(view);
                        return view;
                    }
                    PreviewImageView imageView = new PreviewImageView(container.getContext());
                    int size = ScreenUtils.getScreenWidth() / 1;
                    // Loads the image as a square the width of the screen, for example 1080 by
                    // 1080 pixels on a 1080-pixel-wide screen. It also skips Glide's disk cache.
                    Glide.with(container.getContext()).load(imageUrl).override(size, size).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                    container.addView(imageView);
                    return imageView;
                }
            }
            // Empty placeholder page for positions without an image
            FrameLayout view2 = new FrameLayout(container.getContext());
            container.addView(view2);
            return view2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view added in instantiateItem for this page.
            container.removeView((View) object);
        }
    }

    /**
     * Adapter for the thumbnail strip. Its count and images come from the same PreviewNavigator
     * data as the pager, and itemClickedListener is the index callback given to this adapter.
     */
    public final class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
        public final Function1<Integer, Unit> itemClickedListener;

        public NavigationAdapter(Function1<? super Integer, Unit> listener) {
            this.itemClickedListener = (Function1<Integer, Unit>) listener;
        }

        @Override
        public int getItemCount() {
            return PreviewNavigator.getImageCount();
        }

        @Override
        public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_show_navigation, parent, false);
            return new NavigationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NavigationViewHolder navigationViewHolder, int i) {
            NavigationViewHolder navigationViewHolder2 = navigationViewHolder;
            // Thumbnails are requested as squares a quarter of the screen width, for example 270
            // pixels on a 1080-pixel screen, without disk caching.
            int size = ScreenUtils.getScreenWidth() / 4;
            Glide.with(AppContext.context).load(PreviewNavigator.showAdapterImageInfoList.get(i).path).override(size, size).diskCacheStrategy(DiskCacheStrategy.NONE).into(navigationViewHolder2.imageView);
            // A new listener is set on each bind with this adapter and the bound position, so a
            // recycled view gets the index it is showing now.
            navigationViewHolder2.imageView.setOnClickListener(new NavigationItemClickListener(this, i));
        }

        public final class NavigationViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public NavigationViewHolder(View itemView) {
                super(itemView);
                View findViewById = itemView.findViewById(R.id.navigation_image_view);
                this.imageView = (ImageView) findViewById;
            }
        }
    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public final DiscreteScrollView scrollView;

        public PageChangeListener(DiscreteScrollView discreteScrollView) {
            this.scrollView = discreteScrollView;
        }

        @Override
        public void onPageSelected(int i) {
            // Runs when the pager settles on a page: it updates the counter and size label, then
            // jumps the strip to the same index.
            selectPosition(CompleteShowActivity.this, i);
            DiscreteScrollView discreteScrollView = this.scrollView;
            RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(PreviewNavigator.currentPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }
    }

    public final class ItemChangedListener implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
        public final ViewPager pager;

        public ItemChangedListener(ViewPager viewPager) {
            this.pager = viewPager;
        }

        @Override
        public final void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int i) {
            // Runs when the strip's current item changes: it updates the counter and size label,
            // then moves the pager to match.
            selectPosition(CompleteShowActivity.this, i);
            ViewPager viewPager = this.pager;
            viewPager.setCurrentItem(PreviewNavigator.currentPosition);
        }
    }

    public final class DeleteButtonClickListener implements View.OnClickListener {
        public DeleteButtonClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // Only opens the confirmation dialog; nothing is deleted here.
            showDeleteDialog(CompleteShowActivity.this);
        }
    }

    /**
     * Wraps the item at the current position in a one-element list. It hands that list, with a
     * DeleteImagesCallback bound to this activity, to a DeleteImagesTask queued on
     * ThreadUtils.executor. The item is picked when this method is called.
     */
    public static final void deleteCurrentImage(CompleteShowActivity completeShowActivity) {
        MediaItem[] items = new MediaItem[1];
        Object obj = PreviewNavigator.showAdapterImageInfoList.get(PreviewNavigator.currentPosition);
        items[0] = (MediaItem) obj;
        ArrayList<MediaItem> arrayList = CollectionsKt.arrayListOf(items);
        DeleteImagesCallback deleteCallback = new DeleteImagesCallback(completeShowActivity);
        ThreadUtils.executor.execute(new DeleteImagesTask(arrayList, deleteCallback));
    }
}
