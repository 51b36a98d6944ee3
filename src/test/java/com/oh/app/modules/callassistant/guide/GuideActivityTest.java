/*
 * Robolectric tests cover the call assistant guide's permission flow. They check which of five
 * phone permissions it requests, when it shows the settings dialog, and when it stores the switch
 * in MMKV and opens the call assistant home. start builds the activity with the open-action extra,
 * which makes it request permissions at launch. switchStored reads the stored flag, which the home
 * later shows as its state label. Each test grants a different subset through the application
 * shadow before building, then drives the button, the permission results or the dialog.
 */
package com.oh.app.modules.callassistant.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ark.hypercleaner.cn.MmkvHelper;
import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    private static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    private static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String ANSWER_PHONE_CALLS = Manifest.permission.ANSWER_PHONE_CALLS;

    private final Application app = RuntimeEnvironment.getApplication();

    private boolean switchStored() {
        return MmkvHelper.getInstance("mmkv_call_assistant").getBoolean("SWITCH_CALL_ASSISTANT", false);
    }

    private GuideActivity start(boolean openAction) {
        Intent intent = new Intent(app, GuideActivity.class)
                .putExtra(GuideActivity.Companion.getEXTRA_KEY_PROCESS_OPEN_ACTION(), openAction);
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    @Test
    public void allGrantedButtonStoresSwitchAndOpensCallAssistant() {
        // With all five granted, a click needs no request and goes straight to storing the switch.
        shadowOf(app).grantPermissions(READ_CALL_LOG, CALL_PHONE, READ_CONTACTS, READ_PHONE_STATE, ANSWER_PHONE_CALLS);
        GuideActivity activity = start(false);
        assertFalse(switchStored());

        activity.findViewById(R.id.button).performClick();
        assertTrue(switchStored());
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallAssistantActivity.class.getName(), started.getComponent().getClassName());
        // Exactly these two flags, so an existing home instance is brought to the top rather than
        // stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());

        // Building the home from the same intent shows it reads the stored switch as on.
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.call_assistant_on),
                ((TextView) home.findViewById(R.id.state_label)).getText().toString());
    }

    @Test
    public void requestsOnlyMissingPermissionsWithoutRationaleAndEnablesOncePhoneStateGranted() {
        shadowOf(app).grantPermissions(READ_CALL_LOG, CALL_PHONE);
        // The open action requests at once.
        GuideActivity activity = start(true);
        // The request keeps the declared order, minus the two permissions already granted.
        assertArrayEquals(new String[]{READ_CONTACTS, READ_PHONE_STATE, ANSWER_PHONE_CALLS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // One that wants a rationale is left out of the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        activity.findViewById(R.id.button).performClick();
        assertArrayEquals(new String[]{READ_PHONE_STATE, ANSWER_PHONE_CALLS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Some permissions can still be requested, so no dialog is shown yet.
        assertNull(ShadowDialog.getLatestDialog());

        // A result with READ_PHONE_STATE still denied stores nothing and opens nothing.
        shadowOf(app).grantPermissions(ANSWER_PHONE_CALLS);
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED. The shadow grant keeps the
        // checked state in line with the reported result.
        activity.onRequestPermissionsResult(0, new String[]{READ_PHONE_STATE, ANSWER_PHONE_CALLS}, new int[]{-1, 0});
        assertFalse(switchStored());
        assertFalse(activity.isFinishing());

        // Only the phone-state pair decides: contacts is still missing, yet the assistant turns on.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        activity.onRequestPermissionsResult(0, new String[]{READ_PHONE_STATE}, new int[]{0});
        assertTrue(switchStored());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenAllMissingWantRationaleDialogSendsUserToAppSettings() {
        // Only READ_PHONE_STATE is missing, and once it wants a rationale nothing is left to
        // request, so a click shows the dialog instead.
        shadowOf(app).grantPermissions(READ_CALL_LOG, CALL_PHONE, READ_CONTACTS, ANSWER_PHONE_CALLS);
        GuideActivity activity = start(false);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        activity.findViewById(R.id.button).performClick();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.titleLabel)).getText().toString());

        // Cancel only dismisses the dialog. A second click brings a new dialog whose OK opens this
        // app's details settings page without storing the switch.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.button).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.okButton).performClick();
        assertFalse(second.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package in the package: scheme.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(switchStored());
    }
}
