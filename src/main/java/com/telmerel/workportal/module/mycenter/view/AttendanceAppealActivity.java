/*
 * Shows and submits an appeal form for one abnormal attendance record. openActivity packs the
 * record into intent extras, and initView reads them back to fill the labels. Save uploads the
 * picked images through instructionPresenter, gathers the returned attachment ids into adjunct,
 * then sends everything through userPresenter.attendanceAppeal and closes the screen on success.
 * The hold-to-talk button uses two Timers that post messages to mHandler: a 300 ms timer starts
 * voice recording, and a 5000 ms timer after release stops it. isCanSpeak, set by onResume and
 * onPause, keeps recording from starting while the screen is not in front.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.robot.presenter.InstructionPresenter;
import com.telmerel.workportal.module.workbench.adapter.GridImageAdapter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.FullyGridLayoutManager;
import com.telmerel.workportal.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 考勤申诉
 */
public class AttendanceAppealActivity extends BaseActivity {

    /**
     * Extra keys shared by openActivity, which writes them, and initView, which reads them; a key
     * changed on one side only loses that value without any error.
     */
    private static final String CLOCK_BEGIN_TIME = "clockBeginTime";
    private static final String CLOCK_END_TIME = "clockEndTime";
    private static final String EXPECTED_CLOCK_BEGIN_TIME = "expectedClockBeginTime";
    private static final String EXPECTED_CLOCK_END_TIME = "expectedClockEndTime";
    private static final String REASON = "reason";
    private static final String CLOCK_DATE = "clockDate";
    private static final String OA_FLOW_STATUS = "oaFlowStatus";
    private static final String ABNORMAL_ATTENDANCE_ID = "abnormalAttendanceId";


