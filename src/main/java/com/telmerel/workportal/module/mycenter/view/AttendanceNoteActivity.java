/*
 * Screen for adding a note to a clock-in: the user types or dictates a reason with a hold-to-talk
 * button, picks up to five images, and on save sends a clock-in request with the address and
 * check-in/sign-out value it was opened with. The touch listener drives dictation with two timers,
 * a 300 ms long-press timer and a 5 s timeout timer, and both post messages to mHandler, which
 * makes the voice calls on the main thread. isLongClick and isCanSpeak are shared state that
 * decide whether those messages still act. Images come from the gallery library; each result
 * replaces selectList and rebuilds files in the same order.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.workbench.adapter.GridImageAdapter;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.FullyGridLayoutManager;
import com.telmerel.workportal.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AttendanceNoteActivity extends BaseActivity {

    private WorkbenchPresenter workbenchPresenter;
    private UserPresenter userPresenter;

    @BindView(R.id.robot_bottom_tv)
    TextView robotBottomTv;
    @BindView(R.id.et_dialog_one)
    VoiceInputLayout etDialogOne;
    @BindView(R.id.robot_bottom_vital_signs)
    Button robotBottomVitalSigns;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Context context;
    private GridImageAdapter adapter;
    /**
     * Current picked media; onActivityResult replaces this reference with a new list, so the
     * adapter must be handed the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One File per entry of selectList, in the same order, so an adapter position also indexes
     * this list.
     */
    private List<File> files = new ArrayList<>();
    /**
     * 最多选择图片数量
     */
    private int maxSelectNum = 5;

    /**
     * Pending 300 ms timer that turns a press into a long press; null when no press is pending.
     */
    Timer longClickTimer;
    /**
     * Timeout timer started on finger release; cancelled when a new press begins.
     */
    Timer robotTimer;
    /**
     * Message code for the timeout, kept apart from the long-press code 1 that mHandler also
     * handles.
     */
    public static final int ROBOT_TIMEOUT = 404;


    private boolean isLongClick = false; // 判断是否需要进入长按逻辑
    /**
     * Delay in milliseconds before the timeout message is posted after release.
     */
    private long robotTimeOut = 5000; //机器人超时，自动关闭正在说话的麦克风
    /**
     * Set in onResume and cleared in onPause, so a long-press message that arrives while paused
     * opens no microphone.
     */
    private boolean isCanSpeak = true;  //是否激活语音

    /**
     * Check-in or sign-out value passed straight to clockIn; 1 when the intent does not carry one.
     */
    private int checkInSignOut = 1;
    private String address;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_note);
        ButterKnife.bind(this);

        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The literal key matches CHECK_IN_SIGN_OUT used by openActivity.
            checkInSignOut = intent.getIntExtra("checkInSignOut", 1);
            address = intent.getStringExtra(ADDRESS);
        }
        workbenchPresenter = new WorkbenchPresenter(context);
        userPresenter = new UserPresenter(context);
        robotBottomTv.setText(androidUtil.getString(R.string.abnormal_note_robotbottomtv_hint));

        // Four image columns, matching imageSpanCount(4) in the gallery.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The add-picture callback opens the gallery; the adapter draws selectList and stops
        // offering an add slot at maxSelectNum.
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        initEvent();
    }

    @SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
    public void initEvent() {
        // The whole switch runs only with a network connection; without one, touches do nothing
        // here.
        robotBottomVitalSigns.setOnTouchListener((v, event) -> {
            if (androidUtil.hasInternetConnected()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press starts as a short press; only the timer below can turn it
                        // into a long press.
                        isLongClick = false;
                        longClickTimer = new Timer();
                        longClickTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the timer thread, so the voice UI is reached only
                                // through the handler message.
                                isLongClick = true;
                                //发送消息
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }, 300);
                        // A new press cancels any timeout left from the previous release, so it
                        // cannot stop this recording.
                        if (robotTimer != null) {
                            robotTimer.cancel();
                            robotTimer = null;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (longClickTimer != null) {
                            longClickTimer.cancel();
                            longClickTimer = null;
                        }

                        // Starts the 5 s timeout after release; if isLongClick is still set when
                        // it fires, mHandler stops the recording.
                        robotTimeOutCancelVoice();

                        if (isLongClick && MainApp.getApp().hasAudioPermission) {
                            // Finger outside the button area on release discards the recording;
                            // inside, it stops recording and moves to recognition.
                            if (isCancelled(v, event)) {
                                etDialogOne.cancelVoiceRobot();
                                etDialogOne.destroyTipView();
                            } else {
                                etDialogOne.stopVoiceRobot();
                                etDialogOne.setRecognizationTipView();
                            }
                        }
                        break;
                    // While recording, the tip follows the finger: cancel tip outside the button,
                    // recording tip inside.
                    case MotionEvent.ACTION_MOVE:
                        if (isLongClick) {
                            if (isCancelled(v, event)) {
                                etDialogOne.setCancelTipView();
                            } else {
                                etDialogOne.setRecordingTipView();
                            }
                        }
                        break;
                    // Any other action, such as a cancel, drops the pending long press and the
                    // recording.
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
            }

            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        });

        adapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            // The media type code picks the preview: 1 image, 2 video, 3 audio; other values do
            // nothing.
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(AttendanceNoteActivity.this).externalPicturePreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(AttendanceNoteActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(AttendanceNoteActivity.this).externalPictureAudio(media.getPath());
                    break;
                default:
                    break;
            }
        });


        adapter.setOnRecyclerViewRemoveClickLintemet((position, filePath) -> {
            // Keeps files aligned with the positions shown by the adapter.
            files.remove(position);
        });
    }


    /**
     * Posts ROBOT_TIMEOUT to mHandler robotTimeOut milliseconds after it is called, then cancels
     * its own timer.
     */
    private void robotTimeOutCancelVoice() {
        // 超时后自动停止录音
        robotTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ROBOT_TIMEOUT;
                mHandler.sendMessage(message);
                if (robotTimer != null) {
                    // 不管有没有，直接停了就行
                    robotTimer.cancel();
                    robotTimer.purge();
                }
            }
        };

        robotTimer.schedule(timeoutTask, robotTimeOut);
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Long-press message: opens the microphone only when online and not paused, or
                    // asks for the audio permission if it is missing.
                    if (androidUtil.hasInternetConnected() && isCanSpeak) {
                        if (!MainApp.getApp().hasAudioPermission) {
                            AndroidUtil.showPermissionsDialog(context, context.getString(R.string.lack_voice_permissions),
                                    new ToSettingPermissions(context).Initialize());
                        } else {
                            etDialogOne.showVoice();
                            // A 100 ms vibration marks the start of recording.
                            AndroidUtil.vSimple(context, 100);
                            etDialogOne.setRecordingTipView();
                        }
                    }
                    break;
                case ROBOT_TIMEOUT:
                    // isLongClick is cleared only by a new press, so a timeout after a short tap
                    // leaves the voice view alone.
                    if (isLongClick) {
                        etDialogOne.destroyTipView();
                        etDialogOne.stopVoiceRobot();
                        etDialogOne.setRecognizationTipView();
                    }
                    break;
            }
        }
    };


    private GridImageAdapter.onAddPicClickListener onAddPicClickListener =  () -> {
        // When the camera check fails the user gets a prompt; the first button still opens the
        // gallery, the second opens system settings.
        boolean cameraUsable = AndroidUtil.cameraIsCanUse();
        if (!cameraUsable) {
            ConfirmDialog dialog = ConfirmDialog.createDialog(context);
            dialog.setCancelable(false);
            dialog.setDialogTitle(context.getString(R.string.prompt));
            dialog.setDialogMessage(androidUtil.getString(R.string.workbench_camera_permission));
            dialog.setOnButton1ClickListener(androidUtil.getString(R.string.know), null, (okView, okDialog) -> {
                OpenCamera();
                okDialog.cancel();
            });
            dialog.setOnButton2ClickListener(context.getString(R.string.stting), null, (settingsView, settingsDialog) -> {
                settingsDialog.cancel();
                startActivity(new Intent("android.settings.SETTINGS"));
            });
            dialog.show();
        } else {
            OpenCamera();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        isCanSpeak = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks the long-press message and discards any recording in progress when the screen
        // leaves the foreground.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen closes right after save, so its loading dialog goes with the window; the
        // request's later dismiss then does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 判断手指是否移出按钮区域
    private boolean isCancelled(View view, MotionEvent event) {
        // Example: a button at x 100 with width 200 and top y 800 counts as cancelled for raw x
        // 350, or raw y 750, which is more than 40 px above its top.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    @OnClick({R.id.back_iv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_btn:
                // The reason is the trimmed text of the voice input field, typed or dictated.
                String reason = etDialogOne.getText().toString().trim();
                String time = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm");
                // The address passed in is sent as the GPS address. The activity finishes right
                // away, so the toast comes from the request callback after the screen closes.
                accessClockIn(time, "其他", reason, address);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 签到
     */
    private void accessClockIn(String time, String clockType, String reason, String gpsAddress) {
        // The dialog is kept in a field so onDestroy can dismiss it if the screen closes first.
        loadingDialog = LoadingDialog.createDialog(this);
        loadingDialog.show();
        // Sends a fixed clock type, an empty second argument, the address, the reason, the device
        // IMEI and checkInSignOut; both callbacks dismiss the dialog and show a toast.
        userPresenter.clockIn(clockType, "", gpsAddress, reason, androidUtil.getImei(), checkInSignOut, new CommonPostView<String>() {
            @Override
            public void postSuccess(ResultInfo<String> resultInfo) {
                loadingDialog.dismiss();
                LoginUser loginUser = MainApp.getApp().getLoginUser();
                // Logs an analytics event labelled with the user's name followed by the username
                // in brackets.
                MobclickAgent.onEvent(context, "Sign-In", loginUser.getName() + "(" + loginUser.getUsername() + ")");
                Toast.makeText(context, context.getString(R.string.sign_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void postError(String errorMsg) {
                loadingDialog.dismiss();
                Toast.makeText(context, context.getString(R.string.sign_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 打开相册选择图片
     */
    private void OpenCamera() {
        // Preselects the current selectList, so reopening the gallery edits the existing choice
        // instead of adding to it. The request code must match onActivityResult.
        PictureSelector.create(AttendanceNoteActivity.this)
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
                .compress(false)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Example: picking three images gives a three-item selectList and three Files in
                // the same order.
                case PictureConfig.CHOOSE_REQUEST:// 图片选择
                    files.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            files.add(new File(selectList.get(i).getPath()));
                        }
                    }
                    // Needed because selectList now refers to a new list object that the adapter
                    // does not hold yet.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    public static final String ADDRESS = "address";
    public static final String CHECK_IN_SIGN_OUT = "checkInSignOut";
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void openActivity(Context context, String address, int checkInSignOut) {
        Intent intent = new Intent(context, AttendanceNoteActivity.class);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(CHECK_IN_SIGN_OUT, checkInSignOut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
