/*
 * Builds the game boost screen: it fills network and memory status labels, shows the games kept by
 * GameBoostConfig in a carousel, and starts the selected game through GameBoostLunchActivity. It
 * also guides the user through pinning a home-screen shortcut to this screen. Clicks go through
 * small listener classes that hold an integer index and the activity, and pass to companion
 * helpers. Shortcut creation either calls createShortcut at once or, when ShortcutHelper reports
 * -1, first opens a permission screen, stores a pendingAction for onStart to run on return, and
 * schedules polling on boostTimer and handler. A broadcast with action
 * ACTION_SHORTCUT_ADDED_CALLBACK, heard only while the activity is started, records that the
 * shortcut exists, so later back presses no longer show the prompt dialog.
 */
package com.oh.app.modules.gameboost

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.IconCompat
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AlertDialog
import com.ark.hypercleaner.cn.AppContext
import com.ark.hypercleaner.cn.Analytics
import com.ark.hypercleaner.cn.ActionRunnable
import com.ark.hypercleaner.cn.BaseActivity
import com.ark.hypercleaner.cn.BoostCheckRunnable
import com.ark.hypercleaner.cn.BoostTimerTask
import com.ark.hypercleaner.cn.CommonUtils
import com.ark.hypercleaner.cn.DisplayUtils
import com.ark.hypercleaner.cn.DrawableUtils
import com.ark.hypercleaner.cn.GameBoostConfig
import com.ark.hypercleaner.cn.GameLabelProvider
import com.ark.hypercleaner.cn.GameListAdapter
import com.ark.hypercleaner.cn.MemoryUtils
import com.ark.hypercleaner.cn.NetworkDelayUpdater
import com.ark.hypercleaner.cn.NetworkLatencyCallback
import com.ark.hypercleaner.cn.PermissionIntentHelper
import com.ark.hypercleaner.cn.PinShortcutCallback
import com.ark.hypercleaner.cn.ScreenUtils
import com.ark.hypercleaner.cn.ScrollItemTransformer
import com.ark.hypercleaner.cn.ShortcutHelper
import com.ark.hypercleaner.cn.ShortcutInfoBuilder
import androidx.core.content.pm.ShortcutManagerCompat
import com.ark.hypercleaner.cn.ThreadUtils
import com.oh.app.R
import com.yarolegovich.discretescrollview.DiscreteScrollView

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Comparator
import java.util.Timer

class GameBoostActivity : BaseActivity() {

    private val tag = "GameLog.GameBoostActivity"

    //游戏包名 列表
    private var gameList = emptyList<String>()

    //DiscreteScrollView选中位置
    private var selectedPosition = 0

    //添加游戏说明文字
    private lateinit var  addGameDescLabel:TextView

    //创建徽章指引弹框 dialog
    private var shortcutDialog: Dialog? = null

    //创建徽章监听
    private var shortcutReceiver: ShortcutAddedReceiver? = null

    //创建徽章 待执行任务
    var pendingAction: Runnable? = null

