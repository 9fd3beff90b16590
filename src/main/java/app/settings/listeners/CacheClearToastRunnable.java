/*
 * Runs from the main handler after cleaning. It tells the user the cache was cleared, re-enables
 * the clear button and queues a fresh size calculation.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.Toast;

import app.ad.GlobalLogQueueHolder;

import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * 缓存清理Toast提示
 */
public final class CacheClearToastRunnable implements Runnable {
    public final SettingActivity activity;
    public final View view;

    public CacheClearToastRunnable(SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            // When the activity is already destroyed nothing happens: no toast is shown and the
            // view stays disabled.
            if (!activity.destroyed) {
                app.util.AppUtils.showToast(activity.activity, "缓存已清理", Toast.LENGTH_SHORT);
                view.setEnabled(true);
                // 重新计算并显示缓存大小
                GlobalLogQueueHolder.globalLogQueue.postDelayedTask(new CacheSizeCalculator(activity), 0L);
            }
        } catch (Exception ex) {
            e.g.a.util.Logger.printError(ex);
        }
    }
}
