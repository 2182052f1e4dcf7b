/* Stand-in for the ImageViewer SDK (indi.liyi.viewer, not available here), written for this
 * project. */
package indi.liyi.viewer;

import android.widget.ImageView;

/** 由调用方实现：把 src 加载进 imageView */
public abstract class ImageLoader {
    public abstract void displayImage(Object src, ImageView imageView, LoadCallback callback);

    /** 加载结果回调(本预览不需要结果，传入 null) */
    public interface LoadCallback {
    }
}
