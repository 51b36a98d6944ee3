/*
 * Shows duplicate photos from DuplicatePhotoManager's static groups in a four-column grid, lets
 * the user pick which ones to delete, and hands the chosen items to a background delete task. On
 * create it wires the views and registers a manager listener: its onSelectionChanged feeds
 * updateSummary and its onItemClick opens a preview. It then preselects every photo except the
 * largest in each group. The activity and FilterClickListener share the manager's selectedImages
 * set, the groups' item flags and this activity's public view fields, and each change is followed
 * by adapter.updateDataSet so the grid re-reads the manager. An express ad is placed on the screen
 * and destroyed with the activity.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.Analytics;
import com.ark.hypercleaner.cn.BaseActivity;
import com.ark.hypercleaner.cn.CommonUtils;
import com.ark.hypercleaner.cn.DialogClickListener;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.DuplicatePhotoManager;
import com.ark.hypercleaner.cn.ExpressAdListener;
import com.ark.hypercleaner.cn.FormatUtils;
import com.ark.hypercleaner.cn.ImageGroup;
import com.ark.hypercleaner.cn.ImageItem;
import com.ark.hypercleaner.cn.DeleteImagesCallback;
import com.ark.hypercleaner.cn.DeleteImagesTask;
import com.ark.hypercleaner.cn.MediaItem;
import com.ark.hypercleaner.cn.PreviewNavigator;
import com.ark.hypercleaner.cn.ScreenUtils;
import com.ark.hypercleaner.cn.ThreadUtils;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DuplicatePhotosActivity extends BaseActivity {

    /**
     * Tracks whether the automatic selection is on. It starts true because onCreate runs
     * selectDuplicates, and the bottom filter area flips it.
     */
    public boolean allSelected = true;
    public TextView canSaveSpaceTextView;
    public TextView selectedCountTextView;
    public ImageView filterStateView;
    public FlashButton flashButton;

    public ViewGroup adAreaBgView;
    public OhExpressAdView adView;
    public final Handler handler = new Handler();

    /**
     * Holds group headers and image items as one flat list. After every selection change it is
     * refilled from DuplicatePhotoManager.getItems() rather than updated item by item.
     */
    public FlexibleAdapter<IFlexible<?>> adapter;

    /**
     * Copies the shared selection into a new list so the background task works on a fixed snapshot
     * even if selectedImages changes later. The task runs on ThreadUtils.executor and reports to a
     * callback bound to this activity.
     */
    public static final void deleteSelectedImages(final DuplicatePhotosActivity activity) {
        if (activity == null) {
            throw null;
        }
        ArrayList<MediaItem> list = new ArrayList<>(DuplicatePhotoManager.selectedImages);
        DeleteImagesCallback callback = new DeleteImagesCallback(activity);
        ThreadUtils.executor.execute(new DeleteImagesTask(list, callback));
    }

    public static final void showDeleteDialog(final DuplicatePhotosActivity activity) {
        if (activity == null) {
            throw null;
        }
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);

        // Both buttons share DialogClickListener and are told apart by the codes 0 for cancel and
        // 1 for ok.
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(new DialogClickListener(0, activity));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(new DialogClickListener(1, activity));

        Dialog dialog = new AlertDialog.Builder(activity, R.style.custom_dialog).setView(dialogView).setCancelable(true).create();

        activity.showDialog(dialog);

        // The window is resized only after the dialog is shown, and only if it has a window: it
        // becomes 48 dp narrower than the screen and a fixed 216 dp tall.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(48), CommonUtils.dpToPx(216));
        }
    }

    /**
     * Refreshes the savings label, the count label, the grid and the delete button from the given
     * totals. Every view field must already be assigned by onCreate, or an exception is thrown.
     * With a count of zero the button gets the disabled background and stops taking clicks; any
     * other count restores the green background and clickability.
     */
    public static final void updateSummary(final DuplicatePhotosActivity activity, long savedSpace, int selectedCount) {
        TextView textView = activity.canSaveSpaceTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canSaveSpaceTextView");
            throw null;
        }

        textView.setText("可节省" + FormatUtils.INSTANCE.formatSize(savedSpace, true));

        TextView textView2 = activity.selectedCountTextView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedCountTextView");
            throw null;
        }
        textView2.setText("已选择" + selectedCount + "张");

        FlexibleAdapter<IFlexible<?>> flexibleAdapter = activity.adapter;
        if (flexibleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The grid is rebuilt here as well, so any selection change routed through the listener
        // also redraws the checkboxes.
        flexibleAdapter.updateDataSet(DuplicatePhotoManager.getItems(), false);

        Button button = activity.flashButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashButton");
            throw null;
        }
        button.setText("删除选中的照片（" + selectedCount + "张）");

        AppCompatButton styledButton = activity.flashButton;
        if (selectedCount == 0) {
            if (styledButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flashButton");
                throw null;
            }
            styledButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);

            Button clickButton = activity.flashButton;
            if (clickButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flashButton");
                throw null;
            }
            clickButton.setClickable(false);
        } else {
            if (styledButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flashButton");
                throw null;
            }
            styledButton.setBackgroundResource(R.drawable.primary_button_green);

            Button clickButton = activity.flashButton;
            if (clickButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flashButton");
                throw null;
            }
            clickButton.setClickable(true);
        }
    }

    /**
     * Resets the selection to the default rule and notifies the listener, which updates the
     * summary. Example: a group with sizes 3, 5 and 5 MB keeps the first 5 MB item, because only a
     * strictly larger size replaces the current largest. The other two items are selected.
     */
    public final void selectDuplicates() {
        ImageView imageView = this.filterStateView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterStateView");
            throw null;
        }
        imageView.setImageResource(R.drawable.svg_check_box_selected);

        DuplicatePhotoManager.selectedImages.clear();

        // In every group the image with the largest size is kept, all others are selected
        for (ImageGroup group : DuplicatePhotoManager.groups) {
            ImageItem largestImageItem = null;
            if (!group.imageItems.isEmpty()) {
                Object obj = group.imageItems.get(0);
                largestImageItem = (ImageItem) obj;
                for (ImageItem item : group.imageItems) {
                    MediaItem info = item.info;
                    MediaItem largestInfo = largestImageItem.info;
                    // An item with null info is skipped in the comparison, and if the first item's
                    // info is null that item stays the kept one.
                    if (info != null && largestInfo != null && info.size > largestInfo.size) {
                        largestImageItem = item;
                    }
                }
            }

            for (ImageItem item : group.imageItems) {
                if (item == largestImageItem) {
                    item.selected = false;
                    item.keep = true;
                } else {
                    item.selected = true;
                    item.keep = false;
                    DuplicatePhotoManager.selectedImages.add(item.info);
                }
            }
        }

        // The listener is null before onCreate registers it and after onDestroy; in that case only
        // the grid below is refreshed.
        DuplicatePhotoManager.Listener listener = DuplicatePhotoManager.listener;
        if (listener != null) {
            listener.onSelectionChanged(DuplicatePhotoManager.getTotalSize(), DuplicatePhotoManager.selectedImages.size());
        }

        FlexibleAdapter<IFlexible<?>> flexibleAdapter = this.adapter;
        if (flexibleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        flexibleAdapter.updateDataSet(DuplicatePhotoManager.getItems(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duplicate_photos);

        DisplayUtils instance = DisplayUtils.with(this);
        instance.setLightStatusBar();
        instance.transparentStatusBar().apply();
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ViewGroup rootView = findViewById(R.id.root_view);
            rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }

        View findViewById = findViewById(R.id.ad_area_bg_view);
        this.adAreaBgView = (ViewGroup) findViewById;

        setSupportActionBar(findViewById(R.id.toolbar));

        // Starts empty; real items arrive through selectDuplicates and onStart.
        adapter = new FlexibleAdapter<>(new ArrayList<>(), null);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        FlexibleAdapter<IFlexible<?>> flexibleAdapter = adapter;
        if (flexibleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(flexibleAdapter);
        SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, 4);
        recyclerView.setLayoutManager(smoothScrollGridLayoutManager);
        // Group headers fill a full row of four cells, and each image takes one cell.
        smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                FlexibleAdapter<IFlexible<?>> flexibleAdapter = DuplicatePhotosActivity.this.adapter;
                if (flexibleAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                IFlexible<?> item = flexibleAdapter.getItem(position);
                return item instanceof ImageGroup ? 4 : 1;
            }
        });

        View findViewById2 = findViewById(R.id.flash_button);
        flashButton = (FlashButton) findViewById2;
        // Action code 0 makes this button open the delete confirmation dialog.
        flashButton.setOnClickListener(new FilterClickListener(0, this));

        DuplicatePhotoManager.Listener listener = new DuplicatePhotoManager.Listener() {

            @Override
            public void onSelectionChanged(long savedSpace, int selectedCount) {
                DuplicatePhotosActivity.updateSummary(DuplicatePhotosActivity.this, savedSpace, selectedCount);
            }

            @Override
            public void onItemClick(int position) {
                DuplicatePhotosActivity activity = DuplicatePhotosActivity.this;
                // Passes a copy of the manager's item list together with the clicked position, so
                // the preview gets its own list.
                PreviewNavigator.openPreview(activity, new ArrayList<>(DuplicatePhotoManager.items), position);
            }
        };
        // The listener is stored in a static field and holds this activity until onDestroy.
        DuplicatePhotoManager.listener = listener;

        View findViewById3 = findViewById(R.id.filter_state_view);
        this.filterStateView = (ImageView) findViewById3;
        // Action code 1 makes the bottom area toggle between the default selection and no
        // selection.
        findViewById(R.id.bottom_filter_state_area).setOnClickListener(new FilterClickListener(1, this));

        View findViewById4 = findViewById(R.id.can_save_space_text_view);
        this.canSaveSpaceTextView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.selected_count_text_view);
        this.selectedCountTextView = (TextView) findViewById5;
        // This call must come after the label, button, adapter and listener setup above. It
        // triggers updateSummary through the listener, which throws on any unassigned view.
        selectDuplicates();

        AdAnalytics adAnalytics = new AdAnalytics("ExpressInApp", "DuplicatePhotos");
        // Ad tracking starts before the ad view exists, and the tracker is handed to the ad's
        // listener along with the view and this activity.
        adAnalytics.start();
        ViewGroup adContainer = findViewById(R.id.ad_container);
        adContainer.setVisibility(View.VISIBLE);
        Context context = adContainer.getContext();
        OhExpressAdView ohExpressAdView = new OhExpressAdView(context, "ExpressInApp");
        ohExpressAdView.setExpressAdViewListener(new ExpressAdListener(ohExpressAdView, this, adAnalytics));
        this.adView = ohExpressAdView;
        // Clears the container so that only this ad view is shown in it.
        adContainer.removeAllViews();
        adContainer.addView(this.adView);

        Analytics.logEvent("Ad_PhotoVideoClean_Should_Viewed", null);
    }

    @Override
    public void onStart() {
        super.onStart();

        FlexibleAdapter<IFlexible<?>> flexibleAdapter = this.adapter;
        if (flexibleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Re-reads the shared manager state each time the activity starts, so the grid and summary
        // match it after returning from another screen.
        flexibleAdapter.updateDataSet(DuplicatePhotoManager.getItems(), false);
        updateSummary(this, DuplicatePhotoManager.getTotalSize(), DuplicatePhotoManager.selectedImages.size());
    }

    /**
     * Static accessor that throws an uninitialized-property exception if it is called before
     * onCreate has assigned the view.
     */
    public static final ViewGroup getAdAreaBgView(DuplicatePhotosActivity activity) {
        ViewGroup viewGroup = activity.adAreaBgView;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adAreaBgView");
            throw null;
        }
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from calling updateSummary or opening previews through a
        // destroyed activity.
        DuplicatePhotoManager.listener = null;

        OhExpressAdView ohExpressAdView = this.adView;
        if (ohExpressAdView != null) {
            // The ad view is null only if onCreate did not reach the ad setup.
            ohExpressAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen, and the event is still passed on to the base
        // class.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
