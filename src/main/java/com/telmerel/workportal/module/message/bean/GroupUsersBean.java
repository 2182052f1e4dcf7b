/*
 * Holds one group member as requested by MessagePresenter.getGroupUsers: identity, display name,
 * portrait URI, organisation name, a flag string and a selection state; it is Serializable, so the
 * whole object can be written with Java serialization.
 */
package com.telmerel.workportal.module.message.bean;

import java.io.Serializable;

/**
 * 群成员；selectType 0 未选、1 已选、2 不可选(群主)
 */
public class GroupUsersBean implements Serializable {
    private String userID;
    private String name;
    private String portraitUri;
    private String orgName;
    private String flag;
    private int selectType;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    /**
     * orgName has a getter but no setter here, and flag has a setter but no getter.
     */
    public String getOrgName() {
        return orgName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
