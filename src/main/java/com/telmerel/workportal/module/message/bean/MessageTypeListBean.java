/*
 * Describes one notice in the list requested by MessagePresenter.getMessageTypeList; every field
 * is private with only a getter, so no method here sets any value.
 */
package com.telmerel.workportal.module.message.bean;

/**
 * 一条OA通知
 */
public class MessageTypeListBean {
    private int messageType;
    private String content;
    private String owner;
    private String sendTime;
    /**
     * sendTime and strSendTime are two separate String fields.
     */
    private String strSendTime;
    private String redirectUrl;
    private String extendData;

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public String getOwner() {
        return owner;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStrSendTime() {
        return strSendTime;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getExtendData() {
        return extendData;
    }
}
