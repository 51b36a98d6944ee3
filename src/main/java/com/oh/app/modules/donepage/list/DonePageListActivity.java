/*
 * Shows a completion screen as a list of follow-up cards under a summary header. onCreate reads a
 * DoneParam and a module name from the intent and picks one of three header views based on which
 * DoneParam field is positive. It also binds a FlexibleAdapter to the shared items list. Each
 * onResume rebuilds that list from the configured card names, keeping only the cards whose
 * condition holds, and hands it to the adapter. The content starts hidden and shifted down, and
 * the first window focus change fades and slides it into place once.
 */
package com.oh.app.modules.donepage.list;

import androidx.appcompat.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import com.ark.hypercleaner.cn.DonePageItem;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.ark.hypercleaner.cn.SpaceItemDecoration;
import com.ark.hypercleaner.cn.JunkHeaderView;
import com.ark.hypercleaner.cn.TimeHeaderView;
import com.ark.hypercleaner.cn.NetworkHeaderView;
import com.ark.hypercleaner.cn.MmkvHelper;
import kotlin.jvm.internal.Intrinsics;
import com.ark.hypercleaner.cn.GameLabelProvider;
import com.ark.hypercleaner.cn.AppContext;
import com.ark.hypercleaner.cn.DensityCache;
import com.ark.hypercleaner.cn.CpuCoolerHelper;
import com.ark.hypercleaner.cn.ModuleConfig;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.CommonUtils;
import com.ark.hypercleaner.cn.Analytics;
import com.ark.hypercleaner.cn.BaseActivity;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class DonePageListActivity extends BaseActivity {

   public ViewGroup contentContainer;

   public ViewGroup headerContainer;

   public RecyclerView recyclerView;

   /**
    * Never null after onCreate, because a missing extra is replaced by a default DoneParam.
    */
   public DonePageUtils.DoneParam doneParam;

   public FlexibleAdapter<DonePageItem> adapter;

   public String moduleName = "";

   /**
    * Guards the entry animation so that later focus changes, such as returning from a dialog, do
    * not replay it.
    */
   public boolean enterAnimationPlayed;

   /**
    * The adapter is built over this same list, and onResume clears and refills it in place.
    */
   public final ArrayList<DonePageItem> items = new ArrayList<>();

   @Override
   public void onCreate(
           final Bundle savedInstanceState
   ) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_done_page_list);
      final DisplayUtils displayUtils = DisplayUtils.with(this);
      displayUtils.transparentStatusBar();
      displayUtils.apply();

      // 将状态栏占用空间区域也作为内容显示区域
      if (DisplayUtils.isTransparentStatusBarSupported()) {
         findViewById(R.id.root_view)
                 .setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
      }

      final Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
      final ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      contentContainer = findViewById(R.id.content_container);
      headerContainer = findViewById(R.id.app_bar_layout);
      recyclerView = findViewById(R.id.recycler_view);

      // 从Intent中获取参数
      doneParam = getIntent().getParcelableExtra("EXTRA_KEY_DONE_PAGE_PARAM");
      if (doneParam == null) {
         doneParam = new DonePageUtils.DoneParam();
      }
      moduleName = getIntent().getStringExtra("EXTRA_KEY_MODULE_NAME");
      if (moduleName == null) {
         moduleName = "";
      }
      // 更新UI
      toolbar.setTitle(doneParam.title);
      // Starts fully transparent; onWindowFocusChanged animates alpha back to 1.
      contentContainer.setAlpha(0f);
      // 缓存屏幕密度
      if (DensityCache.density == null) {
         final Resources resources = AppContext.context.getResources();
         DensityCache.density = resources.getDisplayMetrics().density;
      }
      // Offsets the content 44 dp below its resting place, for example 88 px at density 2.0; the
      // entry animation brings it back to 0.
      contentContainer.setTranslationY(44f * DensityCache.density);

      final RelativeLayout baseHeaderView;
      // The branches are checked in order, so a positive time wins even when netDownloadSpeed is
      // also positive. Zero or negative values for both fall through to the junk header, which
      // shows size, degree and subtitle.
      if (doneParam.time > 0) {
         final TimeHeaderView timeHeaderView = new TimeHeaderView(this);
         baseHeaderView = timeHeaderView;
         timeHeaderView.setTitle(doneParam.subtitle);
         timeHeaderView.setTime(doneParam.time);
         headerContainer.addView(baseHeaderView);
      } else if (doneParam.netDownloadSpeed > 0) {
         final NetworkHeaderView networkHeaderView = new NetworkHeaderView(this);
         baseHeaderView = networkHeaderView;
         networkHeaderView.setNetDelayTime(doneParam.netDelayTime);
         networkHeaderView.setNetDownloadSpeed(doneParam.netDownloadSpeed);
         networkHeaderView.setNetUploadSpeed(doneParam.netUploadSpeed);
         headerContainer.addView(networkHeaderView);
      } else {
         final JunkHeaderView headerView = new JunkHeaderView(this);
         baseHeaderView = headerView;
         headerView.setSize(doneParam.size);
         headerView.setDegree(doneParam.degree);
         headerView.setDesc(doneParam.subtitle);
         headerContainer.addView(baseHeaderView);
      }
      // Passing the items field means the adapter starts empty until onResume fills the list.
      adapter = new FlexibleAdapter<>(items, null);
      recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      recyclerView.setAdapter(adapter);
      recyclerView.addItemDecoration(new SpaceItemDecoration());

      Analytics.logEvent("donepage_viewed", "from_by", moduleName, "content", "cardlist");
   }

   @Override
   public void onResume() {
      super.onResume();
      // Captured before clearing, so it is true only when the list held nothing before this
      // refresh, such as on the first resume; it becomes updateDataSet's second argument.
      final boolean empty = items.isEmpty();
      items.clear();
      // A null config gives no cards. Non-String entries and unknown names are skipped, and a
      // repeated name adds its card again.
      final List<?> modules = ModuleConfig.getList(null, "Application", "Modules", "DonePage", "CardList");
      if (modules != null) {
         for (final Object module : modules) {
            if (!(module instanceof String)) {
               continue;
            }

            // Card 0 appears only when the named package is among the installed packages.
            if (Intrinsics.areEqual(module, "WxClean")) {
               if (GameLabelProvider.INSTANCE.getInstalledPackages().contains("com.tencent.mm")) {
                  items.add(new DonePageItem(this, 0));
               }
            } else if (Intrinsics.areEqual(module, "JunkClean")) {
               final MmkvHelper helper = MmkvHelper.Companion.getInstance("opt_junk_clean");
               // 本次会话已清理过，或距上次清理不超过30分钟
               final boolean shouldCheckJunkClean =
                       CommonUtils.getSessionId() == helper.getInt("LAST_CLEAN_SESSION_ID", -1)
                               || System.currentTimeMillis() - helper.getLong("LAST_CLEAN_TIME", 0L) <= 1800000L;
               if (!shouldCheckJunkClean) {
                  items.add(new DonePageItem(this, 1));
               }
            } else if (Intrinsics.areEqual(module, "BatterySaver")) {
               final MmkvHelper lastBatteryMmkv = MmkvHelper.Companion.getInstance("PREF_FILE_NAME_BATTERY_SAVER");
               // 120,000 ms is two minutes. A missing key defaults to 0, so the card shows when no
               // clean time has ever been saved.
               final boolean showBattery = (System.currentTimeMillis() - lastBatteryMmkv.getLong("PREF_KEY_BATTERY_CLEAN_TIME",
                       0) >= 120_000);
               if (showBattery) {
                  items.add(new DonePageItem(this, 2));
               }
            } else if (Intrinsics.areEqual(module, "Security")) {
               // Security and SpaceClean cards are added without any condition.
               items.add(new DonePageItem(this, 3));
            } else if (Intrinsics.areEqual(module, "CpuCooler")) {
               // Card 4 is shown if either helper check reports true.
               final boolean shouldCheckCpuCooler = (CpuCoolerHelper.isCpuHot() || CpuCoolerHelper.needsCooling());
               if (shouldCheckCpuCooler) {
                  items.add(new DonePageItem(this, 4));
               }
            } else if (Intrinsics.areEqual(module, "SpaceClean")) {
               items.add(new DonePageItem(this, 5));
            }
         }
      }
      adapter.updateDataSet(items, empty);
   }

   @Override
   public void onWindowFocusChanged(final boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (!enterAnimationPlayed) {
         enterAnimationPlayed = true;
         final ViewPropertyAnimatorCompat animator = ViewCompat.animate(contentContainer);
         animator.alpha(1f);
         animator.translationY(0f);
         // A cubic Bézier with control points (0,0) and (0.2,1) makes the 160 ms move decelerate
         // toward its end.
         animator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f));
         animator.setDuration(160);
         animator.start();
      }
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      // The up arrow closes the screen, but the event is still passed to super.
      if (item.getItemId() == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }
}
