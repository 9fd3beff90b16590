/*
 * Runs a subclass's onDebouncedClick at most once per 500 ms window, timed on the monotonic
 * nanoTime clock converted to milliseconds.
 */
package app.photopicker;

import android.view.View;

import java.util.concurrent.TimeUnit;

/**
 * 防抖动点击监听器
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final static long DEBOUNCE_INTERVAL = 500L;

    public long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long nowNanos = System.nanoTime();
        long nowMillis = TimeUnit.NANOSECONDS.toMillis(nowNanos);
        // Zero means no click yet. For clicks at 1000 and 1300 ms the second is dropped, and 1500
        // then passes.
        if (lastClickTime == 0L || nowMillis - lastClickTime >= DEBOUNCE_INTERVAL) {
            lastClickTime = nowMillis;
            onDebouncedClick(v);
        }
    }
}
