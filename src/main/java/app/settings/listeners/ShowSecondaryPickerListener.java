package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 显示第二个选择器
 */
public class ShowSecondaryPickerListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public ShowSecondaryPickerListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the birthday picker. d.s.a.U runs first, only when d.s.a.h0 accepts the context.
     */
    @Override
    public void onClick(View v) {
        if (d.s.a.h0(activity.context)) {
            d.s.a.U(activity.context);
        }
        activity.birthdayPicker.show();
    }
}
