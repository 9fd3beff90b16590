/*
 * Starts cache cleaning when the dialog's confirm button is pressed, by queueing a CacheCleaner on
 * the global queue with no delay.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.view.View;

import app.ad.GlobalLogQueueHolder;

import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * 清理缓存确认弹框的确认监听器
 */
public final class CacheClearConfirmListener implements DialogInterface.OnClickListener {
    public final View view;
    public final SettingActivity activity;

    public CacheClearConfirmListener(View view, SettingActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i2) {
        // The view is disabled so it cannot start a second clean; CacheClearToastRunnable enables
        // it again afterwards.
        view.setEnabled(false);
        GlobalLogQueueHolder.globalLogQueue.postDelayedTask(new CacheCleaner(activity, view), 0L);
    }
}
