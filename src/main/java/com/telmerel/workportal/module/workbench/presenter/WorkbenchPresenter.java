/*
 * Sends authenticated OkGo requests for the workbench screens and turns each JSON reply into a
 * ResultInfo handed to the caller's CommonPostView. The endpoints answer in three shapes, so
 * replies go through ServiceCallback (status, data, message), AssetCallback (success, result,
 * error) or CountCallback (a bare integer result). The permissions call parses its reply inline.
 * Every request carries a Bearer token read from the current login user and is tagged with this
 * presenter, so a screen can cancel all of its pending calls with OkGo's cancelTag. Failure paths
 * report either the server's message or the generic server_net_error string.
 */
package com.telmerel.workportal.module.workbench.presenter;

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
import com.telmerel.workportal.module.workbench.bean.AssetBean;
import com.telmerel.workportal.module.workbench.bean.AssetListBean;
import com.telmerel.workportal.module.workbench.bean.TreeBean;
import com.telmerel.workportal.module.workbench.bean.WorkbenchBean;
import com.telmerel.workportal.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:工作台（权限磁贴、服务台工单、资产、待办与培训数）
 */
public class WorkbenchPresenter {
    /**
     * Used only to resolve the server_net_error string on failure paths.
     */
    private Context context;

    public WorkbenchPresenter(Context context) {
        this.context = context;
    }

    /**
     * The token is read on every call, so a replaced login user or token is picked up. A user must
     * be logged in, since the result of getLoginUser() is dereferenced without a check.
     */
    private String token() {
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        return "Bearer " + loginUser.getAccess_token();
    }

