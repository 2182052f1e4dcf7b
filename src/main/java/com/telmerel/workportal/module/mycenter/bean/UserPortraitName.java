/*
 * Pairs a user ID with a display name and portrait URI, all read-only strings with no setters in
 * the class.
 */
package com.telmerel.workportal.module.mycenter.bean;

/**
 * IM用户的姓名和头像
 */
public class UserPortraitName {
    private String userID;
    private String name;
    private String portraitUri;

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
