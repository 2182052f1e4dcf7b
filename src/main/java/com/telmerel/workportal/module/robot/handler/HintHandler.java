/*
 * Builds the robot's reply for an instruction that was not recognised. The constructor decides the
 * fallback by the screen in front: on the voice screen it stores the wrong-instruction text, on
 * the H5 screen it does nothing, and on any other screen it shows that text as a toast.
 * getFormatContent later prefers the server's answer and falls back to the stored text.
 */
package com.telmerel.workportal.module.robot.handler;

import android.text.TextUtils;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.robot.bean.SemanticResult;
import com.telmerel.workportal.module.robot.view.VoiceActivity;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.ToastUtil;

/**
 * Description:无法识别的指令的提示
 */

public class HintHandler extends IntentHandler {

    /**
     * Filled only when the voice screen is on top; otherwise it stays empty, so the fallback reply
     * is "".
     */
    private final StringBuilder defaultAnswer;

    public HintHandler(SemanticResult result) {
        super(result);
        defaultAnswer = new StringBuilder();
        String activity = AndroidUtil.getTopActivity(MainApp.getApp());
        try {
            // Both branches compare class names, so if the top-activity name resolves to no
            // loadable class, the catch below leaves defaultAnswer empty and shows no toast.
            if (Class.forName(activity).getName().equals(VoiceActivity.class.getName())) {
                defaultAnswer.append(AndroidUtil.getString(MainApp.getApp(), R.string.wrong_instruction));
            } else if (!Class.forName(activity).getName().equals(H5Activity.class.getName())) {
                ToastUtil.info(MainApp.getApp(),AndroidUtil.getString(MainApp.getApp(), R.string.wrong_instruction));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addChatMessage() {
        iRobotPresenter.addChatMessage(result.text);
    }

    @Override
    public String getFormatContent() {
        // A non-empty server answer wins; for example, answer "OK" gives "OK" even when
        // defaultAnswer holds the wrong-instruction text.
        return TextUtils.isEmpty(result.answer) ? defaultAnswer.toString() : result.answer;
    }
}
