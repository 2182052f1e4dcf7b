/*
 * Sends the robot module's requests through OkGo: looking up a spoken command, submitting a leave
 * request, uploading files, saving a shift handover, and fetching leave types and organization
 * projects. Each method reads the logged-in user from MainApp for its bearer token, posts
 * asynchronously, and answers only through the CommonPostView it is given. That is either
 * postSuccess with a ResultInfo whose result field holds the parsed payload, or postError with a
 * message. Failed transfers and parse exceptions produce the same server_net_error text, so
 * callers cannot tell them apart. getUpload2oa also replaces the shared OkGo client, which changes
 * every request sent after it.
 */
package com.telmerel.workportal.module.robot.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.callback.StringCustomCallback;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.robot.bean.InstructionBean;
import com.telmerel.workportal.module.robot.bean.LeaveOrgJects;
import com.telmerel.workportal.module.robot.bean.LeaveTypeBean;
import com.telmerel.workportal.utils.AndroidUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取请示指示
 */
public class InstructionPresenter {
    /**
     * Used only to read the server_net_error string; the error paths that call context.getString
     * need an instance built with the Context constructor.
     */
    private Context context;

    public InstructionPresenter(Context context) {
        this.context = context;
    }

    public InstructionPresenter() {
    }

    /**
     * 查询语音指令
     */
    public void getInstruction(String intent, String score, String slots, String template, String text, final CommonPostView commonPostView) {
        // Every method reads the user at call time, so a logged-in user must exist before any
        // request is started; its guid and access token go into the request.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        // tag(this) groups the request under this presenter, so OkGo can cancel all of this
        // presenter's pending calls by that tag.
        OkGo.<String>post("https://portal.company.example/Command/SearchQuery")
                .tag(this)
                .params("intent", intent)
                .params("score", score)
                .params("slots", slots)
                .params("template", template)
                .params("text", text)
                .params("userId", loginUser.getGuid())
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is copied into a new String and then parsed twice: once by
                        // ResultInfo for the success flag, then again as a JSONObject to reach the
                        // payload.
                        String stringresult = new String(response.body());
                        try {
                            // The ResultInfo is built from the raw response text; isSuccess() then
                            // decides between the payload branch and the generic error.
                            ResultInfo<InstructionBean> resultInfo = new ResultInfo<>(stringresult);
                            if (resultInfo.isSuccess()) {
                                Gson gson = new Gson();
                                JSONObject jsonobject = new JSONObject(stringresult);
                                // getJSONObject throws if "result" is missing or not an object;
                                // that exception lands in the catch below and becomes the generic
                                // error, not a success with an empty bean.
                                JSONObject result = jsonobject.getJSONObject("result");
                                if (result != null) {
                                    // Gson maps the inner "result" object onto InstructionBean,
                                    // and the bean replaces whatever result the ResultInfo held,
                                    // so the view reads it from resultInfo.result.
                                    InstructionBean instructionBean = gson.fromJson(result.toString(), InstructionBean.class);
                                    resultInfo.result = instructionBean;
                                    commonPostView.postSuccess(resultInfo);
                                }
                            } else {
                                // An unsuccessful envelope is reported with the same generic
                                // network text as a transport failure; any server message is not
                                // passed on here.
                                commonPostView.postError(AndroidUtil.getString(context, R.string.server_net_error));
                            }
                        } catch (Exception e) {
                            // Malformed JSON or an unexpected field type ends here, so the view
                            // still receives exactly one callback for the request.
                            e.printStackTrace();
                            commonPostView.postError(context.getString(R.string.server_net_error));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Called for transport failures and non-success HTTP results; the response
                        // content is not inspected.
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }

    /**
     * 请假申请
     */
    public void getAsk4Leave(String holidayType, String startDate, String endDate, String total,
                             String type, String value,
                             String agent, String agentPhone, String reason, final List<String> attachments,
                             int id, String flowStructureName, String flowInstitutionName,
                             String flowProjectCategory, String flowProjectName, final CommonPostView<Boolean> commonPostView) {
        // Posts the leave form as body fields, with deeporgid taken from the user's deep
        // organization ids; the attachment list goes through addUrlParams, so it is sent in the
        // query string rather than in the body.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        OkGo.<String>post("https://portal.company.example/api/attendance/ask4leave")
                .tag(this)
                .params("UserGuid", loginUser.getGuid())
                .params("LoginName", loginUser.getLoginUserName())
                .params("HolidayType", holidayType)
                .params("StartDate", startDate)
                .params("EndDate", endDate)
                .params("Total", total)
                .params("Type", type)
                .params("value", value)
                .params("Agent", agent)
                .params("AgentPhone", agentPhone)
                .params("Reason", reason)
                .params("deeporgid", loginUser.getDeepGuids())
                .params("Id", id)
                .params("FlowStructureName", flowStructureName)
                .params("FlowInstitutionName", flowInstitutionName)
                .params("FlowProjectCategory", flowProjectCategory)
                .params("FlowProjectName", flowProjectName)
                .addUrlParams("Attachments", attachments)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is judged only by result.status; the top-level envelope is not
                        // checked here.
                        String jsonString = new String(response.body());
                        try {
                            // Built empty because only the boolean result is filled in before it
                            // reaches the view.
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            JSONObject result = jsonObject.getJSONObject("result");
                            // optBoolean and optString return false and "" when a key is absent,
                            // so a result without "status" counts as a failure and is reported
                            // with an empty message; for example
                            // {"result":{"status":false,"message":"No quota"}} calls postError("No
                            // quota").
                            boolean state = result.optBoolean("status");
                            String message = result.optString("message");

                            if (state) {
                                resultInfo.result = state;
                                // The result is always true here, since this branch runs only when
                                // status was true.
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                commonPostView.postError(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers a body that is not JSON or lacks a "result" object;
                            // getJSONObject throws in those cases.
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
     * 上传文件
     */
    public void getUpload2oa(List<File> oAattachments, final CommonPostView<JSONArray> commonPostView) {

        // The shared OkGo client is replaced here: the new one logs only request and response
        // lines (no headers or bodies), uses 30-second timeouts and keeps cookies in the database,
        // and it stays in effect for all later requests, not only this upload.
        LoginUser loginUser = MainApp.getApp().getLoginUser();

        // The builder is fully configured before build(), because the resulting client is
        // installed on the OkGo singleton and used as is for the post below.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(context)));
        OkGo.getInstance().setOkHttpClient(builder.build());
        // addFileParams sends every file in the list as a multipart part under the same "files"
        // key.
        OkGo.<String>post("https://doc.company.example/api/file/upload2oa")
                .tag(this)
                .addFileParams("files", oAattachments)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Expects {"result":{"fileNames":[...]}}; the array is handed to the view
                        // unchanged, without reading its entries.
                        String jsonString = new String(response.body());
                        try {
                            // Built empty because the JSONArray itself is the only result carried
                            // back.
                            ResultInfo<JSONArray> resultInfo = new ResultInfo<>();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            JSONObject result = jsonObject.getJSONObject("result");
                            // getJSONArray throws when "fileNames" is missing or not an array, so
                            // such a reply becomes the generic error rather than an empty list.
                            JSONArray jsonArray = result.getJSONArray("fileNames");
                            resultInfo.result = jsonArray;
                            commonPostView.postSuccess(resultInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure of the upload reply surfaces as the same network
                            // error a failed transfer gives.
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
     * 交班保存
     */
    public void shiftxchangeSave(int shifttype, String content, int residentID, String omsTenantId,
                                 List<File> shiftxchangefile, final CommonPostView<Boolean> commonPostView) {
        // Sends the shift type, content and resident id as fields with the files as multipart
        // parts, plus an Oms-Tenant-Id header alongside the bearer token.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        OkGo.<String>post("https://oms.partner.example/HandOver/ShiftxchangeSave")
                .tag(this)
                .params("ShiftType", shifttype)
                .params("Content", content)
                .params("ResidentId", residentID)
                .addFileParams("files", shiftxchangefile)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .headers("Oms-Tenant-Id", omsTenantId)
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonString = new String(response.body());
                        try {
                            // This service replies with top-level IsSuccess and Msg keys rather
                            // than a "result" object, so those are read directly below.
                            ResultInfo<Boolean> resultInfo = new ResultInfo<>(jsonString);
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // getBoolean and getString throw when IsSuccess or Msg is missing,
                            // which turns such a reply into the generic error even if the save
                            // went through.
                            boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                            String msg = jsonObject.getString("Msg");
                            if (isSuccess) {
                                // 保存成功
                                resultInfo.result = isSuccess;
                                // The boolean is always true on this branch; callers only need the
                                // success callback itself.
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                // 保存失败
                                commonPostView.postError(msg);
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
     * 获取假期类型
     */
    public void getVacationType(final CommonPostView<LeaveTypeBean> commonPostView) {
        // Takes no form fields; only the bearer token identifies the user.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        OkGo.<String>post("https://portal.company.example/api/Attendance/VocationType")
                .tag(this)
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String stringresult = new String(response.body());
                        try {
                            ResultInfo<LeaveTypeBean> resultInfo = new ResultInfo<>(stringresult);

                            // Follows the same envelope pattern as getInstruction: isSuccess()
                            // gates the branch, and the inner "result" object is mapped by Gson.
                            if (resultInfo.isSuccess()) {
                                Gson gson = new Gson();
                                JSONObject jsonobject = new JSONObject(stringresult);
                                JSONObject result = jsonobject.getJSONObject("result");
                                // The whole "result" object becomes one LeaveTypeBean, so its
                                // shape must match the bean's fields; a type mismatch makes Gson
                                // throw into the catch.
                                LeaveTypeBean leaveTypeBean = gson.fromJson(result.toString(),
                                        LeaveTypeBean.class);
                                resultInfo.result = leaveTypeBean;
                                commonPostView.postSuccess(resultInfo);
                            } else {
                                // An unsuccessful envelope gives the generic text, the same as a
                                // failed transfer.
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
     * 查询OA内的项目信息
     */
    public void getRequestOaOrgProjects(final CommonPostView<LeaveOrgJects> commonPostView) {
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        // Sends the user's deep organization ids as deepOrgId; the reply is parsed with the same
        // envelope pattern as getVacationType.
        OkGo.<String>post("https://portal.company.example/api/attendance/RequestOaOrgProjects")
                .tag(this)
                .params("deepOrgId", loginUser.getDeepGuids())
                .headers("Authorization", "Bearer " + loginUser.getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String stringresult = new String(response.body());
                        try {
                            ResultInfo<LeaveOrgJects> resultInfo = new ResultInfo<>(stringresult);

                            if (resultInfo.isSuccess()) {
                                Gson gson = new Gson();
                                JSONObject jsonobject = new JSONObject(stringresult);
                                JSONObject result = jsonobject.getJSONObject("result");
                                // Gson builds one LeaveOrgJects from the inner "result" object and
                                // stores it as the ResultInfo result.
                                LeaveOrgJects leaveOrgJects = gson.fromJson(result.toString(),
                                        LeaveOrgJects.class);
                                resultInfo.result = leaveOrgJects;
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
                        // Transport failure for the projects query; like every method here, it
                        // reports only the generic network error.
                        commonPostView.postError(context.getString(R.string.server_net_error));
                    }
                });
    }
}
