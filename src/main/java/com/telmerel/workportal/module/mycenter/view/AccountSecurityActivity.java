/*
 * Lets the logged-in user turn gesture-password protection on and off with a switch, and opens the
 * password change screen. The enabled flag and the saved gesture list are kept in spUtil under
 * keys that end with the login user name. A user switch-on opens the gesture creation screen,
 * whose result comes back as an EventBus message that either keeps the switch on or clears the
 * flag. A switch-off asks for the account password and removes the gesture only after
 * UserPresenter accepts it. isToSetGesture decides whether a switch-on opens the creation screen,
 * so code can restore the switch without launching it.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.gesture_password_button)
    SwitchButton gesturePasswordButton;
    private Context context;

    /**
     * Prefix of the per-user key for the enabled flag; the full key is this constant followed by
     * loginUserName.
     */
    public static final String GESTURE_PASSWORD = "gesture_password";

    private Boolean isToSetGesture = true;//是否要跳转到创建手势页面

    private List<Double> passwordList;//手势密码
    private ValidationGestureDialog validationGestureDialog;
    private String loginUserName;

    private ConfirmDialog dialog;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_account_security);
        // Binding must come after setContentView so that the switch view exists to be bound.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so gesture results are received for the
        // whole life of the screen, even while another screen is in front.
        EventBus.getDefault().register(this);
        context = this;
        loadingDialog = LoadingDialog.createDialog(context);
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload on every resume so the switch matches the stored flag after returning from the
        // gesture creation screen. Restoring the switch on is a switch-on by code, so it must not
        // open the creation screen.
        boolean gesture_password = spUtil.getBoolean(GESTURE_PASSWORD + loginUserName, false);
        isToSetGesture = !gesture_password;
        gesturePasswordButton.setChecked(gesture_password);
    }

    private void initEvent() {
        validationGestureDialog = new ValidationGestureDialog(this);
        // loginUserName is set here, during onCreate, so it is already available when onResume
        // builds the flag key.
        loginUserName = mainApp.getLoginUser().getLoginUserName();
        gesturePasswordButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {//开启手势密码
                if (isToSetGesture) {//第一次打开按钮，跳转输入密码创建手势密码
                    CreateGestureActivity.openActivity(context, "AccountSecurityActivity");
                } else {
                    // isToSetGesture is false here, so it becomes true: the code-driven switch-on
                    // passes through once, and the next user switch-on opens the creation screen
                    // again.
                    isToSetGesture = !isToSetGesture;
                }
                // The flag is written true at once, before any gesture exists; the message handler
                // clears it again if the creation screen saves no gesture list.
                spUtil.setBoolean(GESTURE_PASSWORD + loginUserName, true);
            } else {//关闭手势密码
                boolean gesture_password = spUtil.getBoolean(GESTURE_PASSWORD + loginUserName, false);
                // A switch-off made by code after the flag was cleared ends here without asking
                // for a password.
                if (!gesture_password) {
                    return;
                }
                // Set false before the dialog so that a cancel or a wrong password, which turn the
                // switch back on, do not open the creation screen.
                isToSetGesture = false;
                validationGestureDialog.showDialog();
                validationGestureDialog.setClicklistener(new ValidationGestureDialog.ClickListenerInterface() {
                    @Override
                    public void onCancleClick() {
                        validationGestureDialog.dismissDialog();
                        gesturePasswordButton.setChecked(true);
                    }

                    @Override
                    public void onConfirmClick() {
                        loadingDialog.show();
                        String password = validationGestureDialog.et_dialog_one.getText().toString();
                        UserPresenter userPresenter = new UserPresenter(context);
                        userPresenter.verifyPassword(password, new CommonPostView<Boolean>() {
                            @Override
                            public void postSuccess(ResultInfo<Boolean> resultInfo) {
                                // On a correct password, clear the stored gesture list first and
                                // then the flag, so the protection is removed together; the next
                                // switch-on opens the creation screen again.
                                spUtil.setDataList("gesture_password_list" + loginUserName, null);
                                spUtil.setBoolean(GESTURE_PASSWORD + loginUserName, false);
                                isToSetGesture = true;
                                loadingDialog.dismiss();
                                ToastUtil.normal(context, AndroidUtil.getString(context, R.string.create_gesture_complete_closure));
                                validationGestureDialog.dismissDialog();
                            }

                            @Override
                            public void postError(String errorMsg) {
                                loadingDialog.dismiss();
                                ToastUtil.info(context, AndroidUtil.getString(context, R.string.password_error));
                                validationGestureDialog.dismissDialog();
                                // Since isToSetGesture is false, this switch-on only flips that
                                // field and rewrites the flag as true, without opening the
                                // creation screen.
                                gesturePasswordButton.setChecked(true);
                            }
                        });

                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the gesture-password message type is handled and all others are ignored; the
        // handler runs on the main thread, so it can change the switch directly.
        if (messageEvent.type == MessageEvent.GESTURES_PASSWORD) {
            if (validationGestureDialog != null) {
                validationGestureDialog.et_dialog_one.setText("");
            }
            passwordList = spUtil.getDataList("gesture_password_list" + loginUserName);
            if (passwordList != null && passwordList.size() != 0) {
                // Cleared before setChecked so that the switch-on that follows is treated as
                // code-driven and does not reopen the creation screen.
                isToSetGesture = false;
                gesturePasswordButton.setChecked(true);
            } else {
                // No gesture was saved: the flag is cleared before the switch goes off, so no
                // password is asked, and the next switch-on again leads to the creation screen.
                isToSetGesture = true;
                spUtil.setBoolean(GESTURE_PASSWORD + loginUserName, false);
                gesturePasswordButton.setChecked(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (validationGestureDialog != null) {
            validationGestureDialog.dismissDialog();
        }
    }

    @OnClick({R.id.back_iv, R.id.modify_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.modify_password://修改密码
                startActivity(new Intent(context, ModifyPasswordActivity.class));
                break;
        }
    }

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        // NEW_TASK lets this be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
