/*
 * Shows a three-column grid of photos whose source list is picked from the title extra, lets the
 * user select them and delete them through a confirmation dialog. onCreate chooses the list from
 * MediaRepository, sorts each photo into one of four age groups under DateHeaderItem rows, and
 * wires every cell to onSelectChange and onPreviewItemClick. Each selection change reruns
 * updateDeleteButton with the recycler's selectedSize, and the bottom button opens
 * showDeleteDialog. onRestart drops the rows of photos that the full preview removed from
 * imageInfoList. An express ad is added only for the screenshot and too-large-photo titles.
 */
package com.oh.app.modules.photovideoclean

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ark.hypercleaner.cn.BaseActivity
import com.ark.hypercleaner.cn.ButtonClickListener
import com.ark.hypercleaner.cn.DateHeaderItem
import com.ark.hypercleaner.cn.DeleteImagesCallback
import com.ark.hypercleaner.cn.DisplayUtils
import com.ark.hypercleaner.cn.ExpressAdListener
import com.ark.hypercleaner.cn.FormatUtils
import com.ark.hypercleaner.cn.GridSpanLookup
import com.ark.hypercleaner.cn.ImageSelectItem
import com.ark.hypercleaner.cn.MediaItem
import com.ark.hypercleaner.cn.MediaRepository
import com.ark.hypercleaner.cn.PreviewItemAnimator
import com.ark.hypercleaner.cn.PreviewNavigator
import com.ark.hypercleaner.cn.ScreenUtils
import com.ark.hypercleaner.cn.SelectableRecyclerView
import com.ark.hypercleaner.cn.Analytics
import com.ark.hypercleaner.cn.CommonUtils
import com.google.android.material.appbar.AppBarLayout
import com.oh.ad.core.expressad.OhExpressAdView
import com.oh.app.R
import com.oh.app.ads.AdAnalytics
import com.oh.app.view.BottomButtonLayout
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import java.util.ArrayList

class ImagePreviewActivity : BaseActivity() {

