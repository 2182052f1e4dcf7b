/*
 * Loads any source Glide accepts into the ImageViewer's ImageView, with the request bound to that
 * view through Glide.with.
 */
package com.telmerel.workportal.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import indi.liyi.viewer.ImageLoader;

/**
 * 图片预览(ImageViewer)的加载器：用 Glide 加载
 */
public class PhotoLoader extends ImageLoader {

    @Override
    public void displayImage(Object src, ImageView imageView, LoadCallback callback) {
        Glide.with(imageView).load(src).into(imageView);
    }
}