    /*
     * @throws：描述：工作台权限（磁贴），code为空时返回全部分组，否则只返回该分组（如服务台 service-counter）
     */
    public void getGetStaffPerms(String code, final CommonPostView<List<WorkbenchBean.WorkBenchesPermsBean>> commonPostView) {
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", loginUser.getGuid());
        params.put("clientType", "1");
        // The code key is always present and holds an empty string when no group is requested.
        params.put("code", StringUtils.isEmpty(code) ? "" : code);
        // Sends the three keys as a JSON request body rather than as form fields.
        OkGo.<String>post(UrlConstant.GET_STAFF_PERMS)
                .tag(this)
                .upJson(new JSONObject(params))
                .headers("Authorization", token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Expects a result object holding a workBenchesPerms array. If either
                            // is missing, getJSONObject or getJSONArray throws, and the catch
                            // below reports the generic error.
                            JSONObject resultObj = new JSONObject(response.body()).getJSONObject("result");
                            ResultInfo<List<WorkbenchBean.WorkBenchesPermsBean>> resultInfo = new ResultInfo<>();
                            // The anonymous TypeToken subclass keeps the
                            // List<WorkBenchesPermsBean> element type, which a plain class literal
                            // would lose to erasure.
                            resultInfo.result = new Gson().fromJson(resultObj.getJSONArray("workBenchesPerms").toString(),
                                    new TypeToken<List<WorkbenchBean.WorkBenchesPermsBean>>() {
                                    }.getType());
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
     * @throws：描述：我的默认地点（IT/物业服务台）
     */
    public void getMyDefaultSite(String url, final CommonPostView<TreeBean> commonPostView) {
        // The caller supplies the full URL; ServiceCallback decodes data as one TreeBean.
        OkGo.<String>get(url)
                .tag(this)
                .headers("Authorization", token())
                .execute(new ServiceCallback<>(TreeBean.class, commonPostView));
    }

    /*
     * @throws：描述：地点树（IT_ROOM_TREE / WY_ROOM_TREE / ZF_ROOM_TREE），平铺的节点，层级由path给出
     */
    public void getRoomTree(String url, final CommonPostView<List<TreeBean>> commonPostView) {
        // The nodes arrive flat; the TypeToken carries List<TreeBean> so Gson builds TreeBean
        // elements instead of maps.
        OkGo.<String>get(url)
                .tag(this)
                .headers("Authorization", token())
                .execute(new ServiceCallback<>(new TypeToken<List<TreeBean>>() {
                }.getType(), commonPostView));
    }

    /*
     * @throws：描述：提交服务台工单（问题描述、地点、附件），成功时result为"success"
     */
    public void getITCreate(String url, String text, List<File> files, String site, String client, final CommonPostView<String> commonPostView) {
        // Each file is sent under the repeated key files[] next to the form fields; the null type
        // tells ServiceCallback to skip decoding data.
        OkGo.<String>post(url)
                .tag(this)
                .params("desc", text)
                .params("site", site)
                .params("client", client)
                .addFileParams("files[]", files)
                .headers("Authorization", token())
                .execute(new ServiceCallback<>(null, commonPostView));
    }

    /*
     * @throws：描述：工单沟通回复（文字与附件），成功时result为"success"
     */
    public void insertChat(String url, String text, String taskId, String statusName, List<File> files, final CommonPostView<String> commonPostView) {
        // statusName goes under the key status and text under comment; as with getITCreate, the
        // null type means no data is decoded.
        OkGo.<String>post(url)
                .tag(this)
                .params("task_id", taskId)
                .params("status", statusName)
                .params("comment", text)
                .addFileParams("files[]", files)
                .headers("Authorization", token())
                .execute(new ServiceCallback<>(null, commonPostView));
    }

    /*
     * @throws：描述：按资产编码查询资产
     */
    public void getAsset(String assetsCode, final CommonPostView<AssetBean> commonPostView) {
        // The code travels as a query parameter; AssetCallback decodes result into an AssetBean.
        OkGo.<String>get(UrlConstant.GET_ASSET)
                .tag(this)
                .params("assetsCode", assetsCode)
                .headers("Authorization", token())
                .execute(new AssetCallback<>(AssetBean.class, commonPostView));
    }

    /*
     * @throws：描述：领用资产
     */
    public void assetReceive(String assetsCode, final CommonPostView<AssetBean.AssetsReceive> commonPostView) {
        // Here the code is sent in a JSON body rather than in the query string.
        HashMap<String, String> params = new HashMap<>();
        params.put("assetsCode", assetsCode);
        OkGo.<String>post(UrlConstant.ASSET_RECEIVE)
                .tag(this)
                .upJson(new JSONObject(params))
                .headers("Authorization", token())
                .execute(new AssetCallback<>(AssetBean.AssetsReceive.class, commonPostView));
    }

    /*
     * @throws：描述：按编码（可为部分编码）查询匹配的资产列表
     */
    public void getAssetList(String assetsCode, final CommonPostView<List<AssetListBean>> commonPostView) {
        OkGo.<String>get(UrlConstant.GET_ASSETS_LIST)
                .tag(this)
                .params("assetsCode", assetsCode)
                .headers("Authorization", token())
                .execute(new AssetCallback<>(new TypeToken<List<AssetListBean>>() {
                }.getType(), commonPostView));
    }

    /*
     * @throws：描述：资产盘点（上报资产被发现的地点与使用人）
     */
    public void assetDiscovery(String assetsCode, String location, String locationJson, String useMemberCode, String useUnitCode,
                               final CommonPostView<AssetBean.AssetsDiscovery> commonPostView) {
        // Keys must match the server's spelling exactly, including the capitalised UseMemberCode
        // and UseUnitCode. locationJson is put in as a string value, so it arrives as an escaped
        // string inside the body, not as a nested object.
        HashMap<String, String> params = new HashMap<>();
        params.put("assetsCode", assetsCode);
        params.put("location", location);
        params.put("locationJson", locationJson);
        params.put("UseMemberCode", useMemberCode);
        params.put("UseUnitCode", useUnitCode);
        OkGo.<String>post(UrlConstant.ASSETS_DISCOVERY)
                .tag(this)
                .upJson(new JSONObject(params))
                .headers("Authorization", token())
                .execute(new AssetCallback<>(AssetBean.AssetsDiscovery.class, commonPostView));
    }

    /*
     * @throws：描述：待办总数
     */
    public void getToDoTotal(final CommonPostView<Integer> commonPostView) {
        // Identifies the user by both the guid and the code of the login user.
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", loginUser.getGuid());
        params.put("code", loginUser.getCode());
        OkGo.<String>post(UrlConstant.TO_DO_TOTAL)
                .tag(this)
                .upJson(new JSONObject(params))
                .headers("Authorization", token())
                .execute(new CountCallback(commonPostView));
    }

    /*
     * @throws：描述：未完成的培训课程数
     */
    public void getTrainingCount(final CommonPostView<Integer> commonPostView) {
        // Only the user code is needed here, sent as the userCode query parameter.
        OkGo.<String>get(UrlConstant.TRAINING_COUNT)
                .tag(this)
                .params("userCode", MainApp.getApp().getLoginUser().getCode())
                .headers("Authorization", token())
                .execute(new CountCallback(commonPostView));
    }

    /**
     * 服务台接口的应答：{"status":"success","data":...,"message":...}；type为空时result为"success"
     */
    private class ServiceCallback<T> extends StringCustomCallback {
        /**
         * This is null for endpoints whose data is ignored; the result is then the literal success
         * string.
         */
        private final Type type;
        private final CommonPostView<T> commonPostView;

        ServiceCallback(Type type, CommonPostView<T> commonPostView) {
            this.type = type;
            this.commonPostView = commonPostView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // Anything other than the exact string success, including a missing status, counts
                // as a failure; the server's message is shown when it is present.
                if (!"success".equals(jsonObject.optString("status"))) {
                    String message = jsonObject.optString("message");
                    commonPostView.postError(StringUtils.isEmpty(message) ? context.getString(R.string.server_net_error) : message);
                    return;
                }
                ResultInfo<T> resultInfo = new ResultInfo<>();
                // The unchecked cast holds only because the calls that pass a null type,
                // getITCreate and insertChat, expect a CommonPostView<String>. A data value of
                // JSON null becomes the text null, which Gson turns into a null result; a missing
                // data key throws and reports the generic error.
                resultInfo.result = type == null ? (T) "success" : new Gson().fromJson(jsonObject.get("data").toString(), type);
                commonPostView.postSuccess(resultInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // Catches malformed JSON and decoding failures and reports them the same way as a
                // network error.
                commonPostView.postError(context.getString(R.string.server_net_error));
            }
        }

        @Override
        public void onError(Response<String> response) {
            // Transport or HTTP failures discard any body and show the generic string.
            commonPostView.postError(context.getString(R.string.server_net_error));
        }
    }

    /**
     * 资产接口的应答：{"result":...,"success":true,"error":{"message":...}}
     */
    private class AssetCallback<T> extends StringCustomCallback {
        private final Type type;
        private final CommonPostView<T> commonPostView;

        AssetCallback(Type type, CommonPostView<T> commonPostView) {
            this.type = type;
            this.commonPostView = commonPostView;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // isNull is true both for a missing key and for JSON null, so a reply with success
                // true and result null still takes the failure branch.
                if (!jsonObject.optBoolean("success") || jsonObject.isNull("result")) {
                    JSONObject error = jsonObject.optJSONObject("error");
                    // Without an error object the generic string is used; with one, its message is
                    // passed on as given.
                    commonPostView.postError(error == null ? context.getString(R.string.server_net_error) : error.optString("message"));
                    return;
                }
                ResultInfo<T> resultInfo = new ResultInfo<>();
                // type may be a Class or a TypeToken type, so one callback serves both single
                // objects and lists.
                resultInfo.result = new Gson().fromJson(jsonObject.get("result").toString(), type);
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
    }

    /**
     * 数量接口的应答：{"result":数量}
     */
    private class CountCallback extends StringCustomCallback {
        private final CommonPostView<Integer> commonPostView;

        CountCallback(CommonPostView<Integer> commonPostView) {
            this.commonPostView = commonPostView;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                ResultInfo<Integer> resultInfo = new ResultInfo<>();
                // getInt accepts a number or a numeric string, so 7 and "7" both give 7. A missing
                // key or non-numeric text throws into the catch.
                resultInfo.result = new JSONObject(response.body()).getInt("result");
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
    }
}
