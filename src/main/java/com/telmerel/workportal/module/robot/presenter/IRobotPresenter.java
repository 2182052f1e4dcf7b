/*
 * Declares what the robot chat screen asks of its presenter: start, end or cancel speech
 * recognition, reach the hosting activity, and add user, robot or personnel-details messages to
 * the chat.
 */
package com.telmerel.workportal.module.robot.presenter;

import android.app.Activity;

import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;

public interface IRobotPresenter {
    /*语音识别开始*/
    void startSpeak();

    /*语音识别结束*/
    void endSpeak();

    void cancelSpeak();

    Activity getActivity();

    void addChatMessage(String question);

    void addRobotMessage(String answerText);

    void addPersonDetailsMessage(PersonnelDetailsBean list);
}
