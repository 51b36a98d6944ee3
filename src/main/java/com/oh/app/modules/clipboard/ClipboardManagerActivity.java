/*
 * Shows the stored clipboard history as a checkable list and deletes the checked entries with a
 * staggered slide-out. When the clipboard manager is off, onStart shows a prompt whose bottom
 * button reads the agree text; pressing it stores the enabled flag and calls refreshList.
 * refreshList rebuilds itemList from ClipboardDataManager's history and installs a new adapter
 * with a shared header item in front of the rows. A check change on any row runs
 * updateSelectionState, which sets the header state and the bottom button, while the header's
 * action checks or unchecks every row. refreshList must run before any callback that reads
 * itemList, because that accessor throws while the field is unset.
 */
package com.oh.app.modules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.Analytics;
import com.ark.hypercleaner.cn.BaseActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.ark.hypercleaner.cn.ClipboardDataManager;
import com.ark.hypercleaner.cn.ClipboardHeaderItem;
import com.ark.hypercleaner.cn.ClipboardItemDecoration;
import com.ark.hypercleaner.cn.ClipboardListItem;
import kotlin.collections.CollectionsKt;
import androidx.core.view.animation.PathInterpolatorCompat;
import com.ark.hypercleaner.cn.DisplayUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class ClipboardManagerActivity extends BaseActivity {

    /**
     * Backing list handed to each new adapter. refreshList clears and refills it, so the header is
     * always at position 0, followed by the itemList rows.
     */
    public final List<IFlexible<?>> adapterItems = new ArrayList<>();

    public TextView descLabel;

    public ViewGroup descLayout;

    public RecyclerView recyclerView;

    public BottomButtonLayout bottomButtonLayout;

    public FlexibleAdapter<IFlexible<?>> adapter;

    /**
     * Rows in display order, reversed from storage. It stays null until the first refreshList, and
     * the delete handler reads it, so deleted rows remain here until the next refresh.
     */
    public List<ClipboardListItem> itemList;

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it. It is
     * used only to schedule the done page after the slide-out animations.
     */
    public final Handler handler = new Handler();

    /**
     * One header instance lasts for the activity's life. refreshList resets its selectState to 1
     * and puts it back at position 0.
     */
    public ClipboardHeaderItem headerItem;
    /**
     * Shared by every ClipboardListItem built in refreshList, so a check change on any row
     * recomputes the header state and the button state.
     */
    public final Function0<Unit> updateSelectionState;
    public final Function1<ClipboardListItem, Unit> itemClickAction;

    /**
     * Builds the callbacks once. They capture this activity and are passed to the header and to
     * every row.
     */
    public ClipboardManagerActivity() {
        this.headerItem = new ClipboardHeaderItem(new SelectAllAction());
        this.updateSelectionState = new UpdateSelectionState();
        this.itemClickAction = new OpenItemAction();
    }

    /**
     * Throws UninitializedPropertyAccessException if onCreate has not bound the button layout yet.
     * The throw null after it is never reached.
     */
    public static final BottomButtonLayout requireBottomButtonLayout(ClipboardManagerActivity activity) {
        BottomButtonLayout layout = activity.bottomButtonLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
            throw null;
        }
        return layout;
    }

    /**
     * Same guard for itemList, which only refreshList sets, so the selection callbacks fail if
     * they fire before the first refresh.
     */
    public static final List requireItemList(ClipboardManagerActivity activity) {
        List<ClipboardListItem> list = activity.itemList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemList");
            throw null;
        }
        return list;
    }

    /**
     * Entry point for RefreshListReference, which holds the activity only as its receiver.
     */
    public static final void callRefreshList(ClipboardManagerActivity activity) {
        activity.refreshList();
    }

    public final class SelectAllAction extends Lambda implements Function1 {

        public SelectAllAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            int intValue = ((Number) o).intValue();
            boolean positive = true;
            // An argument of 0 checks every row and enables the button. Any other value unchecks
            // every row and disables the button.
            if (intValue == 0) {
                for (Object item : ClipboardManagerActivity.requireItemList(ClipboardManagerActivity.this)) {
                    ((ClipboardListItem) item).checked = true;
                }
            } else {
                for (Object item : ClipboardManagerActivity.requireItemList(ClipboardManagerActivity.this)) {
                    ((ClipboardListItem) item).checked = false;
                }
                positive = false;
            }
            ClipboardManagerActivity.requireBottomButtonLayout(ClipboardManagerActivity.this).setPositive(positive);
            // Rebinds every row so each checkbox shows its new flag. If no adapter exists yet,
            // only the flags and the button change.
            FlexibleAdapter flexibleAdapter = ClipboardManagerActivity.this.adapter;
            if (flexibleAdapter != null) {
                flexibleAdapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
    }

    /* Header state: 0 = all items checked, 1 = none checked, 2 = some checked. */
    public final class UpdateSelectionState extends Lambda implements Function0 {
        public UpdateSelectionState() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Counts the checked rows. With 5 rows: 0 checked gives state 1 and a disabled button,
            // 3 checked gives state 2, and 5 checked gives state 0. Both non-empty cases enable
            // the button.
            ArrayList<ClipboardListItem> checkedItems = new ArrayList<>();
            for (Object item : ClipboardManagerActivity.requireItemList(ClipboardManagerActivity.this)) {
                if (((ClipboardListItem) item).checked) {
                    checkedItems.add((ClipboardListItem) item);
                }
            }
            int size = checkedItems.size();
            if (size == 0) {
                ClipboardManagerActivity.this.headerItem.selectState = 1;
                ClipboardManagerActivity.requireBottomButtonLayout(ClipboardManagerActivity.this).setPositive(false);
            } else if (1 <= size && ClipboardManagerActivity.requireItemList(ClipboardManagerActivity.this).size() > size) {
                ClipboardManagerActivity.this.headerItem.selectState = 2;
                ClipboardManagerActivity.requireBottomButtonLayout(ClipboardManagerActivity.this).setPositive(true);
            } else if (size == ClipboardManagerActivity.requireItemList(ClipboardManagerActivity.this).size()) {
                ClipboardManagerActivity.this.headerItem.selectState = 0;
                ClipboardManagerActivity.requireBottomButtonLayout(ClipboardManagerActivity.this).setPositive(true);
            }
            // Returns null rather than Unit when no adapter is set. The header state and the
            // button are updated either way.
            Unit result;
            FlexibleAdapter flexibleAdapter = ClipboardManagerActivity.this.adapter;
            if (flexibleAdapter != null) {
                flexibleAdapter.notifyDataSetChanged();
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
            return result;
        }
    }

    public final class OpenItemAction extends Lambda implements Function1 {
        public OpenItemAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // Opens the detail screen for the clicked row and passes its ClipboardItemInfo under
            // KEY_CLIPBOARD_ITEM_INFO. A null row throws here.
            ClipboardListItem item = (ClipboardListItem) o;
            Intrinsics.checkNotNullParameter(item, "item");
            Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardContentActivity.class);
            intent.putExtra("KEY_CLIPBOARD_ITEM_INFO", item.info);
            ClipboardManagerActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    /**
     * Function0 bound to this activity's refreshList. It is handed to syncClipboard so the list
     * can be rebuilt from that call's callback.
     */
    public static final class RefreshListReference extends FunctionReferenceImpl implements Function0 {
        public RefreshListReference(ClipboardManagerActivity activity) {
            super(0, activity, ClipboardManagerActivity.class, "refreshList", "refreshList()V", 0);
        }

        @Override
        public Object invoke() {
            ClipboardManagerActivity.callRefreshList((ClipboardManagerActivity) receiver);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_detail);
        DisplayUtils displayUtils = DisplayUtils.with(this);
        displayUtils.transparentStatusBar();
        displayUtils.apply();
        // Pads the root by the status bar height so content is not drawn under the transparent
        // status bar.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Binds the views here because onStart, which runs next, sets their text and visibility.
        View findViewById = findViewById(R.id.desc_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.desc_label)");
        this.descLabel = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.desc_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.desc_layout)");
        this.descLayout = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.recycler_view)");
        RecyclerView recyclerView2 = (RecyclerView) findViewById3;
        this.recyclerView = recyclerView2;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.addItemDecoration(new ClipboardItemDecoration());
            View findViewById4 = findViewById(R.id.bottom_button_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.bottom_button_layout)");
            BottomButtonLayout bottomView = (BottomButtonLayout) findViewById4;
            this.bottomButtonLayout = bottomView;
            if (bottomView != null) {
                // Starts disabled; onStart then chooses between the prompt state and the list
                // state.
                bottomView.setPositive(false);
                BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
                if (bottomButtonLayout2 != null) {
                    bottomButtonLayout2.getFlashButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The button text selects the mode: onStart sets the agree string when
                            // the manager is off, and refreshList sets the clean-up string.
                            if (Intrinsics.areEqual(ClipboardManagerActivity.requireBottomButtonLayout(ClipboardManagerActivity.this).getFlashButton().getText(),
                                    ClipboardManagerActivity.this.getString(R.string.agree))) {
                                // Stores the enabled flag, then refreshes in place, which replaces
                                // the prompt with the list or with the empty message.
                                ClipboardDataManager.preferences.putBoolean("PREF_KEY_NAME_CLIPBOARD_IS_OPEN", true);
                                ClipboardManagerActivity.this.refreshList();
                            } else {
                                int index = 0;
                                ArrayList<ClipboardListItem> checkedItems = new ArrayList<>();
                                for (Object item : ClipboardManagerActivity.requireItemList(ClipboardManagerActivity.this)) {
                                    if (((ClipboardListItem) item).checked) {
                                        checkedItems.add((ClipboardListItem) item);
                                    }
                                }
                                long duration = 0L;
                                long startDelay = 0L;
                                for (ClipboardListItem item : checkedItems) {
                                    // Each later row slides out faster and after a growing delay
                                    duration = 600L - index * 140L;
                                    if (duration <= 100) {
                                        duration = 100L;
                                    }
                                    // The first three rows add 180 ms each and later rows add 80
                                    // ms, so the start delay keeps growing.
                                    startDelay += (long) (index < 3 ? 180 : 80);
                                    // A row without a bound view holder skips the animation but is
                                    // still deleted below.
                                    RecyclerView.ViewHolder viewHolder = item.viewHolder;
                                    if (viewHolder != null) {
                                        ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewHolder.itemView);
                                        View itemView = viewHolder.itemView;
                                        animator.translationX(-(float) itemView.getWidth());
                                        animator.setDuration(duration);
                                        animator.setStartDelay(startDelay);
                                        // Cubic Bezier easing for the slide toward the left edge,
                                        // moving the row by its full width.
                                        animator.setInterpolator(PathInterpolatorCompat.create(0.4F, 0.0F, 0.2F, 1.0F));
                                        animator.start();
                                    }
                                    // Deletes the entry from the store. If its text is the current
                                    // primary clip, the system clipboard is cleared as well, so
                                    // the deleted text does not remain there.
                                    ClipboardDataManager.INSTANCE.removeItem(item.info);
                                    if (Intrinsics.areEqual(item.info.text, ClipboardDataManager.INSTANCE.getPrimaryClipText())) {
                                        ClipboardDataManager.INSTANCE.clearPrimaryClip();
                                    }
                                    index++;
                                }
                                // The done page is scheduled for when the last row's slide ends,
                                // for example 100 + 700 = 800 ms for five rows. With no checked
                                // rows both values stay 0, so it is posted immediately.
                                ClipboardManagerActivity.this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Skips the done page if the activity began finishing
                                        // during the delay.
                                        if (!ClipboardManagerActivity.this.isFinishing()) {
                                            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                                            param.setTitle(ClipboardManagerActivity.this.getString(R.string.clipboard_manager));
                                            param.setContent(ClipboardManagerActivity.this.getString(R.string.deleted));
                                            DonePageUtils.startDonePage(ClipboardManagerActivity.this, param, "Clipboard");
                                            // Reads the stored history: itemList still holds the
                                            // deleted rows until the next refresh.
                                            if (ClipboardDataManager.INSTANCE.getHistoryData().items.isEmpty()) {
                                                // The screen closes only when the store is empty.
                                                // Otherwise it stays open, and onStart rebuilds the
                                                // list on return.
                                                ClipboardManagerActivity.this.finish();
                                            }
                                        }
                                    }
                                }, duration + startDelay);
                            }
                            // Logged for both the agree mode and the delete mode.
                            Analytics.logEvent("Clipboard_DetailPage_CleanButton_Clicked", null);
                        }
                    });
                    // Logged once per creation, after all views and the listener are set up.
                    Analytics.logEvent("Clipboard_DetailPage_Viewed", null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the settings entry handled below.
        getMenuInflater().inflate(R.menu.menu_clipboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        // Home closes the screen and the settings entry opens ClipboardSettingActivity. Other ids
        // fall through, and super is always called and its result returned.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.setting_clipboard_manager) {
                startActivity(new Intent(this, ClipboardSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void refreshList() {
        Iterable<ClipboardItemInfo> items;
        // A null history is treated as an empty one.
        List<ClipboardItemInfo> list = ClipboardDataManager.INSTANCE.getHistoryData().items;
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        // The initial capacity is the collection's size, or 10 if the history is not a collection.
        ArrayList<ClipboardListItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ClipboardItemInfo info : items) {
            arrayList.add(new ClipboardListItem(info, this.updateSelectionState, this.itemClickAction));
        }
        Intrinsics.checkNotNullParameter(arrayList, "$this$asReversed");
        // A mutable, reversed copy, so the last stored entry is shown first.
        this.itemList = CollectionsKt.toMutableList(CollectionsKt.asReversed(arrayList));
        if (!this.itemList.isEmpty()) {
            ViewGroup viewGroup = this.descLayout;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(View.VISIBLE);
                    BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
                    if (bottomButtonLayout2 != null) {
                        // The clean-up text switches the click handler into delete mode.
                        bottomButtonLayout2.getFlashButton().setText(getString(R.string.clean_up_immediately));
                        BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
                        if (bottomButtonLayout3 != null) {
                            // Disabled until a row is checked, which matches header state 1 set
                            // below.
                            bottomButtonLayout3.setPositive(false);
                            BottomButtonLayout bottomButtonLayout4 = this.bottomButtonLayout;
                            if (bottomButtonLayout4 != null) {
                                bottomButtonLayout4.setVisibility(View.VISIBLE);
                                this.adapterItems.clear();
                                ClipboardHeaderItem header = this.headerItem;
                                header.selectState = 1;
                                this.adapterItems.add(header);
                                List<IFlexible<?>> list2 = this.adapterItems;
                                List<ClipboardListItem> list3 = this.itemList;
                                if (list3 != null) {
                                    list2.addAll(list3);
                                    // Builds a new adapter on every refresh, replacing any
                                    // previous adapter on the RecyclerView.
                                    FlexibleAdapter<IFlexible<?>> flexibleAdapter = new FlexibleAdapter<>(this.adapterItems, null);
                                    this.adapter = flexibleAdapter;
                                    RecyclerView recyclerView3 = this.recyclerView;
                                    if (recyclerView3 != null) {
                                        recyclerView3.setAdapter(flexibleAdapter);
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("itemList");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("descLayout");
                throw null;
            }
        } else {
            // Empty history: hides the list and the button and shows the empty message instead.
            BottomButtonLayout bottomButtonLayout5 = this.bottomButtonLayout;
            if (bottomButtonLayout5 != null) {
                bottomButtonLayout5.setVisibility(View.GONE);
                RecyclerView recyclerView4 = this.recyclerView;
                if (recyclerView4 != null) {
                    recyclerView4.setVisibility(View.GONE);
                    TextView textView = this.descLabel;
                    if (textView != null) {
                        textView.setText(getString(R.string.clipboard_empty));
                        ViewGroup viewGroup2 = this.descLayout;
                        if (viewGroup2 != null) {
                            viewGroup2.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("descLayout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("descLabel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                throw null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the manager is on, the list is shown. Otherwise the prompt state follows: list
        // hidden, button enabled with the agree text.
        if (ClipboardDataManager.INSTANCE.isClipboardManagerOpen()) {
            refreshList();
            return;
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(View.GONE);
            BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
            if (bottomButtonLayout2 != null) {
                bottomButtonLayout2.getFlashButton().setText(getString(R.string.agree));
                BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
                if (bottomButtonLayout3 != null) {
                    bottomButtonLayout3.setPositive(true);
                    BottomButtonLayout bottomButtonLayout4 = this.bottomButtonLayout;
                    if (bottomButtonLayout4 != null) {
                        bottomButtonLayout4.setVisibility(View.VISIBLE);
                        TextView textView = this.descLabel;
                        if (textView != null) {
                            textView.setText(getString(R.string.clipboard_manager_is_not_open));
                            ViewGroup viewGroup = this.descLayout;
                            if (viewGroup != null) {
                                viewGroup.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("descLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("descLabel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomButtonLayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Syncs the clipboard whenever the window gains focus, passing refreshList as the
            // callback.
            ClipboardDataManager.INSTANCE.syncClipboard(new RefreshListReference(this));
        }
    }
}
