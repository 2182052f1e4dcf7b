/*
 * Drives voice input for the robot chat. A single shared instance starts, stops or cancels
 * dictation through XunfeiManager, shows the volume and tip dialog on the current IRobotView, and
 * assembles the recognized text. Partial results are parsed into words and kept in order by
 * sentence number. Once the recognizer marks the last sentence, the whole question is broadcast on
 * EventBus as OVER_VOICE_INPUT rather than handed to the view directly. The message methods only
 * forward to the view, along with aiuiResultString.
 */
package com.telmerel.workportal.module.robot.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.robot.manager.XunfeiManager;
import com.telmerel.workportal.module.robot.view.IRobotView;
import com.telmerel.workportal.utils.LogUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechPresenter implements IRobotPresenter {

    /**
     * Holds the one instance that getInstance creates and reuses.
     */
    public static SpeechPresenter speechPresenter;
    private Context context;

    private IRobotView mIRobotView;

    private XunfeiManager xunfeiManager;
    /**
     * Maps each result's sentence number to its text, and LinkedHashMap keeps the order in which
     * they first arrived; a repeated number overwrites its text but keeps its place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String aiuiResultString = null;

    /**
     * Runs once: the context is taken from the first view's activity and stays that way, the
     * manager is created, and the robot tip message is added to that first view.
     */
    private SpeechPresenter(IRobotView iRobotView) {
        context = iRobotView.getActivity();
        mIRobotView = iRobotView;
        xunfeiManager = new XunfeiManager();
        mIRobotView.addRobotTipMessage();
    }

    /**
     * Later calls only swap in the new view, so callbacks go to the latest screen while context
     * and the XunfeiManager stay from the first call.
     */
    public static SpeechPresenter getInstance(IRobotView iRobotView) {
        if (speechPresenter == null)
            speechPresenter = new SpeechPresenter(iRobotView);

        speechPresenter.setIRobotView(iRobotView);

        return speechPresenter;
    }

    private void setIRobotView(IRobotView iRobotView) {
        mIRobotView = iRobotView;
    }

    @Override
    public void cancelSpeak() {
        xunfeiManager.cancelVoiceRobot();
        mIRobotView.destroyTipView();
    }

    @Override
    public void endSpeak() {
        xunfeiManager.stopVoiceRobot();
    }

    @Override
    public void startSpeak() {
        mIRobotView.showTipView();

        // Cleared so segments left from the previous utterance are not joined onto the new
        // question.
        mIatResults.clear();

        xunfeiManager.startVoiceDictation(context, new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                /*显示当前的语音音量*/
                mIRobotView.setVoiceChanged(volume);
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                /*移除语音弹框*/
                mIRobotView.destroyTipView();

                // Posted for every result, partial or final, before the text is merged.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ENG_VOICE_INPUT));

                /*识别成功*/
                onRecognizerSuccess(recognizerResult);
            }

            @Override
            public void onError(SpeechError speechError) {
                /*识别失败*/
                LogUtils.e("语音听写失败，错误码=" + speechError.getErrorCode());
                ToastUtil.error(context, speechError.getErrorDescription());
                /*移除语音弹框*/
                mIRobotView.destroyTipView();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Joins the first candidate "w" of each word's "cw" list in the "ws" array, so a segment with
     * words "leave" and "tomorrow" becomes "leavetomorrow", with no separator.
     */
    private void onRecognizerSuccess(RecognizerResult recognizerResult) {
        if (recognizerResult != null) {
            StringBuffer text = new StringBuffer();
            try {
                JSONObject joResult = new JSONObject(recognizerResult.getResultString());
                JSONArray words = joResult.getJSONArray("ws");
                for (int i = 0; i < words.length(); i++) {
                    JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                    JSONObject firstCandidate = items.getJSONObject(0);
                    text.append(firstCandidate.getString("w"));
                }

                String sn = joResult.optString("sn");
                // End of speech is read from the result's own "ls" field; a missing field counts
                // as not last.
                boolean isLastSentence = joResult.optBoolean("ls");


                mIatResults.put(sn, text.toString());

                // Rebuilds the full question from all stored segments each time, so a later
                // segment that overwrites an earlier number changes the text that is sent.
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }

                final String question = resultBuffer.toString();
                /*最后一句*/
                if (isLastSentence) {
                    /*发送听写信息*/
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.OVER_VOICE_INPUT, question));
                }

                LogUtils.d("语音听写的识别结果：" + question);

            } catch (JSONException e) {
                // A malformed result is only logged; nothing is posted for it, and the segments
                // gathered so far remain in the map.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void addPersonDetailsMessage(PersonnelDetailsBean personnelDetailsBean) {
        mIRobotView.addPersonDetailsMessage(personnelDetailsBean);
    }

    @Override
    public void addChatMessage(String question) {
        mIRobotView.addChatMessage(question, aiuiResultString);
    }

    @Override
    public void addRobotMessage(String answerText) {
        /*添加机器人聊天信息*/
        mIRobotView.addRobotMessage(answerText, aiuiResultString);
    }

    @Override
    public Activity getActivity() {
        return mIRobotView.getActivity();
    }

    /**
     * Releases the recognizer; the static instance is still kept after this call.
     */
    public void destroy() {
        xunfeiManager.destroy();
    }
}
