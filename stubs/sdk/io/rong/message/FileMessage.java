/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import android.net.Uri;

import java.io.File;

import io.rong.imlib.MessageTag;

@MessageTag("RC:FileMsg")
public class FileMessage extends MediaMessageContent {
    private long size;
    /** 上传/下载进度（百分比） */
    public int progress;

    /** 由本地文件生成，文件名和大小取自文件 */
    public static FileMessage obtain(Uri localUri) {
        File file = new File(localUri.getPath());
        FileMessage message = new FileMessage();
        message.setLocalUri(localUri);
        message.name = file.getName();
        message.size = file.length();
        return message;
    }

    public long getSize() {
        return size;
    }
}