    //权限轮询定时轮询器
    var boostTimer:Timer? = null
    /**
     * Main-thread handler created with the activity; the permission flow posts delayed runnables
     * on it, and onDestroy removes every one of them.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_boost)
        //全屏
        val displayUtils = DisplayUtils.with(this)
        displayUtils.fullScreen()
        displayUtils.apply()
        // Where the status bar is transparent, the content would be drawn under it, so the root
        // view is padded down by the status bar height.
        if(DisplayUtils.isTransparentStatusBarSupported()) {
            val rootView = findViewById<ViewGroup>(R.id.root_view)
            rootView.setPadding(0, DisplayUtils.statusBarHeight, 0, 0)
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Indexes 0 and 1 both open the add-game screen; 2 shows the shortcut dialog and 3 boosts
        // (see ActivityClickListener).
        findViewById<AppCompatImageView>(R.id.large_rect_image_view)
            .setOnClickListener(ActivityClickListener(0,this))

        addGameDescLabel = findViewById(R.id.add_game_desc_label)
        // This listener is later replaced in refreshGameList: by AddGameClickListener when no game
        // exists, or cleared once the carousel selects a game.
        addGameDescLabel.setOnClickListener(ActivityClickListener(1,this))
        //添加网络延迟 和 用户手机网络状况
        val networkDelayLabel = findViewById<TextView>(R.id.network_delay_label)
        val networkLevelLabel = findViewById<TextView>(R.id.network_level_label)
        // A SecurityException from getSystemService leaves the manager null, which sends the code
        // down the offline branch below.
        val connectivityManager = try {
            AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: SecurityException) {
            null
        }
        val networkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
        // Only a connected active network gets a latency probe; without one, both labels show
        // placeholders at once.
        if (networkInfo != null && networkInfo.isConnected) {
            // The probe runs on ThreadUtils.executor, so the delay it reports is handed back
            // through runOnUiThread before NetworkDelayUpdater runs.
            val onFinish = object : Function1<Int, Unit> {
                override fun invoke(delay: Int) {
                    runOnUiThread(NetworkDelayUpdater(this@GameBoostActivity, delay))
                }
            }
            //measure network delay on background thread
            ThreadUtils.executor.execute(NetworkLatencyCallback(onFinish))
        } else {
            networkDelayLabel.text = "--"
            networkLevelLabel.setText(R.string.game_boost_network_delay_level_default)
        }
        //添加 手机内存 和 清理级别
        val usageRate = MemoryUtils.getMemoryUsagePercent()
        val memoryUsageLabel = findViewById<TextView>(R.id.memory_usage_label)
        val memoryLevelLabel = findViewById<TextView>(R.id.memory_level_label)
        memoryUsageLabel.text = usageRate.toString()
        // Usage is bucketed as 0–30 green, 31–50 yellow and 51–100 red; for example 45 selects the
        // medium word in yellow. The same fixed index range, 6 to 8 of the formatted text, is
        // colored in each bucket. A value outside 0..100 falls to else, which formats the string
        // with no argument and no color.
        val memoryLevelString = when (usageRate) {
            in 0..30 -> {
                val string = getString(R.string.game_boost_memory_usage_level,"较少")
                var spannable = SpannableString(string)
                CommonUtils.setForegroundColor(spannable, R.color.game_boost_level_green, 6, 8)
                spannable
            }
            in 31..50 -> {
                val string = getString(R.string.game_boost_memory_usage_level,"中等")
                var spannable = SpannableString(string)
                CommonUtils.setForegroundColor(spannable, R.color.game_boost_level_yellow, 6, 8)
                spannable
            }
            in 51..100 -> {
                val string = getString(R.string.game_boost_memory_usage_level,"较多")
                var spannable = SpannableString(string)
                CommonUtils.setForegroundColor(spannable, R.color.game_boost_level_red, 6, 8)
                spannable
            }
            else -> {
                SpannableString(getString(R.string.game_boost_memory_usage_level))
            }
        }
        memoryLevelLabel.text = memoryLevelString

        findViewById<View>(R.id.create_short_cut_image_view).
        setOnClickListener(ActivityClickListener(2,this))
        findViewById<View>(R.id.start_boost_button)
            .setOnClickListener(ActivityClickListener(3,this))
        //init game list
        refreshGameList()
        Analytics.logEvent("GameBoost_Page_Viewed", null)
    }

    //register shortcut callback and run pending action
    override fun onStart() {
        super.onStart()
        // The receiver is registered on every start and unregistered on every stop, so the
        // shortcut callback is only heard while the activity is visible; a new instance is made
        // because onStop nulls the field.
        if (shortcutReceiver == null) {
            shortcutReceiver = ShortcutAddedReceiver()
        }
        registerReceiver(shortcutReceiver, IntentFilter("ACTION_SHORTCUT_ADDED_CALLBACK"))
        // Runs the action stored before a permission screen was opened. This method does not clear
        // it, so it runs again on each later start while the field stays set.
        if (pendingAction != null) {
            pendingAction!!.run()
        }
    }

    //切后台，取消监听
    override fun onStop() {
        super.onStop()
        if(shortcutReceiver != null) {
            // Nulling the field keeps a later onStop from unregistering again and makes the next
            // onStart create a fresh receiver.
            unregisterReceiver(shortcutReceiver)
            shortcutReceiver = null
        }
    }

    //如果未创建 徽章，先提示创建徽章，否则直接返回
    private fun handleBackPress() {
        // The flag is written only by ShortcutAddedReceiver. The dialog is offered once per
        // activity instance: once shortcutDialog exists, back finishes normally even if no
        // shortcut was added.
        val hasShortcut = GameBoostConfig.storage.getBoolean("MMKV_KEY_GAME_BOOST_HAS_SHORTCUT", false)
        if (hasShortcut || shortcutDialog != null) {
            super.onBackPressed()
        } else {
            showShortcutDialog()
        }
    }

    private fun refreshGameList() {
        // Called from onCreate and after any activity result. GameOrderComparator moves preferred
        // games to the front; sortedWith is stable, so each group keeps GameBoostConfig's order.
        gameList = GameBoostConfig.getGames().sortedWith(GameOrderComparator())
        val addGameImageView = findViewById<View>(R.id.add_game_image_view)
        val smallRectImageView = findViewById<View>(R.id.small_rect_image_view)
        val addGameLinear = findViewById<View>(R.id.add_game_linear)
        val discreteScrollView = findViewById<DiscreteScrollView>(R.id.discrete_scroll_view)
        // An empty list shows the add-game placeholder and turns the label into an add-game
        // button.
        if (gameList.isEmpty()) {
            addGameImageView.visibility = View.VISIBLE
            smallRectImageView.visibility = View.VISIBLE
            addGameLinear.visibility = View.GONE
            discreteScrollView.visibility = View.GONE
            addGameDescLabel.text = "添加游戏"
            addGameDescLabel.setOnClickListener(AddGameClickListener(0,this))
        } else {
            addGameImageView.visibility = View.GONE
            smallRectImageView.visibility = View.GONE
            addGameLinear.visibility = View.VISIBLE
            discreteScrollView.visibility = View.VISIBLE
            addGameLinear.setOnClickListener(AddGameClickListener(1,this)) // add game
            discreteScrollView.setItemTransitionTimeMillis(150)
            discreteScrollView.setSlideOnFling(true)
            discreteScrollView.setItemTransformer(ScrollItemTransformer())
            discreteScrollView.setAdapter(GameListAdapter(gameList))
            discreteScrollView.addOnItemChangedListener(object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
                    // The selection sets both the boost target and the label, which then shows the
                    // game's label and no longer acts as an add-game button.
                    this@GameBoostActivity.selectedPosition = adapterPosition
                    this@GameBoostActivity.addGameDescLabel.text = GameLabelProvider.INSTANCE.getLabel( this@GameBoostActivity.gameList[adapterPosition])
                    this@GameBoostActivity.addGameDescLabel.setOnClickListener(null)
                }
            })
        }
    }

    private fun showShortcutDialog() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_game_boost_add_shortcut, null)
        contentView.findViewById<View>(R.id.close_image_view)
            .setOnClickListener(ShortcutDialogClickListener(0,this))
        contentView.findViewById<View>(R.id.add_shortcut_button)
            .setOnClickListener(ShortcutDialogClickListener(1,this))
        val builder = AlertDialog.Builder(this, R.style.custom_dialog).apply {
            setView(contentView)
            setCancelable(true)
        }
        // The reference is kept so handleBackPress can see that the dialog has already been shown.
        shortcutDialog = builder.create()
        showDialog(shortcutDialog)
        // Gravity and size are set on the dialog's window, pinning it to the bottom edge at full
        // screen width.
        shortcutDialog?.window?.setGravity(Gravity.BOTTOM)
        shortcutDialog?.window?.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        Analytics.logEvent("GameBoost_ShortcutAlert_Viewed", null)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, whatever its request or result code, rebuilds the list; openAddGame is the
        // only startActivityForResult call here.
        refreshGameList()
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same path as the back key; the result of super is
        // returned in both cases.
        if (android.R.id.home == item.itemId) {
            handleBackPress()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests a pinned launcher shortcut that reopens this activity. Its result broadcast carries
     * ACTION_SHORTCUT_ADDED_CALLBACK, which ShortcutAddedReceiver handles while registered.
     */
    private fun createShortcut() {
        val shortcutIntent = Intent(this, GameBoostActivity::class.java).apply {
            // SINGLE_TOP with CLEAR_TOP brings an existing instance back to the top rather than
            // stacking a new one when the shortcut is tapped; NEW_TASK lets the launcher start it
            // from outside a task.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            action = Intent.ACTION_VIEW
        }
        val shortcutInfo = ShortcutInfoBuilder().apply {
            context = this@GameBoostActivity
            id = "GameAcceleration"
            icon = IconCompat.createWithBitmap(DrawableUtils.fromResource(this@GameBoostActivity, R.drawable.svg_game_boost_shortcut))
            label = getString(R.string.game_boost_title)
            longLabel = getString(R.string.game_boost_title)
            intents = arrayOf(shortcutIntent)
        }
        // These checks guard the values set just above; a failure throws IllegalArgumentException
        // out of the calling click handler.
        if (TextUtils.isEmpty(shortcutInfo.label)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val intents = shortcutInfo.intents
        if (intents == null || intents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        // On API 26 and above the system builds the callback intent from the shortcut info; below
        // that, or when it returns null, an empty Intent is used. In both cases the shortcut
        // extras and the callback action are then added to it.
        val shortcutAddedIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(ShortcutManager::class.java)!!.createShortcutResultIntent(shortcutInfo.toShortcutInfo())
            } else {
                null
            } ?: Intent()
        shortcutInfo.addToIntent(shortcutAddedIntent)
        shortcutAddedIntent.action = "ACTION_SHORTCUT_ADDED_CALLBACK"
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and replaces its
        // extras on each call.
        val successCallback = PendingIntent.getBroadcast(this, 0, shortcutAddedIntent
            , PendingIntent.FLAG_UPDATE_CURRENT)
        val intentSender = successCallback.intentSender
        // API 26 and above pins through ShortcutManager. Older versions send the launcher install
        // broadcast only when ShortcutManagerCompat reports support, and do nothing otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(ShortcutManager::class.java)!!.requestPinShortcut(shortcutInfo.toShortcutInfo(), intentSender)
        } else {
            val appSupport = ShortcutManagerCompat.isRequestPinShortcutSupported(this)
            if (appSupport) {
                val intent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                shortcutInfo.addToIntent(intent)
                if (intentSender == null) {
                    sendBroadcast(intent)
                } else {
                    // PinShortcutCallback is the final receiver of the ordered broadcast, which
                    // starts with result code RESULT_OK.
                    sendOrderedBroadcast(intent, null, PinShortcutCallback(intentSender), null, Activity.RESULT_OK, null, null)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling timer and drops every pending handler post, including the two-minute
        // ActionRunnable, so none of them runs after the activity is gone.
        boostTimer?.cancel()
        boostTimer = null
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Index 0 is the close icon and 1 the add button. target is cast to GameBoostActivity on
     * click, so it must be that activity.
     */
    class ShortcutDialogClickListener(private val index:Int,private val target:Any) : View.OnClickListener{
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    (target as GameBoostActivity).dismissDialog()
                }
                1 -> {
                    //创建徽章
                    openPermissionManager(target as GameBoostActivity)
                    Analytics.logEvent("GameBoost_ShortcutAlert_AddButton_Clicked", null)
                }
            }
        }

    }

    class AddGameClickListener(private val index:Int,private val target:Any):View.OnClickListener
    {
        // Every click opens the add-game screen for result.
        override fun onClick(view: View?) {
            openAddGame(target as GameBoostActivity)
        }
    }
    class ActivityClickListener(private val index:Int,private val target:Any):View.OnClickListener {
        override fun onClick(view: View?) {
            // Dispatch by index: 0 and 1 open add-game, 2 shows the shortcut dialog, 3 boosts; any
            // other value does nothing.
            when (index) {
                0,1-> openAddGame(target as GameBoostActivity)
                2 -> {
                    openShortcutDialog(target as GameBoostActivity)
                    Analytics.logEvent("GameBoostPage_ShortcutButton_Clicked", null)
                }
                3 -> {
                    val mActivity = target as GameBoostActivity
                    // With an empty list a toast asks for a game. Otherwise the package at
                    // selectedPosition goes to GameBoostLunchActivity as
                    // EXTRA_START_GAME_PACKAGE_NAME; for example, after scrolling to position 2 of
                    // three games, the third package is sent.
                    if (mActivity.gameList.isEmpty()) {
                        Toast.makeText(mActivity.application, "请添加游戏", Toast.LENGTH_LONG).show()
                    } else {
                        val runGameIntent = Intent(mActivity, GameBoostLunchActivity::class.java)
                        runGameIntent.putExtra("EXTRA_START_GAME_PACKAGE_NAME", mActivity.gameList[mActivity.selectedPosition])
                        mActivity.startActivity(runGameIntent)
                        Analytics.logEvent("GameBoostPage_BoostButton_Clicked", null)
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it can dismiss this activity's dialog. On the callback it saves the
     * has-shortcut flag and shows a toast: the try-to-add text when the manufacturer string
     * matches one vendor or checkPermission returns 2, and the success text otherwise.
     */
    inner class ShortcutAddedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ACTION_SHORTCUT_ADDED_CALLBACK") {
                dismissDialog()
                GameBoostConfig.storage.putBoolean("MMKV_KEY_GAME_BOOST_HAS_SHORTCUT", true)
                val textRes: Int = if (PermissionIntentHelper.manufacturer.contains("huawei")) {
                    R.string.game_boost_try_to_add_shortcut
                } else if (ShortcutHelper.checkPermission(context) == 2)
                    R.string.game_boost_try_to_add_shortcut
                else {
                    R.string.game_boost_add_shortcut_success
                }
                Toast.makeText(AppContext.context, CommonUtils.getString(textRes), Toast.LENGTH_LONG).show()
                //日志打点-创建徽章
                Analytics.logEvent("GameBoost_Shortcut_Created", null)
            }
        }
    }


    /**
     * Ranks preferred games 0 and all others 1, so preferred ones sort first, and two games in the
     * same group compare equal. For example, with preferred set {b}, the list [a, b, c] sorts to
     * [b, a, c]. Elements are cast to String, so it works only on string lists.
     */
    internal class GameOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val s1 = if (GameBoostConfig.preferredGames.contains(o1 as String)) 0 else 1
            val s2 = if (GameBoostConfig.preferredGames.contains(o2 as String)) 0 else 1
            return compareValues(s1, s2)
        }
    }

    companion object{
        /**
         * Called from the dialog's add button. If pinning is unsupported, it shows a toast and
         * stops. A checkPermission result of -1 starts the permission detour; 0, 1 and 2 create
         * the shortcut at once; any other value does nothing.
         */
        private  fun openPermissionManager(context: GameBoostActivity){
            // shortcut not support
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                Toast.makeText(context.application, context.getString(R.string.game_boost_not_support_add_shortcut), Toast.LENGTH_LONG).show()
                return
            }
            when (ShortcutHelper.checkPermission(context)) {
                -1 -> {
                    // Stored before leaving the app so onStart runs it when the user returns.
                    context.pendingAction = ActionRunnable(0,context)
                    val intent = buildPermissionIntent(context)
                    // The chosen permission screen may be missing on this device; if starting it
                    // throws, the app settings screen is opened instead.
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        context.startActivity(PermissionIntentHelper.appSettingsIntent(context))
                    }

                    //轮询结果通知
                    context.boostTimer?.cancel()
                    context.boostTimer = Timer()
                    context.boostTimer!!.schedule(BoostTimerTask(context), 1000L, 1000L)
                    context.handler.postDelayed(BoostCheckRunnable.instance, 1000 )
                    context.handler.postDelayed(ActionRunnable(1,context), 2 * 60 * 1000L)
                }
                0, 1, 2 ->
                    context.createShortcut()
            }
        }
        private fun openAddGame(context: GameBoostActivity){
            // Request code 0; the result itself is not inspected, and onActivityResult simply
            // rebuilds the list.
            val intent = Intent(context, GameBoostAddGameActivity::class.java)
            context.startActivityForResult(intent,0)
        }

