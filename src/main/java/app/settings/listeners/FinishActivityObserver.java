package app.settings.listeners;

import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * 完成Activity观察者
 */
public final class FinishActivityObserver implements d.p.u {
    public final SettingActivity activity;

    public FinishActivityObserver(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the settings screen on any emitted value, which is ignored.
     */
    @Override
    public final void d(Object booleanValue) {
        activity.finish();
    }
}
