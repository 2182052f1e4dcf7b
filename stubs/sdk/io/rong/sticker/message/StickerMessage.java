/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.sticker.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** 表情贴图消息，digest 为表情的文字描述 */
@MessageTag("RC:StkMsg")
public class StickerMessage extends MessageContent {
    private String digest;

    public String getDigest() {
        return digest;
    }
}
