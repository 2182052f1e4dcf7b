/*
 * Unlocks a salary page with the gesture pattern the current user saved earlier. init loads that
 * user's stored pattern from spUtil under a key built from the login name. Each completed drawing
 * is then compared with the stored pattern. A match opens H5Activity on the salary page and closes
 * this screen; a mismatch shows the error state and clears the drawing after a short delay.
 * Forgetting the gesture sends the user to PasswordDialogActivity for the same page instead.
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

import com.star.lockpattern.util.LockPatternUtil;
import com.star.lockpattern.widget.LockPatternView;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.module.h5.view.H5Activity;

import java.util.List;

public class GestureLoginActivity extends BaseActivity {
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.messageTv)
    TextView messageTv;

    /**
     * Milliseconds a wrong pattern stays visible before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    private String loginUserName;
    /**
     * Loaded once in init. The key joins a fixed prefix with the login user name, so each user's
     * pattern is stored separately.
     */
    private List<Double> passwordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_gesture_login);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        loginUserName = MainApp.getApp().getLoginUser().getLoginUserName();
        passwordList = spUtil.getDataList("gesture_password_list" + loginUserName);

        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
    }

    /**
     * 更新状态
     *
     * @param status
     */
    private void updateStatus(Status status) {
        // strId and colorId are resource ids; the colour id is resolved through getResources
        // before it is applied.
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));

        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The delayed clear lets the user see the error pattern first; onPatternStart
                // cancels it if a new attempt begins sooner.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // CORRECT resets the display and then leaves the screen at once.
                loginGestureSuccess();
                break;
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            //取消延迟清除图案的任务
            lockPatternView.removePostClearPatternRunnable();
        }


        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and leaves the current status unchanged.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, passwordList)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }

            }
        }
    };

    /**
     * 忘记手势密码，改用密码验证
     */
    @OnClick(R.id.forgetGestureBtn)
    void forgetGesturePasswrod() {
        // Opens the password route with the same target page and title as a successful gesture,
        // then finishes so Back does not return here.
        PasswordDialogActivity.openActivity(this, "https://h5.portal.example/#/SalaryQueryHR", getString(R.string.hr_my_salary));
        this.finish();
    }

    /**
     * 手势登录成功，进入界面
     */
    private void loginGestureSuccess() {
        Intent intent = new Intent(this, H5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", androidUtil.getString(R.string.hr_my_salary));//标题
        intent.putExtra("url", "https://h5.portal.example/#/SalaryQueryHR");//URL
        startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        // Only back_iv is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back_iv: {
                finish();
                break;
            }
        }
    }

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, GestureLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Each status pairs a message string with its text colour; DEFAULT and CORRECT share the same
     * colour.
     */
    private enum Status {
        //默认的状态
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),

        //密码输入错误
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        //密码输入正确
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
