package com.cyveren.douguolite.data.bean;

/**
 * 用于首页title 和 我的模块的数据
 */
public class HomeBarItemBean {
    /**
     * Does not extend Bean, so it is not Serializable.
     */
    public String title;
    public boolean isSelect;
}
