/*
 * File helpers built on java.io.File. They cover depth-first deletion, listing files with optional
 * recursion, a case-insensitive name search built on that listing, recreating an empty file, and a
 * video check by file extension.
 */
package com.telmerel.workportal.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Compared against the lowercased name, so entries must stay lowercase.
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mov", ".mkv", ".wmv", ".flv", ".rmvb", ".m4v"};

    /** 删除目录及其中所有文件 */
    public static boolean deleteDir(String dirPath) {
        return delete(new File(dirPath));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which stops the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; only the final delete of this path decides the return
                // value, and a directory that still has children fails it.
                delete(child);
            }
        }
        // True when the path is already gone, so a missing dirPath counts as success.
        return !file.exists() || file.delete();
    }

    /** 列出目录下的文件(不含目录)，目录不存在时返回 null */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) return null;
        List<File> list = new ArrayList<>();
        for (File f : files) {
            if (f.isDirectory()) {
                // Directories themselves are never added; with isRecursive false, subdirectories
                // are skipped entirely.
                if (isRecursive) list.addAll(listFilesInDir(f.getPath(), true));
            } else {
                list.add(f);
            }
        }
        return list;
    }

    /** 在目录(含子目录)中找名为 fileName 的文件 */
    public static List<File> searchFileInDir(String dirPath, String fileName) {
        List<File> result = new ArrayList<>();
        // Matches on the name only, ignoring case, and returns an empty list rather than null for
        // a missing directory.
        List<File> all = listFilesInDir(dirPath, true);
        if (all != null) {
            for (File f : all) {
                if (f.getName().equalsIgnoreCase(fileName)) result.add(f);
            }
        }
        return result;
    }

    /** 删除旧文件后新建空文件 */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = new File(filePath);
        // A file that exists but cannot be deleted makes the method return false without creating
        // anything.
        if (file.exists() && !file.delete()) return false;
        // The result of mkdirs is ignored; if the parent is still missing, createNewFile fails and
        // false is returned.
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** 按后缀判断是否视频文件 */
    public static boolean isVedioFile(String fileName) {
        // E.g. "CLIP.MP4" matches ".mp4"; a name without any listed suffix gives false.
        String name = fileName.toLowerCase();
        for (String s : VIDEO_SUFFIXES) {
            if (name.endsWith(s)) return true;
        }
        return false;
    }
}
