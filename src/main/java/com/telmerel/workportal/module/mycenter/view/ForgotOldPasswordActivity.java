/*
 * Lets the signed-in user set a new password after the verification-code screen. Save reads both
 * trimmed fields and checks them in a fixed order, then sends the new password through
 * UserPresenter.initPassword while a loading dialog is shown. Success opens a non-cancelable
 * confirmation whose button closes the screen. An error dismisses the loading dialog and toasts
 * the returned message.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ForgotOldPasswordActivity extends BaseActivity {
    @BindView(R.id.new_password_et)
    XEditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    XEditText confirmPasswordEt;

    /**
     * Created in onCreate with this activity and used only by the save action.
     */
    private UserPresenter userPresenter;

    /**
     * A new dialog is created on each valid save, and both callbacks dismiss whichever one is
     * current.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_forgot_old_password);
        ButterKnife.bind(this);

        userPresenter = new UserPresenter(this);
    }

    @OnClick({R.id.back_iv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv: {
                finish();
                return;
            }
            case R.id.save_btn: {
                String newPassword = newPasswordEt.getTrimmedString();
                String confirmPassword = confirmPasswordEt.getTrimmedString();

                // Checks stop at the first failure and show one toast: new password empty,
                // confirmation empty, StringUtils.passwordStrong failing, then a mismatch. So a
                // weak password typed identically twice is rejected on strength before equality is
                // tested.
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

                // Shown before the request starts; only the two callbacks below dismiss it.
                loadingDialog = LoadingDialog.createDialog(this);
                loadingDialog.show();

                userPresenter.initPassword(newPassword, new CommonPostView<Boolean>() {
                    @Override
                    public void postSuccess(ResultInfo<Boolean> resultInfo) {
                        loadingDialog.dismiss();
                        final ConfirmDialog dialog = ConfirmDialog.createDialog(ForgotOldPasswordActivity.this);
                        dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                        // The title string is set but its view is hidden, so only the message is
                        // visible.
                        dialog.title.setVisibility(View.GONE);
                        // Because the dialog cannot be cancelled, its confirm button is the only
                        // way out, and that button also finishes this activity.
                        dialog.setCancelable(false);
                        dialog.setDialogMessage(androidUtil.getString(R.string.password_set_successfully_hint));

                        dialog.setOnButton2ClickListener(androidUtil.getString(R.string.confirm), null, new ConfirmDialog.OnButton2ClickListener() {
                            @Override
                            public void onClick(View view, DialogInterface dialog) {
                                // This dialog is the DialogInterface passed to the listener,
                                // shadowing the outer ConfirmDialog variable of the same name.
                                dialog.cancel();
                                finish();
                            }
                        });

                        dialog.show();
                    }

                    @Override
                    public void postError(String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtil.info(ForgotOldPasswordActivity.this, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * The NEW_TASK flag allows a caller to start this screen from a non-activity context.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ForgotOldPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
