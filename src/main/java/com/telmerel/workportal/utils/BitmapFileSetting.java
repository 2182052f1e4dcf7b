/*
 * Reads a photo's EXIF orientation and, for 90, 180 or 270 degrees, writes an upright JPEG copy
 * next to the original and returns it. Any other orientation value, including a missing tag (read
 * as ORIENTATION_NORMAL), returns the original file untouched.
 */
package com.telmerel.workportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 三星等手机拍照后图片带旋转角度，按 EXIF 转正
 */
public class BitmapFileSetting {

    /** 图片有旋转时，把转正后的图片存为同目录下的 "rotate_" 文件并返回，否则返回原文件 */
    public static File samsungPhoneSetting(String path) throws IOException {
        File file = new File(path);
        int degree;
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break;
            default: return file;
        }
        // The full-size image is decoded with no sampling, so the source and the rotated bitmap
        // are both held in memory at full resolution.
        Bitmap src = BitmapFactory.decodeFile(path);
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        // For /x/IMG.jpg the copy is /x/rotate_IMG.jpg; an existing file with that name is
        // overwritten.
        File out = new File(file.getParent(), "rotate_" + file.getName());
        try (FileOutputStream os = new FileOutputStream(out)) {
            // Output is JPEG at quality 90 whatever the source format, and Bitmap.compress writes
            // no EXIF orientation, so the copy displays upright.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out;
    }
}
