/*
 * Favourite notes page: feed items, recipe and note collection ids, and paging fields.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class NoteFavoriteListBean extends ListResultBaseBean{
    public ArrayList<ListFeedBean> notes = new ArrayList<>();
    public String recipe_collect_id;
    public String note_collect_id;

}
