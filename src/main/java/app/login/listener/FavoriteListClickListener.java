/*
 * On a tap, opens NoteFavoriteListActivity for a logged-in user. Without a login it passes the
 * tapped view's context to LoginGuard.requireLogin and opens nothing.
 */
package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.NoteFavoriteListActivity;

import app.ad.LoginGuard;

public class FavoriteListClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (!UserInfo.getInstance().hasLogin()) {
            LoginGuard.requireLogin(context);
            return;
        }
        Intent intent = new Intent(context, NoteFavoriteListActivity.class);
        context.startActivity(intent);
    }
}