    /**
     * Static helpers that take the activity as an argument and read its lateinit fields, so they
     * may run only after onCreate has assigned those fields.
     */
    companion object {
        @JvmStatic
        fun updateDeleteButton(activity: ImagePreviewActivity, totalSelectedSize: Long) {
            // The button counts as positive only when something is selected; at 0 it is not, and
            // the label still shows the formatted size of 0.
            activity.bottomButtonLayout.setPositive(totalSelectedSize > 0)
            activity.bottomButtonLayout.flashButton.text = activity.getString(R.string.wx_clean_detail_delete_size_button_title, FormatUtils.INSTANCE.formatSize(totalSelectedSize, true))
        }

        @JvmStatic
        fun showDeleteDialog(activity: ImagePreviewActivity) {
            // The view is inflated with no parent, so the size comes only from window.setLayout
            // below, applied after the dialog is shown: screen width minus 48dp, height 216dp.
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null)
            // The cancel button gets code 0 and the ok button code 1, both with this activity.
            dialogView.findViewById<View>(R.id.cancel_button).setOnClickListener(ButtonClickListener(0, activity))
            dialogView.findViewById<View>(R.id.ok_button).setOnClickListener(ButtonClickListener(1, activity))
            val dialog = AlertDialog.Builder(activity, R.style.custom_dialog).setView(dialogView).setCancelable(true).create()
            activity.showDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.setLayout(ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(48), CommonUtils.dpToPx(216))
            }
        }

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned
         * adAreaBgView.
         */
        @JvmStatic
        fun getAdAreaBgView(activity: ImagePreviewActivity): ViewGroup {
            return activity.adAreaBgView
        }
    }

    /**
     * The full preview receives this same list and deletes from it; onRestart compares the grid
     * rows against it.
     */
    lateinit var imageInfoList: ArrayList<MediaItem>
    lateinit var adAreaBgView: ViewGroup
    lateinit var imagePreviewRecyclerView: SelectableRecyclerView<MediaItem>
    lateinit var bottomButtonLayout: BottomButtonLayout
    /**
     * Assigned only when the ad is shown; expressAdView stays null otherwise, which is why
     * onDestroy uses a safe call.
     */
    lateinit var adContainer: ViewGroup
    var expressAdView: OhExpressAdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        adAreaBgView = findViewById(R.id.ad_area_bg_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title from the extra picks both the data source and whether an ad appears; a missing
        // extra matches no title and falls through to the album lookup.
        toolbar.title = intent.getStringExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_TITLE")
        setSupportActionBar(toolbar)
        val should = toolbar.title == getString(R.string.image_preview_activity_title_screenshot) || toolbar.title == getString(R.string.image_preview_activity_title_too_large_photo)
        // The large-photo list is copied into a new ArrayList, while the screenshot and all-photo
        // lists are used as returned.
        imageInfoList = when (toolbar.title) {
            getString(R.string.image_preview_activity_title_screenshot) -> {
                MediaRepository.screenshots()
            }
            getString(R.string.image_preview_activity_title_too_large_photo) -> {
                ArrayList(MediaRepository.largePhotos)
            }
            else -> {
                if (toolbar.title == getString(R.string.album_item_all_photo)) {
                    MediaRepository.allPhotos()
                } else if (toolbar.title == getString(R.string.album_item_screenshot)) {
                    MediaRepository.screenshots()
                } else {
                    // The path extra is the album key; an unknown or missing path gives an empty
                    // list, so the grid stays empty.
                    ArrayList(MediaRepository.albums()[intent.getStringExtra("EXTRA_IMAGE_PREVIEW_ACTIVITY_PATH")] ?: ArrayList())
                }
            }
        }
        val displayUtils = DisplayUtils.with(this)
        displayUtils.transparentStatusBar()
        displayUtils.apply()
        // Pads the root by the status bar height so content does not sit under the transparent
        // bar.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            val rootView = findViewById<ViewGroup>(R.id.root_view)
            rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0)
        }
        // Created in code; the cast at the layout-params step relies on addView having given it
        // CoordinatorLayout.LayoutParams.
        imagePreviewRecyclerView = SelectableRecyclerView(this)
        val coordinatorLayout = findViewById<ViewGroup>(R.id.coordinator_layout)
        coordinatorLayout.addView(imagePreviewRecyclerView)
        val selectableRecyclerView = imagePreviewRecyclerView
        val items = imageInfoList
        val onSelectChange: () -> Unit = {
            ImagePreviewActivity.updateDeleteButton(this, imagePreviewRecyclerView.selectedSize)
        }
        // indexOf uses equals, so with duplicate items the preview opens at the first match.
        val onPreviewItemClick = { it: MediaItem ->
            PreviewNavigator.openPreview(this, imageInfoList, imageInfoList.indexOf(it))
        }
        // With no items no adapter or layout manager is set, and the grid stays blank with the
        // button at 0.
        if (items.isNotEmpty()) {
            // Four groups in age order, newest first; the last one takes everything older than 182
            // days.
            val withinAWeekDateHeaderItem = DateHeaderItem<ImageSelectItem<MediaItem>>(selectableRecyclerView.context.getString(R.string.within_a_week), onSelectChange)
            val withinAMonthDateHeaderItem = DateHeaderItem<ImageSelectItem<MediaItem>>(selectableRecyclerView.context.getString(R.string.within_a_month), onSelectChange)
            val withinHalfAYearDateHeaderItem = DateHeaderItem<ImageSelectItem<MediaItem>>(selectableRecyclerView.context.getString(R.string.within_half_a_year), onSelectChange)
            val aYearAgoDateHeaderItem = DateHeaderItem<ImageSelectItem<MediaItem>>(selectableRecyclerView.context.getString(R.string.half_a_year_ago), onSelectChange)
            selectableRecyclerView.headerItems.add(withinAWeekDateHeaderItem)
            selectableRecyclerView.headerItems.add(withinAMonthDateHeaderItem)
            selectableRecyclerView.headerItems.add(withinHalfAYearDateHeaderItem)
            selectableRecyclerView.headerItems.add(aYearAgoDateHeaderItem)
            // The adapter wraps headerItems while they are still empty; updateDataSet below
            // refreshes it once they are filled.
            selectableRecyclerView.flexibleAdapter = FlexibleAdapter<DateHeaderItem<ImageSelectItem<MediaItem>>>(selectableRecyclerView.headerItems, null)
            // Headers and photo cells share three columns, and GridSpanLookup decides each row's
            // span.
            val layoutManager = SmoothScrollGridLayoutManager(selectableRecyclerView.context, 3).apply {
                spanSizeLookup = GridSpanLookup(selectableRecyclerView)
            }
            // Group items by age in seconds: a week, 30 days, 182 days, older
            items.forEach { mediaItem ->
                val interval = System.currentTimeMillis() / 1000 - mediaItem.time()
                when {
                    // Example: a photo 10 days old gives 864000, above 604800 and at most 2592000,
                    // so it joins the month group; a future timestamp gives a negative interval
                    // and lands in the week group.
                    interval <= 7 * 24 * 60 * 60 -> withinAWeekDateHeaderItem.addItem(ImageSelectItem(mediaItem, onSelectChange, onPreviewItemClick))
                    interval <= 30 * 24 * 60 * 60 -> withinAMonthDateHeaderItem.addItem(ImageSelectItem(mediaItem, onSelectChange, onPreviewItemClick))
                    interval <= 182 * 24 * 60 * 60 -> withinHalfAYearDateHeaderItem.addItem(ImageSelectItem(mediaItem, onSelectChange, onPreviewItemClick))
                    else -> aYearAgoDateHeaderItem.addItem(ImageSelectItem(mediaItem, onSelectChange, onPreviewItemClick))
                }
            }
            when {
                aYearAgoDateHeaderItem.subItems.isNotEmpty() -> aYearAgoDateHeaderItem.isExpanded = true
                withinHalfAYearDateHeaderItem.subItems.isNotEmpty() -> withinHalfAYearDateHeaderItem.isExpanded = true
                withinAMonthDateHeaderItem.subItems.isNotEmpty() -> withinAMonthDateHeaderItem.isExpanded = true
                withinAWeekDateHeaderItem.subItems.isNotEmpty() -> withinAWeekDateHeaderItem.isExpanded = true
            }
            selectableRecyclerView.layoutManager = layoutManager
            selectableRecyclerView.itemAnimator = PreviewItemAnimator()
            selectableRecyclerView.adapter = selectableRecyclerView.flexibleAdapter
            selectableRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            selectableRecyclerView.flexibleAdapter.updateDataSet(selectableRecyclerView.headerItems, false)
        }
        // ScrollingViewBehavior places the grid below the AppBarLayout and links its scrolling to
        // the bar.
        imagePreviewRecyclerView.layoutParams.let { layoutParams -> (layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior() }
        imagePreviewRecyclerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomButtonLayout = findViewById(R.id.bottom_button_layout)
        // Sets the initial label and state for zero selected bytes.
        ImagePreviewActivity.updateDeleteButton(this, 0)
        bottomButtonLayout.flashButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                ImagePreviewActivity.showDeleteDialog(this@ImagePreviewActivity)
            }
        })
        // The ad slot is built only for the screenshot and too-large-photo lists.
        if (should) {
            val analytics: AdAnalytics = AdAnalytics("ExpressInApp", "PhotoVideoImgPreview")
            adContainer = findViewById(R.id.ad_container)
            adContainer.visibility = View.VISIBLE
            // The container is cleared first so it holds only this ad view; the listener gets the
            // ad view, the activity and the analytics object.
            expressAdView = OhExpressAdView(adContainer.context, "ExpressInApp").apply {
                setExpressAdViewListener(ExpressAdListener(this, this@ImagePreviewActivity, analytics))
                adContainer.removeAllViews()
                adContainer.addView(this)
            }
            // Logged whenever the ad slot is set up, whether or not an ad later loads.
            Analytics.logEvent("Ad_PhotoVideoClean_Should_Viewed", null)
        }
    }

    /**
     * Example: the grid held A, B and C and the preview removed B, so onDeleted receives [B]; if
     * nothing was removed, or the grid was empty, it receives an empty list.
     */
    override fun onRestart() {
        super.onRestart()
        // The full preview deletes from imageInfoList itself: the rows of photos no longer in it go
        // as after a delete on this page.
        DeleteImagesCallback(this).onDeleted(imagePreviewRecyclerView.headerItems.flatMap { it.subItems }.map { it.info }.filter { it !in imageInfoList })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad view only if one was created.
        expressAdView?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the page; the call still falls through to super, whose result is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
