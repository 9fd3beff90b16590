// Stand-in for XBanner's com.stx.xhb.androidx.entity.BaseBannerInfo (library not served): one banner page's data.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
