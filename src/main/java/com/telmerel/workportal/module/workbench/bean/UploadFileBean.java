/*
 * Holds one uploaded attachment; the snake_case field names match the server's JSON keys, which
 * Gson maps unchanged.
 */
package com.telmerel.workportal.module.workbench.bean;

/**
 * 服务台上传的附件
 */
public class UploadFileBean {
    private String file_id;
    private String file_name;
    private String url;

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getUrl() {
        return url;
    }
}
