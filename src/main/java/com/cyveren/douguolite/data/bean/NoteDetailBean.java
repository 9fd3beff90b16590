/*
 * Note detail response: the note, related feed items and an ad, plus paging fields.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class NoteDetailBean extends ListResultBaseBean {
     public NoteBean note;
     public ArrayList<ListFeedBean> feeds = new ArrayList<>();
     public DspBean commercial;

}
