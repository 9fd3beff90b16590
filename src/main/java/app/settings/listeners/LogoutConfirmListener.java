/*
 * Logs the user out when the logout dialog is confirmed, passing the settings activity to
 * UserInfo.onQuitLogin.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * 退出登录确认的监听器
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        // When no user is logged in the click does nothing.
        if (UserInfo.getInstance().hasLogin()) {
            UserInfo.getInstance().onQuitLogin(activity);
        }
    }
}
