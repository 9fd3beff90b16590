/*
 * Media item for the image picker: id, content path, date, media type, folder, name, duration,
 * title and size.
 */
package com.cyveren.douguolite.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 5683320559147468194L;
    public String id;
    /**
     * Content Uri path
     */
    public String path;
    public String date;
    public int mediaType;
    /**
     * 文件夹名
     */
    public String folder;

    public String name;
    public int duration;
    /**
     * 图片标题
     */
    public String title;
    /**
     * 获取图片的大小
     */
    public long size;
    public String folderName;

    @Override
    public boolean equals(Object obj) {
        // Equality rests on id alone. An item with an empty or null id equals nothing, not even
        // itself.
        if (TextUtils.isEmpty(id))
            return false;
        ImageItem item = (ImageItem) obj;
        return id.equals(item.id);
    }

}
