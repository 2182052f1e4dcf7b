/*
 * Two-step setup of a gesture lock pattern for the logged-in user. The first drawing of four or
 * more cells is kept and shown on the indicator; a second drawing must match it, and then the cell
 * indices are saved and the gesture flag is set under keys that end with the login name. Leaving
 * by the back button or back key sets the flag to false. The originator extra decides the end:
 * from the initial password screen the skip button is shown and success or skip restarts
 * MainActivity in a new task, otherwise the screen just finishes.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.star.lockpattern.widget.LockPatternIndicator;
import com.star.lockpattern.widget.LockPatternView;
import com.star.lockpattern.widget.LockPatternView.DisplayMode;
import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.RoastOrItService;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码
 */
public class CreateGestureActivity extends BaseActivity {

    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.lockPatterIndicator)
    LockPatternIndicator lockPatternIndicator;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tc_b)
    RoastOrItService tcB;
    @BindView(R.id.create_gesture_skip)
    TextView createGestureSkip;

    /**
     * Null until the first valid drawing; set back to null only by the reset button.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * Milliseconds a mismatching drawing stays on screen before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    private String loginUserName;
    /**
     * Name of the screen that opened this one; only the value InitPasswordActivity changes the
     * flow.
     */
    private String originator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_create_gesture);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        loginUserName = mainApp.getLoginUser().getLoginUserName();
        lockPatternView.setOnPatternListener(patternListener);

        Intent intent = getIntent();
        if (intent != null) {
            originator = intent.getStringExtra(ORIGINATOR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the initial password screen the user may skip, and the reset control is hidden.
        if (!StringUtils.isEmpty(originator) && originator.equals("InitPasswordActivity")) {
            createGestureSkip.setVisibility(View.VISIBLE);
            tcB.setVisibility(View.GONE);
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Removes a clear still pending from a mismatch so it cannot wipe the new drawing.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // 至少连接4个点
            if (mChosenPattern == null && pattern.size() >= 4) {
                mChosenPattern = new ArrayList<>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (mChosenPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                // Second drawing: compared with List.equals, so it must have the same length and
                // the same cells in the same order.
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }

    };

    /**
     * Each status pairs the message text with its colour; error states use red.
     */
    private enum Status {

        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5), CORRECT(R.string.create_gesture_correct,
                R.color.grey_a5a5a5), LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c), CONFIRMERROR(
                R.string.create_gesture_confirm_error, R.color.red_f4333c), CONFIRMCORRECT(
                R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    /**
     * Sets the message first, then the pattern view and follow-up for the status; pattern may be
     * null except for CONFIRMCORRECT, which saves it.
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        messageTv.setTextColor(getResources().getColor(status.colorId));
        messageTv.setText(status.strId);
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateLockPatternIndicator();
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // Saves the indices before setting the flag in setLockPatternSuccess, so the flag
                // is set only after a pattern is stored.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
        }
    }

    private void updateLockPatternIndicator() {
        if (mChosenPattern != null) {
            lockPatternIndicator.setIndicator(mChosenPattern);
        }
    }

    @OnClick(R.id.tc_b)
    void resetLockPattern() {
        // Clears the first drawing so the next drawing starts the two-step setup again.
        mChosenPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(DisplayMode.DEFAULT);
    }

    /**
     * 保存手势密码标识
     */
    private void setLockPatternSuccess() {
        // Flag key is the fixed prefix plus the login name, so each user has their own setting.
        spUtil.setBoolean("gesture_password" + loginUserName, true);
        ToastUtil.normal(this, AndroidUtil.getString(this, R.string.create_gesture_confirm_correct));
        if (!StringUtils.isEmpty(originator)) {
            if (originator.equals("InitPasswordActivity")) {
                MultiLanguageUtil.getInstance().setConfiguration();
                Intent intent = new Intent(this, MainActivity.class);
                // Clears the task so back does not return to the setup screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 保存用户本次设置的手势密码
     *
     * @param cells 用户本次设置的手势密码
     */
    private void saveChosenPattern(List<LockPatternView.Cell> cells) {
        // Example: cells with indices 0, 1, 2 and 5 are stored as the list [0, 1, 2, 5].
        ArrayList<Integer> index = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            index.add(cells.get(i).getIndex());
        }
        spUtil.setDataList(GESTURE_PASSWORD_LIST + loginUserName, index);
    }


    private static final String ORIGINATOR = "originator";
    public static final String GESTURE_PASSWORD_LIST = "gesture_password_list";

    @OnClick({R.id.back_iv, R.id.create_gesture_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Leaving without finishing marks the gesture lock as off for this user.
                spUtil.setBoolean("gesture_password" + loginUserName, false);
                finish();
                break;
            case R.id.create_gesture_skip:
                ConfirmDialog dialog = ConfirmDialog.createDialog(this);
                dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                dialog.setCancelable(false);
                dialog.setDialogMessage(androidUtil.getString(R.string.create_gesture_skip_hint));
                // The dialog has one button, which goes on to MainActivity with no gesture saved.
                dialog.setOnButton2ClickListener(androidUtil.getString(R.string.know), null, new ConfirmDialog.OnButton2ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        MultiLanguageUtil.getInstance().setConfiguration();
                        Intent intent = new Intent(CreateGestureActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; every other key returns false without calling the
        // superclass.
        boolean handled=false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                spUtil.setBoolean("gesture_password" + loginUserName, false);
                finish();
                handled = true;
                break;
        }
        return handled;
    }

    public static void openActivity(Context context, String tag) {
        Intent intent = new Intent(context, CreateGestureActivity.class);
        intent.putExtra(ORIGINATOR, tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


}
