/*
 * Screen where the logged-in user changes their password or starts the forgotten-password flow.
 * Save reads the three fields, checks them in a fixed order and stops at the first failure with a
 * toast, then shows a loading dialog while UserPresenter submits the current and new password. The
 * result callbacks close the loading dialog, and the screen closes only when the server reports
 * success. The forgotten-password link asks for confirmation, showing the user's mobile number,
 * before moving on to ForgotOldPasswordCodeActivity.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.LoadingDialog;
import com.telmerel.workportal.widget.XEditText;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.current_password_et)
    XEditText currentPasswordEt;
    @BindView(R.id.new_password_et)
    XEditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    XEditText confirmPasswordEt;

    @BindView(R.id.forgot_password)
    TextView forgotPassword;

    private UserPresenter userPresenter;
    /**
     * Replaced on each save tap and dismissed by whichever result callback fires.
     */
    private LoadingDialog loadingDialog;///请稍等

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it already holds when the base class's
        // creation code runs; users with getIsBCIS get no floating ball on this screen.
        if (MainApp.getApp().getLoginUser().getIsBCIS()) {
            this.isShowFloatball = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_modify_password);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter(this);
    }

    @OnClick({R.id.back_iv, R.id.save_btn, R.id.forgot_password})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.save_btn:
                String currentPassword = currentPasswordEt.getTrimmedString();
                String newPassword = newPasswordEt.getTrimmedString();
                String confirmPassword = confirmPasswordEt.getTrimmedString();

                // Checks run in this order: current, new and confirmation fields not empty, new
                // password passes StringUtils.passwordStrong, then new equals confirmation. So a
                // weak new password is reported even when the confirmation also differs.
                if (currentPassword.isEmpty()) {
                    ToastUtil.info(this, androidUtil.getString(R.string.old_password_hint));
                    return;
                }

                if (newPassword.isEmpty()) {
                    ToastUtil.info(this, androidUtil.getString(R.string.my_password_input_new));
                    return;
                }

                if (confirmPassword.isEmpty()) {
                    ToastUtil.info(this, androidUtil.getString(R.string.confirm_password_hint));
                    return;
                }
                if (!StringUtils.passwordStrong(newPassword)) {
                    ToastUtil.info(this, androidUtil.getString(R.string.new_password_input_new));
                    return;
                }

                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.info(this, androidUtil.getString(R.string.my_password_input_compare));
                    return;
                }

                // The loading dialog stays up until one of the callbacks below closes it.
                loadingDialog = LoadingDialog.createDialog(ModifyPasswordActivity.this);//请稍等
                loadingDialog.show();

                userPresenter.modifyPassword(currentPassword, newPassword, new CommonPostView<Boolean>() {
                    @Override
                    public void postSuccess(ResultInfo<Boolean> result) {
                        // A false result only closes the loading dialog, with no message, and the
                        // screen stays open.
                        if (result.result) {
                            ToastUtil.info(ModifyPasswordActivity.this, androidUtil.getString(R.string.my_password_save_success));
                            finish();
                        }
                        loadingDialog.dismiss();//关闭加载框
                    }

                    @Override
                    public void postError(String message) {
                        // The error message from the request is shown as given.
                        loadingDialog.dismiss();//关闭加载框
                        ToastUtil.info(ModifyPasswordActivity.this, message);
                    }
                });
                break;
            case R.id.forgot_password:
                // The hint string's format placeholder is filled with the logged-in user's mobile
                // phone number.
                String retrieve_password_hint = String.format(getString(R.string.retrieve_password_hint), mainApp.getLoginUser().getMobilePhone());
                ConfirmDialog dialog = ConfirmDialog.createDialog(ModifyPasswordActivity.this);
                dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                dialog.title.setVisibility(View.GONE);
                // Not cancelable, so only the two buttons close the prompt.
                dialog.setCancelable(false);
                dialog.setDialogMessage(retrieve_password_hint);
                dialog.setOnButton1ClickListener(androidUtil.getString(R.string.cancel), null, new ConfirmDialog.OnButton1ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.setOnButton2ClickListener(androidUtil.getString(R.string.send), null, new ConfirmDialog.OnButton2ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        // Closes the prompt, opens the verification-code screen and finishes this
                        // one, so it is no longer on the back stack.
                        dialog.cancel();

                        ForgotOldPasswordCodeActivity.openActivity(ModifyPasswordActivity.this);
                        ModifyPasswordActivity.this.finish();
                    }
                });
                dialog.show();
                break;
        }
    }
}
