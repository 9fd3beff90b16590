/*
 * Client-side ad state: feed type, style, close and loading flags, request start time.
 */
package com.cyveren.douguolite.data.bean;

/**
 * 本地使用的数据类
 */
public class DspLoaclBean extends Bean {
    public int feedType;
    public int style;
    public boolean isClose;
    public boolean isLoading;
    //请求时间
    public long requestStartTime;
    public int type;
}
