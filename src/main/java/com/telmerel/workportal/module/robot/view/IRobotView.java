/*
 * Declares the callbacks a voice-assistant screen implements: switching a recording popup between
 * its states, showing a volume level, and appending greeting, person, user-chat and robot-answer
 * entries to the conversation.
 */
package com.telmerel.workportal.module.robot.view;

import android.app.Activity;

import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;

/**
 * 智能小蜜UI层
 */

public interface IRobotView {

    void showTipView();

    void setRecognizationTipView();

    void setRecordingTipView();

    void setCancelTipView();

    void destroyTipView();

    Activity getActivity();

    void setVoiceChanged(int vol);

    void addRobotTipMessage();

    void addPersonDetailsMessage(PersonnelDetailsBean personnelDetailsBean);

    void addChatMessage(String chat,String semanticResult);

    void addRobotMessage(String answerText,String semanticResult);

}
