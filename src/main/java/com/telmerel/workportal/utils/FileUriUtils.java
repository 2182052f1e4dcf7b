/*
 * Resolves a Uri to a local path in up to three steps. A file Uri or one with no scheme uses its
 * path; a content Uri first tries the MediaStore DATA column. If that gives nothing, the stream is
 * copied into a new cache file and that file's path is returned.
 */
package com.telmerel.workportal.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件路径
 */
public class FileUriUtils {

    /** file:// 直接取路径；content:// 先查 DATA 列，查不到时复制到缓存目录 */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Providers without a DATA column throw or return null here; both cases fall through
            // to copying.
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (Exception ignored) {
        }
        // The millisecond timestamp gives each copy its own name; copies are not deleted here, so
        // the cache grows with each call that reaches this step.
        File out = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            // Null when the stream cannot be opened or the copy fails.
            return null;
        }
    }
}
