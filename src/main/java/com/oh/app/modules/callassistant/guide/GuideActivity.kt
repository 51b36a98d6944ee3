/*
 * Asks for the call-related runtime permissions and, once they are granted, turns the feature on
 * and opens CallAssistantActivity. The request is started by the button, or straight from onCreate
 * when the intent carries EXTRA_KEY_PROCESS_OPEN_ACTION set to true. requestCallPermissions
 * gathers the permissions not yet granted. It asks the system for those whose
 * shouldShowRequestPermissionRationale is false. If every missing permission returns true, it
 * shows a custom dialog instead. onRequestPermissionsResult checks the granted state again rather
 * than reading the result arrays, and enables the feature when its own narrower check passes.
 */
package com.oh.app.modules.callassistant.guide

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.ark.hypercleaner.cn.Analytics
import com.ark.hypercleaner.cn.BaseActivity
import com.ark.hypercleaner.cn.CancelClickListener
import com.ark.hypercleaner.cn.CloseClickListener
import com.ark.hypercleaner.cn.CommonUtils
import com.ark.hypercleaner.cn.DisplayUtils
import com.ark.hypercleaner.cn.GrantClickListener
import com.ark.hypercleaner.cn.MmkvHelper
import androidx.core.content.ContextCompat
import com.ark.hypercleaner.cn.ScreenUtils
import com.ark.hypercleaner.cn.SettingsNavigator
import com.oh.app.R
import com.oh.app.modules.callassistant.home.CallAssistantActivity

class GuideActivity : BaseActivity() {

    companion object {
        /**
         * Boolean intent extra; when it is true, the permission flow starts as soon as the screen
         * is created.
         */
        val EXTRA_KEY_PROCESS_OPEN_ACTION = "EXTRA_KEY_PROCESS_OPEN_ACTION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_call_assistant_guide)

        val displayUtils = DisplayUtils.with(this@GuideActivity)
        displayUtils.transparentStatusBar()
        displayUtils.apply()
        // The root is padded by the status bar height so content does not sit under the
        // now-transparent status bar.
        if (DisplayUtils.isTransparentStatusBarSupported()) {
            findViewById<View>(R.id.root_view).setPadding(0, DisplayUtils.statusBarHeight, 0, 0)
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<View>(R.id.button).setOnClickListener {
            requestCallPermissions()

            Analytics.logEvent("callassistant_enablebutton_clicked", null)
        }

        if (intent.getBooleanExtra(EXTRA_KEY_PROCESS_OPEN_ACTION, false)) {
            requestCallPermissions()
        }

        Analytics.logEvent("callassistant_openpage_viewed", null)
    }

    /**
     * Stores the switch as true under SWITCH_CALL_ASSISTANT in the mmkv_call_assistant store.
     * CLEAR_TOP with SINGLE_TOP reuses an existing CallAssistantActivity in the task instead of
     * stacking a new one, and this screen then closes.
     */
    private fun enableCallAssistant() {
        MmkvHelper.getInstance("mmkv_call_assistant").putBoolean("SWITCH_CALL_ASSISTANT", true)

        Intent(this@GuideActivity, CallAssistantActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            .let { startActivity(it) }

        finish()
    }

    private fun requestCallPermissions() {
        // Below Android M, permissions are granted at install time, so the feature is enabled
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            enableCallAssistant()
            return
        }
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CALL_LOG)
        }
        if (ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE)
        }
        if (ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS)
        }
        if (ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // ANSWER_PHONE_CALLS exists only from Android O, so it is checked only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }

        if (permissions.isEmpty()) {
            enableCallAssistant()
        } else {
            // Keeps only the permissions whose shouldShowRequestPermissionRationale returns false.
            // Those returning true are left out of the system request.
            val requestPermissions =
                permissions.filter { !ActivityCompat.shouldShowRequestPermissionRationale(this@GuideActivity, it) }

            "processOpenAction(), requestPermissions = $requestPermissions".let {}

            if (requestPermissions.isNotEmpty()) {
                // Request code 0 is not checked when the result comes back.
                this@GuideActivity.requestPermissions(
                    requestPermissions.toTypedArray(),
                    0
                )
            } else {
                // This branch runs only when every missing permission returns true from
                // shouldShowRequestPermissionRationale. The dialog's listeners get the full
                // missing list, not the filtered one.
                val content = LayoutInflater.from(this@GuideActivity)
                    .inflate(R.layout.dialog_prevent_back, null)
                val titleLabel = content.findViewById<TextView>(R.id.titleLabel)
                val contentLabel = content.findViewById<TextView>(R.id.contentLabel)
                val okButton = content.findViewById<Button>(R.id.okButton)
                val cancelButton = content.findViewById<Button>(R.id.cancelButton)

                titleLabel.text = "温馨提示"
                contentLabel.text = "请手动授予通讯录权限及通话记录权限"
                okButton.text = "去授权"
                cancelButton.text = "取消"

                okButton.setOnClickListener(GrantClickListener(this@GuideActivity, permissions))
                content.findViewById<AppCompatImageView>(R.id.closeImageView).setOnClickListener(
                    CloseClickListener(this@GuideActivity, permissions)
                )
                cancelButton.setOnClickListener(CancelClickListener(this@GuideActivity, permissions))

                val dialog = Dialog(this@GuideActivity)
                dialog.setContentView(content)
                showDialog(dialog)
                // The window is configured after showDialog, once it exists; 24 and the screen
                // width are passed through unchanged.
                dialog.window?.apply { CommonUtils.setupDialogWindow(24, ScreenUtils.getScreenWidth(), this, ViewGroup.LayoutParams.WRAP_CONTENT) }
            }
        }
    }

    /**
     * Opens this app's page in system settings through SettingsNavigator.
     */
    fun openPermissionSettings(permissions: List<String>) {
        SettingsNavigator.openAppSettings(this@GuideActivity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        "onRequestPermissionsResult(), permissions = $permissions".toString().let {
        }

        // Only READ_PHONE_STATE and, on O and later, ANSWER_PHONE_CALLS are checked again here.
        // Once those two are granted, the feature is enabled even if the call-log, call or
        // contacts permissions were denied.
        val setPermissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            setPermissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(this@GuideActivity, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            setPermissions.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }

        if (setPermissions.isEmpty()) {
            enableCallAssistant()
            Analytics.logEvent("callassistant_enable_success", null)
        }
    }

    /**
     * The toolbar's up arrow closes this screen, and the item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
