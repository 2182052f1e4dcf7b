/*
 * Sends message-module requests and reports each result or error to a CommonPostView. Group
 * members, group renaming and typed notice lists are posted through a shared IMPresenter with a
 * parameter map and the expected result type, while getTaskDesc posts directly with OkGo to a
 * caller-supplied URL, adds a bearer token and parses the reply's data object itself.
 */
package com.telmerel.workportal.module.message.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.callback.StringCustomCallback;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.module.message.bean.MessageTypeListBean;
import com.telmerel.workportal.module.message.bean.TaskDescBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息：群成员、修改群名称、OA通知列表、工单详情
 */
public class MessagePresenter {
    private Context context;
    private IMPresenter imPresenter;

    public MessagePresenter(Context context) {
        this.context = context;
        // Each MessagePresenter builds its own IMPresenter from the same context, and the three
        // map-based requests go through it.
        imPresenter = new IMPresenter(context);
    }

    /**
     * 群成员
     */
    public void getGroupUsers(String groupID, final CommonPostView<ArrayList<GroupUsersBean>> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<GroupUsersBean>, which
        // a plain class literal cannot express.
        imPresenter.post(UrlConstant.GROUP_USERS, params, new TypeToken<ArrayList<GroupUsersBean>>() {
        }.getType(), commonPostView);
    }

    /**
     * 修改群名称
     */
    public void getUpdateGroup(String groupID, String groupName, final CommonPostView<Boolean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        params.put("groupName", groupName);
        imPresenter.post(UrlConstant.UPDATE_GROUP, params, Boolean.class, commonPostView);
    }

    /**
     * 某一类的OA通知
     */
    public void getMessageTypeList(int messageType, final CommonPostView<List<MessageTypeListBean>> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageType", messageType);
        // Requires a logged-in user; if getLoginUser returned null this line would throw before
        // any request is sent.
        params.put("guid", MainApp.getApp().getLoginUser().getGuid());
        imPresenter.post(UrlConstant.MESSAGE_TYPE_LIST, params, new TypeToken<List<MessageTypeListBean>>() {
        }.getType(), commonPostView);
    }

    /**
     * 工单详情（状态、调度人、指派人、提单人），url 为各服务台的 itservice-getTaskDesc.json
     */
    public void getTaskDesc(String url, String taskId, final CommonPostView<TaskDescBean> commonPostView) {
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        // tag(this) lets pending requests from this presenter be cancelled by that tag; the access
        // token is read when the request is built.
        OkGo.<String>post(url)
                .tag(this)
                .params("task_id", taskId)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            // Only result is set on the ResultInfo; its other fields keep their
                            // defaults.
                            ResultInfo<TaskDescBean> resultInfo = new ResultInfo<>();
                            // Expects a JSON object with a data object inside; a missing or
                            // non-object data value throws JSONException and ends in postError.
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject data = jsonObject.getJSONObject("data");
                            resultInfo.result = new Gson().fromJson(data.toString(), TaskDescBean.class);
                            // postSuccess runs inside the try, so an exception thrown by the
                            // view's own handler is also caught and turned into a postError call.
                            commonPostView.postSuccess(resultInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    // Network and HTTP failures give the same server_net_error message as a parse
                    // failure, so the view cannot tell them apart.
                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }
}
