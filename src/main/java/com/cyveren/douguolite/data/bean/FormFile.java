/*
 * Describes one file part of a form upload: the file name, the form field name and a content type.
 * The content type is not a constructor argument; it stays application/octet-stream until
 * setContentType changes it.
 */
package com.cyveren.douguolite.data.bean;

public class FormFile {
    /** 上传文件名 */
    public String filname;
    /** 表单名称 */
    public String formname;
    /** 文件内容类型 */
    public String contentType = "application/octet-stream";

    /**
     * @param filname     文件名
     * @param formname    文件表单字段
     */
    public FormFile(String filname,  String formname) {
        this.filname = filname;
        this.formname = formname;
    }

    public void free() {

    }

    public String getContentType() {
        return contentType;
    }

    public String getFilname() {
        return filname;
    }

    public String getFormname() {
        return formname;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFilname(String filname) {
        this.filname = filname;
    }

    public void setFormname(String formname) {
        this.formname = formname;
    }
}
