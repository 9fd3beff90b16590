/*
 * Home list response: banner DspBeans, ListFeedBean feed items and toast text, plus the end fields
 * inherited from ListResultBaseBean.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class HomeListBean extends ListResultBaseBean{
    public ArrayList<DspBean> banners = new ArrayList<>();
    public ArrayList<ListFeedBean> feeds = new ArrayList<>();

    public String toast;
}
