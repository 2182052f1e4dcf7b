/*
 * Orders messages by sent time with the newest first: compare(100, 200) returns 1, so the message
 * sent at 200 sorts ahead.
 */
package com.telmerel.workportal.widget;

import com.telmerel.workportal.module.im.bean.HistoryMessageBean;

import java.util.Comparator;

/**
 * 历史消息按发送时间排序，新的在前
 */
public class ReceivedTimeComparator implements Comparator<HistoryMessageBean> {

    @Override
    public int compare(HistoryMessageBean o1, HistoryMessageBean o2) {
        return Long.compare(o2.getSentTime(), o1.getSentTime());
    }
}
