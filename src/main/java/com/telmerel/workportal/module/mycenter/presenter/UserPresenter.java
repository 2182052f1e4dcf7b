/*
 * Wraps the app's login, profile, attendance, file and user and group lookup HTTP calls for a
 * screen's Context. Most methods read the signed-in LoginUser from MainApp for its guid and bearer
 * token, send an OkGo request tagged with this object, and answer through a view callback:
 * postSuccess with a ResultInfo whose result field holds the parsed value, or postError with a
 * message. Three user and group lookups instead block and return the parsed object or null. Login
 * is ordered: loginToken yields a LoginUser holding only token fields and the password, and
 * getUserInfo fills it and passes it to saveLoginUser, which stores it and sets it on MainApp for
 * later calls.
 */
package com.telmerel.workportal.module.mycenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.bean.SsoToken;
import com.telmerel.workportal.callback.BitmapDialogCallback;
import com.telmerel.workportal.callback.StringCustomCallback;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.CommonUploadPostView;
import com.telmerel.workportal.db.DaoManager;
import com.telmerel.workportal.greendao.LoginUserDao;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.mycenter.bean.AbnormalBean;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.module.mycenter.bean.GroupInfo;
import com.telmerel.workportal.module.mycenter.bean.MyWorkHourMonthDataBean;
import com.telmerel.workportal.module.mycenter.bean.UserPortraitName;
import com.telmerel.workportal.module.workbench.bean.UploadFileBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.LogUtils;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe:Login
 */

public class UserPresenter {
    /**
     * Used for string resources, the DAO and the preference helper. downloadFile casts it to
     * Activity, so that method throws ClassCastException when this presenter was built with a
     * non-Activity context such as the application context.
     */
    private Context context;
    /**
     * greenDAO access to stored LoginUser rows, fetched once in the constructor. getUser reads
     * through it and saveLoginUser rewrites through it.
     */
    LoginUserDao loginUserDao;
    /**
     * Serves both as the JSON field read from the profile reply in getUserInfo and as the
     * preference key the Wi-Fi list is stored under. The key is not per user, so each profile load
     * overwrites the value the previous one stored.
     */
    public static final String WIRELESS_LANS = "wirelessLans";
    /**
     * Plays the same two roles as WIRELESS_LANS for the locations array: field name in the profile
     * reply and shared preference key, overwritten on every profile load.
     */
    public static final String LOCATIONS = "locations";
    /**
     * Suffix appended to the username to build a per-user preference key for command permissions.
     * For username staff01 the key is staff01UserCommand, so each account keeps its own entry.
     */
    public static final String USER_COMMAND = "UserCommand";
    public static final String OA_DAIBAN = "OADAIBAN";
    public static final String OA_CHUCHAI = "OACHUCHAI";//出差
    /**
     * Maps a server error identifier to a localized message. The constructor puts in its single
     * entry, resolving the string from the Context at construction time.
     */
    HashMap<String, String> errorMaps;

    /**
     * Construction opens the DAO through the DaoManager singleton and reads a string resource, so
     * the Context must already be able to resolve resources.
     */
    public UserPresenter(Context context) {
        this.context = context;
        loginUserDao = DaoManager.getInstance(context).getUserDao();
        errorMaps = new HashMap<String, String>() {{
            put("invalid_username_or_password", context.getString(R.string.invalid_username_or_password));
        }};
    }

    /**
     * 查询用户
     *
     * @param username
     * @return
     */
    public LoginUser getUser(String username) {
        // Filters rows on Username equality and asks for a unique match. It returns null when no
        // row matches, and greenDAO throws if more than one does. saveLoginUser deletes
        // same-username rows before each save, so rows written through it stay one per username.
        return loginUserDao.queryBuilder()
                .where(LoginUserDao.Properties.Username.eq(username))
                .build().unique();
    }

    /**
     * @throws：描述：登陆接口
     */

