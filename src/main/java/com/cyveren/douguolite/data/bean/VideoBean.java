/*
 * Note video: play URL, cover, duration text, and width and height as strings.
 */
package com.cyveren.douguolite.data.bean;

public class VideoBean extends Bean{
    /**
     * 视频地址
     */
    public String video_url;
    public String height;
    public String width;
    /**
     * 视频封面
     */
    public String video_cover;
    /**
     * 视频播放时长
     */
    public String video_time;
}
