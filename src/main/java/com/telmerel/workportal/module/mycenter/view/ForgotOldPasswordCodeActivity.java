/*
 * Sends a verification code to the logged-in user's mobile number and checks the code the user
 * types before moving on to ForgotOldPasswordActivity. onCreate shows the number, starts a
 * 60-second countdown and sends the first code. The countdown blocks the resend text until it
 * expires. The next button passes the number and the entered code to UserPresenter.verifyAuthCode;
 * on success it opens the password screen and finishes this one.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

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
import com.telmerel.workportal.widget.XEditText;

/**
 * 验证码
 */
public class ForgotOldPasswordCodeActivity extends BaseActivity {
    @BindView(R.id.mobile_phone_no)
    TextView mobilePhoneNo;
    @BindView(R.id.verification_code)
    XEditText verification_code;
    @BindView(R.id.obtain_text)
    TextView obtainText;

    /**
     * One timer serves the whole activity; resend calls start() on it again rather than creating a
     * new timer.
     */
    private TimeCount timeCount;

    private UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_forgot_old_password_code);
        ButterKnife.bind(this);
        // A 60000 ms span in 1000 ms steps gives roughly one tick per second, which onTick shows
        // as seconds left.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();

        mobilePhoneNo.setText(mainApp.getLoginUser().getMobilePhone());
        userPresenter = new UserPresenter(this);

        // Must follow the userPresenter assignment, because sendAuthCode uses it.
        sendAuthCode();
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        userPresenter.sendAuthCode(mainApp.getLoginUser().getMobilePhone(), new CommonPostView<Boolean>() {
            @Override
            public void postSuccess(ResultInfo<Boolean> resultInfo) {
                Boolean result = resultInfo.getResult();
                // Only a true result shows the success toast; a false result gives the user no
                // message.
                if (result) {
                    ToastUtil.info(ForgotOldPasswordCodeActivity.this, androidUtil.getString(R.string.send_success));
                }
            }

            @Override
            public void postError(String errorMsg) {
                ToastUtil.error(ForgotOldPasswordCodeActivity.this, errorMsg);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.next, R.id.obtain_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv: {
                finish();
                return;
            }
            case R.id.next: {
                String verificationCode = verification_code.getTrimmedString();
                // An empty code stops here with a hint toast, and no request is sent.
                if (StringUtils.isEmpty(verificationCode)) {
                    ToastUtil.info(this, androidUtil.getString(R.string.input_verification_code));
                    return;
                }

                userPresenter.verifyAuthCode(mainApp.getLoginUser().getMobilePhone(), verificationCode,
                        new CommonPostView<Boolean>() {
                            @Override
                            public void postSuccess(ResultInfo<Boolean> resultInfo) {
                                // postSuccess ignores the Boolean result, so any success callback
                                // moves on. The next screen is started before this one finishes.
                                ForgotOldPasswordActivity.openActivity(ForgotOldPasswordCodeActivity.this);
                                finish();
                            }

                            @Override
                            public void postError(String errorMsg) {
                                ToastUtil.error(ForgotOldPasswordCodeActivity.this, errorMsg);
                            }
                        });
                break;
            }
            case R.id.obtain_text: {
                // While the countdown runs, onTick makes the text non-clickable, so taps normally
                // reach this case only after onFinish. start() then begins a fresh 60-second
                // count.
                timeCount.start();
                sendAuthCode();
                break;
            }
        }
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys the text, blocks clicks and shows whole seconds left. Integer
            // division truncates, so 59500 ms shows "59s".
            obtainText.setTextColor(Color.parseColor("#cccccc"));
            obtainText.setClickable(false);
            obtainText.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // On expiry the text turns a fixed colour, shows the regain string and accepts clicks
            // again.
            obtainText.setTextColor(Color.parseColor("#ff0000"));
            obtainText.setText(androidUtil.getString(R.string.regain));
            obtainText.setClickable(true);
        }
    }

    /**
     * The NEW_TASK flag lets a non-activity context start this screen.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ForgotOldPasswordCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
