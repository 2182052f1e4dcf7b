/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import io.rong.imlib.MessageTag;

/** 小视频：大小（字节）和时长（秒） */
@MessageTag("RC:SightMsg")
public class SightMessage extends MediaMessageContent {
    private long size;
    private int duration;

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }
}
