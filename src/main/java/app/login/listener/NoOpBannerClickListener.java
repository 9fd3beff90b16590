package app.login.listener;

import android.view.View;

import com.stx.xhb.androidx.XBanner;

/**
 * Holds no state, so the single INSTANCE is shared everywhere.
 */
public final class NoOpBannerClickListener implements XBanner.OnItemClickListener {
    public static final NoOpBannerClickListener INSTANCE = new NoOpBannerClickListener();

    /**
     * A tap on a banner image does nothing.
     */
    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
    }
}
