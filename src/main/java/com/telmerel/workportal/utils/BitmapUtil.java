/*
 * Groups stateless image helpers: sampled decoding from a Uri, barcode recognition with ZXing,
 * Luban and JPEG-quality compression, saving to cache, thumbnails, and drawing a business card and
 * a work badge. The card and badge read the logged-in user from MainApp. getYCViewBitmap and
 * getBCISViewBitmap both go through drawCard. drawCard and getYCWorkCard draw every line through
 * the shared text helper, which resets color, size and typeface on one Paint before each draw. The
 * Activity parameters of the three drawing entry points are not read.
 */
package com.telmerel.workportal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.bean.LoginUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 图片工具：解码、二维码识别、压缩、保存，以及名片和工牌的绘制
 */
public class BitmapUtil {

    /**
     * Accent color for the card's left stripe and the badge's header band.
     */
    private static final int BLUE = Color.parseColor("#1E6FD9");

    /** 按不超过 maxWidth x maxHeight 的尺寸解码 */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only outWidth/outHeight without allocating pixels; the stream
            // is opened again afterwards because the first one has been consumed.
            o.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            o.inSampleSize = 1;
            // Doubles the sample size while one more halving would still reach a limit. E.g.
            // 4000x3000 with a 1000x1000 limit: 4000/2=2000≥1000 gives 2, 4000/4=1000≥1000 gives
            // 4, then 4000/8=500 and 3000/8=375 are both below, so it stops at 4 and decodes about
            // 1000x750.
            while (o.outWidth / (o.inSampleSize * 2) >= maxWidth || o.outHeight / (o.inSampleSize * 2) >= maxHeight) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, o);
            }
        } catch (IOException e) {
            // An unreadable Uri or stream error yields null instead of an exception.
            return null;
        }
    }

    /** 识别图片中的二维码/条码，没有时返回 null */
    public static Result decodeQR(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Copies every pixel as an ARGB int, the input RGBLuminanceSource takes, so memory grows
        // with w*h.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (Exception e) {
            // ZXing reports "nothing found" by throwing; every failure is mapped to null.
            return null;
        }
    }

    /** 用鲁班压缩图片，失败时返回原图 */
    public static List<File> withLs(Context context, List<File> files) {
        try {
            // ignoreBy(100) leaves files under 100 KB uncompressed; the result is copied into a
            // new mutable list.
            return new ArrayList<>(Luban.with(context).load(files).ignoreBy(100).get());
        } catch (IOException e) {
            // On failure a copy of the input list is returned, so callers get the uncompressed
            // originals rather than an error.
            return new ArrayList<>(files);
        }
    }

    /** 质量压缩到 100KB 以内 */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Steps quality down by 10 until the JPEG fits in 100 KB, stopping at 10. That is at most
        // ten encodes (100, 90 … 10), so the result can still be above 100 KB.
        while (os.size() > 100 * 1024 && quality > 10) {
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        // The returned bitmap is decoded again from the JPEG bytes, so it carries the compression
        // artifacts, while its memory size depends only on its dimensions.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()));
    }

    /** 保存到应用缓存目录，返回路径 */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // Falls back to the internal cache when external storage is unavailable; a file with the
        // same name is replaced.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), fileName);
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    /** 缩略图(宽不超过 240) */
    public static Bitmap getThumb(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        // Scale is capped at 1, so narrow images are not enlarged; e.g. 960x720 gives scale 0.25,
        // which makes 240x180.
        float scale = Math.min(1f, 240f / src.getWidth());
        return Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale), true);
    }

    /** 名片：姓名、英文名、职位(每行一个)、部门和手机 */
    public static Bitmap getYCViewBitmap(Activity activity, List<String> jobsList) {
        return drawCard(MainApp.getApp().getLoginUser(), jobsList);
    }

    /** BCIS 用户的名片：只有主职位 */
    public static Bitmap getBCISViewBitmap(Activity activity) {
        LoginUser user = MainApp.getApp().getLoginUser();
        // Chinese and English position names are joined by a space; trim drops that space when
        // either side is empty.
        String position = StringUtils.doEmpty(user.getPositionName()) + " " + StringUtils.doEmpty(user.getEnPositionName());
        return drawCard(user, Collections.singletonList(position.trim()));
    }

    /** 工牌：竖版，显示姓名、英文名、部门和工号 */
    public static void getYCWorkCard(Activity activity, ImageView imageView) {
        LoginUser user = MainApp.getApp().getLoginUser();
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BLUE);
        // The blue header band covers the top 220 of the 900-pixel height; the name is drawn in
        // white over it and the other lines in gray below.
        canvas.drawRect(0, 0, 600, 220, paint);
        // Center alignment with x=300 puts all badge text on the midline of the 600-pixel-wide
        // canvas; text() never resets alignment, so it stays centered.
        paint.setTextAlign(Paint.Align.CENTER);
        text(canvas, paint, Color.WHITE, 64, true, StringUtils.doEmpty(user.getName()), 300, 140);
        text(canvas, paint, Color.DKGRAY, 40, false, StringUtils.doEmpty(user.getEnglishName()), 300, 320);
        text(canvas, paint, Color.DKGRAY, 32, false, lastOrg(user), 300, 420);
        text(canvas, paint, Color.GRAY, 32, false, StringUtils.doEmpty(user.getCode()), 300, 520);
        // The badge bitmap is shown directly in the ImageView and not returned.
        imageView.setImageBitmap(bitmap);
    }

    private static Bitmap drawCard(LoginUser user, List<String> lines) {
        Bitmap bitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BLUE);
        canvas.drawRect(0, 0, 24, 600, paint);
        text(canvas, paint, Color.BLACK, 64, true, StringUtils.doEmpty(user.getName()), 80, 130);
        text(canvas, paint, Color.DKGRAY, 36, false, StringUtils.doEmpty(user.getEnglishName()), 80, 190);
        // Job lines start at y=270 and step by 46. The organization and phone lines go at 470/520,
        // or lower when the job lines reach further. E.g. 5 lines end with y=500, which puts them
        // at 520 and 570; 2 lines end at 362 and leave them at 470/520.
        float y = 270;
        for (String line : lines) {
            // Tabs are replaced with spaces before drawing.
            text(canvas, paint, Color.DKGRAY, 32, false, line.replace('\t', ' '), 80, y);
            y += 46;
        }
        text(canvas, paint, Color.GRAY, 30, false, lastOrg(user), 80, Math.max(y + 20, 470));
        text(canvas, paint, Color.GRAY, 30, false, StringUtils.doEmpty(user.getMobilePhone()), 80, Math.max(y + 70, 520));
        return bitmap;
    }

    /** 组织路径 "A>B>C" 的最后一级 */
    private static String lastOrg(LoginUser user) {
        String org = StringUtils.doEmpty(user.getOrganizationName());
        // When there is no '>', lastIndexOf is -1 and the whole string is returned.
        return org.substring(org.lastIndexOf('>') + 1);
    }

    /**
     * Sets color, size and typeface on the shared Paint each time so earlier settings do not leak
     * into this line; text alignment is left as the caller set it.
     */
    private static void text(Canvas canvas, Paint paint, int color, float size, boolean bold, String text, float x, float y) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        canvas.drawText(text, x, y, paint);
    }
}
