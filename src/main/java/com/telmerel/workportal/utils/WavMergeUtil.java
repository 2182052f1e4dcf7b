/*
 * Merges WAV recordings into one file. Inputs are ordered by last-modified time, the first file's
 * 44-byte header is copied with its RIFF and data sizes rewritten, and the bytes after each file's
 * own header are appended. All parts are assumed to share the first file's audio format and a
 * plain 44-byte header.
 */
package com.telmerel.workportal.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 合并多段录音(wav)：沿用第一段的44字节文件头，依次拼接各段的PCM数据，再改写头里的长度
 */
public class WavMergeUtil {

    private static final int HEADER_SIZE = 44;

    public static void mergeWav(List<File> inputs, File output) throws IOException {
        // 按录制先后拼接
        List<File> files = new ArrayList<>(inputs);
        // Collections.sort is stable, so files with equal timestamps keep their list order; an
        // empty list makes files.get(0) throw.
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long dataSize = 0;
        for (File file : files) {
            // Files shorter than the header add 0. For parts of 1044 and 2044 bytes, dataSize is
            // 1000 + 2000 = 3000 and the RIFF size is 3036.
            dataSize += Math.max(0, file.length() - HEADER_SIZE);
        }
        byte[] header = new byte[HEADER_SIZE];
        try (InputStream in = new FileInputStream(files.get(0))) {
            readFully(in, header);
        }
        writeInt(header, 4, dataSize + 36);//RIFF块长度
        writeInt(header, 40, dataSize);//data块长度
        try (OutputStream out = new FileOutputStream(output)) {
            out.write(header);
            byte[] buffer = new byte[8192];
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    // Discards this file's header so that only sample data is copied.
                    readFully(in, new byte[HEADER_SIZE]);
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    private static void readFully(InputStream in, byte[] bytes) throws IOException {
        int off = 0;
        while (off < bytes.length) {
            int len = in.read(bytes, off, bytes.length - off);
            // At end of stream the loop stops early and leaves the rest of the array zero.
            if (len == -1) {
                break;
            }
            off += len;
        }
    }

    /**
     * 小端写入4字节
     */
    private static void writeInt(byte[] bytes, int off, long value) {
        for (int i = 0; i < 4; i++) {
            // Writes the low byte first and only the low 32 bits, so 3036 (0x0BDC) becomes DC 0B
            // 00 00.
            bytes[off + i] = (byte) (value >> (8 * i));
        }
    }
}
