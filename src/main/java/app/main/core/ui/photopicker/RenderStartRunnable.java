package app.main.core.ui.photopicker;

import android.view.View;

/**
 * Runs shortly after the first video frame is drawn: keeps the cover hidden and redraws the page.
 */
public class RenderStartRunnable implements Runnable {
    public final VideoStateAdapter adapter;

    public RenderStartRunnable(VideoStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.holder.coverView != null) {
            adapter.holder.coverView.setVisibility(View.GONE);
        }
        if (adapter.holder.rootView != null) {
            adapter.holder.rootView.invalidate();
        }
    }
}
