package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 显示主要选择器
 */
public class ShowPrimaryPickerListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public ShowPrimaryPickerListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the gender picker. d.s.a.U runs first, only when d.s.a.h0 accepts the context.
     */
    @Override
    public void onClick(View v) {
        if (d.s.a.h0(activity.context)) {
            d.s.a.U(activity.context);
        }
        activity.genderPicker.show();
    }
}
