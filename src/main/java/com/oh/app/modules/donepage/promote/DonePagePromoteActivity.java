/*
 * Promotes a feature and, when the user accepts, walks them through whichever permission it still
 * lacks before moving on to the done page. The OK button checks two permissions in a fixed order
 * and queues a request for the first one found denied. It starts that request and stores a
 * runnable that onResume runs each time the user comes back. That runnable starts the next queued
 * request, or shows a toast and exits once the queue is empty. The close button exits directly,
 * back is ignored, and onDestroy drops the runnable and cancels handler timers.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.ark.hypercleaner.cn.PermissionManager;
import com.ark.hypercleaner.cn.PermissionCallback;
import com.ark.hypercleaner.cn.RequestHandler;
import com.ark.hypercleaner.cn.DisplayUtils;
import com.ark.hypercleaner.cn.Analytics;
import com.ark.hypercleaner.cn.BaseActivity;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Timer;

public final class DonePagePromoteActivity extends BaseActivity {

   /**
    * Stays null until the OK button has started a permission request, so plain resumes do nothing.
    */
   public Runnable pendingRunnable;

   // 待依次发起的权限请求
   public final ArrayList<RequestHandler> requestHandlers = new ArrayList<>();

   public DonePageUtils.DoneParam doneParam;

   public String moduleName = "";

   /**
    * Clears any earlier handlers first. It then checks the two types in array order and stops at
    * the first DENIED, so the list holds at most one handler. For example, if the first type is
    * granted and the second denied, only the second is queued. Returns whether anything was
    * queued.
    */
   public static final boolean createRequestHandlers(final DonePagePromoteActivity activity) {
      activity.cancelRequestHandlers();
      for (final PermissionManager.PermissionType type : new PermissionManager.PermissionType[]{PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY, PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW}) {
         final PermissionManager.PermissionResult result = PermissionManager.INSTANCE.checkPermission(activity, type, null);
         if (result == PermissionManager.PermissionResult.DENIED) {
            activity.requestHandlers.add(new RequestHandler(type, new PermissionCallback(activity, type)));
            // todo 目前这里只考虑在跳转过程中只检查一项权限被禁止了的case
            break;
         }
      }
      return !activity.requestHandlers.isEmpty();
   }

   /**
    * Each timer is cancelled and unlinked before the list is cleared, so no handler keeps a
    * running timer after removal.
    */
   public final void cancelRequestHandlers() {
      for (final RequestHandler handler : requestHandlers) {
         final Timer timer = handler.timer;
         if (timer != null) {
            timer.cancel();
         }
         handler.timer = null;
      }
      requestHandlers.clear();
   }

   /**
    * Takes the head of the queue, asks PermissionManager to request it, then starts the handler. A
    * false return means the queue was already empty, which the pending runnable treats as the
    * signal to finish.
    */
   public static final boolean startNextRequestHandler(final DonePagePromoteActivity activity) {
      if (!activity.requestHandlers.isEmpty()) {
         final RequestHandler first = activity.requestHandlers.remove(0);
         PermissionManager.INSTANCE.requestPermission(activity, first.type, null);
         first.start();
         return true;
      }
      return false;
   }

   /**
    * Forwards the same param and module name to the done page and finishes this screen.
    */
   public static final void exitToDonePage(final DonePagePromoteActivity activity) {
      DonePageUtils.startDonePage(activity, activity.doneParam, activity.moduleName);
      activity.finish();
   }

   @Override
   public void onCreate(
           final Bundle savedInstanceState
   ) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_done_page_promote_smart_lock);
      // 从Intent中获取参数
      doneParam = getIntent().getParcelableExtra("EXTRA_KEY_DONE_PAGE_PARAM");
      // Falls back to a default DoneParam so exitToDonePage never forwards null.
      if (doneParam == null) {
         doneParam = new DonePageUtils.DoneParam();
      }
      moduleName = getIntent().getStringExtra("EXTRA_KEY_MODULE_NAME");
      if (moduleName == null) {
         moduleName = "";
      }
      final DisplayUtils displayUtils = DisplayUtils.with(this);
      displayUtils.transparentStatusBar();
      displayUtils.apply();
      // 将状态栏占用空间区域也作为内容显示区域
      if (DisplayUtils.isTransparentStatusBarSupported()) {
         final View rootView = findViewById(R.id.rootView);
         rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0);
      }
      // Closing skips all permission checks.
      findViewById(R.id.closeImageView)
              .setOnClickListener(new View.OnClickListener() {
                 @Override
                 public final void onClick(final View it) {
                    exitToDonePage(DonePagePromoteActivity.this);
                 }
              });
      final LottieAnimationView lottieAnimationView = findViewById(R.id.animationView);
      lottieAnimationView.setAnimation("lottie/smart_locker_content_b/smart_locker_content_b.json");
      lottieAnimationView.setImageAssetsFolder("lottie/smart_locker_content_b");
      lottieAnimationView.playAnimation();
      final FlashButton flashButton = findViewById(R.id.okButton);
      flashButton.startFlash();
      flashButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(final View it) {
            Analytics.logEvent("donepage_smartlock_clicked", null);
            // The && short-circuits, so a request is started only when one was queued. With a
            // single handler, the first call consumes it; on the next resume the runnable finds
            // the queue empty and exits with the toast. If nothing was denied, the else branch
            // exits immediately.
            if (createRequestHandlers(DonePagePromoteActivity.this) && startNextRequestHandler(DonePagePromoteActivity.this)) {
               // 返回本页时继续发起下一个请求，全部处理完后退出
               pendingRunnable = new Runnable() {
                  @Override
                  public final void run() {
                     if (!startNextRequestHandler(DonePagePromoteActivity.this)) {
                        Toast.makeText(DonePagePromoteActivity.this, "省电屏保已开启", Toast.LENGTH_SHORT).show();
                        exitToDonePage(DonePagePromoteActivity.this);
                     }
                  }
               };
            } else {
               Toast.makeText(DonePagePromoteActivity.this, "省电屏保已开启", Toast.LENGTH_SHORT).show();
               exitToDonePage(DonePagePromoteActivity.this);
            }
         }
      });
      Analytics.logEvent("donepage_smartlock_viewed", null);
   }

   /**
    * Back is suppressed, so the only ways out are the close and OK buttons.
    */
   @Override
   public void onBackPressed() {
      // donothing
   }

   @Override
   public void onResume() {
      super.onResume();
      if (pendingRunnable != null) {
         pendingRunnable.run();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Clears the runnable and cancels timers so nothing from this flow runs after the activity
      // is gone.
      pendingRunnable = null;
      cancelRequestHandlers();
   }

   public static final void start(final DonePagePromoteActivity activity) {
      final Intent intent = new Intent(activity, DonePagePromoteActivity.class);
      // The two flags are distinct bits, so adding them equals OR-ing them. The intent carries no
      // extras, so a freshly created instance falls back to a default DoneParam and an empty
      // module name.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
      activity.startActivity(intent);
   }
}
