/*
 * Handles the to-do intent of a semantic result. It echoes the user's text into the chat. When the
 * intent asks for the to-do list, it looks up a URL for that command, passes it with the to-do
 * title to getMobileUrl and shows a toast, then returns an empty reply. Any other intent returns
 * the grammar-error string.
 */
package com.telmerel.workportal.module.robot.handler;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.robot.bean.SemanticResult;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.ToastUtil;

import org.json.JSONArray;

public class ToDoHandler extends IntentHandler {

    public ToDoHandler(SemanticResult result) {
        super(result);
    }

    @Override
    public void addChatMessage() {
        // Posts the raw recognised text, not a formatted answer.
        iRobotPresenter.addChatMessage(result.text);
    }

    @Override
    public String getFormatContent() {
        if (result.semantic != null) {
            JSONArray slots = result.semantic.optJSONArray("slots");
            String template = result.semantic.optString("template");
            String score = result.semantic.optString("score");
            String input = result.getText();
            // optString gives "" when the key is absent, so a missing intent reaches the default
            // branch rather than failing the switch.
            String intent = result.semantic.optString("intent");
            String title = AndroidUtil.getString(context, R.string.robot_to_do);
            String url = "";
            switch (intent) {
                //列出待办
                case "my_to_do_list":
                    url = queryCommand("my_to_do_list");
                    // An empty URL from queryCommand is treated as no access, which is reported
                    // with the permission toast.
                    if (!url.isEmpty()) {
                        getMobileUrl(title, url);
                        ToastUtil.info(MainApp.getApp(), context.getString(R.string.robot_toast_left) + context.getString(R.string.robot_to_do));
                    } else {
                        ToastUtil.info(MainApp.getApp(), context.getString(R.string.robot_toast_permission));
                    }
                    // Both outcomes return "", so no text reply is produced and the toast is the
                    // only feedback.
                    return "";
                default:
                    return context.getString(R.string.grammar_error);
            }
        }
        return "";
    }
}
