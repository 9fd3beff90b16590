/*
 * Image upload result: width and height as strings, plus the image URL and the actual URL.
 */
package com.cyveren.douguolite.data.bean;

public class UploadImageResultBean extends Bean {
    public String width;
    public String height;
    public String image_url;
    public String actual_url;
}
