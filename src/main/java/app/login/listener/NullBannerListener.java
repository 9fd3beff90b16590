package app.login.listener;

import com.stx.xhb.androidx.XBanner;

public final class NullBannerListener implements XBanner.c_2 {
    public static final NullBannerListener INSTANCE = new NullBannerListener();
}
