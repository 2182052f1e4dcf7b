/*
 * Shows the signed-in user's own staff profile and lets them change their avatar. loadData asks
 * ContactsPresenter for the details, and the response comes back through postSuccess or postError,
 * which fill or hide each row and wire up the click handlers. The profile is kept in result, which
 * later click handlers read, so those handlers only work once a successful load has stored it. A
 * picked image returns through onActivityResult and is uploaded with UserPresenter. The saved
 * avatar path is then written to the stored login user, and other screens are told to refresh
 * through EventBus.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.contacts.presenter.ContactsPresenter;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.contacts.view.OrganizationActivity;
import com.telmerel.workportal.module.contacts.view.SubordinatesActivity;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.CircleTextImage;
import com.telmerel.workportal.widget.LoadingDialog;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import indi.liyi.viewer.ImageViewer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CommonPostView for the profile request only. The avatar upload and the staff update
 * use their own anonymous callbacks, so those responses never reach this class's postSuccess and
 * postError.
 */
public class MyDetailActivity extends BaseActivity implements CommonPostView<PersonnelDetailsBean> {

    @BindView(R.id.cti)
    CircleTextImage cti;
    @BindView(R.id.user_head)
    XCRoundRectImageView user_head;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_work_number)
    RelativeLayout myWorkNumber;
    @BindView(R.id.my_work_number_tv)
    TextView myWorkNumberTv;
    @BindView(R.id.my_phone)
    RelativeLayout myPhone;
    @BindView(R.id.my_phone_tv)
    TextView myPhoneTv;

    @BindView(R.id.my_landline)
    RelativeLayout myLandline;
    @BindView(R.id.my_landline_tv)
    TextView myLandlineTv;

    @BindView(R.id.my_station_number)
    RelativeLayout myStationNumber;
    @BindView(R.id.my_station_number_tv)
    TextView myStationNumberTv;

    @BindView(R.id.my_email)
    RelativeLayout myEmail;
    @BindView(R.id.my_email_tv)
    TextView myEmailTv;

    @BindView(R.id.contacts_job_descriptions)
    ImageView contactsJobDescriptions;
    @BindView(R.id.contacts_job_description_tv)
    TextView contactsJobDescriptionTv;
    @BindView(R.id.contacts_job_description_rl)
    RelativeLayout contactsJobDescriptionRl;
    @BindView(R.id.hor_scrollview_tv)
    HorizontalScrollView horScrollviewTv;


    @BindView(R.id.my_jobs)
    RelativeLayout myJobs;
    @BindView(R.id.my_jobs_tv)
    TextView myJobsTv;
    @BindView(R.id.hor_scrollview_jobs)
    HorizontalScrollView hor_scrollview_jobs;

    @BindView(R.id.my_deputy)
    RelativeLayout myDeputy;
    @BindView(R.id.my_deputy_tv)
    TextView myDeputyTv;

    @BindView(R.id.my_gen)
    TextView myGen;

    @BindView(R.id.my_directory)
    RelativeLayout myDirectory;

    @BindView(R.id.my_directory_ll)
    LinearLayout myDirectoryll;
    @BindView(R.id.my_mmediate_superior_tv)
    TextView myMmediateSuperiorTv;
    @BindView(R.id.my_mmediate_superior)
    RelativeLayout myMmediateSuperior;
    @BindView(R.id.my_subordinates)
    RelativeLayout mySubordinates;
    @BindView(R.id.my_subordinates_tv)
    TextView mySubordinatesTv;
    /**
     * Public and bound from the layout. It shows the full-size avatar through showImageViewer and
     * gets the first chance at key events in onKeyDown.
     */
    @BindView(R.id.imageViewer)
    public ImageViewer imageViewer;
    protected LoadViewUtil viewUtil;
    /**
     * Passed to the picker as the already-selected media and replaced by whatever the picker
     * returns. The avatar click handler reads index 0 of it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Null until the first successful postSuccess. The email click, initEvent, the avatar
     * load-failure listener and the organization path clicks all read it.
     */
    private PersonnelDetailsBean result;
    private ContactsPresenter contactsPresenter;
    private String guid = "";
    Context context;
    /**
     * Sent with the details request: 2 when the app language flag is "en", otherwise 1.
     */
    private int languageId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before LoadViewUtil.init and ButterKnife.bind, since both
        // look up views in it. bind must also run before the scroll views below are used, because
        // the bound fields stay null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_detail);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(),this);
        ButterKnife.bind(this);
        context = this;
        horScrollviewTv.setHorizontalScrollBarEnabled(false);
        horScrollviewTv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hor_scrollview_jobs.setHorizontalScrollBarEnabled(false);//去掉水平滚动框
        hor_scrollview_jobs.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadData();
    }

    /**
     * Each call either shows the no-network view or starts a new details request with a fresh
     * presenter. Retry buttons call it again, so it may run many times in the activity's life.
     */
    protected void loadData() {
        // Without a connection no request is made. The retry callback restarts the spinner and
        // calls this method again, which checks the connection anew.
        if (!androidUtil.hasInternetConnected()) {
            viewUtil.stopLoading();
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> {
                viewUtil.startLoading();
                loadData();
            });
        } else {
            viewUtil.startLoading();
            contactsPresenter = new ContactsPresenter(this);
            // For example, a flag of "en" gives 2, and any other flag, such as "zh", gives 1.
            if(MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp()).equals("en")){
                languageId=2;
            }else{
                languageId=1;
            }
            // The reply arrives in postSuccess or postError on this activity, which is passed as
            // the callback view.
            contactsPresenter.getContactInformation(guid, languageId, this);
        }
    }


    /**
     * Clicks on the job description text and on cti fall through to default and do nothing.
     */
    @OnClick({R.id.back_iv, R.id.my_phone_tv, R.id.my_landline_tv, R.id.my_email_tv,R.id.contacts_job_description_tv,R.id.cti})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv://返回
                this.finish();
                break;
            case R.id.my_phone_tv:
                myCall(view);
                break;
            case R.id.my_landline_tv:
                myCall(view);
                break;
            case R.id.my_email_tv:
                try {
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    // Uses the email from result rather than the text view, so it depends on a
                    // completed load. Any exception, including no mail app, is only printed.
                    data.setData(Uri.parse("mailto:"+ result.getEmail()));
                    context.startActivity(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picture picker in single-selection mode with a camera button and a fixed 1:1 crop,
     * seeded with selectList. The chosen image comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void OpenCamera() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_my_style)
                .maxSelectNum(5)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isGif(true)// 是否显示gif图片
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .compressSavePath(spUtil.getCameraTempPath())//压缩图片保存地址
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Dials the number currently shown in the mobile or landline text view, not the value in
     * result, so it uses whatever text that view holds.
     */
    private void myCall(View view) {
        String phoneNumber;
        if (view.getId() == R.id.my_phone_tv) {
            phoneNumber = myPhoneTv.getText().toString();
        } else {
            phoneNumber = myLandlineTv.getText().toString();
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // The call starts only when CALL_PHONE is already granted. Otherwise the tap silently does
        // nothing, since no permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }

    /**
     * Fills the subordinates row from result, so it must run after result is assigned in
     * postSuccess.
     */
    private void initEvent() {
        final List<PersonnelDetailsBean.SubordinatesBean> subordinates = result.getSubordinates();
        // A null or empty list hides the whole row. For 1 subordinate the row opens that person's
        // detail page; for 2 or more it shows a count such as "3人>" and opens the list screen.
        if (subordinates != null && subordinates.size() > 0) {
            if (subordinates.size() == 1) {
                mySubordinatesTv.setClickable(true);
                mySubordinatesTv.setText(subordinates.get(0).getFullName());
                mySubordinatesTv.setTextColor(Color.parseColor("#509FFF"));
                mySubordinates.setOnClickListener(v -> {
                    Intent intent = new Intent(context, InformationActivity.class);
                    // The person is passed as "Guid" and "name" extras, the same keys used for the
                    // direct supervisor below.
                    intent.putExtra("Guid", subordinates.get(0).getGuid());
                    intent.putExtra("name", subordinates.get(0).getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            } else if (subordinates.size()>1) {
                mySubordinatesTv.setClickable(true);
                mySubordinatesTv.setText(subordinates.size() + "人>");
                mySubordinatesTv.setTextColor(Color.parseColor("#509FFF"));
                mySubordinates.setOnClickListener(v -> {
                    Intent intent = new Intent(this, SubordinatesActivity.class);
                    // The list is passed whole as a Serializable extra, so the list and its
                    // SubordinatesBean elements must be serializable for the intent to be
                    // delivered.
                    intent.putExtra("subordinates", (Serializable) subordinates);
                    startActivity(intent);
                });
            }
        } else {
            mySubordinates.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the avatar and selectList
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://头像选择
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        cti.setVisibility(View.GONE);
                        user_head.setVisibility(View.VISIBLE);
                    }
                    Glide.with(context)
                            .load(selectList.get(0).getCompressPath())
                            .apply(new RequestOptions().placeholder(R.mipmap.default_avatar))
                            .into(user_head);
                    // This replaces the click handler set in postSuccess, so tapping the avatar
                    // now previews the local picked file instead of the server copy.
                    user_head.setOnClickListener(v -> {
                        Gson gson = new Gson();
                        JSONArray imageDatas = new JSONArray();
                        JSONObject imageDataJson = new JSONObject();
                        JSONObject entity = new JSONObject();
                        try {
                            entity.put("url", Uri.parse(selectList.get(0).getCompressPath()));
                            entity.put("text", "");
                            imageDatas.put(entity);
                            // The viewer receives a one-element list with position 0, so it opens
                            // on the only image.
                            imageDataJson.put("position", 0);//默认选中的图片，序号从0开始
                            imageDataJson.put("imageData", imageDatas);
                            // Gson turns the hand-built JSON into ImageData, so the "position",
                            // "imageData", "url" and "text" keys must match that class's field
                            // names.
                            ImageData imageData = gson.fromJson(imageDataJson.toString(), ImageData.class);
                            showImageViewer(imageData, imageViewer);
                        } catch (Exception e) {

                        }
                    });
                    // The files list below is built from the compressed paths in the picker's cache;
                    // the cache is cleared only once the upload has answered.
                    List<File> files=new ArrayList<>();
                    // Every selected item's compressed path becomes an upload file. In
                    // single-selection mode this is normally one file.
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            files.add(new File(selectList.get(i).getCompressPath()));
                        }
                    }

                    //上传/修改个人中心头像
                    LoadingDialog loadingDialog = LoadingDialog.createDialog(context);
                    // The dialog stays up across both network calls. It is dismissed by the
                    // staff-update callbacks or by the upload error path.
                    loadingDialog.show();
                    UserPresenter userPresenter = new UserPresenter(this);
                    // Upload first, then updatestaff with the first returned path; the stored
                    // login user and the MessageEvent.REFRESH_STAFF broadcast are updated only when both
                    // calls succeed and the path is non-empty.
                    userPresenter.uploadFile(files, new CommonPostView<List<String>>() {
                        @Override
                        public void postSuccess(ResultInfo<List<String>> resultInfo) {
                            PictureFileUtils.deleteCacheDirFile(context);
                            // Only the first returned path, index 0, is used as the new avatar.
                            final List<String> result=resultInfo.result;
                            if (result != null&&result.size()!=0) {
                                /**
                                 *   修改UserIcon接口、登录信息图片更新
                                 */
                                userPresenter.updatestaff(result.get(0), new CommonPostView<Boolean>() {
                                    @Override
                                    public void postSuccess(ResultInfo<Boolean> resultInfo) {
                                        Boolean updated=resultInfo.result;
                                        // Unboxing updated throws if the server returns a null
                                        // Boolean.
                                        if (updated&&!StringUtils.isEmpty(result.get(0))) {
                                            // Shown only when the server confirms the update and
                                            // the returned path is non-blank.
                                            ToastUtil.log(MyDetailActivity.this, androidUtil.getString(R.string.my_password_save_success));
                                            /**
                                             *    更新登录信息头像
                                             */
                                            LoginUser loginUser=MainApp.getApp().getLoginUser();
                                            loginUser.setUserIcon(result.get(0));
                                            userPresenter.saveLoginUser(loginUser);
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_STAFF));
                                        }
                                        loadingDialog.dismiss();
                                    }
                                    @Override
                                    public void postError(String errorMsg) {
                                        loadingDialog.dismiss();
                                        ToastUtil.log(MyDetailActivity.this, errorMsg);
                                    }
                                });
                            }
                        }
                        @Override
                        public void postError(String errorMsg) {
                            PictureFileUtils.deleteCacheDirFile(context);
                            loadingDialog.dismiss();
                            ToastUtil.log(MyDetailActivity.this,errorMsg);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Handles the profile response. It stores result, builds every row, and stops the loading view
     * only at the end, once all rows are filled.
     */
    @Override
    public void postSuccess(ResultInfo<PersonnelDetailsBean> resultInfo) {
        // When isSuccess() is false nothing is updated and the error view is shown, as for a failed
        // request.
        if (resultInfo.isSuccess()) {
            result = resultInfo.getResult();
            // Called before the rows below are filled; it only needs result to be assigned.
            initEvent();
            // 更换头像
            final String headPortrait= result.getHeadPortrait();
            // A blank headPortrait skips the network load and goes straight to the initials circle
            // in the else branch.
            if (!StringUtils.isEmpty(headPortrait)) {
                cti.setVisibility(View.GONE);
                user_head.setVisibility(View.VISIBLE);
                // 头像文件名前8位为上传日期目录
                final String date=headPortrait.substring(0,8);
                Glide.with(context)
                        .load("http://doc.company.example/UploadFiles/"+date+"/" + headPortrait)
                        .apply(new RequestOptions().placeholder(R.mipmap.default_avatar))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                cti.setVisibility(View.VISIBLE);
                                user_head.setVisibility(View.GONE);
                                if (!StringUtils.isEmpty(result.getFullName())) {
                                    cti.setText4CircleImage(result.getFullName().trim().subSequence(0, 1).toString());
                                } else {
                                    cti.setText4CircleImage("#");
                                }
                                // Returning false lets Glide continue its normal failure handling
                                // on the target instead of treating the failure as consumed.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded drawable into
                                // user_head as usual.
                                return false;
                            }
                        })
                        .into(user_head);

            // Opens the viewer on the server copy of the portrait, built from the same date
            // directory and file name used for loading it.
            user_head.setOnClickListener(v -> {
                Gson gson = new Gson();
                JSONArray imageDatas = new JSONArray();
                JSONObject imageDataJson = new JSONObject();
                JSONObject entity = new JSONObject();
                try {
                    entity.put("url", "http://doc.company.example/UploadFiles/"+date+"/" + headPortrait);
                    entity.put("text", "");
                    imageDatas.put(entity);
                    imageDataJson.put("position", 0);//默认选中的图片，序号从0开始
                    imageDataJson.put("imageData", imageDatas);
                    ImageData imageData = gson.fromJson(imageDataJson.toString(), ImageData.class);
                    showImageViewer(imageData, imageViewer);
                } catch (Exception e) {

                }
            });
            } else {
                // With no portrait, only the initials circle is shown, built by the same
                // first-character rule used on load failure.
                cti.setVisibility(View.VISIBLE);
                user_head.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(result.getFullName())) {
                    cti.setText4CircleImage(result.getFullName().trim().subSequence(0, 1).toString());
                } else {
                    cti.setText4CircleImage("#");
                }
            }
            if (!StringUtils.isEmpty(result.getFullName())) {
                myName.setText(result.getFullName().trim());
            }
            if (StringUtils.isEmpty(result.getCode())) {
                myWorkNumber.setVisibility(View.GONE);
            } else {
                myWorkNumberTv.setText(result.getCode());
            }
            if (StringUtils.isEmpty(result.getMobilePhone())) {
                myPhone.setVisibility(View.GONE);
            } else {
                myPhoneTv.setText(result.getMobilePhone());
            }
            if (StringUtils.isEmpty(result.getTelephone())) {
                myLandline.setVisibility(View.GONE);
            } else {
                myLandlineTv.setText(result.getTelephone());
            }
            if (StringUtils.isEmpty(result.getStationNumber())) {
                myStationNumber.setVisibility(View.GONE);
            } else {
                myStationNumberTv.setText(result.getStationNumber());
            }
            if (StringUtils.isEmpty(result.getEmail())) {
                myEmail.setVisibility(View.GONE);
            } else {
                myEmailTv.setText(result.getEmail());
            }
            // The job description row and its text are hidden whatever the response holds.
            result.getJobDescription();
            contactsJobDescriptionRl.setVisibility(View.GONE);
            contactsJobDescriptionTv.setVisibility(View.GONE);

            String positionName = result.getPositionName();
            if (positionName == null || positionName.isEmpty()) {
                positionName = "";
            }
            // A non-empty rank is wrapped in parentheses and appended. For example, position
            // "Engineer" with rank "P5" shows "Engineer(P5)".
            String rank = result.getRank();
            if (rank == null || rank.isEmpty()) {
                rank = "";
            } else {
                rank = "(" + rank + ")";
            }
            // The jobs row depends only on the position name: with an empty position the row is
            // hidden, even when a rank is present.
            if (StringUtils.isEmpty(positionName)) {
                myJobs.setVisibility(View.GONE);
            } else {
                myJobsTv.setText(positionName + rank);
            }

            if (StringUtils.isEmpty(result.getPartTimeJobs())) {
                myDeputy.setVisibility(View.GONE);
            } else {
                myDeputy.setVisibility(View.VISIBLE);
                myDeputyTv.setText(result.getPartTimeJobs());
            }

            // Gender 1 and 2 map to localized strings; any other value leaves the field empty.
            if (result.getGender() == 1) {
                myGen.setText(androidUtil.getString(R.string.contacts_boy));
            } else if (result.getGender() == 2) {
                myGen.setText(androidUtil.getString(R.string.contacts_girl));
            } else {
                myGen.setText("");
            }
            // Splits the organization path on ">". For example, "HQ>Sales>East" gives three
            // labels, and each one after the first gets an arrow icon.
            String[] split = result.getOrganizationName().split(">");
            // String.split drops trailing empty strings, so the length is 0 only when the name is
            // made of ">" characters alone, such as ">>". An empty name still gives one empty
            // label.
            if (split.length == 0) {
                myDirectoryll.setVisibility(View.GONE);
            } else {
                // Clearing first means a repeated load, for example after a retry, does not append
                // duplicate labels.
                myDirectoryll.removeAllViews();
                for (int i = 0; i<split.length; i++) {
                    TextView textView = new TextView(this);
                    if (i != 0) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.right_in_btn);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(4);
                    }
                    textView.setText(split[i]);
                    textView.setTextColor(Color.parseColor("#3189f4"));
                    myDirectoryll.addView(textView);
                    textView.setOnClickListener(v -> {
                        // The label's child index picks the org id at the same position in
                        // getDeepOrgIds. For example, tapping "Sales" is index 1, so it uses the
                        // second id. This relies on both paths having matching segments and on the
                        // layout holding only these labels.
                        int index = myDirectoryll.indexOfChild(v);
                        String[] deepOrgIds = result.getDeepOrgIds().split(">");
                        Intent intent = new Intent(this, OrganizationActivity.class);
                        intent.putExtra("orgid", Integer.valueOf(deepOrgIds[index]));
                        // The organization name sent is always the first path segment, whichever
                        // label was tapped.
                        intent.putExtra("orgname", split[0]);
                        startActivity(intent);
                    });
                }
            }
            // A missing supervisor leaves directorName empty, which hides the row.
            PersonnelDetailsBean.DirectSupervisorBean directSupervisor = result.getDirectSupervisor();
            String directorName = "";
            if (directSupervisor != null) {
                directorName = directSupervisor.getFullName();
            }
            if (StringUtils.isEmpty(directorName)) {
                myMmediateSuperior.setVisibility(View.GONE);
            } else {
                myMmediateSuperiorTv.setText(directorName);
            }
            // The listener is set even when the row is hidden, and a tap does nothing when
            // directSupervisor is null.
            myMmediateSuperior.setOnClickListener(v -> {
                if (directSupervisor != null) {
                    Intent intent = new Intent(context, InformationActivity.class);
                    intent.putExtra("Guid", directSupervisor.getGuid());
                    intent.putExtra("name", directSupervisor.getName());
                    startActivity(intent);
                }

            });
            // These link-coloured fields are the tappable ones: the supervisor, phone, landline
            // and email.
            myMmediateSuperiorTv.setTextColor(Color.parseColor("#509FFF"));

            myPhoneTv.setTextColor(Color.parseColor("#509FFF"));
            myLandlineTv.setTextColor(Color.parseColor("#509FFF"));
            myEmailTv.setTextColor(Color.parseColor("#509FFF"));
            // The loading view is stopped only after every row is filled, so the user never sees a
            // half-filled profile.
            viewUtil.stopLoading();
        } else {
            // Passes null because postError ignores its message and only shows the error view.
            postError(null);
        }

    }

    /**
     * Used both for request failures and for unsuccessful responses. The retry restarts loading
     * and calls loadData again, which re-checks the connection.
     */
    @Override
    public void postError(String errorMsg) {
        viewUtil.stopLoading();
        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
            viewUtil.startLoading();
            loadData();
        });
    }

    /**
     * Offers each key event to the image viewer first. When it reports the key as handled, the
     * activity's default handling, such as finishing on back, is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = imageViewer.onKeyDown(keyCode, event);
        if (handle) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
