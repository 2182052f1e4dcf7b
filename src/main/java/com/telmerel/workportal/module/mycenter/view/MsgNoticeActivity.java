/*
 * Shows five notification switches. Four are saved locally as soon as they change; the meeting
 * switch is saved only after the server accepts the change. The message, sound and vibration keys
 * include the login user name, so each user keeps their own values, while the synergy and meeting
 * keys are shared by all users on the device. A switch with no stored value starts on.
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
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.ToastUtil;

/**
 * 新消息通知设置：IM消息、声音、振动按用户保存；协同、会议消息的推送开关供推送接收器读取，
 * 会议开关同时同步到服务端
 */
public class MsgNoticeActivity extends BaseActivity {
    @BindView(R.id.message_button)
    SwitchButton messageButton;
    @BindView(R.id.voice_button)
    SwitchButton voiceButton;
    @BindView(R.id.vibration_button)
    SwitchButton vibrationButton;
    @BindView(R.id.synergy_button)
    SwitchButton synergyButton;
    @BindView(R.id.meeting_button)
    SwitchButton meetingButton;

    private String loginUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_msg_notice);
        ButterKnife.bind(this);
        // The user name has to be read first, because bindPreference builds per-user keys from it.
        loginUserName = mainApp.getLoginUser().getLoginUserName();
        bindPreference(messageButton, "message" + loginUserName);
        bindPreference(voiceButton, "sound" + loginUserName);
        bindPreference(vibrationButton, "vibration" + loginUserName);
        bindPreference(synergyButton, "synergy");
        // The saved state is applied before the listener is attached, so restoring it does not
        // send a server request.
        meetingButton.setChecked(spUtil.getBoolean("meeting", true));
        meetingButton.setOnCheckedChangeListener(meetingListener);
    }

    /**
     * 开关显示已保存的值(默认开)，切换时保存
     */
    private void bindPreference(SwitchButton button, String key) {
        // setChecked runs before the listener is set, so showing the stored value does not write
        // it back.
        button.setChecked(spUtil.getBoolean(key, true));
        button.setOnCheckedChangeListener((view, isChecked) -> spUtil.setBoolean(key, isChecked));
    }

    /**
     * 会议：服务端同步成功后才保存，失败时开关复原
     */
    private final SwitchButton.OnCheckedChangeListener meetingListener = (view, isChecked) ->
            new UserPresenter(this).changeIsSyncMeeting(isChecked, new CommonPostView<Boolean>() {
                @Override
                public void postSuccess(ResultInfo<Boolean> resultInfo) {
                    // The new value is stored only here, so a failed request leaves the stored
                    // setting as it was.
                    spUtil.setBoolean("meeting", isChecked);
                }

                @Override
                public void postError(String errorMsg) {
                    ToastUtil.info(MsgNoticeActivity.this, errorMsg);
                    // The listener is detached while the switch is reverted, so
                    // setChecked(!isChecked) does not start another server call; it is reattached
                    // straight after.
                    meetingButton.setOnCheckedChangeListener(null);
                    meetingButton.setChecked(!isChecked);
                    meetingButton.setOnCheckedChangeListener(meetingListener);
                }
            });

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a start from a non-activity context.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, MsgNoticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
