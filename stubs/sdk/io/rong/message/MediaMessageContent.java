/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** 带媒体文件的消息。地址以字符串保存，便于序列化。 */
public abstract class MediaMessageContent extends MessageContent {
    String name;
    String localPath;
    String mediaUrl;

    public String getName() {
        return name;
    }

    public Uri getLocalPath() {
        return uri(localPath);
    }

    public void setLocalUri(Uri uri) {
        localPath = uri == null ? null : uri.toString();
    }

    public Uri getMediaUrl() {
        return uri(mediaUrl);
    }

    public void setMediaUrl(Uri uri) {
        mediaUrl = uri == null ? null : uri.toString();
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    static Uri uri(String s) {
        return s == null ? null : Uri.parse(s);
    }
}
