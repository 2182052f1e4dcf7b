/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MediaMessageContent {
    private String thumUri;
    private boolean full;

    /** thumUri 缩略图，localUri 原图，isFull 是否发原图 */
    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri == null ? null : thumUri.toString();
        message.setLocalUri(localUri);
        message.name = localUri == null ? null : localUri.getLastPathSegment();
        message.full = isFull;
        return message;
    }

    public Uri getThumUri() {
        return uri(thumUri);
    }

    public boolean isFull() {
        return full;
    }
}
