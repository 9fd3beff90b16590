package com.cyveren.douguolite.data.bean;

/**
 * 本地使用的数据放在 DspLoaclBean 中
 * 这个类用于保存其他信息
 */
public class SuperDspBean extends DspLoaclBean{
    /**
     * Extra ad data. It may be null.
     */
    public CyverenBean cyverenBean;
}
