/*
 * Handles the leave intents from the voice robot. addChatMessage echoes the user's side.
 * getFormatContent checks permission through IntentHandler.queryCommand and then either hands the
 * dialog over to the voice screen, passes the completed leave request to the leave form through a
 * sticky EventBus event, or opens an H5 page. It returns the text to show as the robot's reply,
 * and "" when no reply text is needed.
 */
package com.telmerel.workportal.module.robot.handler;

import android.content.Intent;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.robot.bean.SemanticResult;
import com.telmerel.workportal.module.robot.view.LeaveApplyActivity;
import com.telmerel.workportal.module.robot.view.VoiceActivity;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:请假
 */

public class LeaveHandler extends IntentHandler {

    public LeaveHandler(SemanticResult result) {
        super(result);
    }

    /**
     * Requires setRobotPresenter first, and a non-null semantic object.
     */
    @Override
    public void addChatMessage() {
        JSONArray slots = result.semantic.optJSONArray("slots");
        boolean shouldEndSession = result.shouldEndSession;
        // When the dialog ends on a single slot, the chat shows that slot's normValue instead of
        // the raw recognised text. With two slots, or with the session still open, the raw text is
        // shown.
        if (slots != null && slots.length() == 1 && shouldEndSession) {
            String normValue = slots.optJSONObject(0).optString("normValue");
            iRobotPresenter.addChatMessage(normValue);
        } else {
            iRobotPresenter.addChatMessage(result.text);
        }
    }

    @Override
    public String getFormatContent() {
        //语义内容
        if (result.semantic != null) {
            JSONArray slots = result.semantic.optJSONArray("slots");//slots
            String template = result.semantic.optString("template");//template
            String score = result.semantic.optString("score");
            String speechText=result.getText();//语音识别出来的文字

            String intent = result.semantic.optString("intent");
            switch (intent) {
                // Opening a leave request is gated by the "my_leave" command, the same permission
                // that my_leave uses.
                case "open_leave":
                    String command_url=queryCommand("my_leave");
                    if(!command_url.isEmpty()) {
                        try {
                            JSONArray resultJSONArray = result.data.optJSONArray("result");
                            // No dialog data yet, so the conversation is continued on the voice
                            // screen. If the leave form or the voice screen is already on top, the
                            // answer is returned for display there; otherwise the voice screen is
                            // started with the answer and the user's words, and "" is returned
                            // below.
                            if (null == resultJSONArray || resultJSONArray.length() == 0) {
                                String activity = AndroidUtil.getTopActivity(MainApp.getApp());
                                if (Class.forName(activity).getName().equals(LeaveApplyActivity.class.getName()) || Class.forName(activity).getName().equals(VoiceActivity.class.getName())) {
                                    return result.answer;
                                }
                                Intent activityIntent = new Intent(MainApp.getApp(), VoiceActivity.class);
                                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activityIntent.putExtra("robot_answer", result.answer);
                                activityIntent.putExtra("my_chat", speechText);
                                MainApp.getApp().startActivity(activityIntent);
                            } else {
                                JSONObject resultItem = resultJSONArray.optJSONObject(0);
                                JSONObject request = resultItem.optJSONObject("request");
                                String dialogState = request.optString("dialogState");
                                // Any other dialog state does nothing here and falls through to
                                // return "".
                                if (dialogState.equals("COMPLETED")) {
                                    String orgFlag = MainApp.getApp().getLoginUser().getStaffBusinessOrgFlag();
                                    // An empty org flag is handled like "YCGROUP" and uses the
                                    // native leave form. Other org flags go to the H5 leave-type
                                    // page.
                                    if (StringUtils.isEmpty(orgFlag) || MainApp.getApp().getLoginUser().getStaffBusinessOrgFlag().equals("YCGROUP")) {
                                        // Posted sticky, so the leave form receives the completed
                                        // request even if it registers after this post.
                                        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.SET_TEXT,String.valueOf(resultItem)));
                                        String activity = AndroidUtil.getTopActivity(MainApp.getApp());
                                        // If the leave form is already showing, it only gets the
                                        // sticky event, and the method falls through to return "".
                                        if (!Class.forName(activity).getName().equals(LeaveApplyActivity.class.getName())) {
                                            Intent leaveApplyIntent = new Intent(MainApp.getApp(), LeaveApplyActivity.class);
                                            MainApp.getApp().startActivity(leaveApplyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                            return result.answer;
                                        }

                                    } else {

                                        Intent pageIntent = new Intent(context, H5Activity.class);
                                        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        pageIntent.putExtra("url","http://app.example/#/selectLeaveType");
                                        context.startActivity(pageIntent);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return AndroidUtil.getString(context, R.string.grammar_error);
                        }
                    }else{
                        ToastUtil.info(MainApp.getApp(),AndroidUtil.getString(context, R.string.robot_toast_permission));
                    }
                    break;
                case "my_leave":
                    String my_leave_url=queryCommand("my_leave");
                    // Shows two toasts, then opens the holiday query page with a title and a
                    // right-button label, started from the presenter's activity.
                    if(!my_leave_url.isEmpty()) {
                        ToastUtil.info(MainApp.getApp(), context.getString(R.string.robot_toast_left) + context.getString(R.string.hr_my_holiday));
                        ToastUtil.info(iRobotPresenter.getActivity(),AndroidUtil.getString(context, R.string.hr_my_holiday));
                        Intent pageIntent = new Intent(iRobotPresenter.getActivity(), H5Activity.class);
                        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pageIntent.putExtra("url", "http://app.example/#/HolidayQuery");
                        pageIntent.putExtra("title",AndroidUtil.getString(context, R.string.hr_my_holiday));
                        pageIntent.putExtra("right_button_text",context.getString(R.string.hr_my_leave));
                        iRobotPresenter.getActivity().startActivity(pageIntent);
                    }else{
                        ToastUtil.info(MainApp.getApp(),AndroidUtil.getString(context, R.string.robot_toast_permission));
                    }
                    break;
                default:
                    // Unlike NoticeHandler, the error goes straight into the chat and the method
                    // still returns "".
                    iRobotPresenter.addRobotMessage(context.getString(R.string.grammar_error));
                    break;
            }
        }
        return "";
    }
}
