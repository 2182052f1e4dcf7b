/*
 * Holds a work order's details; getTaskDesc fills it with Gson from the reply's data object, and
 * the class offers only getters.
 */
package com.telmerel.workportal.module.message.bean;

import java.util.List;

/**
 * 工单详情：status wait/doing/done/closed，allDiaodu 调度人，assignedTo 指派人，pushBy 提单人
 */
public class TaskDescBean {
    private String desc;
    private String status;
    /**
     * Gson leaves allDiaodu null when the data object has no such key, so callers may get null
     * rather than an empty list.
     */
    private List<String> allDiaodu;
    private String assignedTo;
    private String pushBy;

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getAllDiaodu() {
        return allDiaodu;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getPushBy() {
        return pushBy;
    }
}
