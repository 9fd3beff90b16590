/*
 * Full note: author, images, video, text, web link, favourite count and state, and creation time
 * text. The two static methods convert between NoteBean and SimpleNoteBean by copying the same
 * eleven fields. The image list, video and author are shared by reference, not cloned, so changing
 * one bean's image list also changes the other's.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class NoteBean extends Bean {
    public UserBean author;
    public String id;
    public ArrayList<ImageBean> image_urls = new ArrayList<>();
    public VideoBean video = new VideoBean();
    public String title;
    public String content;
    public String web_url;
    public int favo_count;
    public int favo_state;
    public String favo_text;
    public String created_time_text;

    /**
     * SimpleNoteBean's recall and autho1r have no counterpart here and are dropped. A null
     * argument throws NullPointerException.
     */
    public static NoteBean toNoteBean(SimpleNoteBean bean) {
        NoteBean noteBean = new NoteBean();
        noteBean.id = bean.id;
        noteBean.image_urls = bean.image_urls;
        noteBean.video = bean.video;
        noteBean.title = bean.title;
        noteBean.content = bean.content;
        noteBean.web_url = bean.web_url;
        noteBean.author = bean.author;
        noteBean.favo_state = bean.favo_state;
        noteBean.favo_count = bean.favo_count;
        noteBean.favo_text = bean.favo_text;
        noteBean.created_time_text = bean.created_time_text;
        return noteBean;
    }

    /**
     * recall and autho1r on the result stay null, so a SimpleNoteBean round trip loses them.
     */
    public static SimpleNoteBean toSimpleNoteBean(NoteBean bean) {
        SimpleNoteBean simpleNoteBean = new SimpleNoteBean();
        simpleNoteBean.id = bean.id;
        simpleNoteBean.image_urls = bean.image_urls;
        simpleNoteBean.video = bean.video;
        simpleNoteBean.title = bean.title;
        simpleNoteBean.content = bean.content;
        simpleNoteBean.web_url = bean.web_url;
        simpleNoteBean.author = bean.author;
        simpleNoteBean.favo_state = bean.favo_state;
        simpleNoteBean.favo_count = bean.favo_count;
        simpleNoteBean.favo_text = bean.favo_text;
        simpleNoteBean.created_time_text = bean.created_time_text;
        return simpleNoteBean;

    }
}
