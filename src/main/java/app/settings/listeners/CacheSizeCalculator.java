/*
 * Measures the activity's cache size, formats it as whole megabytes and hands the text to
 * CacheSizeUpdater on the main handler.
 */
package app.settings.listeners;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.ui.activity.SettingActivity;

import java.util.Arrays;

/**
 * 计算缓存尺寸
 */
public final class CacheSizeCalculator implements Runnable {
    public final SettingActivity activity;

    public CacheSizeCalculator(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String size;
        try {
            Object[] args = new Object[1];
            long cacheSize = activity.calculateCacheSize();
            long unit = 1024;
            // For example, 1,572,864 bytes gives 1536 KB, then 1, so "1M". Any exception falls
            // back to "0M".
            args[0] = cacheSize / unit / unit;
            size = String.format("%dM", Arrays.copyOf(args, 1));
        } catch (Exception ex) {
            e.g.a.util.Logger.printError(ex);
            size = "0M";
        }
        App.mainHandler.post(new CacheSizeUpdater(activity, size));
    }
}
