package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 显示主要选择器
 */
public class ShowGenderPickerListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public ShowGenderPickerListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the gender picker. AppUtils.hideKeyboard runs first, only when AppUtils.isContextAlive accepts the context.
     */
    @Override
    public void onClick(View v) {
        if (app.util.AppUtils.isContextAlive(activity.activity)) {
            app.util.AppUtils.hideKeyboard(activity.activity);
        }
        activity.genderPicker.show();
    }
}
