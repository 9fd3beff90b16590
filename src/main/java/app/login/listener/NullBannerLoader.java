package app.login.listener;

import com.stx.xhb.androidx.XBanner;

/**
 * Holds no state, so the single INSTANCE is shared everywhere.
 */
public final class NullBannerLoader implements XBanner.b_2 {
    public static final NullBannerLoader INSTANCE = new NullBannerLoader();
}
