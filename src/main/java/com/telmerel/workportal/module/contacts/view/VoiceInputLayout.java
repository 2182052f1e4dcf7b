/*
 * Wraps a text field with clear, voice and search icons, and fills the field from iFlytek speech
 * dictation. Typing refreshes the cached text and swaps the clear icon against the voice icon.
 * When the screening attribute is "contacts", each change is also broadcast over EventBus. Tapping
 * the voice icon shows the RobotView tip and starts dictation through the inner presenter. Each
 * recognized segment is appended to the trimmed current text, and the last segment stops dictation
 * and removes the tip. The outer view and the presenter share the question field, the edit text
 * and the RobotView.
 */
package com.telmerel.workportal.module.contacts.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.robot.manager.XunfeiManager;
import com.telmerel.workportal.module.robot.view.IRobotView;
import com.telmerel.workportal.module.robot.view.RobotView;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.LogUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceInputLayout extends RelativeLayout {


    private ImageView ivVoice;

    private ImageView ivClear;

    private IdentifyPresenter mIdentifyPresenter;

    /**
     * 添加监听的受检输入框
     */
    private EditText mEditTextContent;
    private RobotView robotView;
    private Context context;
    public String question;
    /**
     * Mirrors the field's text and is refreshed on every change; setText relies on it being
     * updated before it places the cursor.
     */
    private String value = "";
    private ImageView sousuoIv;
    /**
     * Set from the showSearch attribute, and only by the two-argument constructor.
     */
    private boolean isShowSouSuo;
    /**
     * Set from the showVoice attribute only in the two-argument constructor; in the other
     * constructors it stays false, so setClearIconVisible never shows the voice icon again there.
     */
    private boolean isShowVoice;
    /**
     * When this equals "contacts", every text change is posted as a SCREENING_DATA event.
     */
    private String screening;
    private String hint;

    public VoiceInputLayout(Context context) {
        super(context);
        initView(context);
    }

    public VoiceInputLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Attributes are read after initView so the inflated icons and field already exist; the
        // search icon defaults to hidden and the voice icon to shown.
        TypedArray ta = context.obtainStyledAttributes(attrs , R.styleable.voiceinputlayout);
        isShowSouSuo = ta.getBoolean(R.styleable.voiceinputlayout_showSearch, false);
        isShowVoice = ta.getBoolean(R.styleable.voiceinputlayout_showVoice,true);
        if (isShowSouSuo){
            sousuoIv.setVisibility(View.VISIBLE);
        }else {
            sousuoIv.setVisibility(View.GONE);
        }
        if (isShowVoice){
            ivVoice.setVisibility(View.VISIBLE);
        }else {
            ivVoice.setVisibility(View.GONE);
        }
        hint = ta.getString(R.styleable.voiceinputlayout_voiceHint);
        screening = ta.getString(R.styleable.voiceinputlayout_voiceScreening);
        // Recycled only after the last attribute read, because the TypedArray cannot be used
        // afterwards.
        ta.recycle();
        if (hint!=null){
            mEditTextContent.setHint(hint);
        }

    }


    public VoiceInputLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflates into this layout, so the findViewById calls below search the inflated children.
        View.inflate(context, R.layout.robot_input_layout, this);
        if (robotView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            robotView = new RobotView((Activity) context);
        }
        // The RobotView doubles as the presenter's IRobotView, so presenter callbacks update the
        // same tip this view controls.
        mIdentifyPresenter = new IdentifyPresenter(robotView, context);
        mEditTextContent = (EditText) findViewById(R.id.et_msg);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        sousuoIv = findViewById(R.id.sousuo_iv);

        mEditTextContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon replaces the voice icon while there is text; for example, typing
                // "a" shows clear and hides voice, and deleting it reverses that.
                setClearIconVisible(mEditTextContent.getText().length() > 0);
                if (screening != null&&screening.equals("contacts")){
                    // Posts the full current text, not just the changed part.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.SCREENING_DATA,String.valueOf(s)));
                }
                value = String.valueOf(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initListener(context);


        // Losing focus hides the soft keyboard for this field.
        mEditTextContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                KeyBoardUtils.hideKeyBoard(context, mEditTextContent);
            }
        });
    }

    private void initListener(Context context) {

        ivVoice.setOnClickListener(v -> showVoice());

        // Clearing the field fires the watcher, which restores the voice icon and, when screening,
        // posts an empty string.
        ivClear.setOnClickListener(v -> mEditTextContent.setText(""));
    }


    public void showVoice() {
        // The tip is shown in its listening state before dictation starts, so the UI is visible
        // while the recorder starts up.
        robotView.showTipView();
        robotView.mStateTV.setText(AndroidUtil.getString(context, R.string.listening));
        mIdentifyPresenter.startVoiceRobot();
    }

    public void setCancelTipView() {
        robotView.setCancelTipView();
    }

    public void setRecordingTipView() {
        robotView.setRecordingTipView();
    }

    public void destroyTipView() {
        robotView.destroyTipView();
    }

    public void setRecognizationTipView() {
        robotView.setRecognizationTipView();
    }

    public void cancelVoiceRobot() {
        // These null guards let the cancel and stop calls pass through safely even when no
        // presenter exists.
        if (mIdentifyPresenter != null) {
            mIdentifyPresenter.cancelVoiceRobot();
        }
    }

    public void stopVoiceRobot() {
        if (mIdentifyPresenter != null) {
            mIdentifyPresenter.stopVoiceRobot();
        }
    }

    public void setText(String string){
        mEditTextContent.setText(string);
        // The watcher runs inside setText and sets value to the new text, so value.length() is the
        // new length; setText("abc") puts the cursor at 3, at the end.
        mEditTextContent.setSelection(value.length());

    }

    public void setHint(String  string){
        mEditTextContent.setHint(string);

    }


    /**
     * Inner, non-static class: it reads the outer robotView, mIdentifyPresenter, mEditTextContent
     * and question fields.
     */
    public class IdentifyPresenter {

        private IRobotView mIRobotView;
        private Context context;

        public IdentifyPresenter(IRobotView iRobotView, Context context) {
            this.context = context;
            mIRobotView = null;
            mIRobotView = iRobotView;
            xunfeiManager = new XunfeiManager();
        }


        /**
         * Keyed by the segment number "sn"; it is cleared before each put, so it only ever holds
         * the latest segment.
         */
        private HashMap<String, String> mIatResults = new LinkedHashMap<>();

        private XunfeiManager xunfeiManager; // 讯飞语音识别

        /**
         * 取消语音识别
         */
        public void cancelVoiceRobot() {
            xunfeiManager.cancelVoiceRobot();
        }

        /**
         * 停止语音识别
         */
        public void stopVoiceRobot() {
            xunfeiManager.stopVoiceRobot();
        }

        /**
         * 开始语音识别
         */
        public void startVoiceRobot() {
            // Volume changes drive the tip's level display, results are appended to the field, and
            // errors close the tip.
            xunfeiManager.startVoiceDictation(context, new RecognizerListener() {
                @Override
                public void onVolumeChanged(int volume, byte[] bytes) {
                    mIRobotView.setVoiceChanged(volume); // 设置音量
                }

                @Override
                public void onBeginOfSpeech() {

                }

                @Override
                public void onEndOfSpeech() {

                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    onRecognizerSuccess(recognizerResult); // 处理语音识别结果
                    if (isLast) {  // 最后一段结果，结束识别
                        // Reaches this same presenter through the outer field.
                        mIdentifyPresenter.stopVoiceRobot();
                        robotView.destroyTipView();
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    LogUtils.e("语音听写失败，错误码=" + speechError.getErrorCode());
                    // Every error is logged and closes the tip, but only the no-speech-data code
                    // shows a toast.
                    if (speechError.getErrorCode() == ErrorCode.MSP_ERROR_NO_DATA) { // 没有检测到说话
                        ToastUtil.error(context, AndroidUtil.getString(context, R.string.no_speak));
                    }
                    mIRobotView.destroyTipView(); // 取消录音对话框UI
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        }

        /**
         * 处理语音识别结果
         */
        public void onRecognizerSuccess(RecognizerResult recognizerResult) {
            if (null != recognizerResult) {
                // Joins the first candidate "w" of each "cw" array in "ws"; for example, ws
                // [{cw:[{w:"call"}]},{cw:[{w:"home"}]}] gives "callhome".
                StringBuffer text = new StringBuffer();
                try {
                    JSONObject joResult = new JSONObject(recognizerResult.getResultString());
                    JSONArray words = joResult.getJSONArray("ws");
                    for (int i = 0; i < words.length(); i++) {
                        text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
                    }

                    String sn = joResult.optString("sn");
                    mIatResults.clear();
                    mIatResults.put(sn, text.toString());
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }

                    // Because the map was just cleared, question holds only this segment's text.
                    question = resultBuffer.toString();

                    LogUtils.d("语音听写的识别结果：" + question);
                    String typedText = mEditTextContent.getText().toString().trim();

                    // The segment is appended to the trimmed text, so trailing spaces typed before
                    // speaking are dropped; "meet " plus "ing" gives "meeting".
                    setText(typedText+question);


                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed and the field keeps its text.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 改变按钮显示与点击区域
     */
    protected void setClearIconVisible(boolean visible) {
        // The search icon is never changed here.
        if (visible) {
            ivClear.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.GONE);
            if (isShowVoice){
                ivVoice.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * 获取语音识别后的结果的新的输入框的文字
     */
    public String getNewText() {
        // Returns the text of the last recognized segment, or null before any recognition.
        return question;
    }

    /**
     * 获取输入框的文字
     */
    public String getText() {
        // Trimmed, so leading and trailing spaces are not returned.
        return mEditTextContent.getText().toString().trim();
    }

}
