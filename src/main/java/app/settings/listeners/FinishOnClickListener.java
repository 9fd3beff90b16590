/*
 * Finishes the info settings activity on any click of the bound view, whichever view it is.
 */
package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

/**
 * 完成点击监听器
 * 通常用于关闭Activity
 */
public class FinishOnClickListener implements View.OnClickListener {
    public final SettingInfoActivity activity;

    public FinishOnClickListener(SettingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
