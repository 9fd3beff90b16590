/*
 * Opens the settings screen when the clicked view is tapped.
 */
package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * Opens the settings page (Mine tab settings entry).
 */
public class SettingClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The clicked view's context starts the page, with no extras passed.
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
