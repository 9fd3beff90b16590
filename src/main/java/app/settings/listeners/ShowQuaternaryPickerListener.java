package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 显示第四个选择器
 */
public class ShowQuaternaryPickerListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public ShowQuaternaryPickerListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the region picker. d.s.a.U runs first, only when d.s.a.h0 accepts the context.
     */
    @Override
    public void onClick(View v) {
        if (d.s.a.h0(activity.context)) {
            d.s.a.U(activity.context);
        }
        activity.regionPicker.show();
    }
}
