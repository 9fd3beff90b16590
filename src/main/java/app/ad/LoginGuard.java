/*
 * Sends the user to the verify-code login screen when no one is logged in. It starts the activity
 * and returns at once, without waiting for the login.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * 验证是否登录
 */
public final class LoginGuard {
    public static final LoginGuard instance = new LoginGuard();

    public static final void requireLogin(Context context) {
        if (!UserInfo.getInstance().hasLogin()) {
            context.startActivity(new Intent(context, LoginByVerifyCodeActivity.class));
        }
    }
}
