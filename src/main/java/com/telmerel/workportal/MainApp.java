/*
 * Holds app-wide setup and session state. onCreate initialises language, the OkGo HTTP client, the
 * greenDAO database and the RongIM client once per process, and getApp exposes the instance. The
 * logged-in user is read lazily from the database, looked up by the name stored in
 * SharePreference, and then cached. relogin ends a session by clearing the token, the stored name
 * and the cache and finishing every tracked Activity; toInvalidate first shows InvalidateActivity.
 * Screens join activityList through addActivity so that exit can finish them all.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.callback.StringCustomCallback;
import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.db.DaoManager;
import com.telmerel.workportal.greendao.LoginUserDao;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.receive.IMReceiveMessageListener;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import okhttp3.OkHttpClient;

/**
 * Application：网络(OkGo)、数据库(greenDAO)、融云IM、语言的初始化，登录用户和打开的界面
 */
public class MainApp extends Application {

    /**
     * Set in onCreate; getApp returns null until the Application has been created.
     */
    private static MainApp app;
    //是否有录音权限
    public boolean hasAudioPermission;
    //打开的界面，按打开顺序
    public List<Activity> activityList = new ArrayList<>();
    private LoginUser loginUser;
    //群成员(群详情传给群成员界面)
    private List<GroupUsersBean> groupUsersBeanList;

    public static MainApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        //保存的语言
        MultiLanguageUtil.init(this);
        // Connecting times out after 30 seconds, and reading or writing after 60.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // A retry count of 0 means a failed request is reported once and is not resent by OkGo.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).setRetryCount(0);
        DaoManager.getInstance(this);
        RongIM.init(this);
        RongIM.setOnReceiveMessageListener(new IMReceiveMessageListener(this));
    }

    /**
     * 当前登录用户：按SharePreference中的当前用户名从数据库读取，没有登录时为null
     */
    public LoginUser getLoginUser() {
        // Only a found user is cached; if no record matches, the next call queries the database
        // again.
        if (loginUser == null) {
            String userName = new SharePreferenceUtil(this).getCurrentUserName();
            if (!StringUtils.isEmpty(userName)) {
                loginUser = DaoManager.getInstance(this).getUserDao().queryBuilder()
                        .where(LoginUserDao.Properties.Username.eq(userName))
                        .build().unique();
            }
        }
        return loginUser;
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public void addActivity(Activity activity) {
        //去掉已销毁的界面
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isDestroyed()) {
                activityList.remove(i);
            }
        }
        activityList.add(activity);
    }

    /**
     * 关闭所有界面
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 重新登录：清除当前用户和令牌，关闭所有界面，打开登录界面
     */
    public void relogin() {
        LoginUser user = getLoginUser();
        if (user != null) {
            // The token is cleared in the stored record as well as in memory.
            user.setAccess_token(null);
            DaoManager.getInstance(this).getUserDao().update(user);
        }
        new SharePreferenceUtil(this).setCurrentUserName("");
        // With both the cached user and the stored name cleared, later getLoginUser calls do not
        // bring the old user back.
        loginUser = null;
        RongIM.getInstance().logout();
        // Existing screens are finished before the login screen starts, so the login screen is the
        // one left open.
        exit();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required because this starts an Activity from the Application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 登录失效（被顶下线、会话过期）：打开提示界面，确认后重新登录
     */
    public void toInvalidate(int resId) {
        //多个请求同时失效时只打开一个提示界面
        if (AndroidUtil.isActivityRunning(this, InvalidateActivity.class.getName())) {
            return;
        }
        Intent intent = new Intent(this, InvalidateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The resource is turned into text here, and InvalidateActivity reads it from the
        // "message" extra.
        intent.putExtra("message", getString(resId));
        startActivity(intent);
    }

    /**
     * 功能访问率统计
     */
    public void visitHistory(String visitPageKey) {
        OkGo.<String>post(UrlConstant.VISIT_HISTORY)
                .tag(this)
                .params("visitPageKey", visitPageKey)
                .headers("Authorization", "Bearer " + getLoginUser().getAccess_token())
                .execute(new StringCustomCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    public List<GroupUsersBean> getGroupUsersBeanList() {
        return groupUsersBeanList;
    }

    public void setGroupUsersBeanList(List<GroupUsersBean> groupUsersBeanList) {
        this.groupUsersBeanList = groupUsersBeanList;
    }
}