    /**
     * Shows the last segment of the user's organization path, a slash, and the user's name, set in
     * initView.
     */
    @BindView(R.id.plaintiff)
    TextView plaintiff;
    @BindView(R.id.actual_check_in_time)
    TextView actualTime;//实际打卡时间
    @BindView(R.id.normal_check_in_time)
    TextView normalTime;//正常打卡时间
    @BindView(R.id.correct_sign_in_time_tv)
    TextView correctSignInTimeTv;
    @BindView(R.id.correct_sign_back_time_tv)
    TextView correctSignBackTimeTv;
    @BindView(R.id.abnormal_case)
    TextView abnormalCase;//异常情况
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_dialog_one)
    VoiceInputLayout etDialogOne;
    @BindView(R.id.robot_bottom_tv)
    TextView robotBottomTv;
    @BindView(R.id.robot_bottom_vital_signs)
    Button robotBottomVitalSigns;

    /**
     * Set to this in onCreate and used by dialogs, toasts and the handler callbacks.
     */
    Context context;
    private GridImageAdapter adapter;
    /**
     * Current picked media; the adapter gets this same list, and it is passed back to the picker
     * as the preselection; onActivityResult replaces it with a new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One File per selected media path, rebuilt in onActivityResult and uploaded on save; the
     * adapter's remove callback deletes by position, so its order must match selectList.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Attachment ids returned by the upload; cleared before each fill and sent with the appeal.
     */
    private List<String> adjunct = new ArrayList<>();
    /**
     * Caps both the grid adapter and the picker selection.
     */
    private int maxSelectNum = 5;
    private InstructionPresenter instructionPresenter;
    private UserPresenter userPresenter;
    private LoadingDialog loadingDialog;

    private String clockBeginTime; //实际签到、签返时间
    private String clockEndTime;
    private String expectedClockBeginTime;  //正常签到、签返时间
    private String expectedClockEndTime;
    private String reason;   //异常情况
    private String clockDate; //申请日期
    /**
     * initView sets both ids to -1 when the extra is absent; abnormalAttendanceId is sent with the
     * appeal.
     */
    private int oaFlowStatus; //申诉状态
    private int abnormalAttendanceId;
    /**
     * Correction times in milliseconds, parsed from the two correction labels on each save press
     * and used only for the order check.
     */
    private long signInTrimLong;
    private long signBackTrimLong;

    /**
     * Armed on ACTION_DOWN; if it fires before the finger is lifted, the press counts as long and
     * recording starts.
     */
    Timer longClickTimer;
    /**
     * Written by the long-press timer thread and read in the touch listener and handler to tell a
     * long press from a tap.
     */
    private boolean isLongClick = false;

    /**
     * Message code for the recording timeout; robotTimeOut is the delay in milliseconds between
     * release and that message.
     */
    public static final int ROBOT_TIMEOUT = 404;
    private long robotTimeOut = 5000;
    Timer robotTimer;
    /**
     * True only between onResume and onPause, so a long-press message that arrives after the
     * screen is paused starts no recording.
     */
    private boolean isCanSpeak = true;

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity; the
     * Timer threads post here so the view calls run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Long press reached: recording starts only with a network connection and a
                // resumed screen; without audio permission a dialog pointing to settings is shown
                // and nothing is recorded.
                case 1:
                    if (androidUtil.hasInternetConnected() && isCanSpeak) {
                        if (!MainApp.getApp().hasAudioPermission) {
                            ToSettingPermissions toSetting = new ToSettingPermissions(context);
                            AndroidUtil.showPermissionsDialog(context, context.getString(R.string.lack_voice_permissions), toSetting.Initialize());
                            return;
                        }
                        etDialogOne.showVoice();
                        // A 100 ms vibration marks the start of recording.
                        AndroidUtil.vSimple(context, 100);//震动
                        etDialogOne.setRecordingTipView();
                    }
                    break;
                // Acts only if the press was long, since the timeout is also armed after every
                // short tap; it stops recording and shows the recognizing tip.
                case ROBOT_TIMEOUT:
                    if (isLongClick) {
                        etDialogOne.destroyTipView();
                        etDialogOne.stopVoiceRobot();
                        etDialogOne.setRecognizationTipView();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_appeal);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        context = this;
        instructionPresenter = new InstructionPresenter(this);
        userPresenter = new UserPresenter(this);
        initView();

        // Four image columns in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        // The adapter holds the same list instance as selectList; onActivityResult calls setList
        // again after replacing it.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created, because it registers listeners on it.
        initEvent();


    }


    /**
     * Copies the extras into fields, turns null or empty times into "", and fills the read-only
     * labels and the correction fields.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            clockBeginTime = intent.getStringExtra(CLOCK_BEGIN_TIME);
            clockEndTime = intent.getStringExtra(CLOCK_END_TIME);
            expectedClockBeginTime = intent.getStringExtra(EXPECTED_CLOCK_BEGIN_TIME);
            expectedClockEndTime = intent.getStringExtra(EXPECTED_CLOCK_END_TIME);
            reason = intent.getStringExtra(REASON);
            clockDate = intent.getStringExtra(CLOCK_DATE);
            // -1 marks a missing extra.
            oaFlowStatus = intent.getIntExtra(OA_FLOW_STATUS, -1);
            abnormalAttendanceId = intent.getIntExtra(ABNORMAL_ATTENDANCE_ID, -1);
        }

        LoginUser loginUser = MainApp.getApp().getLoginUser();
        String organizationName = loginUser != null ? loginUser.getOrganizationName() : null;
        // The organization name is split on ">" and only its last part is shown; for "A>B>C" the
        // label reads "C/" followed by the user name, and a name without ">" is shown whole.
        if (loginUser != null && organizationName != null) {
            String[] split = organizationName.split(">");
            plaintiff.setText(split[split.length - 1] + "/" + loginUser.getName());
        }
        robotBottomTv.setText(androidUtil.getString(R.string.abnormal_note_robotbottomtv_hint));

        // Null becomes "" so the joins below never show "null".
        clockBeginTime = StringUtils.isEmpty(clockBeginTime) ? "" : clockBeginTime;
        clockEndTime = StringUtils.isEmpty(clockEndTime) ? "" : clockEndTime;
        // The dash appears whenever either side is present; a begin of "09:02" with an empty end
        // shows "09:02-".
        if (StringUtils.isEmpty(clockBeginTime) && StringUtils.isEmpty(clockEndTime)) {
            this.actualTime.setText("");
        } else {
            this.actualTime.setText(clockBeginTime + "-" + clockEndTime);
        }
        expectedClockBeginTime = StringUtils.isEmpty(expectedClockBeginTime) ? "" : expectedClockBeginTime;
        expectedClockEndTime = StringUtils.isEmpty(expectedClockEndTime) ? "" : expectedClockEndTime;
        if (StringUtils.isEmpty(expectedClockBeginTime) && StringUtils.isEmpty(expectedClockEndTime)) {
            this.normalTime.setText("");
        } else {
            this.normalTime.setText(expectedClockBeginTime + "-" + expectedClockEndTime);
        }
        // Correction fields start as the clock date, a space and the expected time, the same
        // "yyyy-MM-dd HH:mm" shape that save parses and the picker writes.
        this.correctSignInTimeTv.setText(clockDate + " " + expectedClockBeginTime);
        this.correctSignBackTimeTv.setText(clockDate + " " + expectedClockEndTime);
        // With an empty date and an empty expected time the text is a single space; trimming finds
        // it empty, so the field is cleared and save skips parsing it.
        if (StringUtils.isEmpty(correctSignInTimeTv.getText().toString().trim())) {
            this.correctSignInTimeTv.setText("");
        }
        if (StringUtils.isEmpty(correctSignBackTimeTv.getText().toString().trim())) {
            this.correctSignBackTimeTv.setText("");
        }
        this.abnormalCase.setText(reason);

    }

    /**
     * Wires the hold-to-talk button, image preview on tap, and file removal kept in step with the
     * grid.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initEvent() {
        robotBottomVitalSigns.setOnTouchListener((v, event) -> {
            // Without a network connection touches are ignored; every path returns false, so the
            // button keeps its own touch handling.
            if (!androidUtil.hasInternetConnected()) {
                return false;
            }
            switch (event.getAction()) {
                // A new press clears the long flag, starts the 300 ms long-press timer, and
                // cancels any pending timeout from the last release so that it cannot stop the new
                // recording.
                case MotionEvent.ACTION_DOWN:
                    isLongClick = false;
                    longClickTimer = new Timer();
                    longClickTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isLongClick = true;
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    }, 300);

                    if (robotTimer != null) {
                        robotTimer.cancel();
                        robotTimer = null;
                    }
                    break;
                // Release cancels the long-press timer, so a tap shorter than 300 ms never
                // records, and arms the timeout; a long press then either cancels, if the finger
                // left the button area, or stops and starts recognition.
                case MotionEvent.ACTION_UP:
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    robotTimeOutCancelVoice();

                    if (isLongClick && MainApp.getApp().hasAudioPermission) {
                        if (isCancelled(v, event)) {
                            etDialogOne.cancelVoiceRobot();
                            etDialogOne.destroyTipView();
                            return false;
                        } else {
                            etDialogOne.stopVoiceRobot();
                            etDialogOne.setRecognizationTipView();
                        }
                    }
                    break;
                // While recording, the tip switches between cancel and recording as the finger
                // leaves or re-enters the area that isCancelled checks.
                case MotionEvent.ACTION_MOVE:
                    if (isLongClick) {
                        if (isCancelled(v, event)) {
                            etDialogOne.setCancelTipView();
                        } else {
                            etDialogOne.setRecordingTipView();
                        }
                    }
                    break;
                // Any other action, such as a cancelled gesture, stops both timers' effects and
                // drops the recording and its tip.
                default:
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    robotTimeOutCancelVoice();
                    etDialogOne.cancelVoiceRobot();
                    etDialogOne.destroyTipView();
                    break;
            }
            return false;
        });
        // The switch maps the type code 1 to picture preview, 2 to video playback and 3 to audio
        // playback; other codes do nothing.
        adapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    PictureSelector.create(AttendanceAppealActivity.this).externalPicturePreview(position, selectList);
                    break;
                case 2:
                    PictureSelector.create(AttendanceAppealActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    PictureSelector.create(AttendanceAppealActivity.this).externalPictureAudio(media.getPath());
                    break;
                default:
                    break;
            }

        });
        // Drops the File at the same index the adapter removed, keeping files aligned with the
        // grid.
        adapter.setOnRecyclerViewRemoveClickLintemet((position, filePath) -> {
            files.remove(position);
        });

    }

    /**
     * 录音超时后停止语音识别
     */
    private void robotTimeOutCancelVoice() {
        // Each call builds a new Timer; the task posts ROBOT_TIMEOUT and then cancels its own
        // timer, and ACTION_DOWN cancels it if it is still pending.
        robotTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ROBOT_TIMEOUT;
                mHandler.sendMessage(message);
                if (robotTimer != null) {
                    robotTimer.cancel();
                    robotTimer.purge();
                }
            }
        };
        robotTimer.schedule(timeoutTask, robotTimeOut);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows the long-press handler to start recording again.
        isCanSpeak = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks new recording, stops a pending long-press timer, and cancels any recording in
        // progress, so leaving the screen mid-press records nothing.
        isCanSpeak = false;
        if (longClickTimer != null) {
            longClickTimer.cancel();
            longClickTimer = null;
        }
        if (etDialogOne != null) {
            etDialogOne.cancelVoiceRobot();
            etDialogOne.destroyTipView();
        }
    }

    /**
     * 松开时，判断是否要取消发送
     */
    private boolean isCancelled(View view, MotionEvent event) {
        // The release counts as cancelled when it lies left or right of the view, or more than 40
        // pixels above its top; for a view at x 100, width 200, top 1500, that means rawX below
        // 100 or above 300, or rawY below 1460, while the bottom is not checked.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }


    /**
     * When the camera check fails, a dialog offers two buttons: the first still opens the picker,
     * the second opens system settings.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        boolean cameraUsable = AndroidUtil.cameraIsCanUse();
        if (!cameraUsable) {
            ConfirmDialog dialog = ConfirmDialog.createDialog(context);
            dialog.setCancelable(false);
            dialog.setDialogTitle(context.getString(R.string.prompt));
            dialog.setDialogMessage(androidUtil.getString(R.string.workbench_camera_permission));
            dialog.setOnButton1ClickListener(androidUtil.getString(R.string.know), null, (view, customDialog) -> {
                OpenCamera();
                customDialog.cancel();
            });
            dialog.setOnButton2ClickListener(context.getString(R.string.stting), null, (view, customDialog) -> {
                customDialog.cancel();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            });
            dialog.show();
        } else {
            OpenCamera();
        }
    };

    /**
     * Opens the image gallery with a camera entry for multiple picks, from 1 up to maxSelectNum
     * images, compressed, with the current selection preselected; the result returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void OpenCamera() {
        PictureSelector.create(AttendanceAppealActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)

                .compress(true)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Only RESULT_OK is handled, so backing out of the picker keeps the previous selection and
     * files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // files is rebuilt from scratch so it matches the new selection one to one; an
                    // empty or null result leaves it empty.
                    files.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            files.add(new File(selectList.get(i).getPath()));
                        }
                    }
                    // setList is needed because selectList now refers to the list the picker
                    // returned.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * Shows a bottom dialog picker with year, month, day, hour and minute and no seconds, and
     * writes the choice into the given label in the pattern that save parses.
     */
    private void DateDialog(TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm"));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(context.getString(R.string.cancel))
                .setSubmitText(context.getString(R.string.confirm))
                .isDialog(true)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The picker container spans the full width with no side margins and sits at the
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }


    /**
     * Handles back, save, and the two rows that open the correction time pickers.
     */
    @OnClick({R.id.back_iv, R.id.save_btn, R.id.correct_sign_in_time_rl, R.id.correct_sign_back_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_btn:  //保存
                // The note typed or dictated in the voice input box.
                String memo = etDialogOne.getText();
                String signInTrim = correctSignInTimeTv.getText().toString().trim(); //更正时间(签到)
                String signBackTrim = correctSignBackTimeTv.getText().toString().trim();//更正时间(签返)
                // Both values are cleared first so a result from an earlier press cannot leak into
                // this check.
                signInTrimLong = signBackTrimLong = 0;
                if (!StringUtils.isEmpty(signInTrim)) {
                    signInTrimLong = DateUtil.getStringToDate(signInTrim, "yyyy-MM-dd HH:mm");
                }
                if (!StringUtils.isEmpty(signBackTrim)) {
                    signBackTrimLong = DateUtil.getStringToDate(signBackTrim, "yyyy-MM-dd HH:mm");
                }
                // Both values are reset on every save press and stay 0 for an empty or unparsable
                // time, so the order is checked only when the sign-back time is filled; sign-in
                // alone is not rejected.
                if (signBackTrimLong > 0 && signInTrimLong > signBackTrimLong) {
                    ToastUtil.normal(this, "更正签到时间必须小于更正签退时间");
                    return;
                }
                // The loading dialog stays up across both network calls and is dismissed in every
                // success and error callback.
                loadingDialog = LoadingDialog.createDialog(context);
                loadingDialog.show();
                // Images are uploaded first; the appeal is sent only from the upload's success
                // callback, and an upload error just shows the message and keeps the form open.
                instructionPresenter.getUpload2oa(files, new CommonPostView<JSONArray>() {
                    @Override
                    public void postSuccess(ResultInfo<JSONArray> resultInfo) {
                        JSONArray result = resultInfo.result;
                        adjunct.clear();
                        // Each element is read as a string id; an element that fails is skipped
                        // and the rest are still added.
                        if (result != null && result.length() > 0) {
                            String attachmentId = "";
                            for (int i = 0; i < result.length(); i++) {
                                try {
                                    attachmentId = result.getString(i);
                                    adjunct.add(attachmentId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // A time equal to the not_filled text is sent as "" rather than as that
                        // display text.
                        if (!StringUtils.isEmpty(clockBeginTime) && clockBeginTime.equals(AndroidUtil.getString(AttendanceAppealActivity.this, R.string.not_filled))) {
                            clockBeginTime = "";
                        }
                        if (!StringUtils.isEmpty(clockEndTime) && clockEndTime.equals(AndroidUtil.getString(AttendanceAppealActivity.this, R.string.not_filled))) {
                            clockEndTime = "";
                        }
                        // The correction times go out as the label text, not as the parsed
                        // milliseconds.
                        userPresenter.attendanceAppeal(clockDate,
                                clockBeginTime,
                                clockEndTime,
                                expectedClockBeginTime,
                                expectedClockEndTime,
                                signInTrim,
                                signBackTrim,
                                reason,
                                memo,
                                adjunct,
                                abnormalAttendanceId,
                                new CommonPostView<String>() {
                                    @Override
                                    public void postSuccess(ResultInfo<String> resultInfo) {
                                        // Success closes the screen; the error branch below leaves
                                        // it open so the user can retry.
                                        loadingDialog.dismiss();
                                        Toast.makeText(context, context.getString(R.string.appeal_success), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }

                                    @Override
                                    public void postError(String errorMsg) {
                                        loadingDialog.dismiss();
                                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });


                    }

                    @Override
                    public void postError(String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtil.info(context, errorMsg);
                    }
                });


                break;
            case R.id.correct_sign_in_time_rl:  //选择正确的签到
                DateDialog(correctSignInTimeTv);
                break;
            case R.id.correct_sign_back_time_rl: //选择正确的签退时间
                DateDialog(correctSignBackTimeTv);
                break;
        }
    }

    /**
     * Entry point for other screens; FLAG_ACTIVITY_NEW_TASK lets it start from a context that is
     * not an Activity.
     */
    public static void openActivity(Context context, String clockBeginTime,
                                    String clockEndTime,
                                    String expectedClockBeginTime,
                                    String expectedClockEndTime,
                                    String reason,
                                    String clockDate,
                                    int oaFlowStatus,
                                    int abnormalAttendanceId) {
        Intent intent = new Intent(context, AttendanceAppealActivity.class);
        intent.putExtra(CLOCK_BEGIN_TIME, clockBeginTime);
        intent.putExtra(CLOCK_END_TIME, clockEndTime);
        intent.putExtra(EXPECTED_CLOCK_BEGIN_TIME, expectedClockBeginTime);
        intent.putExtra(EXPECTED_CLOCK_END_TIME, expectedClockEndTime);
        intent.putExtra(REASON, reason);
        intent.putExtra(CLOCK_DATE, clockDate);
        intent.putExtra(OA_FLOW_STATUS, oaFlowStatus);
        intent.putExtra(ABNORMAL_ATTENDANCE_ID, abnormalAttendanceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
