/*
 * Lighter note form carried by feed entries and convertible to and from NoteBean. It adds recall
 * and a second UserBean field, autho1r, and the NoteBean converters copy neither.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class SimpleNoteBean extends Bean {
    public UserBean author;
    public UserBean autho1r;
    public String id;
    public ArrayList<ImageBean> image_urls = new ArrayList<>();
    public String title;
    public String content;
    public String web_url;
    public int favo_count;
    public int favo_state;
    public String favo_text;
    public VideoBean video = new VideoBean();
    public String created_time_text;
    public String recall;
}
