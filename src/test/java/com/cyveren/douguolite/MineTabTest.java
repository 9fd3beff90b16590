/*
 * Checks the header and entries of the home screen's second tab. A logged-in user gets the
 * nickname from the profile request and an entry that leads to each screen. When logged out, the
 * follow, message and photo entries lead to the login screen. openMineTab builds HomeActivity,
 * steps time on with advance and clicks the tab bar's second button. tap then reports which
 * activity a click started. Time moves only through advance and advanceUntil, in fixed steps.
 */
package com.cyveren.douguolite;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.activity.NoteBrowseHistoryActivity;
import com.cyveren.douguolite.ui.activity.NoteFavoriteListActivity;
import com.cyveren.douguolite.ui.activity.SettingActivity;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;
import com.cyveren.douguolite.ui.activity.TestListActivity;
import com.cyveren.douguolite.ui.activity.UserPhotoActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends ShellTestBase {
    /**
     * Set by openMineTab; nickname and tap read views from it, so openMineTab must run first.
     */
    private HomeActivity home;

    private void openMineTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Time is stepped on by fixed amounts: 100 ms after setup and 200 ms after the tab click.
        advance(100);
        home.findViewById(R.id.bar_second).performClick();
        advance(200);
    }

    private String nickname() {
        return ((TextView) home.findViewById(R.id.nickname)).getText().toString();
    }

    /** Taps the entry and gives the screen it opens (drops screens opened before). */
    private String tap(int id) {
        // Drains the application's queue of started intents, so the intent read after the click
        // comes only from this tap. The loop body is empty because each getNextStartedActivity
        // call removes one intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        home.findViewById(id).performClick();
        advance(20);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when the click started nothing, so the caller's assertEquals against a
        // class name fails instead of this line throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedInUserSeesHeaderAndEveryEntry() throws Exception {
        ShadowChoreographer.setPaused(false); // the login screens as AppTestBase drives them
        logIn("13800000001");
        ShadowChoreographer.setPaused(true);
        openMineTab();
        // The profile request must have been made and its nickname shown. advanceUntil's result is
        // asserted, so a nickname that never arrives fails the test.
        assertTrue(advanceUntil(() -> server.count("user/profile") > 0 && "阿楠的厨房".equals(nickname())));
        assertEquals(View.VISIBLE, home.findViewById(R.id.edit_info).getVisibility());
        assertEquals(SettingInfoActivity.class.getName(), tap(R.id.edit_info));
        assertEquals(UserPhotoActivity.class.getName(), tap(R.id.mine_user_photo));
        // The ids do not match the screens by name: layout_message opens the favourite list and
        // layout_favorite opens the browse history.
        assertEquals(NoteFavoriteListActivity.class.getName(), tap(R.id.layout_message));
        assertEquals(NoteBrowseHistoryActivity.class.getName(), tap(R.id.layout_favorite));
        assertEquals(SettingActivity.class.getName(), tap(R.id.layout_setting));
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() throws Exception {
        openMineTab();
        assertEquals("用户未登录", nickname());
        assertEquals(View.GONE, home.findViewById(R.id.edit_info).getVisibility());
        assertEquals(LoginByVerifyCodeActivity.class.getName(), tap(R.id.layout_follow));
        assertEquals(LoginByVerifyCodeActivity.class.getName(), tap(R.id.layout_message));
        assertEquals(LoginByVerifyCodeActivity.class.getName(), tap(R.id.mine_user_photo));
        // Browse history opens without a login, unlike the three entries above.
        assertEquals(NoteBrowseHistoryActivity.class.getName(), tap(R.id.layout_favorite));
        // debug builds: a long press on the history entry opens the debug list
        assertTrue(home.findViewById(R.id.layout_fans).performLongClick());
        assertEquals(TestListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
