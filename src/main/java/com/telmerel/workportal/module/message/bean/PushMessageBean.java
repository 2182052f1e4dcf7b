/*
 * Carries one push message's fields: a numeric type, a string messageType, title, content, sender
 * id and icon, target id, redirect URL and send time. Most fields are set through setters, but
 * only messageType, title and content can be read back.
 */
package com.telmerel.workportal.module.message.bean;

/**
 * 推送消息
 */
public class PushMessageBean {
    //OA通知
    public static final int MESSAGE_NOTICE = 1;

    /**
     * type is an int that can hold MESSAGE_NOTICE; it is separate from the String messageType.
     */
    private int type;
    private String messageType;
    private String title;
    private String content;
    private String senderUserId;
    private String senderIcon;
    private String targetId;
    private String redirectUrl;
    /**
     * sentTime is a long, and no getter reads it back.
     */
    private long sentTime;

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
