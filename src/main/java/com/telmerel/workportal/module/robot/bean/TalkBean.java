/*
 * Record of one chat entry, set wholly through the constructor. Only text and type can be read
 * from outside, because data and time have no getters.
 */
package com.telmerel.workportal.module.robot.bean;

/**
 * 语音助手对话的一条：type 1 机器人回答、3 用户说的话、4 人员信息；data 为对应的数据
 */
public class TalkBean {
    private String text;
    private Object data;
    private long time;
    private int type;

    public TalkBean(String text, Object data, long time, int type) {
        this.text = text;
        this.data = data;
        this.time = time;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
