/*
 * Starts SettingInfoActivity from the tapped view's context on every tap, with no extras and no
 * login check.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

public class SettingInfoClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(v.getContext(), SettingInfoActivity.class);
        v.getContext().startActivity(intent);
    }
}
