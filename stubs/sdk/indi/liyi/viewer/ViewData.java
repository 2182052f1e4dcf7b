/* Stand-in for the ImageViewer SDK (indi.liyi.viewer, not available here), written for this
 * project. */
package indi.liyi.viewer;

/** 一张预览图：图片源和进入动画的起始区域 */
public class ViewData {
    private Object imageSrc;
    /**
     * The target bounds are stored but never read in this stub; the library animates from them.
     */
    private float targetX, targetY, targetWidth, targetHeight;

    public Object getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(Object imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setTargetX(float targetX) {
        this.targetX = targetX;
    }

    public void setTargetY(float targetY) {
        this.targetY = targetY;
    }

    public void setTargetWidth(float targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(float targetHeight) {
        this.targetHeight = targetHeight;
    }
}
