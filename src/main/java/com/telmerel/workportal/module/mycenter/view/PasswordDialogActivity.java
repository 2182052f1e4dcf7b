/*
 * Asks for a password before opening a web page. A caller passes a url and title through
 * openActivity, the user types a password, and UserPresenter.verifyPassword checks it. On success
 * the page opens in H5Activity with those values and this prompt finishes. On error a toast
 * appears and the prompt stays open for another try. A link to CreateGestureActivity is shown only
 * when a non-empty gesture password list is stored for the logged-in user.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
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
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.LoadingDialog;
import com.telmerel.workportal.widget.XEditText;

import java.util.List;

/**
 *  密码验证弹框
 * */
public class PasswordDialogActivity extends BaseActivity {
    @BindView(R.id.dialog_subtitle_title)
    TextView dialogSubtitleTitle;
    public XEditText etDialogOne;
    private LoadingDialog loadingDialog;
    private String title, url;
    private String loginUserName;
    private List<Double> passwordList;
    @BindView(R.id.set_password)
    TextView setPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already false while the base class's
        // onCreate runs.
        isShowFloatball = false;
        setFullFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_validation_dialog);
        ButterKnife.bind(this);
        dialogSubtitleTitle.setText(getString(R.string.enter_pin) + "\n" + getString(R.string.retrieve_psw_hint));
        Intent intent = getIntent();
        // Without an intent, url and title stay null. After a successful check they are passed on
        // to H5Activity as null extras.
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        loginUserName = MainApp.getApp().getLoginUser().getLoginUserName();
        // The key ends with the user name, so each account has its own stored list. A null list
        // and an empty list both hide the link.
        passwordList = spUtil.getDataList("gesture_password_list" + loginUserName);
        if (passwordList != null && passwordList.size() != 0) {
            setPassword.setVisibility(View.VISIBLE);
        } else {
            setPassword.setVisibility(View.GONE);
        }
        loadingDialog = LoadingDialog.createDialog(this);
        etDialogOne = this.findViewById(R.id.et_dialog_one);
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm, R.id.set_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:  //取消
                this.finish();
                break;
            case R.id.tv_dialog_confirm: //验证密码
                // Only surrounding whitespace is removed. An empty entry is not rejected here and
                // still reaches verifyPassword.
                String passwordText = etDialogOne.getTrimmedString();
                // Both callbacks dismiss the dialog, so it closes on success and on error.
                loadingDialog.show();
                UserPresenter userPresenter = new UserPresenter(this);
                userPresenter.verifyPassword(passwordText, new CommonPostView<Boolean>() {
                    @Override
                    public void postSuccess(ResultInfo<Boolean> data) {
                        loadingDialog.dismiss();
                        // An empty right button text is passed. The prompt finishes after the
                        // start call, so going back does not return to it.
                        openWebView(url, title, "");
                        PasswordDialogActivity.this.finish();
                    }
                    @Override
                    public void postError(String error) {
                        loadingDialog.dismiss();
                        ToastUtil.info(PasswordDialogActivity.this, AndroidUtil.getString(PasswordDialogActivity.this, R.string.my_password_error));
                    }
                });
                break;
            case R.id.set_password://设置新密码
                // Passes this class's name as the caller, then finishes right away instead of
                // waiting for a result.
                CreateGestureActivity.openActivity(this, "PasswordDialogActivity");
                this.finish();
                break;
        }
    }

    protected void openWebView(String url, String title, String right_button) {
        Intent intent = new Intent(this, H5Activity.class);
        // Same flag as openActivity, so the page starts as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("right_button_text", right_button);
        startActivity(intent);
    }

    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, PasswordDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, including one that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
