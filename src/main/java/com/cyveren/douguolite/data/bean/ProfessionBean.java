/*
 * Wrapper whose result field holds the profession list.
 */
package com.cyveren.douguolite.data.bean;

public class ProfessionBean {
    public ProfessionListBean result;
}
