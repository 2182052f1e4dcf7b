/*
 * Wraps one iFlytek SpeechRecognizer for dictation. It is created on the first start, reused by
 * later starts, and released by destroy, after which the next start creates a new one. Stop and
 * cancel do nothing until a recognizer exists.
 */
package com.telmerel.workportal.module.robot.manager;

import android.content.Context;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

/**
 * 讯飞语音听写：每次开始听写时创建识别器，停止、取消、销毁都交给它
 */
public class XunfeiManager {

    private SpeechRecognizer mIat;

    /**
     * 开始听写，结果以json返回给listener；界面语言为英文时听写英文
     */
    public void startVoiceDictation(Context context, RecognizerListener listener) {
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(context, null);
        }
        // Parameters are set again on every start, so a change of UI language takes effect on the
        // next dictation.
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        if ("en".equals(MultiLanguageUtil.getInstance().getLanguageFlag(context))) {
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        }
        mIat.startListening(listener);
    }

    /**
     * 停止录音，已录的音频继续识别
     */
    public void stopVoiceRobot() {
        if (mIat != null) {
            mIat.stopListening();
        }
    }

    /**
     * 取消听写，不返回结果
     */
    public void cancelVoiceRobot() {
        if (mIat != null) {
            mIat.cancel();
        }
    }

    public void destroy() {
        if (mIat != null) {
            // Cancel runs before destroy so any running session ends first. Nulling the field lets
            // startVoiceDictation build a fresh recognizer.
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
    }
}
