/*
 * Signs a user in with account and password in two chained requests: loginToken returns a
 * LoginUser, and getUserInfo then completes it with staff details before the app moves on. One
 * LoadingDialog stays up across both requests and is dismissed in whichever callback ends the
 * chain, on success or error. After success the staff guid is registered as a push alias, and
 * loginTimes decides the next screen: 0 goes to InitPasswordActivity, any other value goes to
 * MainActivity in a fresh task.
 */
package com.telmerel.workportal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.mycenter.view.InitPasswordActivity;
import com.telmerel.workportal.utils.TagAliasOperatorHelper;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.LoadingDialog;

/**
 * 登录界面：账号密码登录，成功后获取用户信息，首次登录进入初始化密码
 */
public class LoginActivity extends BaseActivity {

    /**
     * 账号密码登录
     */
    private static final int LOGIN_TYPE_PASSWORD = 1;

    private EditText usernameEt;
    private EditText passwordEt;
    private UserPresenter userPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        usernameEt = findViewById(R.id.login_username_et);
        passwordEt = findViewById(R.id.login_password_et);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        userPresenter = new UserPresenter(this);
        // Prefills the account stored as the current user name in SharePreference; relogin clears
        // that name, so after relogin the field starts blank.
        usernameEt.setText(spUtil.getCurrentUserName());
    }

    private void login() {
        // Both fields are trimmed, so input of only spaces counts as empty and leading or trailing
        // spaces never reach the server.
        String username = usernameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (username.isEmpty()) {
            ToastUtil.info(this, getString(R.string.login_username_empty));
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.info(this, getString(R.string.login_password_empty));
            return;
        }
        loadingDialog = LoadingDialog.createDialog(this);
        loadingDialog.show();
        // LOGIN_TYPE_PASSWORD, which is 1, is passed so loginToken treats this as an
        // account-and-password login.
        userPresenter.loginToken(username, password, LOGIN_TYPE_PASSWORD, new CommonPostView<LoginUser>() {
            @Override
            public void postSuccess(ResultInfo<LoginUser> resultInfo) {
                LoginUser loginUser = resultInfo.getResult();
                // The typed account is stored on the result so the user record carries the login
                // name used here.
                loginUser.setUsername(username);
                // The dialog is left open here; the callbacks in getUserInfo dismiss it.
                getUserInfo(loginUser);
            }

            @Override
            public void postError(String error) {
                loadingDialog.dismiss();
                ToastUtil.normal(LoginActivity.this, error);
            }
        });
    }

    /**
     * 获取用户信息（保存用户、设置别名），再进入主界面或初始化密码
     */
    private void getUserInfo(LoginUser loginUser) {
        // Sends 2 when the app language flag is "en" and 1 for any other flag, so a Chinese
        // setting sends 1.
        int languageId = "en".equals(MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp())) ? 2 : 1;
        userPresenter.getUserInfo(loginUser, languageId, new CommonPostView<LoginInfoBean>() {
            @Override
            public void postSuccess(ResultInfo<LoginInfoBean> resultInfo) {
                loadingDialog.dismiss();
                //设置别名
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                // The alias is the staff guid with every hyphen removed, so "ab-cd-ef" becomes
                // "abcdef".
                tagAliasBean.alias = resultInfo.getResult().getStaffInfo().getGuid().replaceAll("-", "");
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

                Intent intent;
                if (resultInfo.getResult().getStaffInfo().getLoginTimes() == 0) {
                    //首次登录，先设置密码
                    MobclickAgent.onEvent(LoginActivity.this, "New-User", loginUser.getName() + "(" + loginUser.getUsername() + ")");
                    intent = new Intent(LoginActivity.this, InitPasswordActivity.class);
                } else {
                    // Called before MainActivity is created, so any configuration it sets is in
                    // place when that screen inflates.
                    MultiLanguageUtil.getInstance().setConfiguration();
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes every screen in the task, login
                    // included, so back from MainActivity leaves the app instead of returning
                    // here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
                // The first-login path sets no clearing flags, so finish is what takes the login
                // screen off the back stack.
                finish();
            }

            @Override
            public void postError(String error) {
                loadingDialog.dismiss();
                ToastUtil.normal(LoginActivity.this, error);
            }
        });
    }
}
