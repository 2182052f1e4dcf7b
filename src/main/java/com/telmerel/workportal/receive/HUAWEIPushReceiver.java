/*
 * Receives Huawei HMS push callbacks on top of the Rong push receiver. When a new device token
 * arrives, it is saved under a per-account preference key and reported to the portal server
 * through UserPresenter, but only while a user is logged in. Pass-through push messages are
 * decoded as UTF-8 and only logged.
 */
package com.telmerel.workportal.receive;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.SharePreferenceUtil;

import io.rong.push.platform.hms.HMSReceiver;

public class HUAWEIPushReceiver extends HMSReceiver {

    /**
     * Prefix of the preference key: onToken appends the login name, so a login name N gives the
     * key HUAWEI_TOKEN + N.
     */
    public static final String HUAWEI_TOKEN = "huwei_token";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // The base receiver handles the token first, so it still runs when the early return below
        // skips saving and reporting.
        super.onToken(context, token, extras);
        LoginUser loginUser = MainApp.getApp().getLoginUser();
        if (loginUser == null) {
            return;
        }
        String loginUserName = loginUser.getLoginUserName();
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context);
        // The key is HUAWEI_TOKEN plus the login name, so each account on the device keeps its own
        // token; with no logged-in user the token is neither kept nor reported.
        sharePreferenceUtil.setString(HUAWEI_TOKEN + loginUserName, token);
        String url = "http://portal.example/api/services/app/Oa/HuaweiDeviceTokenSave";
        UserPresenter userPresenter = new UserPresenter(context);
        userPresenter.HuaweiDeviceTokenSaveORCancel(url, token, new CommonPostView<Boolean>() {
            @Override
            public void postSuccess(ResultInfo<Boolean> resultInfo) {

            }

            @Override
            public void postError(String errorMsg) {

            }
        });
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The base call, the UTF-8 decoding and the logging share one try, so any exception
            // from them is printed and the method still returns false.
            super.onPushMsg(context, msg, bundle);
            String content = new String(msg, "UTF-8");
            Log.i("测试001", "收到PUSH透传消息,消息内容为:" + content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
