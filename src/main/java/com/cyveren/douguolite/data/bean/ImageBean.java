package com.cyveren.douguolite.data.bean;

import e.i.a.a.e.a;

public class ImageBean extends Bean implements a {
    public String u;
    public String w;
    public String h;

    /**
     * The banner shows image u. Titles are always empty.
     */
    @Override
    public Object getXBannerUrl() {
        return u;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
}
