/*
 * Holds just the group name, readable through one getter; nothing in the class sets it.
 */
package com.telmerel.workportal.module.mycenter.bean;

/**
 * IM群组信息
 */
public class GroupInfo {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
