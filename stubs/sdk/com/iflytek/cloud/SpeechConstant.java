/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not available here), written for this project from its callers. There is no microphone or cloud here: nothing is ever recognised. */
package com.iflytek.cloud;

/** 参数名，用于 SpeechRecognizer.setParameter */
public class SpeechConstant {
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    /** 前端点：多久没有说话就结束听写（毫秒） */
    public static final String VAD_BOS = "vad_bos";
}
