/*
 * Handles the news and notice intents from the voice robot. For each one, getFormatContent asks
 * IntentHandler.queryCommand for the user's target. A non-empty target is opened through
 * getMobileUrl with a title and a toast, and an empty one gives a permission toast. Both outcomes
 * return "". An unknown intent returns the grammar-error text as the reply, and a result with no
 * semantic object returns "".
 */
package com.telmerel.workportal.module.robot.handler;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.robot.bean.SemanticResult;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.ToastUtil;

import org.json.JSONArray;

/**
 * Description:意图识别后的跳转
 */

public class NoticeHandler extends IntentHandler {

    public NoticeHandler(SemanticResult result) {
        super(result);
    }

    @Override
    public String getFormatContent() {
        // Needs setRobotPresenter first, because context is used in every branch.
        if (result.semantic != null) {
            JSONArray slots = result.semantic.optJSONArray("slots");//slots
            String template = result.semantic.optString("template");//template
            String score = result.semantic.optString("score");
            String speechText = result.getText();//语音识别出来的文字
            String intent = result.semantic.optString("intent");
            switch (intent) {
                case "search_news":
                    String searchNews=queryCommand("search_news");
                    // An empty string from queryCommand means the command is missing from the
                    // stored list, so only the permission toast is shown.
                    if(!searchNews.isEmpty()) {
                        getMobileUrl(AndroidUtil.getString(context, R.string.robot_news), searchNews);
                        ToastUtil.info(MainApp.getApp(),context.getString(R.string.robot_toast_left)+context.getString(R.string.robot_news));
                    }else{
                        ToastUtil.info(MainApp.getApp(),context.getString(R.string.robot_toast_permission));
                    }
                    break;
                case "search_notice":
                    String searchNotice=queryCommand("search_notice");
                    if(!searchNotice.isEmpty()) {
                        getMobileUrl(context.getString(R.string.robot_notice), searchNotice);
                        ToastUtil.info(MainApp.getApp(),context.getString(R.string.robot_toast_left)+context.getString(R.string.robot_notice));
                    }else{
                        ToastUtil.info(MainApp.getApp(),context.getString(R.string.robot_toast_permission));
                    }
                    break;
                default:
                    // The error text is returned as the reply instead of being added to the chat
                    // here.
                    return context.getString(R.string.grammar_error);
            }
        }
        return "";
    }

    @Override
    public void addChatMessage() {
        // The recognised speech is shown unchanged as the user's message.
        iRobotPresenter.addChatMessage(result.text);
    }

}
