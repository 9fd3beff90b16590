/*
 * Ad creative data: display text, media type, a user, the landing, deeplink and download targets,
 * and tracking URL lists for impressions, clicks, deeplink stages and download stages. It has
 * plain fields only and no behaviour.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class CyverenBean extends Bean{

    public String cap = "广告";
    public boolean is_download;
    public boolean is_deeplink;
    public String describe;
    public String title;
    /**
     * 媒体类型
     */
    public int media_type;
    public UserBean user;
    /**
     * 外链跳转地址
     */
    public String click_url;

    /**
     * 外链跳转 地址上报
     */
    public ArrayList<String> click_trackers ;
    /**
     * 展示上报
     */
    public ArrayList<String> imp_trackers;

    /**
     * deeplink上报
     */
    public String deeplink_url;
    public ArrayList<String> deeplink_start_trackers = new ArrayList<>();
    public ArrayList<String> deeplink_succ_trackers = new ArrayList<>();
    public ArrayList<String> deeplink_fail_trackers = new ArrayList<>();

    /**
     * 下载上报
     */
    public String download_url;
    public ArrayList<String> downloadStartTrackers = new ArrayList<>();
    public ArrayList<String> downloadEndTrackers = new ArrayList<>();
    public ArrayList<String> installCompleteTrackers = new ArrayList<>();


    /**
     * Like click_trackers and imp_trackers, this list starts null, while the deeplink and download
     * tracker lists start empty, so callers must check before iterating.
     */
    public ArrayList<String> image_urls ;
    /**
     * 下载app名称
     */
    public String download_app_name;
    /**
     * 下载app包名
     */
    public String download_app_package;


}
