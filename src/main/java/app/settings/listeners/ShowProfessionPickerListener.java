package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 显示第三个选择器
 */
public class ShowProfessionPickerListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public ShowProfessionPickerListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the profession picker. AppUtils.hideKeyboard runs first, only when AppUtils.isContextAlive accepts the context.
     */
    @Override
    public void onClick(View v) {
        if (app.util.AppUtils.isContextAlive(activity.activity)) {
            app.util.AppUtils.hideKeyboard(activity.activity);
        }
        activity.professionPicker.show();
    }
}
