/*
 * Checks the debug path for changing servers. The debug list's toolbar opens EditUrlActivityOther.
 * Picking its second row sets the static hosts on DeviceInfo, saves them in SpUtils preferences,
 * shows a toast and finishes the screen. backToServer puts the stub server's URL back into every
 * host field after the test.
 */
package com.cyveren.douguolite;

import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.douguolite.ui.activity.EditUrlActivityOther;
import com.cyveren.douguolite.ui.activity.TestListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.device.info.DeviceInfo;
import e.g.a.util.SpUtils;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DebugHostSwitchTest extends ShellTestBase {
    /** The switch points the app at hosts a test must never reach: back to the stub server before anything else runs. */
    @After
    public void backToServer() {
        // One chained assignment gives all six DeviceInfo host fields the stub server's base URL.
        DeviceInfo.apiBaseUrl = DeviceInfo.passportUrl = DeviceInfo.uploadUrl = DeviceInfo.tdApiUrl = DeviceInfo.logsUrl
                = DeviceInfo.mobileUrl = server.baseUrl();
    }

    @Test
    public void debugListOpensHostSwitchThatSwitchesAndSavesEveryHost() throws Exception {
        TestListActivity debug = Robolectric.buildActivity(TestListActivity.class).setup().get();
        advance(100);
        assertTrue(Host.visibleText(debug.getWindow().getDecorView()).contains("Debug"));
        debug.findViewById(R.id.toolbar_container).performClick();
        // The screen is built from the intent the click started, so it gets the same extras a real
        // launch would.
        EditUrlActivityOther hosts = Robolectric.buildActivity(EditUrlActivityOther.class,
                shadowOf(debug).getNextStartedActivity()).setup().get();
        advance(100);

        ListView list = hosts.findViewById(R.id.list);
        // Three rows; the test uses index 1, whose label is QA环境.
        assertEquals(3, list.getChildCount());
        assertEquals("QA环境", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        list.getChildAt(1).performClick();
        // Each environments row holds the hosts by position. The test checks that entry 1 goes to
        // apiBaseUrl and HOST, entry 2 to PASSPORT_HOST, entry 5 to tdApiUrl and entry 7 to
        // M_HOST.
        String[] qa = EditUrlActivityOther.environments[1];
        assertEquals(qa[1], DeviceInfo.apiBaseUrl);
        assertEquals(qa[5], DeviceInfo.tdApiUrl);
        assertEquals(qa[1], SpUtils.getInstance().preferences.getString("HOST", ""));
        assertEquals(qa[2], SpUtils.getInstance().preferences.getString("PASSPORT_HOST", ""));
        assertEquals(qa[7], SpUtils.getInstance().preferences.getString("M_HOST", ""));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hosts.isFinishing());
    }
}
