/*
 * Lets the user write a message to the chairman's mailbox by typing or by voice, attach up to five
 * pictures, pick whether it is signed with their name, and send it as mail. A press-and-hold on
 * the voice button starts the voice layout through timers and a main-thread Handler. Sliding the
 * finger away from the button cancels the recording, and a separate timer clears the voice state
 * after a timeout. Picked pictures come back through onActivityResult and are compressed into
 * compressedFile, which the save button attaches to the mail. The shared state is mainly
 * selectList, compressedFile and the flags isLongClick and isCanSpeak.
 */
package com.telmerel.workportal.module.workbench.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import com.telmerel.workportal.module.workbench.adapter.GridImageAdapter;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.BitmapUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.FileUtils;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.emilyUtil.SendMailUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.FullyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CEOEmailActivity extends BaseActivity {

    private WorkbenchPresenter workbenchPresenter;
    /**
     * Starts empty and is handed to the adapter in onCreate. onActivityResult replaces it with a
     * new list and hands that one to the adapter again, so both always point at the same list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<File> selectFiles = new ArrayList<>();
    /**
     * Caps both the picker's selection count and the adapter's grid size.
     */
    private int maxSelectNum = 5;
    @BindView(R.id.et_dialog_one)
    VoiceInputLayout etDialogOne;
    @BindView(R.id.ceo_emali_title_name)
    TextView ceoEmailTitleName;
    @BindView(R.id.is_real_name)
    TextView isRealNameTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Context context;
    @BindView(R.id.robot_bottom_tv)
    TextView robotBottomTv;
    @BindView(R.id.robot_bottom_vital_signs)
    Button robotBottomVitalSigns;
    @BindView(R.id.robot_bottom_ll)
    LinearLayout robotBottomLl;
    Timer longClickTimer;
    /**
     * Set to true from the long-press timer thread after 300 ms. It is reset only on the next
     * ACTION_DOWN, so it stays true after a long press ends and the ROBOT_TIMEOUT handler can
     * still act on it.
     */
    private boolean isLongClick = false;

    public static final int ROBOT_TIMEOUT = 404;
    /**
     * Milliseconds the timeout timer waits after the finger lifts before it sends ROBOT_TIMEOUT.
     */
    private long robotTimeOut = 5000;
    Timer robotTimer;
    /**
     * Gates the start of recording in the Handler. onPause clears it so a long-press timer that
     * fires while the screen is hidden does not start the voice layout.
     */
    private boolean isCanSpeak = true;
    /**
     * Compressed copies of the picked pictures. They are attached at send time and trimmed by
     * position when a grid item is removed, so they must stay index-aligned with selectList.
     */
    private List<File> compressedFile;
    private GridImageAdapter adapter;
    private String itOrCallCenterUrl;
    public static final String TITLE_NAME = "title_name";

    @Override
    protected void onCreate(Bundle saveInstance) {
        isShowFloatball = false;
        super.onCreate(saveInstance);
        setContentView(R.layout.ceo_email);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        String titleName = intent.getStringExtra(TITLE_NAME);
        ceoEmailTitleName.setText(titleName);
        // Clears the stored audio directory each time the screen opens, so recordings from earlier
        // sessions are not kept.
        FileUtils.deleteDir(spUtil.getAudioPath());
        workbenchPresenter = new WorkbenchPresenter(context);
        robotBottomTv.setText(androidUtil.getString(R.string.workbench_ceo_email_hint));
        // Four columns per row, matching imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, 1, false);
        recyclerView.setLayoutManager(manager);
        // onAddPicClickListener is a field initializer, so it is already set when this runs in
        // onCreate.
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        initEvent();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initEvent() {
        // Returning false on every path leaves the event to the button's own handling. With no
        // network the gesture is ignored entirely.
        robotBottomVitalSigns.setOnTouchListener((v, event) -> {
            if (!androidUtil.hasInternetConnected()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下按钮
                    //手指按下时，记录是否在录音
                    isLongClick = false;
                    // A fresh timer per press: if the finger lifts within 300 ms it is cancelled
                    // and the press counts as a tap. A tap leaves isLongClick false and never
                    // starts recording.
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
                    // Stops a timeout left over from the previous release so it cannot clear the
                    // voice layout during this new press.
                    if (robotTimer != null) {
                        robotTimer.cancel();
                        robotTimer = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:// 松开按钮
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    //超时后清除语音输入框
                    robotTimeOutCancelVoice();
                    //区分点击和长按的情况
                    if (isLongClick && MainApp.getApp().hasAudioPermission) {
                        if (isCancelled(v, event)) {
                            etDialogOne.cancelVoiceRobot();
                            etDialogOne.destroyTipView();
                        } else {
                            etDialogOne.stopVoiceRobot();
                            etDialogOne.setRecognizationTipView();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:// 滑动手指
                    if (isLongClick) {
                        if (isCancelled(v, event)) {
                            //手指移出按钮区域，提示取消录音
                            etDialogOne.setCancelTipView();
                        } else {
                            etDialogOne.setRecordingTipView(); // 提示上滑，取消发送
                        }
                    }
                    break;
                // Any other action, such as a gesture cancel, tears everything down: the pending
                // long-press, a new timeout, the recording and its tip view.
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
        adapter.setOnItemClickListener((position, v) -> {
            // Only types 1 to 3 open a preview. Any other value from pictureToVideo does nothing.
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(CEOEmailActivity.this).externalPicturePreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(CEOEmailActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(CEOEmailActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        });
        // Keeps compressedFile aligned with the grid when a picture is removed. The range check
        // skips removal when the compressed list is shorter, for example when it is still null
        // before any pick.
        adapter.setOnRecyclerViewRemoveClickLintemet((position, v) -> {
            if (compressedFile != null && compressedFile.size() > position) {
                compressedFile.remove(position);
            }
        });
    }

    /**
     * 机器人无响应返回最长录音时间,清除语音输入框
     */
    private void robotTimeOutCancelVoice() {
        // Each call makes a new Timer and overwrites robotTimer. ACTION_DOWN cancels the latest
        // one through this field.
        robotTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ROBOT_TIMEOUT;
                mHandler.sendMessage(message);
                // Cancels and purges the timer after it sends its single message, so its
                // background thread does not stay alive.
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
        isCanSpeak = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also cancels a pending long-press and any voice session, so recording does not continue
        // while the screen is not visible.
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

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rechecks network, visibility and audio permission when the 300 ms long-press
                    // fires, because any of them may have changed since ACTION_DOWN.
                    if (androidUtil.hasInternetConnected()) {
                        if (isCanSpeak) {
                            if (MainApp.getApp().hasAudioPermission) {
                                //开始录音,语音识别中
                                etDialogOne.showVoice();
                                AndroidUtil.vSimple(context, 100);
                                //语音输入框提示
                                etDialogOne.setRecordingTipView();
                            } else {
                                /********弹出提示性对话框，录音权限******/
                                AndroidUtil.showPermissionsDialog(context, context.getString(R.string.lack_voice_permissions), new ToSettingPermissions(context).Initialize());
                            }
                        }
                    }
                    break;
                case ROBOT_TIMEOUT://机器人语音无响应清除语音输入框
                    // Acts only if the last press was a long one. The flag is not reset on
                    // release, so this also fires 5 s after a long press has already been stopped.
                    if (isLongClick) {
                        etDialogOne.destroyTipView();
                        etDialogOne.stopVoiceRobot();
                    }
                    break;
            }
        }
    };

    /**
     * Decides whether the finger has left the button. Left and right limits are the view's edges,
     * the top limit is 40 px above it, and there is no bottom limit. Example: a view at (100,
     * 1000) with width 200 cancels at rawX 50 or 320, or at rawY 950 (below 960). It does not
     * cancel at rawY 970 or at any point below the button.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < (location[1] - 40)) {
            return true;
        }
        return false;
    }


    /**
     * 获取图片插件
     */
    private void OpenCamera() {
        // 进入相册
        PictureSelector.create(CEOEmailActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_my_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 相机权限监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        // True means the camera can be used; the dialog shows only when it cannot.
        boolean cameraUsable = AndroidUtil.cameraIsCanUse();
        if (!cameraUsable) {
            // The dialog cannot be dismissed by back or outside touch, so the user must either
            // open the gallery anyway or go to system settings.
            final ConfirmDialog dialog = ConfirmDialog.createDialog(context);
            dialog.setCancelable(false);
            dialog.setDialogTitle(context.getString(R.string.prompt));
            dialog.setDialogMessage(androidUtil.getString(R.string.workbench_camera_permission));
            dialog.setOnButton1ClickListener(androidUtil.getString(R.string.know), null, (view, mDialog) -> {
                OpenCamera();
                mDialog.cancel();
            });

            dialog.setOnButton2ClickListener(context.getString(R.string.stting), null, (v, mDialog) -> {
                mDialog.cancel();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            });
            dialog.show();
        } else {
            OpenCamera();
        }
    };


    @OnClick({R.id.back_iv, R.id.save_btn, R.id.it_service_rl, R.id.is_real_name_rl})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_btn:
                // The submitter is named only when the label text equals the "yes" option written
                // by the picker below. Any other text, including the label's initial text, sends
                // under a fixed anonymous literal.
                String isRealName = isRealNameTv.getText().toString();
                String submitter;
                if (!StringUtils.isEmpty(isRealName) && isRealName.equals(androidUtil.getString(R.string.workbench_ceo_email_is_secret_yes))) {
                    submitter = mainApp.getLoginUser().getName();
                } else {
                    submitter = "匿名";
                }
                String text = etDialogOne.getText();
                // An empty message stops here with a toast. No mail is sent and the screen stays
                // open.
                if (text.isEmpty()) {
                    ToastUtil.info(context, androidUtil.getString(R.string.workbench_ceo_email_problem));
                    return;
                }
                String mailText;
                // With attachments the body uses <br/> line breaks; without them it uses newlines.
                // The same attachment check also picks which send overload is called below.
                if (compressedFile != null && compressedFile.size() > 0) {
                    mailText = "提交人:" + submitter + "<br/>提交渠道:示例移动App<br/>提交日期:" + DateUtil.getCurrentTime("yyyy年MM月dd日") + "<br/>提交内容:" + text;
                } else {
                    mailText = "提交人:" + submitter + "\n提交渠道:示例移动App\n提交日期:" + DateUtil.getCurrentTime("yyyy年MM月dd日") + "\n提交内容:" + text;
                }
                String title = submitter + "-董事长信箱";
                if (compressedFile != null && compressedFile.size() > 0) {
                    SendMailUtil.send(compressedFile, "mailbox@company.example", title, mailText);
                } else {
                    SendMailUtil.send("mailbox@company.example", title, mailText);
                }
                // The success toast and finish follow the send call directly.
                ToastUtil.normal(context, androidUtil.getString(R.string.send_success));
                finish();
                break;
            case R.id.it_service_rl:
                KeyBoardUtils.hideKeyBoard(context, etDialogOne);
                break;
            case R.id.is_real_name_rl://匿名
                // Index 0 is "no" and index 1 is "yes". options1 is the chosen index, and its text
                // is stored in isRealNameTv for save_btn to compare.
                ArrayList<String> realNameOptions = new ArrayList<>();
                realNameOptions.add(androidUtil.getString(R.string.workbench_ceo_email_is_secret_no));
                realNameOptions.add(androidUtil.getString(R.string.workbench_ceo_email_is_secret_yes));
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        isRealNameTv.setText(realNameOptions.get(options1));
                    }
                })
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(16)
                        .build();
                pvOptions.setPicker(realNameOptions);
                pvOptions.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing, so the previous selection and compressedFile
        // stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectFiles.clear();
                    //图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            selectFiles.add(new File(selectList.get(i).getPath()));
                        }
                    }
                    // Recompresses the whole new selection each time, so compressedFile always
                    // mirrors the latest pick in the same order as selectList.
                    compressedFile = BitmapUtil.withLs(context, selectFiles);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * activity启动方法，
     */
    public static void openActivity(Context context, String titleName) {
        Intent intent = new Intent(context, CEOEmailActivity.class);
        // Allows starting from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TITLE_NAME, titleName);
        context.startActivity(intent);
    }
}
