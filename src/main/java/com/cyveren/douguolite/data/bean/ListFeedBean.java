/*
 * One feed entry with style and type codes, a note and an ad slot.
 */
package com.cyveren.douguolite.data.bean;

public class ListFeedBean extends Bean{
    public int style;
    public int type;

    public SimpleNoteBean note;
    public DspBean commercial;

}
