package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 显示第三个选择器
 */
public class ShowTertiaryPickerListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public ShowTertiaryPickerListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the profession picker. d.s.a.U runs first, only when d.s.a.h0 accepts the context.
     */
    @Override
    public void onClick(View v) {
        if (d.s.a.h0(activity.context)) {
            d.s.a.U(activity.context);
        }
        activity.professionPicker.show();
    }
}
