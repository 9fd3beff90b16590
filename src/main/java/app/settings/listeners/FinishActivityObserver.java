/*
 * Closes the settings activity whenever the observed Boolean is delivered; the value itself,
 * whether true, false or null, is ignored.
 */
package app.settings.listeners;

import androidx.lifecycle.Observer;

import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * 完成Activity观察者
 */
public final class FinishActivityObserver implements Observer<Boolean> {
    public final SettingActivity activity;

    public FinishActivityObserver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean booleanValue) {
        activity.finish();
    }
}
