/*
 * Checks SettingActivity with consent already stored: the signed-in account rows and masked phone
 * number, rows hidden when logged out, cache size shown and cleared, and rows that open the system
 * app details or the agreement and privacy pages. Rows without an id are found by their visible
 * label through a recursive walk of the decor view. Each navigation is read back as the next
 * started intent on the activity's shadow.
 */
package com.cyveren.douguolite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.SettingActivity;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;
import com.cyveren.douguolite.ui.activity.SettingMessageActivity;
import com.cyveren.douguolite.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        // Each test starts from stored preferences holding only the consentGiven() entry.
        return new String[]{consentGiven()};
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The clickable row (android:onClick in the layout) that holds a label with this text. */
    private static View row(View view, String label) {
        // The walk is depth-first in child order. The first TextView whose whole text equals the
        // label wins, and its direct parent is returned, so the label must sit directly inside the
        // clickable row. If no view matches, it returns null.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void accountShowsNicknameAndMaskedMobile() throws Exception {
        logIn("13812345678");
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("设置", text(settings, R.id.tv_title_name));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_info_layout).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.exit_layout).getVisibility());
        // The number 13812345678 keeps its first three and last four digits, and the middle four
        // become asterisks: 138****5678.
        assertEquals("138****5678", text(settings, R.id.account));
        assertEquals(UserInfo.getInstance().getUserBean().nickname, text(settings, R.id.setting_nickname_text));
        click(settings, R.id.setting_info_layout);
        assertEquals(SettingInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.setting_message_layout);
        assertEquals(SettingMessageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutHidesAccountMessagesAndLogout() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.setting_info_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_message_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.exit_layout).getVisibility());
    }

    @Test
    public void cacheSizeShownAndClearEmptiesIt() throws Exception {
        // setLength gives the file exactly 3L * 1024 * 1024 = 3,145,728 bytes without writing
        // content, and the size row is expected to show this as 3M.
        File glideCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(glideCache, "blob.0"), "rw")) {
            file.setLength(3L * 1024 * 1024);
        }
        SettingActivity settings = start(SettingActivity.class);
        SettingActivity shown = settings;
        // waitUntil polls the condition until the size row reads 3M; once it does, the loading
        // view must be hidden.
        assertTrue(waitUntil(() -> "3M".equals(text(shown, R.id.size_cache))));
        assertEquals(View.GONE, settings.findViewById(R.id.loading_view).getVisibility());

        click(settings, R.id.clear_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming the dialog starts the clear. The test waits for both the toast and the row
        // reading 0M, then requires the row to be enabled again and the file to be deleted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "缓存已清理".equals(ShadowToast.getTextOfLatestToast()) && "0M".equals(text(shown, R.id.size_cache))));
        assertTrue(settings.findViewById(R.id.clear_layout).isEnabled());
        assertFalse(new File(glideCache, "blob.0").exists());
    }

    @Test
    public void systemPermissionRowOpensAppDetails() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        // This row has no id, so it is found by its label. The started intent must use the
        // app-details settings action with a package: URI naming this app.
        row(settings.getWindow().getDecorView(), "系统权限设置").performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + settings.getPackageName(), page.getDataString());
    }

    @Test
    public void agreementAndPrivacyRowsOpenWebPages() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        row(settings.getWindow().getDecorView(), "用户协议").performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra is the mock server's base URL plus the agreement path and open=0, so the
        // address follows the server base the tests run against.
        assertEquals(server.baseUrl() + "platapp/agreement/fastuser?open=0", web.getStringExtra(WebViewActivity.URL));
        View privacy = row(settings.getWindow().getDecorView(), "隐私政策");
        assertNotNull(privacy);
        privacy.performClick();
        assertEquals(server.baseUrl() + "platapp/agreement/fastuserprivate?open=0",
                shadowOf(settings).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
    }
}
