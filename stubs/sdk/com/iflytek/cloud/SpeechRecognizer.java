/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not available here), written for this project from its callers. There is no microphone or cloud here: nothing is ever recognised. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 听写。这里没有麦克风：开始听写后不会有说话，听写结束时（stopListening 或前端点 vad_bos 超时）
 * 在主线程通过监听回调 10118“没有检测到说话”。cancel 结束听写且不回调。
 */
public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private final Runnable noSpeech = this::endListening;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (initListener != null) {
            recognizer.handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * Unlike the real SDK, which records from the microphone and reports onBeginOfSpeech,
     * onVolumeChanged and onResult, this stub never produces speech: its only callback is onError
     * with 10118.
     */
    public int startListening(RecognizerListener listener) {
        cancel();
        this.listener = listener;
        String bos = params.get(SpeechConstant.VAD_BOS);
        handler.postDelayed(noSpeech, bos == null ? 5000 : Long.parseLong(bos));
        return ErrorCode.SUCCESS;
    }

    /** 停止录音，等待结果：没有说话，所以回调 10118 */
    public void stopListening() {
        if (listener != null) {
            handler.removeCallbacks(noSpeech);
            handler.post(noSpeech);
        }
    }

    private void endListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
        }
    }

    public void cancel() {
        handler.removeCallbacks(noSpeech);
        listener = null;
    }

    public boolean destroy() {
        cancel();
        recognizer = null;
        return true;
    }
}
