/*
 * Checks the avatar tap. For a logged-in user it opens the full-screen photo page, which shows the
 * large avatar url and loads that image once from the server. When logged out the tap opens the
 * verify-code login.
 */
package com.cyveren.douguolite.notes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.UserPhotoActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.login.listener.UserPhotoClickListener;
import app.ui.binding.CancelImageBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class UserPhotoTest extends NotesTestBase {
    private static Intent tapAvatar() {
        // A bare activity gives the click listener a view context and lets the test read the
        // intent it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View avatar = new View(host);
        // The listener is built from the current UserInfo bean, so it follows whatever login state
        // the test set up.
        new UserPhotoClickListener(UserInfo.getInstance().getUserBean()).onClick(avatar);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void ownAvatarShowsFullScreen() throws Exception {
        logIn("13800000001");
        Intent next = tapAvatar();
        assertEquals(UserPhotoActivity.class.getName(), next.getComponent().getClassName());
        UserPhotoActivity a = open(UserPhotoActivity.class, next);
        pump(10);
        String url = UserInfo.getInstance().getUserBean().avatar_l;
        // The large avatar url points at the stub server, and the page's view model holds that
        // same url.
        assertEquals(server.baseUrl() + "img/avatar-1001.png", url);
        assertEquals(url, a.viewModel.text.getValue());
        assertNotNull(((CancelImageBinding) a.binding).image.getDrawable());
        // Exactly one request for the image file shows the drawable was fetched over the network
        // once.
        assertEquals(1, server.count("img/avatar-1001.png"));
    }

    @Test
    public void loggedOutAvatarOpensLogin() {
        assertEquals(LoginByVerifyCodeActivity.class.getName(), tapAvatar().getComponent().getClassName());
    }
}
