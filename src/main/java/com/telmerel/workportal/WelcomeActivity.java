/*
 * Runs the splash screen that decides where a launch goes. After a 200 ms delay it asks for
 * storage, audio, camera and phone permissions on API 23 and up; onResume then starts the start-up
 * flow once all four checked permissions are granted, and below API 23 the delayed task starts it
 * directly. The flow shows a one-time agreement dialog, then routes to login, to MainActivity, or
 * through a user-info request to password setup or MainActivity. The flowStarted field keeps the
 * two entry points from running the flow twice.
 */
package com.telmerel.workportal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.mycenter.view.InitPasswordActivity;
import com.telmerel.workportal.module.update.CheckVersionPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.TagAliasOperatorHelper;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.ConfirmDialog;

/**
 * Splash activity; it opts out of the floating ball and runs full screen, both of which must be
 * set before the base onCreate runs.
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.version_tv)
    TextView versionTv;

    Context context;
    CheckVersionPresenter checkVersionPresenter;
    /**
     * Loads the current user's profile in getUserInfo; its callback picks the next screen.
     */
    private UserPresenter userPresenter;
    /**
     * 语言id
     */
    private int languageId = 1;
    /**
     * 启动流程（协议弹框或跳转）已开始，不再重复
     */
    private boolean flowStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏，不显示浮球
        isShowFloatball = false;
        // Must come before super.onCreate and setContentView, because the no-title window feature
        // can only be requested before content is added.
        setFullFullscreen();
        // The base onCreate reads isShowFloatball, so the flag set above is already false when it
        // decides whether to build the ball.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        context = this;
        ButterKnife.bind(this);
        // Shows the channel from the manifest meta-data, "_V", then the version name, for example
        // a channel "store" and version "2.1.0" give "store_V2.1.0".
        versionTv.setText(androidUtil.getAppMetaData("UMENG_CHANNEL") + "_V" + androidUtil.getApkVersionName());
        checkVersionPresenter = new CheckVersionPresenter(this);
        userPresenter = new UserPresenter(this);
        // The posted task runs on the main thread after 200 ms, letting the full-screen layout
        // show before the permission prompt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestAllPermissions();
                } else {
                    checkNetworkAndRequestData();
                }

            }
        }, 200);
    }

    @SuppressLint("CheckResult")
    public void requestAllPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // The combined request emits one result for all five permissions: granted only if every
        // one is granted, and the rationale flag is set if any was denied without "never ask
        // again".
        rxPermission.requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        // Both denial cases show the same dialog, which leads the user to the
                        // app's system settings to grant the permissions there.
                        AndroidUtil.showPermissionsDialog(this, "权限获取失败，请您设置储存、语音、电话和相机权限", new ToSettingPermissions(MainApp.getApp()).Initialize());
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                        AndroidUtil.showPermissionsDialog(this, "权限获取失败，请您设置储存、语音、电话和相机权限", new ToSettingPermissions(MainApp.getApp()).Initialize());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String label;
        // The analytics label is "name(username)" for a logged-in user, else "model(androidId)"
        // for an anonymous device.
        if (!StringUtils.isEmpty(spUtil.getCurrentUserName()) && mainApp.getLoginUser() != null) {
            label = mainApp.getLoginUser().getName() + "(" + mainApp.getLoginUser().getUsername() + ")";
        } else {
            label = Build.MODEL + "(" + androidUtil.getAndroidId() + ")";
        }
        MobclickAgent.onEvent(context, "Start-up", label);
        //保证已经得到必要权限
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            checkNetworkAndRequestData();
        }
    }

    /**
     * Despite its name it does no network check itself; it shows the agreement dialog on first
     * launch, then hands off to openActivity.
     */
    private void checkNetworkAndRequestData() {
        // onResume and, below API 23, the delayed start both lead here: the flow runs once.
        if (flowStarted) {
            return;
        }
        flowStarted = true;
        // The flag stays false until the user agrees once, so the dialog appears on every launch
        // until then.
        boolean is_show_agreement = spUtil.getBoolean("is_show_agreement", false);

        if (!is_show_agreement) {
            String htmlStr = "请你务必审慎阅读、充分理解\"服务协议\" 和 \"隐私政策\"各条款，包括但不限于:为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“我的\"中查看个人信息。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
            ConfirmDialog dialog = ConfirmDialog.createDialog(context);
            // Not cancelable, so the user must choose either to decline, which exits the whole
            // app, or to agree.
            dialog.setCancelable(false);
            dialog.setDialogTitle("服务协议和隐私政策");
            dialog.setDialogMessage(Html.fromHtml(htmlStr), htmlStr);
            dialog.setOnButton1ClickListener(androidUtil.getString(R.string.not_used), null, (view, clickDialog) -> {
                clickDialog.cancel();
                mainApp.exit();
            });
            dialog.setOnButton2ClickListener(context.getString(R.string.agree), null, (view, clickDialog) -> {
                clickDialog.cancel();
                openActivity();
                // The flag is stored only after agreement, so declining or killing the app brings
                // the dialog back next launch.
                spUtil.setBoolean("is_show_agreement", true);

            });
            dialog.show();
        } else {
            openActivity();
        }
    }

    /**
     * Routes the user: if the storage check fails nothing happens and the splash stays; with no
     * saved user name or no in-memory login user it goes to login; offline it skips the profile
     * request and opens the main screen with the cached user.
     */
    private void openActivity() {
        if (androidUtil.checkStoragePathAndSetBaseApp()) {
            if (StringUtils.isEmpty(spUtil.getCurrentUserName()) || mainApp.getLoginUser() == null) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            } else {
                if (!androidUtil.hasInternetConnected()) {
                    toMainActivity();
                } else {
                    getUserInfo();
                }
            }
        }
    }

    /**
     * Builds a request user from the saved name and the cached token fields, then asks the server
     * for the profile in the current app language.
     */
    private void getUserInfo() {
        LoginUser loginUser = new LoginUser();
        loginUser.setUsername(spUtil.getCurrentUserName());
        loginUser.setExpires_in(mainApp.getLoginUser().getExpires_in());
        loginUser.setAccess_token(mainApp.getLoginUser().getAccess_token());
        loginUser.setToken_type(mainApp.getLoginUser().getToken_type());
        loginUser.setPassword(mainApp.getLoginUser().getPassword());

        String loginLanguageFlag = MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp());
        // Language id is 2 for the "en" flag and 1 for every other flag.
        if (loginLanguageFlag.equals("en")) {
            languageId = 2;
        } else {
            languageId = 1;
        }

        userPresenter.getUserInfo(loginUser, languageId,new CommonPostView<LoginInfoBean>() {
            @Override
            public void postError(String errorMsg) {
                // A failed profile request still lets the user in with the cached login.
                toMainActivity();
            }

            @Override
            public void postSuccess(ResultInfo<LoginInfoBean> resultInfo) {

                //设置别名
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                // The push alias is the staff GUID without hyphens, for example "ab-12-cd" becomes
                // "ab12cd".
                tagAliasBean.alias = resultInfo.getResult().getStaffInfo().getGuid().replaceAll("-", "");
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

                int loginTimes = resultInfo.getResult().getStaffInfo().getLoginTimes();
                // A login count of zero marks a first sign-in, which is sent to the password setup
                // screen instead of the main screen.
                if (loginTimes == 0) {
                    MobclickAgent.onEvent(context, "New-User", loginUser.getName() + "(" + loginUser.getUsername() + ")");
                    startActivity(new Intent(context, InitPasswordActivity.class));
                    finish();
                } else {
                    toMainActivity();
                }
            }
        });
    }

    /**
     * Applies the chosen language before MainActivity is created so its first layout uses it; the
     * flags clear the task so Back cannot return to the splash.
     */
    protected void toMainActivity() {
        //保证语言已经切换
        MultiLanguageUtil.getInstance().setConfiguration();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
