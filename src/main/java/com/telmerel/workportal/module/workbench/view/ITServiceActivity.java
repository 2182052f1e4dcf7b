/*
 * Runs the service-desk request screen: the user picks one desk from a row built from the server's
 * permission list, types or dictates a problem, attaches photos or videos, chooses a site and
 * submits. Picking a desk sets the submit URL, the default-site URL and whether the site tree row
 * is shown, then resolves the site string. Hold-to-talk input is driven by touch events and two
 * Timers whose tasks post to mHandler, so voice UI changes run on the main thread. Every change to
 * the selected media rebuilds compressedFile and duration. On submit, recordings are merged into
 * one WAV, each video is re-encoded in turn with FFmpeg, and the presenter uploads the text, files
 * and site.
 */
package com.telmerel.workportal.module.workbench.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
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
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.workbench.adapter.GridImageAdapter;
import com.telmerel.workportal.module.workbench.bean.TreeBean;
import com.telmerel.workportal.module.workbench.bean.WorkbenchBean;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.BitmapUtil;
import com.telmerel.workportal.utils.FileUtils;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.WavMergeUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.FullyGridLayoutManager;
import com.telmerel.workportal.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * desc: it　service page
 */

public class ITServiceActivity extends BaseActivity {

    /**
     * Intent extra key under which openActivity passes the desk code; onCreate reads it back into
     * serviceType.
     */
    public final static String SERVICE_TYPE = "serviceType";
    /**
     * Desk codes compared against each permission's getCode(); only these four codes get icons and
     * URLs in unChecked and serviceTypeClick.
     */
    public final static String IT_SERVICE_TYPE = "service-counter-it";//it 服务台
    public final static String WY_SERVICE_TYPE = "service-counter-wy";//物业服务台
    public final static String GHH_SERVICE_TYPE = "service-counter-bx";//报修服务台(工会会)
    public final static String HR_SERVICE_TYPE = "service-counter-hr";//人力服务台
    public final static String ZF_SERVICE_TYPE = "zfService";//中奋服务台
    /**
     * Permission group requested from the server, and also the value of serviceType that means no
     * desk was named, so the first desk is selected.
     */
    public final static String SERVICE_COUNTER = "service-counter";//机器人
    @BindView(R.id.robot_bottom_vital_signs)
    Button robotBottomVitalSigns;
    @BindView(R.id.robot_bottom_tv)
    TextView robotBottomTv;
    @BindView(R.id.robot_bottom_ll)
    LinearLayout robotBottomLl;
    @BindView(R.id.et_dialog_one)
    VoiceInputLayout etDialogOne;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tree_tv)
    TextView treeTv;
    @BindView(R.id.get_tree_rl)
    RelativeLayout get_tree_rl;
    @BindView(R.id.zh_or_en_tv)
    TextView zhOrEnTv;
    @BindView(R.id.it_service_title_name)
    TextView itServiceTitleName;
    @BindView(R.id.service_type_ll)
    LinearLayout service_type_ll;

    /**
     * Code of the current desk; set from the intent, then overwritten by whichever URL method the
     * selected desk runs.
     */
    private String serviceType;
    private WorkbenchPresenter workbenchPresenter;
    private GridImageAdapter adapter;
    Context context;
    /**
     * Media shown by the adapter and passed back to the picker as the preselection; replaced with
     * a new list object on each picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Copy of the selection that the remove listener edits by position and rescans to rebuild the
     * attachment lists.
     */
    private List<LocalMedia> selectDeleteList = new ArrayList<>();
    /**
     * Files to upload: the list BitmapUtil.withLs returns for the images, followed by the videos;
     * rebuilt after every pick or removal.
     */
    private List<File> compressedFile = new ArrayList<>();
    private List<File> compressedImageFile = new ArrayList<>();
    private List<File> compressedVideoFile = new ArrayList<>();
    /**
     * Site value sent with the request, in a {"id":"name",...} form; submit is refused while it is
     * empty.
     */
    private String site = "";
    /**
     * Shared by the picker and the adapter, so both cap the selection at five items.
     */
    private int maxSelectNum = 5;
    /**
     * Default-site lookup URL; empty for the HR and union desks, which use a fixed site instead.
     */
    private String defaultUrl;
    private String itOrCallCenterUrl;
    private String visitPageKey;
    private FFmpeg fFmpeg;
    private LoadViewUtil viewUtil;
    /**
     * Durations of the selected videos, collected in the same reverse scan as the video files so
     * index i matches video i.
     */
    private List<Long> duration = new ArrayList<>();

    /**
     * Handler message code posted when the recording timeout fires.
     */
    public final static int ROBOT_TIMEOUT = 404;

    /**
     * Set only by the 300 ms long-press timer; it separates a hold-to-talk gesture from a short
     * tap.
     */
    private boolean isLongClick = false;
    Timer longClickTimer;
    Timer robotTimer;
    /**
     * Request code for the site tree picker; its result is read in onActivityResult.
     */
    public final static int TREE_DATA = 101;
    public final static String TREE_BEAN_DATA = "tree_bean";
    /**
     * Milliseconds after a finger lift before the timeout message stops any recording still
     * running.
     */
    private long robotTimeOut = 5000L;
    /**
     * Cleared in onPause and set in onResume, so a long-press timer firing while the screen is in
     * the background does not open the voice UI.
     */
    private boolean isCanSpeak = true;
    /**
     * Preference key holding the speech engine flag, "zh" or "en".
     */
    public final static String ENGINE = "engine";

    /**
     * Add-tile listener for the media grid. When the camera check fails it shows a non-cancelable
     * dialog whose first button still opens the picker and whose second opens system settings;
     * otherwise it opens the picker directly.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        boolean cameraUsable = AndroidUtil.cameraIsCanUse();
        if (!cameraUsable) {
            ConfirmDialog dialog = ConfirmDialog.createDialog(context);
            dialog.setCancelable(false);
            dialog.setDialogTitle(context.getString(R.string.prompt));
            dialog.setDialogMessage(androidUtil.getString(R.string.workbench_camera_permission));
            dialog.setOnButton1ClickListener(androidUtil.getString(R.string.know), null, (button, confirm) -> {
                OpenCamera();
                confirm.cancel();
            });
            dialog.setOnButton2ClickListener(context.getString(R.string.stting), null, (button, settings) -> {
                settings.cancel();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            });
            dialog.show();
        } else {
            // OpenCamera opens a multi-select gallery for all media types, capped at maxSelectNum,
            // with videos limited to 1–31 s and camera recording to 30 s. It preselects
            // selectList, and the result returns to onActivityResult under CHOOSE_REQUEST.
            OpenCamera();
        }
    };

    /**
     * 打开相册（可拍照）
     */
    private void OpenCamera() {
        //启动相册
        PictureSelector.create(ITServiceActivity.this)
                .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_my_style)// 主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .videoMaxSecond(31)
                .videoMinSecond(1)
                .recordVideoSecond(30)
                .selectionMedia(selectList)// 传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Created on the main thread while the activity is constructed, so messages sent from Timer
     * threads are handled on the main thread where views can be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 arrives from the long-press timer and code ROBOT_TIMEOUT from the timeout
            // timer.
            switch (msg.what) {
                case 1:
                    // Opens the voice UI only when the device is online, the screen is in the
                    // foreground and audio permission is held; without permission a dialog leads
                    // to the settings screen instead.
                    if (androidUtil.hasInternetConnected()) {//有网络
                        if (isCanSpeak) {//前台运行
                            if (MainApp.getApp().hasAudioPermission) {
                                etDialogOne.showVoice();
                                // Vibrates for 100 ms to signal that recording has started.
                                AndroidUtil.vSimple(context, 100);
                                etDialogOne.setRecordingTipView();//长按开启语音
                            } else {
                                AndroidUtil.showPermissionsDialog(context, context.getString(R.string.lack_voice_permissions), new ToSettingPermissions(context).Initialize());
                            }
                        }
                    }
                    break;
                case ROBOT_TIMEOUT:
                    // The timeout only stops a recording that came from a long press; after a
                    // short tap there is nothing to stop.
                    if (isLongClick) {
                        etDialogOne.destroyTipView();
                        etDialogOne.stopVoiceRobot(); //录音结束
                    }
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it during its own setup.
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itservice);
        // Views must be bound before initView, which writes to several of them.
        ButterKnife.bind(this);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);
        context = this;
        // context has to be assigned first, because the FFmpeg instance, the presenter and the
        // adapter are all built from it.
        fFmpeg = FFmpeg.getInstance(context);

        // May hold SERVICE_COUNTER, meaning no desk was named, or one of the desk codes, which
        // preselects that desk in loadData.
        serviceType = getIntent().getStringExtra(SERVICE_TYPE);
        initView();
        // Five columns per row for the attachment grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Must follow adapter creation, because initEvent registers listeners on the adapter.
        initEvent();
        loadData();
    }

    /**
     * Builds the desk selector from the server's permission list, showing a no-network or error
     * view with a retry that calls this method again.
     */
    protected void loadData() {
        viewUtil.startLoading();
        if (!androidUtil.hasInternetConnected()) {
            viewUtil.stopLoading();
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> loadData());
        } else {
            workbenchPresenter.getGetStaffPerms(SERVICE_COUNTER, new CommonPostView<List<WorkbenchBean.WorkBenchesPermsBean>>() {
                @Override
                public void postSuccess(ResultInfo<List<WorkbenchBean.WorkBenchesPermsBean>> resultInfo) {
                    List<WorkbenchBean.WorkBenchesPermsBean> result = resultInfo.getResult();
                    if (result != null && result.size() > 0) {
                        // Only the first permission group is used; each of its perms becomes one
                        // tappable desk item.
                        List<WorkbenchBean.WorkBenchesPermsBean.PermsBeanX> perms = result.get(0).getPerms();
                        int screenWidth = AndroidUtil.getScreenWidth(context);
                        for (int i = 0; i < perms.size(); i++) {
                            View service_type_item = LayoutInflater.from(ITServiceActivity.this).inflate(R.layout.service_type_item, null);
                            ImageView type_image = service_type_item.findViewById(R.id.type_img);
                            TextView type_text = service_type_item.findViewById(R.id.type_text);
                            LinearLayout type = service_type_item.findViewById(R.id.type);
                            // Each item is a screen-width/6 square with width/24 margins on both
                            // sides, so each takes a quarter of the width. On a 1080 px screen
                            // that is a 180 px square with 45 px margins, 270 px in all, four
                            // items to a row.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
                            layoutParams.setMargins(screenWidth / 24, 0, screenWidth / 24, 0);
                            type.setLayoutParams(layoutParams);
                            // Icon is width/12 square with a width/104 top margin; at 1080 px that
                            // is 90 px and a 10 px margin after integer division.
                            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(screenWidth / 12, screenWidth / 12);
                            imageLayoutParams.setMargins(0, screenWidth / 104, 0, 0);
                            type_image.setLayoutParams(imageLayoutParams);
                            // Casts the item's background, so the layout's background for the type
                            // view must be a shape drawable for the stroke changes to work.
                            GradientDrawable typeBackground = (GradientDrawable) type.getBackground();
                            WorkbenchBean.WorkBenchesPermsBean.PermsBeanX permsBeanX = perms.get(i);
                            // Exactly one item runs serviceTypeClick during the build: the first
                            // when no desk was named, otherwise the one whose code equals
                            // serviceType; every other item is drawn deselected.
                            if (serviceType.equals(SERVICE_COUNTER)) {//未指定服务台时默认选中第一个
                                if (i == 0) {
                                    serviceTypeClick(type_image, type_text, typeBackground, permsBeanX);
                                } else {
                                    unChecked(type_image, type_text, typeBackground, permsBeanX);
                                }
                            } else {//按传入的code选中
                                if (permsBeanX.getCode().equals(serviceType)) {
                                    serviceTypeClick(type_image, type_text, typeBackground, permsBeanX);
                                } else {
                                    unChecked(type_image, type_text, typeBackground, permsBeanX);
                                }
                            }

                            // A tap first resets all items in the row and then selects this one.
                            // It pairs child j with perms.get(j), so the row must hold only these
                            // items, in perms order.
                            service_type_item.setOnClickListener(view -> {
                                for (int j = 0; j < service_type_ll.getChildCount(); j++) {
                                    ImageView childImage = service_type_ll.getChildAt(j).findViewById(R.id.type_img);
                                    TextView childText = service_type_ll.getChildAt(j).findViewById(R.id.type_text);
                                    LinearLayout childType = service_type_ll.getChildAt(j).findViewById(R.id.type);
                                    GradientDrawable childBackground = (GradientDrawable) childType.getBackground();
                                    unChecked(childImage, childText, childBackground, perms.get(j));
                                }
                                serviceTypeClick(type_image, type_text, typeBackground, permsBeanX);
                            });
                            service_type_ll.addView(service_type_item);
                        }
                    }
                    // Reached on success even with an empty list, so the loading view always
                    // clears.
                    viewUtil.stopLoading();
                }

                @Override
                public void postError(String errorMsg) {
                    viewUtil.stopLoading();
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> loadData());
                }
            });
        }
    }

    /**
     * Draws an item deselected: grey 5 px stroke, grey text and the desk's deselected icon. For
     * codes outside the four known desks, the icon and label are left as inflated.
     */
    private void unChecked(ImageView type_image, TextView type_text, GradientDrawable typeBackground, WorkbenchBean.WorkBenchesPermsBean.PermsBeanX permsBeanX) {
        typeBackground.setStroke(5, getResources().getColor(R.color.app_bg));
        type_text.setTextColor(getResources().getColor(R.color.color_3_7d7d7d));
        switch (permsBeanX.getCode()) {
            case IT_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_it_dsele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                break;
            case WY_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_wy_dsele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                break;
            case HR_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_hr_dsele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                break;
            case GHH_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_bx_dsele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                break;
        }
    }

    /**
     * Draws an item selected and makes its desk current: blue stroke and text, visitPageKey
     * stored, and for a known desk the icon, label and URL method. It then resolves the site. For
     * any other code, only the stroke and text color change, and the URLs and serviceType from the
     * previous desk remain.
     */
    private void serviceTypeClick(ImageView type_image, TextView type_text, GradientDrawable typeBackground, WorkbenchBean.WorkBenchesPermsBean.PermsBeanX permsBeanX) {
        typeBackground.setStroke(5, getResources().getColor(R.color.blue));
        type_text.setTextColor(getResources().getColor(R.color.blue));
        String code = StringUtils.isEmpty(permsBeanX.getCode()) ? "" : permsBeanX.getCode();
        visitPageKey = StringUtils.isEmpty(permsBeanX.getVisitPageKey()) ? "" : permsBeanX.getVisitPageKey();
        switch (code) {
            case IT_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_it_sele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                itUrl();
                break;
            case WY_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_wy_sele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                wyUrl();
                break;
            case HR_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_hr_sele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                hrUrl();
                break;
            case GHH_SERVICE_TYPE:
                type_image.setImageResource(R.mipmap.it_service_bx_sele);
                type_text.setText(StringUtils.isEmpty(permsBeanX.getPermName()) ? "" : permsBeanX.getPermName());
                ghhUrl();
                break;
        }
        // Runs after the URL method so getDefaultSite sees the new serviceType and defaultUrl.
        getDefaultSite();
    }

    /**
     * HR desk: no default-site lookup and the tree row is hidden, because getDefaultSite gives
     * this desk a fixed site.
     */
    private void hrUrl() {
        itOrCallCenterUrl = "https://hr.helpdesk.example/itservice-create.json";//人力
        defaultUrl = "";
        etDialogOne.setHint(AndroidUtil.getString(this, R.string.question_hint));
        get_tree_rl.setVisibility(View.GONE);
        serviceType = HR_SERVICE_TYPE;
    }

    /**
     * Property desk: has a default-site lookup and shows the tree row so the user can pick another
     * site.
     */
    private void wyUrl() {
        itOrCallCenterUrl = "https://property.helpdesk.example/itservice-create.json";//物业
        defaultUrl = "https://property.helpdesk.example/itservice-getMyDefaultSite.json";//物业
        etDialogOne.setHint(AndroidUtil.getString(this, R.string.question_hint));
        get_tree_rl.setVisibility(View.VISIBLE);
        serviceType = WY_SERVICE_TYPE;
    }

    /**
     * IT desk: same setup as the property desk, with its own submit and default-site URLs.
     */
    private void itUrl() {
        itOrCallCenterUrl = "https://it.helpdesk.example/itservice-create.json";//IT
        defaultUrl = "https://it.helpdesk.example/itservice-getMyDefaultSite.json";//IT
        etDialogOne.setHint(AndroidUtil.getString(this, R.string.question_hint));
        get_tree_rl.setVisibility(View.VISIBLE);
        serviceType = IT_SERVICE_TYPE;
    }

    /**
     * Union desk: like HR, no lookup, a hidden tree row and a fixed site.
     */
    private void ghhUrl() {
        itOrCallCenterUrl = "https://union.helpdesk.example/itservice-create.json";//工会
        defaultUrl = "";
        etDialogOne.setHint(AndroidUtil.getString(this, R.string.question_hint));
        get_tree_rl.setVisibility(View.GONE);
        serviceType = GHH_SERVICE_TYPE;
    }

    /**
     * Runs once from onCreate, before the presenter is used by loadData.
     */
    private void initView() {
        setZhOrEntV();
        // Title text depends on a flag of the logged-in user.
        if (mainApp.getLoginUser().getIsBCIS()) {
            itServiceTitleName.setText(AndroidUtil.getString(this, R.string.bcis_itfw));
        } else {
            itServiceTitleName.setText(AndroidUtil.getString(this, R.string.robot_service));
        }

        // Clears audio and video left from an earlier visit, because submit merges every recording
        // in the audio directory and uploads every file in the video directory.
        FileUtils.deleteDir(spUtil.getAudioPath());
        FileUtils.deleteDir(spUtil.getVideoPath());
        workbenchPresenter = new WorkbenchPresenter(context);
        robotBottomTv.setText(androidUtil.getString(R.string.workbench_it_hint));
    }

    /**
     * 获取默认部门
     */
    public void getDefaultSite() {
        // HR and union get a fixed one-entry site. Other desks fetch the user's default site; a
        // failed fetch is ignored, which leaves site as it was, so the user must then pick one
        // from the tree.
        if (!StringUtils.isEmpty(serviceType) && (serviceType.equals(HR_SERVICE_TYPE) || serviceType.equals(GHH_SERVICE_TYPE))) {
            site = "{\"719\": \"集团本部\"}";
        } else {
            workbenchPresenter.getMyDefaultSite(defaultUrl, new CommonPostView<TreeBean>() {
                @Override
                public void postSuccess(ResultInfo<TreeBean> resultInfo) {
                    TreeBean result = resultInfo.getResult();
                    if (result != null) {
                        getSelectSite(result);
                    }
                }

                @Override
                public void postError(String errorMsg) {

                }
            });
        }
    }

    /**
     * Resets the speech engine flag and the toggle label from the app language; because back also
     * calls this, a manual toggle lasts only while the screen is open.
     */
    private void setZhOrEntV() {
        zhOrEnTv.setVisibility(View.VISIBLE);
        if (MultiLanguageUtil.getInstance().getLanguageFlag(this).equals("zh")) {
            zhOrEnTv.setText("普通话");
            spUtil.setString(ENGINE, "zh");
        } else {
            zhOrEnTv.setText("EN");
            spUtil.setString(ENGINE, "en");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initEvent() {
        // The whole hold-to-talk gesture is ignored while offline. Returning false leaves the
        // button's own touch handling in place.
        robotBottomVitalSigns.setOnTouchListener((v, event) -> {
            if (androidUtil.hasInternetConnected()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        // Each press starts as a short tap; only the 300 ms timer turns it into a
                        // long press.
                        isLongClick = false;

                        //延时触发长按
                        longClickTimer = new Timer();
                        // The task runs on the Timer's thread, so it only sets the flag and posts
                        // message 1, which the handler acts on.
                        longClickTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isLongClick = true;
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }, 300);

                        // A new press cancels a pending recording timeout from the previous
                        // release.
                        if (robotTimer != null) {//按下时停止计时
                            robotTimer.cancel();
                            robotTimer = null;
                        }
                        break;
                    case MotionEvent.ACTION_UP://放开
                        // Cancelling here means a release within 300 ms never starts recording.
                        if (longClickTimer != null) {
                            longClickTimer.cancel();
                            longClickTimer = null;
                        }
                        // Starts the 5000 ms timer after every release, long press or not.
                        robotTimeOutCancelVoice();//开始超时自动结束录音的计时
                        // With no audio permission, the handler has already shown the permission
                        // dialog, so release does nothing more.
                        if (isLongClick && !MainApp.getApp().hasAudioPermission) {//长按无权限
                        } else {
                            if (isLongClick) {//长按有权限
                                // A finger released outside the button area discards the
                                // recording; inside, the recording is ended and sent for
                                // recognition.
                                if (isCancelled(v, event)) { //取消
                                    etDialogOne.cancelVoiceRobot();
                                    etDialogOne.destroyTipView();
                                } else {
                                    etDialogOne.stopVoiceRobot(); //录音结束
                                    etDialogOne.setRecognizationTipView();//结束，正在识别
                                }
                            }
                        }
                        break;
                    // While held, the tip view switches between the cancel and recording states as
                    // the finger leaves or re-enters the button area.
                    case MotionEvent.ACTION_MOVE:
                        if (isLongClick) {
                            if (isCancelled(v, event)) {//取消
                                etDialogOne.setCancelTipView();
                            } else {
                                etDialogOne.setRecordingTipView();//正常录制
                            }
                        }
                        break;
                    // Any other action, such as a cancelled gesture, stops the long-press timer,
                    // starts the timeout and discards any recording.
                    default:
                        if (longClickTimer != null) {
                            longClickTimer.cancel();
                            longClickTimer = null;
                        }
                        robotTimeOutCancelVoice();//开始超时自动结束录音的计时
                        etDialogOne.cancelVoiceRobot();
                        etDialogOne.destroyTipView();
                        break;
                }
            }
            return false;
        });
        // Previews the tapped item with the picker's viewer; type 1 is image, 2 video and 3 audio.
        adapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片 可自定长按保存路径
                    PictureSelector.create(this).externalPicturePreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(this).externalPictureAudio(media.getPath());
                    break;
            }
        });
        // On removal, drops the same position from the mirror list and rebuilds the attachment and
        // duration lists from scratch. If nothing is left, compressedFile stays empty and submit
        // sends no media.
        adapter.setOnRecyclerViewRemoveClickLintemet((position, filePath) -> {
            selectDeleteList.remove(position);
            compressedFile.clear();
            duration.clear();
            compressedVideoFile.clear();
            compressedImageFile.clear();
            ArrayList<File> imageFiles = new ArrayList<>();
            ArrayList<File> videoFiles = new ArrayList<>();
            if (selectDeleteList != null && selectDeleteList.size() > 0) {
                // Walks the selection from the end, so video files and their durations are both
                // collected in reverse order and stay index-aligned. The videoIndex used
                // during encoding relies on this.
                for (int i = selectDeleteList.size() - 1; i >= 0; i--) {
                    LocalMedia localMedia = selectDeleteList.get(i);
                    String pictureType = localMedia.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        imageFiles.add(new File(selectDeleteList.get(i).getPath()));
                    } else if (mediaType == 2) {
                        videoFiles.add(new File(selectDeleteList.get(i).getPath()));
                        duration.add(selectDeleteList.get(i).getDuration());
                    }
                    // After the last step of the reverse scan, images come first in compressedFile
                    // and videos follow.
                    if (i == 0) {
                        compressedFile = BitmapUtil.withLs(context, imageFiles);
                        compressedFile.addAll(videoFiles);
                    }
                }
            }
        });
    }

    /**
     * Back resets the speech engine flag and finishes; returning true keeps the base class from
     * handling the key as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setZhOrEntV();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 超时自动结束录音（长按）
     */
    private void robotTimeOutCancelVoice() {
        // Each call makes a new Timer. After robotTimeOut (5000 ms) its task posts ROBOT_TIMEOUT
        // and cancels its own Timer so the thread ends.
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

    /**
     * Re-enables the voice UI when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCanSpeak = true;
    }

    /**
     * Blocks the voice UI, stops a pending long-press timer and discards any recording in progress
     * when the screen loses the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isCanSpeak = false;

        if (longClickTimer != null) {
            longClickTimer.cancel();
            longClickTimer = null;
        }
        // 释放资源
        if (etDialogOne != null) {
            etDialogOne.cancelVoiceRobot();
            etDialogOne.destroyTipView();
        }
    }

    /**
     * 判断是否在录音状态下滑出取消范围
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isCancelled(View v, MotionEvent event) {
        // Compares the raw finger position with the button's position on screen.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Counts as cancelled when the finger is left of or right of the button, or more than 40
        // px above its top. With the button at y = 1500, a finger at rawY 1450 cancels, while 1470
        // and any point below stay inside.
        if (event.getRawX() < location[0]
                || event.getRawX() > location[0] + v.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    /**
     * ButterKnife routes all six views to this method.
     */
    @OnClick({R.id.back_iv, R.id.save_btn, R.id.it_service_rl, R.id.it_history, R.id.get_tree_rl, R.id.zh_or_en_tv})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                setZhOrEntV();
                finish();
                break;
            // Logs an analytics event with the user's name and login before validation, so it is
            // recorded even when the submit is refused.
            case R.id.save_btn://提交
                LoginUser loginUser = MainApp.getApp().getLoginUser();
                MobclickAgent.onEvent(context, "IT-Service", loginUser.getName() + "(" + loginUser.getUsername() + ")");
                String text = etDialogOne.getText();
                // Requires problem text and then a site, showing a toast for the first missing
                // one.
                if (StringUtils.isEmpty(text)) {
                    ToastUtil.info(context, androidUtil.getString(R.string.workbench_it_problem));
                    return;
                }
                if (StringUtils.isEmpty(site)) {
                    ToastUtil.info(context, androidUtil.getString(R.string.it_select_address));
                    return;
                }
                // With no submit URL or no network the tap has no effect and no message is shown.
                if (!StringUtils.isEmpty(itOrCallCenterUrl) && androidUtil.hasInternetConnected()) {
                    LoadingDialog loadingDialog = LoadingDialog.createDialog(context);
                    loadingDialog.show();
                    //访问记录埋点
                    mainApp.visitHistory(visitPageKey);
                    try {
                        //合并录音文件
                        List<File> recordings = FileUtils.listFilesInDir(spUtil.getAudioPath(), true);
                        // All recordings in the audio directory are merged into wavFile.wav, which
                        // is recreated first; submitItService later picks that file up by name. A
                        // merge IOException is only logged and the submit goes on.
                        if (recordings != null && recordings.size() > 0) {
                            FileUtils.createFileByDeleteOldFile(spUtil.getAudioPath() + "wavFile.wav");
                            WavMergeUtil.mergeWav(recordings, new File(spUtil.getAudioPath() + "wavFile.wav"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Collects the upload list; it is handed to submitItService, which adds the
                    // merged WAV.
                    List<File> files = new ArrayList<>();
                    compressedVideoFile.clear();
                    compressedImageFile.clear();
                    // Without media, the request is sent at once.
                    if (compressedFile == null || compressedFile.size() == 0) {
                        submitItService(text, files, loadingDialog);
                    } else {
                        // Splits the attachments by file name into videos, which are re-encoded,
                        // and images, which are sent as they are.
                        for (int i = 0; i < compressedFile.size(); i++) {
                            if (FileUtils.isVedioFile(compressedFile.get(i).getName())) {
                                //视频
                                compressedVideoFile.add(compressedFile.get(i));
                            } else {
                                compressedImageFile.add(compressedFile.get(i));
                            }
                        }
                        // Empties the output directory before encoding, so the listing after the
                        // last encode finds only this submit's outputs.
                        FileUtils.deleteDir(spUtil.getVideoPath());
                        // FFmpeg runs one command at a time, so each encode starts when the one
                        // before it has succeeded.
                        List<Runnable> encodes = new ArrayList<>();
                        // Builds one Runnable per video but starts only the first; each later one
                        // is started from the previous one's onSuccess.
                        for (int i = 0; i < compressedVideoFile.size(); i++) {
                            // Captured per video, so the callbacks know which duration to use and
                            // which encode comes next.
                            final int videoIndex = i;
                            // Each encoded video goes into the video directory as "VID_" plus the
                            // source name. That directory is cleared on entry, before the encodes
                            // and after each submit, so listing it later yields only this submit's
                            // outputs.
                            String destPath = spUtil.getVideoPath() + "VID_" + compressedVideoFile.get(i).getName();
                            // Single-threaded re-encode to H.264 at CRF 30 with the superfast
                            // preset and MP3 audio; -y overwrites an existing output.
                            String[] commands = new String[]{"-threads", "1", "-i", compressedVideoFile.get(i).getPath(), "-c:v", "libx264", "-crf", "30", "-preset", "superfast", "-y", "-acodec", "libmp3lame", destPath};
                            encodes.add(() -> {
                                try {
                                    fFmpeg.execute(commands, new ExecuteBinaryResponseHandler() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onProgress(String message) {
                                            Log.e("dml", "onProgress: message is " + message);
                                            // Reads the "time=" value from FFmpeg's progress line
                                            // as hours:minutes:seconds.
                                            Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                                            Scanner sc = new Scanner(message);
                                            String match = sc.findWithinHorizon(timePattern, 0);
                                            if (match != null) {
                                                String[] matchSplit = match.split(":");
                                                // Skipped when the video's duration is 0, which
                                                // avoids dividing by zero.
                                                if (duration.get(videoIndex) != 0) {
                                                    // The percentage is capped at 100, and the dialog
                                                    // shows it as "(video number/total
                                                    // attachments)percent".
                                                    float progress = 1000.0F * (Integer.parseInt(matchSplit[0]) * 3600 * 1000 + Integer.parseInt(matchSplit[1]) * 60 * 1000 + Float.parseFloat(matchSplit[2])) / duration.get(videoIndex);
                                                    int showProgress = (int) (progress * 100);
                                                    if (showProgress > 100) {
                                                        showProgress = 100;
                                                    }
                                                    loadingDialog.setMessage("(" + (videoIndex + 1) + "/" + (compressedImageFile.size() + compressedVideoFile.size()) + ")" + showProgress + "%");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // A failed encode dismisses the dialog and shows a
                                            // toast; later encodes in the chain never start and
                                            // nothing is submitted.
                                            Log.e("dml", "onFailure: message is " + message);
                                            loadingDialog.dismiss();
                                            ToastUtil.info(context, androidUtil.getString(R.string.fail));
                                        }

                                        @Override
                                        public void onSuccess(String message) {
                                            Log.e("dml", "onSuccess: message is " + message);
                                            // After the last video, the encoded outputs are listed
                                            // and added. The request is sent only if the total
                                            // equals images plus videos, so a missing output
                                            // blocks the submit. With 2 images and 2 videos: 2 + 2
                                            // = 4, and it is sent.
                                            if (videoIndex == compressedVideoFile.size() - 1) {
                                                List<File> mp4files = FileUtils.listFilesInDir(spUtil.getVideoPath(), true);
                                                files.addAll(mp4files);
                                                if (files.size() == compressedImageFile.size() + compressedVideoFile.size()) {
                                                    submitItService(text, files, loadingDialog);
                                                }
                                            } else {
                                                // Starts the next encode only now, so FFmpeg never
                                                // gets a second command while one is running.
                                                encodes.get(videoIndex + 1).run();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            Log.e("dml", "onFinish: ");
                                        }
                                    });
                                } catch (FFmpegCommandAlreadyRunningException e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                        // Starts the chain; when there are no videos the list is empty and nothing
                        // runs.
                        if (!encodes.isEmpty()) encodes.get(0).run();
                        // Images join the list right after the chain starts. When there are videos
                        // the count here is short by their number, so the check below does not
                        // fire and the last encode's onSuccess submits instead.
                        files.addAll(compressedImageFile);
                        if (files.size() == compressedImageFile.size() + compressedVideoFile.size()) {//无视频
                            submitItService(text, files, loadingDialog);
                        }
                    }
                }
                break;
            case R.id.it_service_rl:
                // Tapping the page background hides the keyboard.
                KeyBoardUtils.hideKeyBoard(context, etDialogOne);
                break;
            case R.id.it_history:
                //跳转历史申请
                Intent intent = new Intent(this, H5Activity.class);
                // Opens the request history page in the in-app web view, with its title and
                // display flags.
                intent.putExtra("url", "https://portal.helpdesk.example/#/it/integration/service");
                intent.putExtra("title", context.getString(R.string.history));
                intent.putExtra("isshow", true);
                intent.putExtra("is_refresh", true);
                startActivity(intent);
                break;
            case R.id.get_tree_rl:
                // Opens the site tree for the current desk; the chosen node returns through
                // onActivityResult under TREE_DATA.
                TreeDialogActivity.openActivity(this, TREE_DATA, serviceType);
                break;
            case R.id.zh_or_en_tv:
                // Toggles the engine between "zh" and "en" by reading the current label; an empty
                // label falls back to "zh".
                String zhOrEnStr = zhOrEnTv.getText().toString().trim();
                if (!StringUtils.isEmpty(zhOrEnStr)) {
                    if (zhOrEnStr.equals("普通话")) {
                        spUtil.setString(ENGINE, "en");
                        zhOrEnTv.setText("EN");
                    } else {
                        spUtil.setString(ENGINE, "zh");
                        zhOrEnTv.setText("普通话");
                    }
                } else {
                    spUtil.setString(ENGINE, "zh");
                    zhOrEnTv.setText("普通话");

                }
                break;
        }
    }

    /**
     * Adds the merged recording, if searchFileInDir finds one, and sends text, files, site and a
     * client tag made of the channel meta-data value plus "_V" and the app version name.
     */
    private void submitItService(String text, List<File> files, LoadingDialog loadingDialog) {
        List<File> audioFileList = FileUtils.searchFileInDir(spUtil.getAudioPath(), "wavFile.wav");
        files.addAll(audioFileList);
        workbenchPresenter.getITCreate(itOrCallCenterUrl, text, files, site, androidUtil.getAppMetaData("UMENG_CHANNEL") + "_V" + androidUtil.getApkVersionName(), new CommonPostView<String>() {
            @Override
            public void postSuccess(ResultInfo<String> resultInfo) {
                String result = resultInfo.result;
                loadingDialog.dismiss();
                // Only a "success" result clears the media directories and closes the screen. Any
                // other result only dismisses the dialog, so the user can submit again.
                if (result.equals("success")) {
                    FileUtils.deleteDir(spUtil.getAudioPath());
                    FileUtils.deleteDir(spUtil.getVideoPath());
                    finish();
                    ToastUtil.info(context, androidUtil.getString(R.string.workbench_it_Success));
                }
            }

            @Override
            public void postError(String errorMsg) {
                // On error, the audio and video directories are cleared, so recordings made before
                // the failure are not sent again on the next attempt.
                loadingDialog.dismiss();
                FileUtils.deleteDir(spUtil.getAudioPath());
                FileUtils.deleteDir(spUtil.getVideoPath());
                ToastUtil.info(context, errorMsg);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Has no result-code check; it relies on data being null when the tree screen returns
            // without a choice.
            case TREE_DATA:
                if (data != null) {
                    TreeBean treeBean = (TreeBean) data.getSerializableExtra(TREE_BEAN_DATA);
                    getSelectSite(treeBean);
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调(未选择就返回时保留已选的文件)
                if (resultCode != RESULT_OK) break;
                // A confirmed pick replaces the whole selection and rebuilds the attachment,
                // duration and mirror lists; a cancelled pick keeps the old selection.
                selectList.clear();
                compressedVideoFile.clear();
                compressedImageFile.clear();
                compressedFile.clear();
                duration.clear();
                selectDeleteList.clear();
                ArrayList<File> imageFiles = new ArrayList<>();
                ArrayList<File> videoFiles = new ArrayList<>();
                // selectList now points to a new list object, which is why the adapter is given
                // the list again below.
                selectList = PictureSelector.obtainMultipleResult(data);
                selectDeleteList.addAll(selectList);
                if (selectDeleteList != null && selectDeleteList.size() > 0) {
                    for (int i = selectDeleteList.size() - 1; i >= 0; i--) {
                        LocalMedia localMedia = selectDeleteList.get(i);
                        String pictureType = localMedia.getPictureType();
                        int mediaType = PictureMimeType.pictureToVideo(pictureType);
                        if (mediaType == 1) {
                            imageFiles.add(new File(selectDeleteList.get(i).getPath()));
                        } else if (mediaType == 2) {
                            videoFiles.add(new File(selectDeleteList.get(i).getPath()));
                            duration.add(selectDeleteList.get(i).getDuration());
                        }
                        if (i == 0) {
                            compressedFile = BitmapUtil.withLs(context, imageFiles);
                            compressedFile.addAll(videoFiles);
                        }
                    }
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the node's name in the app language and turns its path into the site string. With path
     * "(1,5)", namePath "(A,B)", id 9 and Chinese name C, the outer characters are trimmed and the
     * site becomes {"1":"A","5":"B","9":"C"}.
     */
    private void getSelectSite(TreeBean treeBean) {
        if (MultiLanguageUtil.getInstance().getLanguageFlag(context).contains("zh")) {
            treeTv.setText(treeBean.getChineseName());
        } else {
            treeTv.setText(treeBean.getEnglishName());
        }
        // A null or empty path leaves site unchanged, as does an empty namePath.
        String path = treeBean.getPath();
        if (!StringUtils.isEmpty(path)) {
            // Drops the last character, then the first, and splits the rest on commas; namePath
            // must split into at least as many entries as path.
            path = path.substring(0, path.length() - 1);
            if (!StringUtils.isEmpty(path)) {
                path = path.substring(1);
                if (!StringUtils.isEmpty(path)) {
                    String[] pathSplit = path.split(",");
                    String namePath = treeBean.getNamePath();
                    if (!StringUtils.isEmpty(namePath)) {
                        namePath = namePath.substring(0, namePath.length() - 1);
                        if (!StringUtils.isEmpty(namePath)) {
                            namePath = namePath.substring(1);
                            if (!StringUtils.isEmpty(namePath)) {
                                String[] namePathSplit = namePath.split(",");
                                site = "{";
                                for (int i = 0; i < pathSplit.length; i++) {
                                    site = site + "\"" + pathSplit[i] + "\"" + ":" + "\"" + namePathSplit[i] + "\",";
                                }
                                // The node itself always closes the string under its own id, using
                                // the Chinese name whatever the display language.
                                site = site + "\"" + treeBean.getId() + "\"" + ":" + "\"" + treeBean.getChineseName() + "\"}";
                            }
                        }
                    }
                }
            } else {
                // A path only one character long yields a site holding just the node itself.
                site = "{\"" + treeBean.getId() + "\"" + ":" + "\"" + treeBean.getChineseName() + "\"}";
            }

        }
    }

    /**
     * Starts this screen for the given desk code, or SERVICE_COUNTER to let the first desk be
     * selected.
     */
    public static void openActivity(Context context, String serviceType) {
        Intent intent = new Intent(context, ITServiceActivity.class);
        // NEW_TASK lets callers start the screen from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SERVICE_TYPE, serviceType);
        context.startActivity(intent);
    }
}