        private fun openShortcutDialog(context: GameBoostActivity){
            context.showShortcutDialog()

        }

        /**
         * Public, unlike the other helpers here, so callers beyond this class can start the pin
         * request.
         */
        fun addShortcut(context: GameBoostActivity){
            context.createShortcut()
        }

        /**
         * Picks a permission or shortcut-settings screen by matching the manufacturer string, and
         * gives makers with no match the app settings intent. For some branches a second and a
         * third component are tried in turn while PermissionIntentHelper.isIntentAvailable reports
         * the current one unavailable. The last choice is returned even if it is unavailable too;
         * the caller's try/catch then falls back to app settings.
         */
        private fun buildPermissionIntent(context: Context): Intent {
            return if (PermissionIntentHelper.manufacturer.contains("huawei")) {
                Intent().apply {
                    component = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
                }
            } else if (PermissionIntentHelper.manufacturer.contains("xiaomi")) {
                // This branch returns directly; a null from the version check falls back to the
                // app settings intent.
                return miuiPermissionIntent(context) ?: PermissionIntentHelper.appSettingsIntent(context)
            } else if (PermissionIntentHelper.manufacturer.contains("oppo")) {
                Intent().apply {
                    putExtra("packageName", context.packageName)
                    setClassName("com.oppo.launcher", "com.oppo.launcher.shortcut.ShortcutSettingsActivity")
                    if (!PermissionIntentHelper.isIntentAvailable(context, this)) {
                        component = ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity")
                    }
                }
            } else if (PermissionIntentHelper.manufacturer.contains("vivo")) {
                Intent().apply {
                    // unflattenFromString parses "package/.Class", where the leading dot makes the
                    // class name relative to the package.
                    component = ComponentName.unflattenFromString("com.bbk.launcher2/.installshortcut.PurviewActivity")
                    if (!PermissionIntentHelper.isIntentAvailable(context, this)) {
                        putExtra("packagename", context.packageName)
                        component = ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                        if (!PermissionIntentHelper.isIntentAvailable(context, this)) {
                            component = ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
                        }
                    }
                }
            } else {
                // default
                PermissionIntentHelper.appSettingsIntent(context)
            }
        }

        /**
         * Chooses by the numeric part of the UI version property: the first character is dropped
         * and the rest parsed, so "V10" gives 10. Version 9 and above gets an explicit editor
         * component, 7 and 8 get only the action, and lower or unparsable values return null.
         */
        private fun miuiPermissionIntent(context: Context): Intent? {
            val version = readMiuiVersion()
            if (version.isEmpty()) {
                return null
            }
            val miuiVersion = try {
                Integer.parseInt(version.substring(1))
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return null
            }

            return if (miuiVersion >= 9) {
                Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                    component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                    putExtra("extra_pkgname", context.packageName)
                }
            } else if (miuiVersion >= 7) {
                Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                    putExtra("extra_pkgname", context.packageName)
                }
            } else {
                null
            }
        }

        /**
         * Runs getprop in a child process and returns its first output line, or an empty string if
         * starting or reading throws IOException. The reader is closed in finally, and errors from
         * closing are ignored.
         */
        private fun readMiuiVersion(): String {
            var reader: BufferedReader? = null
            return try {
                val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
                reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                reader.readLine()
            } catch (e: IOException) {
                ""
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    // ignore
                }
            }
        }
    }
}
