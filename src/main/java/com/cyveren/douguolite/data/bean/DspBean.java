/*
 * Ad slot settings and creative for one placement: request settings (timeout, interval, count,
 * post body), display content (title, images, video, logo, guide texts), click, impression and
 * deeplink tracker lists, and impression limits. Through SuperDspBean and DspLoaclBean it also
 * carries local view state and an attached CyverenBean. The commercial field nests a further
 * DspBean of the same shape.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class DspBean extends SuperDspBean {
    /**
     * 媒体ID
     */
    public String id;
    public int dur;

    public String query;
    public String pid;
    public int request_count;
    /**
     * 素材位置
     */
    public String position;
    public String post_body;
    public int ad_breathing_light_type;
    /**
     * transient keeps this flag out of Java serialization and out of Gson output by default, so it
     * exists only in memory.
     */
    public transient boolean isTimeOut;
    public String focus_commercial_id;
    public int channel;
    /**
     * 媒体类型
     */
    public int media_type;
    /**
     * 视频地址
     */
    public String video_url;
    public int width = 0;
    public int height = 0;
    public int ch_real;
    //点赞数
    public int like_count;
    public int area = 0;

    public int is_download = 0;
    public String deeplink_url;
    public UserBean client;
    public String client_ip;
    public String device_id;
    public String downloadUrl;
    public boolean isDownloadApk;
    public String package_name;
    public int canclose;//关闭按钮

    /**
     * 美食广告信息
     */
    public DspBean commercial;

    //请求超时时间
    public double request_timeout;
    //请求间隔
    public String request_interval;
    public double skip_failure_percent;
    public String logo;
    public String splash_indication;

    public String img_w;
    public String img_h;
    public String caption;
    public String title;
    public String url;
    public String d;
    public String i;
    /**
     * These lists start empty, so when a payload lacks the key the field stays an empty list
     * rather than null; an explicit JSON null still sets null.
     */
    public ArrayList<String> image_urls = new ArrayList<>();
    public ArrayList<String> click_trackers = new ArrayList<>();
    public ArrayList<String> imp_trackers = new ArrayList<>();
    public ArrayList<String> deeplink_start_trackers = new ArrayList<>();
    public ArrayList<String> deeplink_succ_trackers = new ArrayList<>();
    public ArrayList<String> deeplink_fail_trackers = new ArrayList<>();
    /**
     * Defaults to 4 when the payload omits the key, unlike most other ints here, which default to
     * 0.
     */
    public int preload = 4;

    public int currentImpressionCount;
    /**
     * 最大展示数
     */
    public int max_impression_count;
    /**
     * 最小见面时间间隔 s
     */
    public long min_i;
    /**
     * 最小间隔 s
     */
    public int req_min_i;
    /**
     * 上次展示时间
     */
    public long lastShowTime;
    public String extra;
    /**
     * 默认广告
     */
    public int default_ad = 0;

    public String prompt_text;

    public String splash_click_guide_text;
    public String bg_splash_click_guide;
    public int splash_click_guide_type;
    public String recommend_label;
    /**
     * 火山引擎id
     */
    public String track_id;
    /**
     * 火山引擎 json 字符串
     */
    public String track_info;

    public String eff_date;
    public String name;
    public String exp_date;
    public long st;

    public String lottie_file;
}
