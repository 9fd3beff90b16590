package com.cyveren.douguolite.data.bean;

import java.io.Serializable;

/**
 * 服务器返回数据基类
 */
public class Bean implements Serializable {

}
