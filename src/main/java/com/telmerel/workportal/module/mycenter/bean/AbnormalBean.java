/*
 * Holds one attendance record as a plain mutable object, with an implicit no-argument constructor
 * and one getter and setter per field. There is no validation, parsing or logic between them.
 * Dates and times are kept as raw strings, so any comparison or formatting falls to the caller.
 */
package com.telmerel.workportal.module.mycenter.bean;

public class AbnormalBean {
    private int id;
    private String guid;
    /**
     * Kept as text next to the begin and end times; nothing here checks that the times belong to
     * this date or that a begin time comes before its end time.
     */
    private String clockDate;
    private String clockBeginTime;
    private String clockEndTime;
    private String expectedClockBeginTime;
    private String expectedClockEndTime;
    private String reason;
    private String memo;
    /**
     * Typed as Object, so readers must check the runtime type before casting; it stays null until
     * set.
     */
    private Object oaFlowId;
    /**
     * An unset int reads as 0, so a zero here cannot be told apart from a status that was never
     * assigned.
     */
    private int oaFlowStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getClockDate() {
        return clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public String getClockBeginTime() {
        return clockBeginTime;
    }

    public void setClockBeginTime(String clockBeginTime) {
        this.clockBeginTime = clockBeginTime;
    }

    public String getClockEndTime() {
        return clockEndTime;
    }

    public void setClockEndTime(String clockEndTime) {
        this.clockEndTime = clockEndTime;
    }

    public String getExpectedClockBeginTime() {
        return expectedClockBeginTime;
    }

    public void setExpectedClockBeginTime(String expectedClockBeginTime) {
        this.expectedClockBeginTime = expectedClockBeginTime;
    }

    public String getExpectedClockEndTime() {
        return expectedClockEndTime;
    }

    public void setExpectedClockEndTime(String expectedClockEndTime) {
        this.expectedClockEndTime = expectedClockEndTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Object getOaFlowId() {
        return oaFlowId;
    }

    public void setOaFlowId(Object oaFlowId) {
        this.oaFlowId = oaFlowId;
    }

    public int getOaFlowStatus() {
        return oaFlowStatus;
    }

    public void setOaFlowStatus(int oaFlowStatus) {
        this.oaFlowStatus = oaFlowStatus;
    }
}
