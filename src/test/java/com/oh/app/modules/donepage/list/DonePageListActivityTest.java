/*
 * Robolectric tests for the done-page list screen. Each test launches it through
 * DonePageUtils.startDonePage from a throwaway host activity and then checks three things: the
 * toolbar title, the header view class in the app bar, and the sequence of card type codes in
 * activity.items. Card order comes from the static ModuleConfig.config JSON, which a test may set
 * and the @After hook always clears. Which cards survive each resume depends on the cleaning times
 * that setCleaned writes to shared preferences and on the packages installed in the shadow package
 * manager.
 */
package com.oh.app.modules.donepage.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ark.hypercleaner.cn.CommonUtils;
import com.ark.hypercleaner.cn.DonePageItem;
import com.ark.hypercleaner.cn.JunkHeaderView;
import com.ark.hypercleaner.cn.ModuleConfig;
import com.ark.hypercleaner.cn.NetworkHeaderView;
import com.ark.hypercleaner.cn.TimeHeaderView;
import com.oh.app.MainActivity;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DonePageListActivityTest {

    /**
     * The activity reads its preferences and installed packages from this application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetConfig() {
        // ModuleConfig.config is static, so a config set by one test would otherwise reach the
        // next. The first test needs it to be null.
        ModuleConfig.config = null;
    }

    private static ActivityController<DonePageListActivity> start(DonePageUtils.DoneParam param) {
        // The host activity asks the real helper to start the screen, so the intent under test is
        // the one the helper builds. The helper receives "Clipboard" as its third argument.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DonePageUtils.startDonePage(host, param, "Clipboard");
        // getNextStartedActivity takes the intent the helper started, and the list activity is
        // then created and resumed from it.
        return Robolectric.buildActivity(DonePageListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static Class<?> headerOf(DonePageListActivity activity) {
        // The header is the second child of the app bar layout. Tests compare its class to tell
        // which kind of header was chosen.
        return ((ViewGroup) activity.findViewById(R.id.app_bar_layout)).getChildAt(1).getClass();
    }

    private static List<Integer> types(DonePageListActivity activity) {
        List<Integer> types = new ArrayList<>();
        // In the first test, type 1 is JunkClean, 2 is BatterySaver and 3 is Security. In the
        // config test, 5 is SpaceClean and 0 is WxClean.
        for (DonePageItem item : activity.items) types.add(item.type);
        return types;
    }

    private void setCleaned(long junkTime, int junkSession, long batteryTime) {
        // Both writes use commit, so the values are stored before the next resume reads them. A
        // session id of -1 marks the junk clean as belonging to a different session.
        app.getSharedPreferences("opt_junk_clean", 0).edit().putLong("LAST_CLEAN_TIME", junkTime)
                .putInt("LAST_CLEAN_SESSION_ID", junkSession).commit();
        app.getSharedPreferences("PREF_FILE_NAME_BATTERY_SAVER", 0).edit()
                .putLong("PREF_KEY_BATTERY_CLEAN_TIME", batteryTime).commit();
    }

    @Test
    public void shippedConfigShowsTitleJunkHeaderAndCardsThatOpenTheirScreens() throws Exception {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle("剪贴板管理");
        ActivityController<DonePageListActivity> controller = start(param);
        DonePageListActivity activity = controller.get();
        assertEquals("剪贴板管理", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(JunkHeaderView.class, headerOf(activity));
        // nothing cleaned yet: JunkClean leads, BatterySaver and Security follow
        assertEquals(List.of(1, 2, 3), types(activity).subList(0, 3));

        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // The adapter fills asynchronously. The loop idles the main looper and sleeps 10 ms, at
        // most 500 times (about five seconds), until the adapter count matches items.
        for (int i = 0; i < 500 && recycler.getAdapter().getItemCount() != activity.items.size(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A fixed 480x2000 measure and layout makes the card views real children, so getChildAt(0)
        // works below.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        // the entrance: fades in from 44dp lower
        View content = activity.findViewById(R.id.content_container);
        // The content stays fully transparent until the window gains focus. The windowFocusChanged
        // call starts the entrance, and 200 ms of looper time brings alpha to 1 and the offset to
        // 0.
        assertEquals(0f, content.getAlpha(), 0f);
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1f, content.getAlpha(), 0f);
        assertEquals(0f, content.getTranslationY(), 0f);
        // Clicking the first card's button must start MainActivity.
        recycler.getChildAt(0).findViewById(R.id.done_page_card_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerFollowsTimeThenNetworkSpeed() {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        // With both time and download speed set, the time header wins. Setting time back to 0
        // makes the network header appear.
        param.time = 90_000;
        param.netDownloadSpeed = 1024;
        assertEquals(TimeHeaderView.class, headerOf(start(param).get()));
        param.time = 0;
        assertEquals(NetworkHeaderView.class, headerOf(start(param).get()));
    }

    @Test
    public void cardsFollowConfigOrderAndConditionsOnEveryResume() throws Exception {
        // In this config, the unknown name 'Nope' and the number 7 are skipped, and the repeated
        // 'Security' is kept. WxClean is absent until its package is installed, which gives
        // [5,3,1,2,3].
        ModuleConfig.config = new JSONObject("{'Application':{'Modules':{'DonePage':{'CardList':"
                + "['SpaceClean','Nope',7,'Security','JunkClean','BatterySaver','WxClean','Security']}}}}");
        ActivityController<DonePageListActivity> controller = start(new DonePageUtils.DoneParam());
        assertEquals(List.of(5, 3, 1, 2, 3), types(controller.get()));

        // Installing this package makes the WxClean card, type 0, appear on the next resume.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        long now = System.currentTimeMillis();
        // Junk was cleaned ten minutes ago in another session and the battery one minute ago. Both
        // cards are hidden, leaving [5,3,0,3].
        setCleaned(now - 10 * 60_000, -1, now - 60_000);
        controller.pause().resume();
        assertEquals(List.of(5, 3, 0, 3), types(controller.get()));

        // cleaned 31 minutes ago, but in this session; battery cleaned over two minutes ago
        setCleaned(now - 31 * 60_000, CommonUtils.getSessionId(), now - 121_000);
        // pause().resume() rebuilds the list. The battery card returns after 121 s, while the junk
        // card stays hidden because its clean belongs to this session.
        controller.pause().resume();
        assertEquals(List.of(5, 3, 2, 0, 3), types(controller.get()));
    }
}
