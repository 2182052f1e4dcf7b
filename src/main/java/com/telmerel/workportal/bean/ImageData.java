/*
 * Holds the image-viewer payload that JsApi.showImages parses with Gson, matching the keys
 * position and imageData, and url and text for each item.
 */
package com.telmerel.workportal.bean;

import java.util.List;

/**
 * 图片预览数据：position 为默认显示的图片序号(从0开始)，imageData 为图片列表
 */
public class ImageData {
    private int position;
    private List<ImageDataBean> imageData;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ImageDataBean> getImageData() {
        return imageData;
    }

    public void setImageData(List<ImageDataBean> imageData) {
        this.imageData = imageData;
    }

    /**
     * One image entry: Gson or setText can fill text, but only url has a getter.
     */
    public static class ImageDataBean {
        private String url;
        private String text;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
