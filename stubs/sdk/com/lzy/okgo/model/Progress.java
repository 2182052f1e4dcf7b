/* Stand-in for the OkGo 3.x HTTP SDK (not available here), written for this project. */
package com.lzy.okgo.model;

/** 上传进度 */
public class Progress {
    public long currentSize;
    public long totalSize;
    /** 0..1 */
    public float fraction;
}
