/*
 * Base for handlers that turn a semantic result into chat messages, a reply string and page
 * launches. A subclass is built around one SemanticResult, and setRobotPresenter must be called
 * before addChatMessage, getFormatContent or queryCommand, because it sets both the presenter and
 * the context those methods use. queryCommand checks the user's stored command list to decide
 * whether an intent is allowed and where it leads. getMobileUrl opens such a target in the H5
 * page.
 */
package com.telmerel.workportal.module.robot.handler;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.robot.bean.SemanticResult;
import com.telmerel.workportal.module.robot.presenter.IRobotPresenter;
import com.telmerel.workportal.module.workbench.bean.WorkbenchBean;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.List;

/**
 * Description:语义意图的处理
 */

public abstract class IntentHandler {
    //CHECKSTYLE:OFF
    public static final String  NEWLINE_NO_HTML = "\n";
    //CHECKSTYLE:ON
    protected SemanticResult result;
    /**
     * Null until setRobotPresenter runs.
     */
    protected IRobotPresenter iRobotPresenter;
    protected Context context;

    public IntentHandler(SemanticResult result) {
        this.result = result;
    }

    /**
     * Also takes the context from the presenter's activity, so both fields change together.
     */
    public void setRobotPresenter(IRobotPresenter iRobotPresenter) {
        this.iRobotPresenter = iRobotPresenter;
        context = iRobotPresenter.getActivity();
    }

    public abstract String getFormatContent();

    public abstract void addChatMessage();

    /**
     * Returns the target for an intent from the command list saved under the user name plus
     * "UserCommand". Callers treat "" as "not permitted". An empty or missing entry parses to null
     * and gives "". Any failure, such as no logged-in user or malformed JSON, is caught and also
     * gives "". Otherwise the first entry whose intent matches wins, and its mobile URL is used
     * when present, else its template.
     */
    public String queryCommand(String intent) {
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context);
        try {
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            String userCommandList = preferenceUtil.getUserCommandList(loginUser.getUsername() + "UserCommand", "");
            Gson gson = new Gson();
            List<WorkbenchBean.PermsBean> permsBeans = gson.fromJson(userCommandList, new TypeToken<List<WorkbenchBean.PermsBean>>() {
            }.getType());
            if (null == permsBeans || permsBeans.size() <= 0) {
                return "";
            }
            for (int i = 0; i < permsBeans.size(); i++) {
                WorkbenchBean.PermsBean permBean = permsBeans.get(i);
                if (intent.equals(permBean.getIntent())) {
                    return StringUtils.isEmpty(permBean.getMobileUrl()) ? permBean.getTemplate() : permBean.getMobileUrl();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                return "";
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Null or empty URLs are ignored. The access token is appended as "&accessToken=" plus the
     * token, so "page?id=1" becomes "page?id=1&accessToken=abc". FLAG_ACTIVITY_NEW_TASK is set
     * because the start goes through the application context.
     */
    public void getMobileUrl(String title, String mobileUrl) {
        if (mobileUrl != null && !mobileUrl.isEmpty()) {
            String token = MainApp.getApp().getLoginUser().getAccess_token();
            Intent intent = new Intent(MainApp.getApp(), H5Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title",title);
            intent.putExtra("url", mobileUrl + "&accessToken=" + token);
            MainApp.getApp().startActivity(intent);

        }

    }
}
