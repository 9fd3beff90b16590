/*
 * Adapts an image bean to the banner library's BaseBannerInfo. The banner URL comes from u, and
 * the title is always an empty string.
 */
package com.cyveren.douguolite.data.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class ImageBean extends Bean implements BaseBannerInfo {
    public String u;
    public String w;
    public String h;

    @Override
    public Object getXBannerUrl() {
        return u;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
}
