/*
 * Treats recording as usable only if an AudioRecord at 44.1 kHz, mono, 16-bit PCM starts and one
 * read returns data; any exception counts as unusable.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 检查录音是否真的可用(有些手机授权了仍被禁止录音)
 */
public class CheckAudioPermission {

    /** 试录一段：能开始并读到数据返回 true */
    public static boolean isHasPermission(Context context) {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // A start that does not throw can still leave the recorder not recording, and this
            // state check catches that.
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            return record.read(new byte[size], 0, size) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            // The recorder is stopped and released on every path so the microphone is freed; stop
            // can throw when recording never began, and that is ignored.
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
