/*
 * Asks the server for the newest version with one OkGo GET and reports back through
 * CheckVersionListener: update available, already current, or an error message.
 */
package com.telmerel.workportal.module.update;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.telmerel.workportal.R;
import com.telmerel.workportal.callback.StringCustomCallback;
import com.telmerel.workportal.common.UrlConstant;

import org.json.JSONObject;

/**
 * 检查新版本
 */
public class CheckVersionPresenter {

    private Context context;

    public CheckVersionPresenter(Context context) {
        this.context = context;
    }

    /**
     * 服务器版本号大于当前版本号时提示更新
     */
    public void checkVersion(int versionCode, final CheckVersionListener listener) {
        OkGo.<String>get(UrlConstant.GET_NEW_VERSION)
                .tag(this)
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Expects a JSON body with the version object under "result". Gson
                            // maps that object onto Version by field name.
                            JSONObject resultObj = new JSONObject(response.body()).getJSONObject("result");
                            Version version = new Gson().fromJson(resultObj.toString(), Version.class);
                            // The comparison is strictly greater, so equal codes count as current.
                            // For example, server 12 against installed 12 calls toNext, and server
                            // 13 calls updateNewVersion.
                            if (version.getVersionCode() > versionCode) {
                                listener.updateNewVersion(version);
                            } else {
                                listener.toNext();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(context.getString(R.string.server_net_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures use the same message.
                        listener.onError(context.getString(R.string.server_net_error));
                    }
                });
    }

    public interface CheckVersionListener {
        /**
         * 已是最新版本
         */
        void toNext();

        void updateNewVersion(Version version);

        void onError(String errorMessage);
    }
}
