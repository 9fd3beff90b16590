/*
 * Serializable holder of a picked photo's path; the ImageItem argument is not stored.
 */
package app.photopicker;

import com.cyveren.douguolite.data.bean.ImageItem;

import java.io.Serializable;

public class PickedPhoto implements Serializable {
    public String path;

    public PickedPhoto(String path, ImageItem item) {
        this.path = path;
    }
}
