/*
 * Sends the chat module's server requests: staff and group search, group info, notice, create,
 * join and quit, organisation browsing and user portraits. Each request method builds a key map
 * and passes it to the shared post method, together with an endpoint and the expected result type.
 * post sends the map as a JSON body with the login token as a Bearer header, unwraps the success
 * envelope and parses result into that type for the view callback. Failures reach the view through
 * postError, with either the server's message or a generic network text.
 */
package com.telmerel.workportal.module.im.presenter;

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
import com.telmerel.workportal.module.im.bean.CreateGroupBean;
import com.telmerel.workportal.module.im.bean.OrgPersonsBean;
import com.telmerel.workportal.module.im.bean.StaffQueryBean;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.module.mycenter.bean.UserPortraitName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM：同事和群组搜索、群组的查询、创建、加入、退出、公告，组织架构人员
 */
public class IMPresenter {
    /**
     * Used only to look up the error text that is passed to postError.
     */
    private Context context;

    public IMPresenter(Context context) {
        this.context = context;
    }

    /**
     * 搜索同事和群组（languageId：1 中文，2 英文）
     */
    public void getStaffQuery(String keyword, int languageId, final CommonPostView<StaffQueryBean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("languageId", languageId);
        post(UrlConstant.IM_STAFF_QUERY, params, StaffQueryBean.class, commonPostView);
    }

    /**
     * 当前用户所在的群组
     */
    public void userGroupsByToken(final CommonPostView<List<CreateGroupBean>> commonPostView) {
        // An empty map still produces a {} body; the anonymous TypeToken keeps the
        // List<CreateGroupBean> element type, which a plain class literal would lose.
        post(UrlConstant.UAER_GROUP_BY_TOKEN, new HashMap<>(), new TypeToken<List<CreateGroupBean>>() {
        }.getType(), commonPostView);
    }

    /**
     * 群组信息（群名称、公告、管理者）
     */
    public void getGroupInfo(String groupID, final CommonPostView<CreateGroupBean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        post(UrlConstant.GROUP_INFO, params, CreateGroupBean.class, commonPostView);
    }

    /**
     * 修改群公告
     */
    public void getGroupNotice(String groupID, String userID, String notice, final CommonPostView<Boolean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        params.put("userID", userID);
        params.put("notice", notice);
        // A result of false with success true still reaches postSuccess, so the caller has to
        // check the Boolean value itself.
        post(UrlConstant.GROUP_NOTICE, params, Boolean.class, commonPostView);
    }

    /**
     * 创建群组，groupType 为群类别（如 YCGROUP）
     */
    public void createGroup(String groupType, String groupName, List<GroupUsersBean> users, final CommonPostView<CreateGroupBean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupType", groupType);
        params.put("groupName", groupName);
        // Gson turns the member list into a JSON array of user objects inside the body.
        params.put("users", users);
        post(UrlConstant.CREATE_GROUP, params, CreateGroupBean.class, commonPostView);
    }

    /**
     * 加入群组
     */
    public void getJoinGroup(String groupID, List<GroupUsersBean> users, final CommonPostView<Boolean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        params.put("users", users);
        post(UrlConstant.JONIN_GROUP, params, Boolean.class, commonPostView);
    }

    /**
     * 退出群组（移除群成员）
     */
    public void getQuitGroup(String groupID, List<String> userIDs, final CommonPostView<Boolean> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        // Only user ids are sent here, as a JSON array of strings, whereas join sends full user
        // objects.
        params.put("userIDs", userIDs);
        post(UrlConstant.QUIT_GROUP, params, Boolean.class, commonPostView);
    }

    /**
     * 组织的下级部门和人员
     */
    public void getQueryOrgsPersons(int orgId, int languageId, final CommonPostView<List<OrgPersonsBean>> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("languageId", languageId);
        post(UrlConstant.QUERY_ORGS_PERSONS, params, new TypeToken<List<OrgPersonsBean>>() {
        }.getType(), commonPostView);
    }

    /**
     * 用户的姓名和头像
     */
    public void getUserInfo(String userID, final CommonPostView<UserPortraitName> commonPostView) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userID);
        post(UrlConstant.GET_USER_PORTRAIT_NAME, params, UserPortraitName.class, commonPostView);
    }

    /**
     * 以 JSON 提交，应答 {"result": ..., "success": true}，result 按 type 解析
     */
    public <T> void post(String url, Map<String, Object> params, final Type type, final CommonPostView<T> commonPostView) {
        // Read on every call, so the token of the user logged in at that moment goes into the
        // header below.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        Gson gson = new Gson();
        JSONObject body;
        // The round trip through Gson turns nested beans and lists into real JSON; if JSONObject
        // cannot parse the result, the call ends before any request is made.
        try {
            //列表参数（如群成员）由 Gson 转成 JSON
            body = new JSONObject(gson.toJson(params));
        } catch (JSONException e) {
            commonPostView.postError(context.getString(R.string.server_net_error));
            return;
        }
        // Example: getGroupInfo("g1", v) posts {"groupID":"g1"} to GROUP_INFO. Tagging the request
        // with this presenter lets requests be cancelled by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(body)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optBoolean returns false when success is missing or cannot be read
                            // as a boolean, so such replies take the error branch.
                            if (jsonObject.optBoolean("success")) {
                                ResultInfo<T> resultInfo = new ResultInfo<>();
                                // get throws when result is absent, and the catch turns that into
                                // the generic error. For
                                // {"success":true,"result":{"groupID":"g1"}} parsed as
                                // CreateGroupBean, getGroupID() returns "g1".
                                resultInfo.result = gson.fromJson(jsonObject.get("result").toString(), type);
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                JSONObject error = jsonObject.optJSONObject("error");
                                // With no error object, the generic network text is shown; with an
                                // error object that lacks message, optString gives an empty
                                // string.
                                commonPostView.postError(error == null ? context.getString(R.string.server_net_error) : error.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    // Shows the same generic text whatever the cause; the reply is not inspected.
                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }
}
