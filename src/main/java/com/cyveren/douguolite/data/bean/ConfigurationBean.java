/*
 * Data bean carrying a single int, the splash ad silence time.
 */
package com.cyveren.douguolite.data.bean;

public class ConfigurationBean extends Bean{
    /**
     * 开屏广告静默时间
     */
    public int splash_slience_time;
}
