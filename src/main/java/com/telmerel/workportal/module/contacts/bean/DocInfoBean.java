/*
 * Holds one department document entry as read from the server: a GUID, a title and a URL to open.
 */
package com.telmerel.workportal.module.contacts.bean;

/**
 * 部门制度文档
 */
public class DocInfoBean {
    private String guid;
    private String title;
    private String url;

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
