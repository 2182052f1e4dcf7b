/*
 * Read-only group record that Gson fills from IMPresenter responses; with no setters, the field
 * names must match the JSON keys.
 */
package com.telmerel.workportal.module.im.bean;

/**
 * 群组：id、名称、公告、群主
 */
public class CreateGroupBean {
    private String groupID;
    private String groupName;
    private String notice;
    private String managerUserID;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNotice() {
        return notice;
    }

    public String getManagerUserID() {
        return managerUserID;
    }
}