    public void loginToken(String usernameOrMobile, String password, int loginType, final CommonPostView<LoginUser> commonPostView) {
        // No Authorization header is sent here. The LoginUser this call returns carries the token
        // that later calls send as Bearer.
        String url = "https://main.corp.example/api/Login/RequestLoginToken";
        // Object values keep loginType numeric in the JSON body, while both credentials go as
        // strings under generic parameter names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("parameter1", usernameOrMobile);
        params.put("parameter2", password);
        params.put("loginType", loginType);
        //转成json
        JSONObject jsonObject = new JSONObject(params);
        //添加进请求
        PostRequest request = OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject);
        //请求数据
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A status other than 200 is treated as failure even though onSuccess fired. It
                // gets the same generic login message as a reply that fails to parse.
                int responseCode = response.getRawResponse().code();
                String result = new String(response.body());
                if (responseCode == 200) {
                    try {
                        ResultInfo<LoginUser> resultInfo = new ResultInfo<>();
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONObject throws when result is absent, which lands in the catch.
                        // The opt readers that follow use defaults instead: false for status and 0
                        // for code, and 0 falls to the final else.
                        JSONObject resultObj = jsonObject.getJSONObject("result");
                        boolean state = resultObj.optBoolean("status");
                        int code = resultObj.optInt("code");
                        // Outcome trace: code 200 with status true and a tokenResultMsg object
                        // gives success. Code 200 with status false or no token object gives the
                        // generic error. 301, 302, 303 and 400 each map to their own message. Any
                        // other value, including a missing code read as 0, gives the generic
                        // error.
                        if (code == 200) {
                            JSONObject tokenResultMsg = resultObj.optJSONObject("tokenResultMsg");
                            if (state && tokenResultMsg != null) {
                                // Only expiry, access token and token type are copied from the
                                // parsed token. Every profile field stays empty until getUserInfo
                                // fills this same object.
                                SsoToken ssoToken = gson.fromJson(tokenResultMsg.toString(), SsoToken.class);
                                LoginUser loginUser = new LoginUser();
                                loginUser.setExpires_in(ssoToken.getExpires_in());
                                loginUser.setAccess_token(ssoToken.getAccess_token());
                                loginUser.setToken_type(ssoToken.getToken_type());
                                // The plain password stays on the in-memory object, so the caller
                                // still has it after login. saveLoginUser sets it to null before
                                // the row is written, which clears it on this same object.
                                loginUser.setPassword(password);
                                // ResultInfo is made here with the no-argument constructor, and
                                // only its result field is set. Several later methods instead pass
                                // the raw JSON to the constructor and consult isSuccess.
                                resultInfo.result = loginUser;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                // Reached when the server reports code 200 but the status flag is
                                // false or the token object is missing. This case is treated the
                                // same as an unknown code.
                                commonPostView.postError(context.getString(R.string.login_server_net_error));
                            }
                        } else if (code == 301) {
                            //用户不全或者密码错误
                            commonPostView.postError(AndroidUtil.getString(context, R.string.login_user_error));
                        } else if (code == 302) {
                            //验证码错误
                            commonPostView.postError(AndroidUtil.getString(context, R.string.login_verification_failure));
                        } else if (code == 303) {
                            //验证码不存在
                            commonPostView.postError(AndroidUtil.getString(context, R.string.login_verification_error));
                        } else if (code == 400) {
                            //网络异常
                            commonPostView.postError(AndroidUtil.getString(context, R.string.login_network_anomalies));
                        } else {
                            commonPostView.postError(context.getString(R.string.login_server_net_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure, including a tokenResultMsg that Gson cannot map,
                        // prints the trace and reports the generic login error.
                        commonPostView.postError(context.getString(R.string.login_server_net_error));
                    }

                } else {
                    commonPostView.postError(context.getString(R.string.login_server_net_error));
                }
            }

            // Transport failures such as no connection or a timeout arrive here. They get the same
            // generic message as a bad reply, so the view cannot tell the two apart.
            @Override
            public void onError(Response<String> response) {
                //请求失败
                commonPostView.postError(context.getString(R.string.login_server_net_error));
            }
        });
    }

    /*
     * @throws：描述：获取详细用户信息
     */
    public void getUserInfo(final LoginUser loginUser, int languageId, final CommonPostView<LoginInfoBean> commonPostView) {
        // Takes the LoginUser as an argument rather than reading MainApp, whose user is set only
        // by saveLoginUser, which this method calls. The argument's token authorizes the call, and
        // its fields are filled from the reply.
        String url = "https://main.corp.example/identity/RequestLoginedInfo";
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("languageId", languageId)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //登陆信息的接口
                String json = new String(response.body());
                try {
                    ResultInfo<LoginInfoBean> resultInfo = new ResultInfo<>();
                    // A fresh preference helper is made for each reply. The three lists and the
                    // current username are written through it after the user is saved.
                    SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context);
                    Gson gson = new Gson();
                    JSONObject jsonObj = new JSONObject(json);
                    JSONObject resultObj = jsonObj.getJSONObject("result");
                    // staffInfo is required. If it is missing, a JSONException jumps to the catch
                    // before saveLoginUser runs, so nothing is stored and the view gets
                    // server_net_error.
                    JSONObject staffInfo = resultObj.getJSONObject("staffInfo");
                    // Gson maps the staffInfo object onto PersonnelDetailsBean, and the fields
                    // below are then copied one by one onto the LoginUser. A new profile field
                    // therefore needs both a bean getter and a setter call here.
                    PersonnelDetailsBean person = gson.fromJson(staffInfo.toString(), PersonnelDetailsBean.class);
                    // String concatenation turns the id into text for the userId field.
                    loginUser.setUserId("" + person.getId());
                    loginUser.setCode(person.getCode());
                    loginUser.setGuid(person.getGuid());
                    loginUser.setStaffGrade(person.getStaffGrade());
                    loginUser.setEmail(person.getEmail());
                    loginUser.setGender(person.getGender());
                    loginUser.setMobilePhone(person.getMobilePhone());
                    loginUser.setTelephone(person.getTelephone());
                    loginUser.setName(person.getName());
                    loginUser.setOrganizationName(person.getOrganizationName());
                    loginUser.setDeepOrgIds(person.getDeepOrgIds());
                    loginUser.setPartTimeJobs(person.getPartTimeJobs());
                    loginUser.setPositionName(person.getPositionName());
                    // Both username fields come from the same UserName value. username is the
                    // column saveLoginUser and getUser match on and the prefix of the
                    // command-permission key, so changing it affects all three.
                    loginUser.setUsername(person.getUserName());
                    loginUser.setLoginUserName(person.getUserName());
                    loginUser.setHireDateStr(person.getHireDateStr());
                    loginUser.setIsBCIS(person.getIsBCIS());
                    loginUser.setIsShowSalary(person.getIsShowSalary());
                    loginUser.setLoginTimes(person.getLoginTimes());
                    loginUser.setChineseAddress(person.getChineseAddress());
                    loginUser.setUserIcon(person.getHeadPortrait());
                    loginUser.setEnPositionName(person.getEnPositionName());
                    loginUser.setEnglishAddress(person.getEnglishAddress());
                    loginUser.setEnglishName(person.getEnglishName());
                    loginUser.setGroupName(person.getGroupName());
                    loginUser.setAttendanceType(person.getAttendanceType());
                    loginUser.setDeepGuids(person.getDeepGuids());
                    loginUser.setFullName(person.getFullName());
                    loginUser.setRongToken(person.getRongToken());
                    loginUser.setIsAcademic(person.isAcademic());
                    loginUser.setIsSyncMeeting(person.isSyncMeeting());
                    loginUser.setIsShowFlexiblePool(person.isShowFlexiblePool());
                    loginUser.setStaffBusinessOrgFlag(person.getStaffBusinessOrgFlag());

                    // The whole result object is parsed a second time into LoginInfoBean, which is
                    // what the view receives. The filled LoginUser is not in the callback; callers
                    // reach it through MainApp.
                    LoginInfoBean loginInfoBean = gson.fromJson(resultObj.toString(), LoginInfoBean.class);
                    resultInfo.result = loginInfoBean;
                    // Saving comes before the preference writes and the callback, so MainApp
                    // already holds the filled user when postSuccess runs. If a later read throws,
                    // the user stays saved even though the view gets postError.
                    saveLoginUser(loginUser);
                    //用户C端和P端的权限
                    String commandPerms = resultObj.getString("commandPerms");
                    if (!StringUtils.isEmpty(commandPerms)) {
                        JSONArray commandPermArray = resultObj.getJSONArray("commandPerms");
                        // The key is the username plus USER_COMMAND, so permissions are stored per
                        // account. The Wi-Fi and location lists below use fixed keys shared by
                        // every account.
                        preferenceUtil.setUserCommandList(loginUser.getUsername() + UserPresenter.USER_COMMAND, commandPermArray.toString());
                    } else {
                        preferenceUtil.setUserCommandList(loginUser.getUsername() + UserPresenter.USER_COMMAND, "");
                    }
                    //上下班打卡wifi 锁定位置
                    String wirelessLans = resultObj.getString(WIRELESS_LANS);
                    // Follows the same empty-or-array pattern as commandPerms. A value that is
                    // present but is not an array makes getJSONArray throw, ending in the catch.
                    if (!StringUtils.isEmpty(wirelessLans)) {
                        JSONArray wirelessLanArray = resultObj.getJSONArray(WIRELESS_LANS);
                        preferenceUtil.setWIFIList(WIRELESS_LANS, wirelessLanArray.toString());
                    } else {
                        preferenceUtil.setWIFIList(WIRELESS_LANS, "");
                    }
                    // Locations follow the same pattern. As with the Wi-Fi list, a missing key
                    // skips the remaining writes and the success callback.
                    String locations = resultObj.getString(LOCATIONS);
                    if (!StringUtils.isEmpty(locations)) {
                        JSONArray locationArrays = resultObj.getJSONArray(LOCATIONS);
                        preferenceUtil.setLocationsList(LOCATIONS, locationArrays.toString());
                    } else {
                        preferenceUtil.setLocationsList(LOCATIONS, "");
                    }
                    // Written last, only after all three lists succeed, so a failure above leaves
                    // the previously stored current username in place.
                    preferenceUtil.setCurrentUserName(person.getUserName());

                    // The callback may be null here. Every other method of this class calls its
                    // callback without a check. With null, the reply still updates the database
                    // and preferences.
                    if (commonPostView != null) {
                        commonPostView.postSuccess(resultInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (commonPostView != null) {
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                //请求失败
                if (commonPostView != null) {
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }
        });

    }

    /*
     * @throws：描述：获取用户头像地址
     */
    public UserPortraitName getUserPortraitName(String userID) {
        // Blocking lookup: execute() without a callback runs the request on the calling thread and
        // waits, so on Android it needs a background thread. A false success flag returns null. So
        // does any exception, including a null login user, a network error or malformed JSON,
        // because it is caught.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userID);
        UserPortraitName userPortraitName = null;
        try {
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            String url = "https://chat.corp.example/api/services/app/User/UserInfo";
            okhttp3.Response response = OkGo.<String>post(url)
                    .tag(this)
                    .upJson(new JSONObject(params))
                    .headers(
                            "Authorization", "Bearer " + loginUser.getAccess_token())
                    .execute();
            // The body stream can be read only once; string() consumes it whole before parsing.
            String data = response.body().string();
            Gson gson = new Gson();
            JSONObject jsonObj = new JSONObject(data);
            // success is required. A missing flag throws and yields null, the same result as
            // success false.
            boolean isSuccess = jsonObj.getBoolean("success");
            if (isSuccess) {
                JSONObject resultObj = jsonObj.getJSONObject("result");
                // Only the result object is mapped into UserPortraitName; other top-level fields
                // are ignored.
                userPortraitName = gson.fromJson(resultObj.toString(), UserPortraitName.class);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPortraitName;
    }

    /****
     * 群组信息
     *
     * @param groupID
     */
    public GroupInfo getGroupInfo(String groupID) {
        // Same blocking pattern as getUserPortraitName. The group id goes in a JSON body, and null
        // comes back for a false success flag or any exception.
        GroupInfo groupInfo = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupID", groupID);
        try {
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            String url = "https://chat.corp.example/api/services/app/Group/GroupsInfo";
            okhttp3.Response response = OkGo.<String>post(url)
                    .tag(this)
                    .upJson(new JSONObject(params))
                    .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                    .execute();
            String data = response.body().string();
            Gson gson = new Gson();
            JSONObject jsonObj = new JSONObject(data);
            boolean isSuccess = jsonObj.getBoolean("success");
            if (isSuccess) {
                JSONObject jsonObject = jsonObj.getJSONObject("result");
                groupInfo = gson.fromJson(jsonObject.toString(), GroupInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupInfo;
    }

    /*
     * @throws：描述：获取群组成员
     */
    public ArrayList<UserPortraitName> getGroupMember(String groupID) {
        // Returns null on any failure or a false success flag. A successful reply with an empty
        // result array gives an empty list, so callers can tell the two apart.
        ArrayList<UserPortraitName> list = null;
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupID);
        try {
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            String url = "https://chat.corp.example/api/services/app/Group/GroupUsers";
            okhttp3.Response response = OkGo.<String>post(url)
                    .tag(this)
                    .upJson(new JSONObject(params))
                    .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                    .execute();
            String data = response.body().string();
            Gson gson = new Gson();
            JSONObject jsonObj = new JSONObject(data);
            boolean isSuccess = jsonObj.getBoolean("success");
            if (isSuccess) {
                JSONArray jsonArray = jsonObj.getJSONArray("result");
                // The anonymous TypeToken subclass keeps the generic element type at runtime. Gson
                // needs it to build UserPortraitName elements instead of generic maps.
                list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserPortraitName>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 验证短信码
     *
     * @param phoneNumber
     * @param code
     */
    public void verifyAuthCode(String phoneNumber, String code, final CommonPostView<Boolean> commonPostView) {
        //验证短信码接口
        String url = "https://main.corp.example/api/Login/VerifyAuthCode";
        // Sends the phone number and code as form parameters without an Authorization header,
        // using the plain StringCallback.
        OkGo.<String>post(url)
                .tag(this)
                .params("phoneNumber", phoneNumber)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>();
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            // optBoolean gives false for a missing status, so such a reply follows
                            // the failure branch.
                            boolean state = resultObj.optBoolean("status");
                            String message = resultObj.optString("message");
                            // Message choice: an empty or missing message gives
                            // server_without_permission, and any non-empty message gives
                            // my_verification_code_error. The server's own text is not shown.
                            // optString yields an empty string for a missing key, so that case
                            // joins the first branch.
                            if (!state) {
                                commonPostView.postError(StringUtils.isEmpty(message) ?
                                        AndroidUtil.getString(context, R.string.server_without_permission) : AndroidUtil.getString(context, R.string.my_verification_code_error));
                            } else {
                                // Success always carries true, since this branch runs only when
                                // status is true.
                                resultInfo.result = state;
                                commonPostView.postSuccess(resultInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }


    /***
     * 发送短信码
     *
     * @param phoneNumber
     */
    public void sendAuthCode(String phoneNumber, final CommonPostView<Boolean> commonPostView) {
        //发送短信码接口
        String url = "https://main.corp.example/api/Login/SendAuthCode";
        // A GET with the phone number as a query parameter. On failure the server's message goes
        // to the view verbatim; it is an empty string when the reply has none.
        OkGo.<String>get(url)
                .tag(this)
                .params("phoneNumber", phoneNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>();
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            boolean state = resultObj.optBoolean("status");
                            String message = resultObj.optString("message");
                            if (state) {
                                resultInfo.result = state;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                commonPostView.postError(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /*
     * @throws：描述：修改密码
     */
    public void modifyPassword(String currentPassword, String newPassword, final CommonPostView<Boolean> commonPostView) {
        // The user's guid, the current password and the new one go as form fields. The outcome is
        // read from result.status and result.message.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //修改密码接口
        String url = "https://main.corp.example/identity/password";
        OkGo.<String>post(url)
                .tag(this)
                .params("guid", loginUser.getGuid())
                .params("currentPassword", currentPassword)
                .params("newPassword", newPassword)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            // A missing status reads as false here too and takes the failure path.
                            boolean state = resultObj.optBoolean("status");
                            String message = resultObj.optString("message");
                            if (state) {
                                resultInfo.result = state;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                // Only a message containing that exact English phrase maps to
                                // old_password_error. Any other failure text, or none, maps to the
                                // generic login error, so a change in the server's wording changes
                                // which message the user sees.
                                if (!StringUtils.isEmpty(message) && message.contains("Incorrect password")) {
                                    commonPostView.postError(context.getString(R.string.old_password_error));
                                } else {
                                    commonPostView.postError(context.getString(R.string.login_server_net_error));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.login_server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.login_server_net_error));
                    }
                });
    }

    /***
     * 修改密码
     *
     * @param newPassword
     * @param commonPostView
     */
    public void initPassword(String newPassword, final CommonPostView<Boolean> commonPostView) {
        // Sets a new password without the current one, using the forced-password endpoint. Unlike
        // modifyPassword, it passes the server's failure message straight through.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //修改密码接口
        String url = "https://main.corp.example/identity/ForcePassword";
        OkGo.<String>post(url)
                .tag(this)
                .params("guid", loginUser.getGuid())
                .params("newPassword", newPassword)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            boolean state = resultObj.optBoolean("status");
                            String message = resultObj.optString("message");
                            if (!state) {
                                commonPostView.postError(message);
                            } else {
                                resultInfo.result = state;
                                commonPostView.postSuccess(resultInfo);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /*
     * @throws：描述：员工用户权限
     */
    public void getStaffCommandPerm(String guid, String token, final CommonPostView<String> commonPostView) {
        // Authorizes with the token argument rather than the stored user's token, so the token
        // need not be the one held on MainApp.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //员工用户权限接口URL
        String url = "https://main.corp.example/api/WorkBench/CommandPerm";
        // The map holds only strings, so clientType is sent as a JSON string, not a number.
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", guid);
        params.put("clientType", "1");
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new JSONObject(params))
                .headers("Authorization", "Bearer " + token)
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<String> resultInfo = new ResultInfo<>();
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            // perms must be an array. Its serialized JSON text is the success
                            // value, left for the caller to parse or store.
                            JSONArray commandPerms = resultObj.getJSONArray("perms");
                            resultInfo.result = commandPerms.toString();
                            commonPostView.postSuccess(resultInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }


    /*
     * @throws：描述：通过名称下载图片和文件
     */
    public void downloadFile(String fileName, final CommonPostView<Bitmap> commonPostView) {

        // Downloads by file name, sent as a query parameter, with no Authorization header. The
        // body arrives as a Bitmap through BitmapDialogCallback, whose constructor takes the
        // Activity.
        String url = "https://files.corp.example/api/file/download";
        GetRequest<Bitmap> bitmapGetRequest = OkGo.<Bitmap>get(url)
                .tag(this)
                .params("fileName", fileName);
        bitmapGetRequest
                .execute(new BitmapDialogCallback((Activity) context) {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // The Bitmap body becomes the result without further parsing.
                        ResultInfo<Bitmap> resultInfo = new ResultInfo<>();
                        resultInfo.result = response.body();
                        commonPostView.postSuccess(resultInfo);
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /*
     * @throws：描述：文件上传
     */
    public void uploadFile(List<File> files, final CommonPostView commonPostView) {
        // Multipart upload in which every file is added under the same part name, files. The
        // callback is the raw CommonPostView type, so its List<String> result is not type-checked
        // for the caller at compile time.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //文件上传URL
        String url = "https://files.corp.example/api/file/upload";
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this)
                .addFileParams("files", files)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    ResultInfo<List<String>> resultInfo = new ResultInfo<>();
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    // fileNames is the array of names the server assigned, deserialized in server
                    // order. A missing key ends in the catch.
                    JSONArray fileNames = resultObj.getJSONArray("fileNames");
                    List<String> uploadedNames = gson.fromJson(fileNames.toString(), new TypeToken<List<String>>() {
                    }.getType());
                    resultInfo.result = uploadedNames;
                    commonPostView.postSuccess(resultInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }

            }

            @Override
            public void onError(Response<String> response) {
                //请求失败
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /**
     * IM上传文件
     *
     * @param files
     * @param commonUploadPostView
     */
    public void uploadIMFile(List<File> files, final CommonUploadPostView commonUploadPostView) {
        // Same upload as uploadFile, sent to the IM endpoint. It uses a callback type that also
        // receives progress, and the plain StringCallback.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //文件上传URL
        String url = "https://files.corp.example/api/file/uploadimfiles";
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .addFileParams("files", files)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        // Plain StringCallback, overriding uploadProgress in addition to the success and error
        // handlers.
        postRequest.execute(new StringCallback() {
            // OkGo calls this repeatedly while the body is sent. Each Progress is forwarded
            // unchanged so the view can draw its bar.
            @Override
            public void uploadProgress(Progress progress) {
                //上传文件进度条
                commonUploadPostView.postProgress(progress);
            }

            @Override
            public void onSuccess(Response<String> response) {
                //上传成功
                String json = new String(response.body());
                try {
                    ResultInfo<List<String>> resultInfo = new ResultInfo<>();
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    JSONArray fileNames = resultObj.getJSONArray("fileNames");
                    List<String> uploadedNames = gson.fromJson(fileNames.toString(), new TypeToken<List<String>>() {
                    }.getType());
                    resultInfo.result = uploadedNames;
                    commonUploadPostView.postSuccess(resultInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                    commonUploadPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonUploadPostView.postError(context.getString(R.string.server_net_error));
            }

        });

    }


    /**
     * 上传文件
     *
     * @param url
     * @param files
     * @param commonPostView
     */
    public void wyOrItUploadFile(String url, String task_id, List<File> files, final CommonPostView commonPostView) {
        // The endpoint comes from the caller. task_id travels as a form field, and the files use
        // the part name files[] instead of files. The reply also differs: the list is read from a
        // top-level data array, not from result.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        OkGo.<String>post(url)
                .tag(this)
                .params("task_id", task_id)
                .addFileParams("files[]", files)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<List<UploadFileBean>> resultInfo = new ResultInfo<>();
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray dataArr = jsonObject.getJSONArray("data");
                            // Each element becomes an UploadFileBean, in the order the server
                            // lists them.
                            List<UploadFileBean> uploadedFiles = gson.fromJson(dataArr.toString(), new TypeToken<List<UploadFileBean>>() {
                            }.getType());
                            resultInfo.result = uploadedFiles;
                            commonPostView.postSuccess(resultInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /*
     * @throws：描述：修改用户头像
     */
    public void updatestaff(String headPortrait, final CommonPostView<Boolean> commonPostView) {
        // Sends the new portrait value with the user's guid. getBoolean makes status required, so
        // a false status and a missing one both end in server_net_error.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //更新图片的URL地址
        String url = "https://main.corp.example/identity/updatestaff";
        OkGo.<String>post(url)
                .tag(this)
                .params("headPortrait", headPortrait)
                .params("guid", loginUser.getGuid())
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            boolean state = resultObj.getBoolean("status");
                            if (!state) {
                                commonPostView.postError(context.getString(R.string.server_net_error));
                            } else {
                                resultInfo.result = state;
                                commonPostView.postSuccess(resultInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /*
     * @throws：描述：打卡，没有code码时只提示
     */
    public void clockIn(final String clockType, final String wifiName, final String gpsAddress, final String memo, final String imei, final int checkIn2Out, final CommonPostView<String> commonPostView) {
        // final so the anonymous callback can log the user's name. With an empty staff code the
        // method shows a toast and returns before any request, so neither callback is called and a
        // view waiting for one gets none.
        final LoginUser loginUser = MainApp.getApp().getLoginUser();
        if (StringUtils.isEmpty(loginUser.getCode())) {
            ToastUtil.normal(context, AndroidUtil.getString(context, R.string.clock_in_no_code));
            return;
        }
        //新接口
        String url = "https://main.corp.example/api/attendance/CheckingIn";
        // Object values keep checkIn2Out numeric in the JSON body. The device number goes under
        // deviceNumber, and the staff code is taken from the stored user, not from the arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("guid", loginUser.getGuid());
        params.put("clockType", clockType);
        params.put("wifiName", wifiName);
        params.put("gpsAddress", gpsAddress);
        params.put("code", loginUser.getCode());
        params.put("memo", memo);
        params.put("checkIn2Out", checkIn2Out);
        params.put("deviceNumber", imei);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<String> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            int code = resultObj.optInt("code");
                            String message = resultObj.optString("message");
                            boolean state = resultObj.optBoolean("status");
                            // status alone decides the outcome. message is either the success
                            // result or the error text, so an empty message reaches the view as an
                            // empty string in both cases.
                            if (state) {
                                resultInfo.result = message;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                commonPostView.postError(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));

                        }

                        // Logging sits in its own try after the callback has fired, so a logging
                        // failure cannot change the result. getBuilder is called with the context
                        // before each log2File call, and the raw reply is written.
                        try {
                            LogUtils.getBuilder(context);
                            LogUtils.log2File(loginUser.getName() + "打卡按钮：", "clockIn", json);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));

                        // On failure, response.message() is logged in place of a body, under the
                        // same label and tag as a completed call.
                        try {
                            LogUtils.getBuilder(context);
                            LogUtils.log2File(loginUser.getName() + "打卡按钮：", "clockIn", response.message());
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /*
     * @throws：描述：工时管理月进图
     */
    public void workHourMonthData(String yearMonth, final CommonPostView<MyWorkHourMonthDataBean> commonPostView) {
        // Sends StaffGuid and YearMonth as a JSON body. ResultInfo is built from the raw reply,
        // and its isSuccess decides whether result is parsed.
        final LoginUser loginUser = MainApp.getApp().getLoginUser();
        //接口
        String url = "https://main.corp.example/api/worktime/QueryMyWorkHourMonthData";
        Map<String, Object> params = new HashMap<>();
        params.put("StaffGuid", loginUser.getGuid());
        params.put("YearMonth", yearMonth);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            // Built from the raw reply so isSuccess can be consulted before
                            // anything is parsed. The attendance methods below follow the same
                            // pattern.
                            ResultInfo<MyWorkHourMonthDataBean> resultInfo = new ResultInfo<>(json);
                            Gson gson = new Gson();
                            if (resultInfo.isSuccess()) {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject resultObj = jsonObject.getJSONObject("result");
                                // result is mapped whole onto MyWorkHourMonthDataBean. A false
                                // isSuccess gives the generic error without parsing.
                                MyWorkHourMonthDataBean myWorkHourMonthDataBean = gson.fromJson(resultObj.toString(), MyWorkHourMonthDataBean.class);
                                resultInfo.result = myWorkHourMonthDataBean;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                commonPostView.postError(context.getString(R.string.server_net_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /*** 考勤记录 */
    public void getAttendAnce(String yearMonth, final CommonPostView<AttendanceBean> commonPostView) {
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //接口
        String url;
        // The endpoint depends on the attendance type stored by getUserInfo. Only an exact match
        // of that literal picks the confirmation endpoint; an empty, null or different value uses
        // the monthly one. Both endpoints receive the same form fields.
        String attendanceType = loginUser.getAttendanceType();
        //综合考勤
        if (!StringUtils.isEmpty(attendanceType) && attendanceType.equals("综合考勤")) {
            url = "https://main.corp.example/api/Attendance/MyAttendanceConfirmation";
        } else {
            url = "https://main.corp.example/api/attendance/monthly";
        }
        // guid, staff code and month go as form fields rather than JSON.
        PostRequest<String> postRequest = OkGo.<String>post(url).tag(this).
                params("guid", loginUser.getGuid())
                .params("code", loginUser.getCode())
                .params("yearMonth", yearMonth)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<AttendanceBean> resultInfo = new ResultInfo<>(json);
                            if (resultInfo.isSuccess()) {
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject resultObj = jsonObject.getJSONObject("result");
                                AttendanceBean attendanceBean = gson.fromJson(resultObj.toString(), AttendanceBean.class);
                                resultInfo.result = attendanceBean;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                commonPostView.postError(context.getString(R.string.server_net_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });

    }

    /**
     * 签到日子列表
     */
    public void getAttendAnceDtae(String yearMonth, final CommonPostView<List<AttendanceBean.EhrCardTimeOutputBean>> commonPostView) {
        // Staff code and month go as form fields, and no guid is sent. The reply's result is an
        // array of the nested EhrCardTimeOutputBean type, read only when isSuccess is true.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        String url = "https://main.corp.example/api/Attendance/AttendanceDate";
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("code", loginUser.getCode())
                .params("yearMonth", yearMonth)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    ResultInfo<List<AttendanceBean.EhrCardTimeOutputBean>> resultInfo = new ResultInfo<>(json);
                    if (resultInfo.isSuccess()) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray resultArr = jsonObject.getJSONArray("result");
                        List<AttendanceBean.EhrCardTimeOutputBean> attendanceBean = gson.fromJson(resultArr.toString(), new TypeToken<List<AttendanceBean.EhrCardTimeOutputBean>>() {
                        }.getType());
                        resultInfo.result = attendanceBean;
                        commonPostView.postSuccess(resultInfo);
                    } else {
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /**
     * 申诉
     */
    public void updateAttendance(String Id, String memo, final CommonPostView<Boolean> commonPostView) {
        // Id is sent as a string form field together with the memo. status and message are both
        // read with the strict getters, so both keys must be present; if either is missing, the
        // catch reports server_net_error.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        String url = "https://main.corp.example/api/attendance/UpdateAttendance";
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("Id", Id)
                .params("memo", memo)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    Gson gson = new Gson();
                    ResultInfo<Boolean> resultInfo = new ResultInfo<>(json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    boolean status = resultObj.getBoolean("status");
                    String message = resultObj.getString("message");
                    if (status) {
                        resultInfo.result = status;
                        commonPostView.postSuccess(resultInfo);
                    } else {
                        commonPostView.postError(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });

    }

    /**
     * 服务器时间
     */
    public void getNetworkTime(final CommonPostView<Long> commonPostView) {
        // Unauthenticated GET. result is a formatted time string that DateUtil turns into a long
        // using a year, month, day, hour and minute pattern, so seconds are not represented.
        String url = "https://main.corp.example/api/App/GetCurrentServerTime";
        GetRequest<String> getRequest = OkGo.<String>get(url)
                .tag(this);
        getRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    ResultInfo<Long> resultInfo = new ResultInfo<>(json);
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    long time = DateUtil.getStringToDate(result, "yyyy年MM月dd日 HH:mm");
                    resultInfo.result = time;
                    commonPostView.postSuccess(resultInfo);
                } catch (Exception e) {
                    commonPostView.postError(context.getString(R.string.server_net_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }


    /**
     * 获取 GlobalSettings
     *
     * @param commonPostView
     */
    public void getGlobalSettings(final CommonPostView<List<LoginInfoBean.GlobalSettingsBean>> commonPostView) {
        // Requests settings for a fixed category value passed as a query parameter. result must be
        // an array, and each element is mapped to GlobalSettingsBean.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        String url = "https://main.corp.example/api/services/app/Attendance/GetGlobalSettings";
        GetRequest<String> getRequest = OkGo.<String>get(url)
                .tag(this)
                .params("category", "YCMobile")
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        getRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    ResultInfo<List<LoginInfoBean.GlobalSettingsBean>> resultInfo = new ResultInfo<>();
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray dataArr = jsonObject.getJSONArray("result");
                    List<LoginInfoBean.GlobalSettingsBean> globalSettings = gson.fromJson(dataArr.toString(), new TypeToken<List<LoginInfoBean.GlobalSettingsBean>>() {
                    }.getType());
                    resultInfo.result = globalSettings;
                    commonPostView.postSuccess(resultInfo);
                } catch (Exception e) {
                    commonPostView.postError(context.getString(R.string.server_net_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /*** 重新提交 */
    public void attendanceAppeal(String clockDate, String clockBeginTime, String clockEndTime,
                                 String expectedClockBeginTime, String expectedClockEndTime,
                                 String correctClockBeginTime, String correctClockEndTime, String reason, String memo,
                                 List<String> attachments, int Id, final CommonPostView<String> commonPostView) {
        // Builds a JSON body from the stored user's guid, staff code and deep org GUIDs, plus the
        // clock times, reason, memo, attachment list and record Id. Id stays numeric because the
        // map holds Objects.
        final LoginUser loginUser = MainApp.getApp().getLoginUser();
        //新接口
        String url = "https://main.corp.example/api/attendance/AttendanceAppeal";
        Map<String, Object> params = new HashMap<>();
        params.put("guid", loginUser.getGuid());
        params.put("code", loginUser.getCode());
        params.put("deeporgid", loginUser.getDeepGuids());
        params.put("clockDate", clockDate);
        params.put("clockBeginTime", clockBeginTime);
        params.put("clockEndTime", clockEndTime);
        params.put("expectedClockBeginTime", expectedClockBeginTime);
        params.put("expectedClockEndTime", expectedClockEndTime);
        params.put("correctClockBeginTime", correctClockBeginTime);
        params.put("correctClockEndTime", correctClockEndTime);
        params.put("reason", reason);
        params.put("memo", memo);
        params.put("attachments", attachments);
        params.put("Id", Id);

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            ResultInfo<String> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            int code = resultObj.optInt("code");
                            String message = resultObj.optString("message");
                            boolean state = resultObj.optBoolean("status");
                            if (state) {
                                resultInfo.result = message;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                commonPostView.postError(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    //申诉代办
    public void attendanceAppeal(int Id, final CommonPostView<AbnormalBean> commonPostView) {
        // Overload that fetches one abnormal record. Id and staff code go as form fields. The
        // reply's result object is mapped to AbnormalBean without any status check, so any reply
        // carrying a result object counts as success.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //新接口
        String url = "https://main.corp.example/api/attendance/abnormal";
        Map<String, Object> params = new HashMap<>();
        params.put("Id", Id);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .params("Id", Id)
                .params("code", loginUser.getCode())
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = new String(response.body());
                        try {
                            Gson gson = new Gson();
                            ResultInfo<AbnormalBean> resultInfo = new ResultInfo<>(json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            AbnormalBean abnormalBean = gson.fromJson(resultObj.toString(), AbnormalBean.class);
                            resultInfo.result = abnormalBean;
                            commonPostView.postSuccess(resultInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    //考勤详情
    public void attendanceDetails(String clockDate, final CommonPostView<AbnormalBean> commonPostView) {
        // Fetches one day's details, sending guid, date and staff code as form fields. Like the
        // abnormal lookup, it maps result to AbnormalBean with no status check.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        //新接口
        String url = "https://main.corp.example/api/attendance/AttendanceDetails";
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("guid", loginUser.getGuid())
                .params("clockDate", clockDate)
                .params("code", loginUser.getCode())
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    Gson gson = new Gson();
                    ResultInfo<AbnormalBean> resultInfo = new ResultInfo<>(json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    AbnormalBean abnormalBean = gson.fromJson(resultObj.toString(), AbnormalBean.class);
                    resultInfo.result = abnormalBean;
                    commonPostView.postSuccess(resultInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /**
     * 验证原始密码是否正确
     */
    public void verifyPassword(String password, final CommonPostView<Boolean> commonPostView) {
        // Checks a password against the stored user's guid. status and message are both required
        // keys, and a false status passes the server's message to the view.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        String url = "https://main.corp.example/identity/verifypassword";
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("guid", loginUser.getGuid())
                .params("password", password)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    Gson gson = new Gson();
                    ResultInfo<Boolean> resultInfo = new ResultInfo<>(json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    boolean status = resultObj.getBoolean("status");
                    String message = resultObj.getString("message");
                    if (status) {
                        resultInfo.result = status;
                        commonPostView.postSuccess(resultInfo);
                    } else {
                        commonPostView.postError(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /**
     * Here result itself is the boolean, not an object holding status. getBoolean throws when it
     * is missing or cannot be read as a boolean, and false maps to the generic error.
     */
    public void changeIsSyncMeeting(boolean isSyncMeeting, final CommonPostView<Boolean> commonPostView) {
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        String url = "https://main.corp.example/identity/ChangeIsSyncMeeting";
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("guid", loginUser.getGuid())
                .params("isSyncMeeting", isSyncMeeting)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCustomCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    Gson gson = new Gson();
                    ResultInfo<Boolean> resultInfo = new ResultInfo<>(json);
                    JSONObject jsonObject = new JSONObject(json);
                    boolean status = jsonObject.getBoolean("result");
                    if (status) {
                        resultInfo.result = status;
                        commonPostView.postSuccess(resultInfo);
                    } else {
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /**
     * 华为的token保存和注销
     */
    public void HuaweiDeviceTokenSaveORCancel(String url, String deviceToken, final CommonPostView<Boolean> commonPostView) {
        // The caller supplies the endpoint, so one body serves both saving and cancelling the
        // device token. The user's guid goes under userCode, and the plain StringCallback is used.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        Map<String, Object> params = new HashMap<>();
        params.put("userCode", loginUser.getGuid());
        params.put("deviceToken", deviceToken);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = new String(response.body());
                try {
                    ResultInfo<Boolean> resultInfo = new ResultInfo<>(json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject result = jsonObject.getJSONObject("result");
                    boolean status = result.getBoolean("status");
                    String message = result.getString("message");
                    // status and message are both required; a false status forwards the server's
                    // message.
                    if (status) {
                        resultInfo.result = status;
                        commonPostView.postSuccess(resultInfo);
                    } else {
                        commonPostView.postError(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPostView.postError(context.getString(R.string.server_net_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        });
    }

    /**
     * Replaces the stored row for this username and makes the user current, in order. Rows with
     * that username are deleted, the id is nulled so greenDAO inserts a fresh row with a new key,
     * and the password is nulled so it is not persisted. Then the row is saved and set on MainApp.
     * Because the object itself is changed, the caller's reference loses its id and password too.
     * Any exception is printed and swallowed, and MainApp keeps its previous user.
     */
    public void saveLoginUser(LoginUser user) {
        try {
            //保存前先删除同一用户名的已有记录，再存此数据
            List<LoginUser> loginUserDaoList = loginUserDao.queryBuilder()
                    .where(LoginUserDao.Properties.Username.eq(user.getUsername()))
                    .build().list();
            // deleteInTx removes the matching rows inside one transaction.
            if (loginUserDaoList != null) {
                loginUserDao.deleteInTx(loginUserDaoList);
            }
            //保存前将ID设为null，由数据库自动分配
            user.setId(null);
            //登录密码不存入本地数据库
            user.setPassword(null);
            // save inserts here because the id was set to null above.
            loginUserDao.save(user);
            // MainApp's user is replaced only after the database write returns, so the in-memory
            // user and the stored row match once both steps succeed.
            MainApp.getApp().setLoginUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
