/*
 * Screen where the user sets a new password. Save stops with a toast at the first failing check:
 * both fields non-empty, the new value passing StringUtils.passwordStrong, and both entries equal.
 * Only then does it show a loading dialog and send the password through
 * UserPresenter.initPassword. Success opens CreateGestureActivity and an error shows a generic
 * message, and both dismiss the dialog. The relogin control hands off to MainApp.relogin, and the
 * presenter created in onCreate must exist before any click arrives.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.LoadingDialog;
import com.telmerel.workportal.widget.XEditText;

/**
 * 初始化密码界面
 */
public class InitPasswordActivity extends BaseActivity {

    @BindView(R.id.new_password_et)
    XEditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    XEditText confirmPasswordEt;

    private UserPresenter userPresenter;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already false while the base class's onCreate runs.
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_init_password);
        // Binds after setContentView so the ids resolve in the inflated layout; the two XEditText
        // fields stay null until this call.
        ButterKnife.bind(this);
        userPresenter = new UserPresenter(this);
    }


    @OnClick({R.id.save_btn,R.id.login_relogin})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:

                // Values are trimmed, so input of only spaces counts as empty and outer spaces are
                // never sent.
                String newPassword = newPasswordEt.getTrimmedString();
                String confirmPassword = confirmPasswordEt.getTrimmedString();

                if (newPassword.isEmpty()) {
                    ToastUtil.info(this, "请输入新密码\nEnter new password");
                    return;
                }
                if (confirmPassword.isEmpty()) {
                    ToastUtil.info(this, "请再次输入新密码\nConfirm Password ");
                    return;
                }
                // Strength is checked before the match, so a weak pair shows the rule message even
                // when the two entries differ.
                if(!StringUtils.passwordStrong(newPassword)){
                    ToastUtil.info(this, "新密码为6-16位小写字母与数字组合\nNew password is a combination of 6-16  lower-case letter and numbers");
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.info(this, "两次输入的密码不一致，请重新输入\nPassword entered twice is inconsistent. Please re-enter it.\n");
                    return;
                }
                // Stored in a field so the asynchronous callbacks can dismiss it; each save press
                // creates a new dialog.
                loadingDialog= LoadingDialog.createDialog(this);
                loadingDialog.show();
                //修改密码
                userPresenter.initPassword(newPassword, new CommonPostView<Boolean>() {
                    @Override
                    public void postSuccess(ResultInfo<Boolean> resultInfo) {
                        ToastUtil.info(InitPasswordActivity.this, "修改成功\nModified success");
                        loadingDialog.dismiss();
                        // Passes this class's name as a tag to the next screen; this activity is
                        // not finished here.
                        CreateGestureActivity.openActivity(InitPasswordActivity.this, "InitPasswordActivity");
                    }

                    @Override
                    public void postError(String errorMsg) {
                        loadingDialog.dismiss();
                        // The server's errorMsg is not shown; the user sees one fixed bilingual
                        // message for every failure.
                        ToastUtil.info(InitPasswordActivity.this, "网络或服务器发生未知错误\nAn unknown error occurred on the server");
                    }
                });
                break;
            case R.id.login_relogin:
                MainApp.getApp().relogin();
                break;
            default:
                break;
        }
    }

}
