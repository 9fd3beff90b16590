/*
 * Plain holder of one string field and one int field, with no behaviour.
 */
package com.cyveren.douguolite.data.bean;

public class ActiveBean {
    public String sn;
    public int np;
}
