/*
 * Reads whole text files from the app's assets through the Context given at construction.
 */
package com.telmerel.workportal.module.robot.manager;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的配置文件
 */
public class Storage {
    private Context mContext;

    public Storage(Context context) {
        mContext = context;
    }

    /**
     * 以UTF-8读取assets文件的全部内容，读取失败返回空字符串
     */
    public String readAssetFile(String filename) {
        // try-with-resources closes the asset stream whether the read succeeds or throws.
        try (InputStream in = mContext.getAssets().open(filename)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks. Writing only len bytes keeps stale buffer bytes out when
            // the last chunk is short.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string looks the same as an empty file, so callers cannot tell a missing
            // asset from a blank one.
            return "";
        }
    }
}
