/*
 * Shows the formatted cache size in the size_cache text view and hides the loading_view progress
 * bar. CacheSizeCalculator posts it to the main handler because it touches views.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.SettingActivity;

/**
 * 更新缓存尺寸
 */
public final class CacheSizeUpdater implements Runnable {
    public final SettingActivity activity;
    public final String cacheSize;

    public CacheSizeUpdater(SettingActivity activity, String cacheSize) {
        this.activity = activity;
        this.cacheSize = cacheSize;
    }

    @Override
    public final void run() {
        ((TextView) activity.findViewById(R.id.size_cache)).setText(cacheSize);
        ((ProgressBar) activity.findViewById(R.id.loading_view)).setVisibility(View.GONE);
    }
}
