/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** 图文消息（链接卡片） */
@MessageTag("RC:ImgTextMsg")
public class RichContentMessage extends MessageContent {
    /**
     * There are no getters here, unlike the library.
     */
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imgUrl = imgUrl;
        message.url = url;
        return message;
    }
}
