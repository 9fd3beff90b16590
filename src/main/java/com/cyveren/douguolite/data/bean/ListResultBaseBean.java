/*
 * Paging fields shared by list responses; end is -1 when the response omits it.
 */
package com.cyveren.douguolite.data.bean;

public class ListResultBaseBean extends Bean{
    public int end = -1;
    public String end_text;
    public String empty_text;
}
