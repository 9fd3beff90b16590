/*
 * One local image folder: the key used by the popup's selection map, a display name, its image
 * list, and a checked flag that the picker copies into its camera-tile setting.
 */
package app.photopicker;

import com.cyveren.douguolite.data.bean.ImageItem;

import java.util.ArrayList;

public class ImageFolder {
    /**
     * 文件夹的key
     */
    public String key;
    /**
     * 文件夹名字
     */
    public String name;

    /**
     * 当前文件夹的图片列表
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * 是否选中
     */
    public boolean checked;

}
