/*
 * Drives the settings screen's exit entry through its confirmation dialog and checks what logging
 * out leaves behind. Both tests log in first, then share logOutFromSettings for the dialog path.
 * The first test checks the stored login and the settings screen afterwards; the second checks
 * that a login screen opened after logout stays open.
 */
package com.cyveren.douguolite;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.SettingActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import e.g.a.util.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    /**
     * Opens settings, taps exit and checks by its title that the latest dialog is the
     * confirmation. It then confirms with the positive button and idles so the logout work runs
     * before the caller asserts. The screen is returned so callers can check that it is finishing.
     */
    private static SettingActivity logOutFromSettings() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.exit_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", ((android.widget.TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return settings;
    }

    @Test
    public void logOutWipesLocalLoginAndClosesSettings() throws Exception {
        logIn("13812345678");
        // The token must be at least 21 characters long after login, which shows there is a login
        // to wipe.
        assertTrue(SpUtils.getInstance().preferences.getString("TOKEN", "").length() >= 21);
        SettingActivity settings = logOutFromSettings();
        assertFalse(UserInfo.getInstance().hasLogin());
        // The "" default means a removed key passes these checks just as an emptied one does.
        assertEquals("", SpUtils.getInstance().preferences.getString("TOKEN", ""));
        assertEquals("", SpUtils.getInstance().preferences.getString("USER_ID", ""));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loginScreenStaysOpenAfterLogout() throws Exception {
        logIn("13812345678");
        logOutFromSettings();
        // the user that logged in earlier must not be replayed to the new login screen (it would close at once)
        LoginByVerifyCodeActivity login = start(LoginByVerifyCodeActivity.class);
        assertFalse(login.isFinishing());
    }
}
