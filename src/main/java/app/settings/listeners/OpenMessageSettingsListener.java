/*
 * Opens SettingMessageActivity from the settings screen on click. The intent is built with the
 * application context, but the launch goes through the settings activity.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingActivity;
import com.cyveren.douguolite.ui.activity.SettingMessageActivity;

/**
 * 跳转到消息设置页
 */
public final class OpenMessageSettingsListener implements View.OnClickListener {
    public final SettingActivity activity;

    public OpenMessageSettingsListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), SettingMessageActivity.class));
    }
}
