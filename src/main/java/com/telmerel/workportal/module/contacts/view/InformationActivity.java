/*
 * Shows one colleague's profile card and the actions available on it. onCreate reads the Guid and
 * name extras, shows the name at once, mounts the reporting-relationship and web fragments for
 * that guid, and calls loadData, which checks connectivity and asks ContactsPresenter for the
 * details. postSuccess stores the bean in result and fills the header, avatar, gender icon and
 * info rows, hiding rows whose value is empty. postError shows a retry view that calls loadData
 * again. onViewClicked handles dialing, mail, opening the supervisor, the job description dialog,
 * chat, the call sheet and sharing, and some of these read result.
 */
package com.telmerel.workportal.module.contacts.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.contacts.presenter.ContactsPresenter;
import com.telmerel.workportal.module.mycenter.view.MessageresponsibilitiesDialog;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.ShareUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.CircleTextImage;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import indi.liyi.viewer.ImageViewer;
import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.List;

/**
 * 同事信息：联系方式、职位、组织、上级、下属、岗位职责、汇报关系、发消息、语音视频、分享
 */
public class InformationActivity extends BaseActivity implements CommonPostView<PersonnelDetailsBean> {

    @BindView(R.id.my_work_number_tv)
    TextView myWorkNumberTv;
    @BindView(R.id.my_phone_tv)
    TextView myPhoneTv;
    @BindView(R.id.my_landline_tv)
    TextView myLandlineTv;
    @BindView(R.id.my_email_tv)
    TextView myEmailTv;
    @BindView(R.id.my_jobs_tv)
    TextView myJobsTv;
    @BindView(R.id.my_deputy_tv)
    TextView myDeputyTv;
    @BindView(R.id.my_mmediate_superior_tv)
    TextView myMmediateSuperiorTv;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.contact_ren_name)
    TextView contactRenName;
    @BindView(R.id.contact_ren_jobs)
    TextView contactRenJobs;
    @BindView(R.id.my_subordinates_tv)
    TextView mySubordinatesTv;
    @BindView(R.id.isboy)
    ImageView isboy;
    @BindView(R.id.my_directory_ll)
    LinearLayout myDirectoryLl;
    @BindView(R.id.hor_scrollview)
    HorizontalScrollView horScrollview;
    @BindView(R.id.hor_scrollview_tv)
    HorizontalScrollView horScrollviewTv;
    @BindView(R.id.hor_scrollview_jobs)
    HorizontalScrollView horScrollviewJobs;
    @BindView(R.id.my_work_number)
    RelativeLayout myWorkNumber;
    @BindView(R.id.my_phone)
    RelativeLayout myPhone;
    @BindView(R.id.my_landline)
    RelativeLayout myLandline;
    @BindView(R.id.my_email)
    RelativeLayout myEmail;
    @BindView(R.id.my_jobs)
    RelativeLayout myJobs;
    @BindView(R.id.my_deputy)
    RelativeLayout myDeputy;
    @BindView(R.id.my_mmediate_superior)
    RelativeLayout myMmediateSuperior;
    @BindView(R.id.my_subordinates)
    RelativeLayout mySubordinates;
    @BindView(R.id.my_portrait_img_contacts)
    XCRoundRectImageView myPortraitImgContacts;
    @BindView(R.id.cti)
    CircleTextImage cti;
    @BindView(R.id.contacts_job_description_rl)
    RelativeLayout contactsJobDescriptionRl;
    @BindView(R.id.contacts_job_description_tv)
    TextView contactsJobDescriptionTv;
    @BindView(R.id.contacts_job_descriptions)
    ImageView contactsJobDescriptions;
    @BindView(R.id.my_station_number_tv)
    TextView myStationNumberTv;
    @BindView(R.id.my_station_number)
    RelativeLayout myStationNumber;
    @BindView(R.id.webview_fl)
    FrameLayout webviewFl;
    @BindView(R.id.report_fl)
    FrameLayout reportFl;
    @BindView(R.id.responsibilities_fl)
    FrameLayout responsibilitiesFl;
    @BindView(R.id.imageViewer)
    ImageViewer imageViewer;
    @BindView(R.id.send_message)
    RelativeLayout sendMessageRl;
    @BindView(R.id.send_audio_video)
    RelativeLayout sendAudioVideoRl;
    /**
     * A loading and error overlay on the decor view, whose retry callbacks re-run loadData.
     */
    protected LoadViewUtil viewUtil;
    /**
     * Set only in postSuccess. The supervisor and job-description clicks read it, so they rely on
     * a completed load.
     */
    private PersonnelDetailsBean result;
    /**
     * Comes from the Guid extra and keys the request, both fragments, the chat and the shared
     * card. The loaded profile never replaces it.
     */
    private String guid;
    /**
     * Starts as the name extra and is overwritten by the loaded name. The chat title uses
     * whichever value is current.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity);
        ButterKnife.bind(this);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);
        // The keys "Guid" and "name" must match what openInformation and any other caller put into
        // the Intent.
        guid = getIntent().getStringExtra("Guid");
        name = getIntent().getStringExtra("name");
        contactRenName.setText(name);
        horScrollview.setHorizontalScrollBarEnabled(false);
        horScrollviewTv.setHorizontalScrollBarEnabled(false);
        horScrollviewJobs.setHorizontalScrollBarEnabled(false);
        // commitAllowingStateLoss avoids an exception if state was already saved, at the risk of
        // the transaction being lost on restore. The fragments load on their own, apart from this
        // activity's request.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.report_fl, InformationReportRelationshipFragment.newInstance(guid))
                .replace(R.id.webview_fl, InformationWebviewFragment.newInstance(guid))
                .commitAllowingStateLoss();
        loadData();
    }

    private void loadData() {
        // With no connection, no request is sent, and the no-network view offers a retry that
        // checks again.
        if (!androidUtil.hasInternetConnected()) {
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, this::loadData);
            return;
        }
        viewUtil.startLoading();
        // A new presenter is made per load, and its callback returns to this activity's
        // postSuccess or postError.
        new ContactsPresenter(this).getContactInformation(guid, ContactsPresenter.getLanguageId(this), this);
    }

    @Override
    public void postSuccess(ResultInfo<PersonnelDetailsBean> resultInfo) {
        viewUtil.stopLoading();
        result = resultInfo.getResult();
        name = result.getName();
        // A missing full name falls back to "#" so the header and the one-letter avatar still have
        // text. For example, " Wang " becomes "Wang" and the avatar shows "W".
        String fullName = StringUtils.isEmpty(result.getFullName()) ? "#" : result.getFullName().trim();
        contactRenName.setText(fullName);
        contactRenJobs.setText(result.getPositionName());
        cti.setText4CircleImage(fullName.substring(0, 1));
        String headPortrait = result.getHeadPortrait();
        if (!StringUtils.isEmpty(headPortrait)) {
            // 头像文件名前8位为上传日期目录
            String url = UrlConstant.CONTACT_IMG + headPortrait.substring(0, 8) + "/" + headPortrait;
            // A photo replaces the initial-letter circle. With no photo, the circle stays as the
            // avatar.
            cti.setVisibility(View.GONE);
            myPortraitImgContacts.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(myPortraitImgContacts);
            // Builds a one-image ImageData from JSON text with position 0, so the viewer opens on
            // this photo.
            myPortraitImgContacts.setOnClickListener(v -> showImageViewer(new Gson().fromJson(
                    "{\"position\":0,\"imageData\":[{\"url\":\"" + url + "\",\"text\":\"\"}]}", ImageData.class), imageViewer));
        }
        // Only 1 and 2 choose an icon, and any other value hides it.
        if (result.getGender() == 1 || result.getGender() == 2) {
            isboy.setImageResource(result.getGender() == 1 ? R.mipmap.boy : R.mipmap.girl);
        } else {
            isboy.setVisibility(View.GONE);
        }
        row(myWorkNumber, myWorkNumberTv, result.getCode());
        row(myPhone, myPhoneTv, result.getMobilePhone());
        row(myLandline, myLandlineTv, result.getTelephone());
        row(myStationNumber, myStationNumberTv, result.getStationNumber());
        row(myEmail, myEmailTv, result.getEmail());
        // For example, position "Engineer" and rank "P5" give "Engineer(P5)". An empty position
        // hides the row even when a rank exists.
        String rank = StringUtils.isEmpty(result.getRank()) ? "" : "(" + result.getRank() + ")";
        row(myJobs, myJobsTv, StringUtils.isEmpty(result.getPositionName()) ? "" : result.getPositionName() + rank);
        row(myDeputy, myDeputyTv, result.getPartTimeJobs());
        // Only toggles the row's visibility. The description text is shown in a dialog from
        // onViewClicked.
        contactsJobDescriptionRl.setVisibility(StringUtils.isEmpty(result.getJobDescription()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(result.getOrganizationName())) {
            // Draws the organization path into myDirectoryLl from the name and the deepOrgIds
            // chain. When the name is empty this is skipped and the layout stays as inflated.
            OrgPage.breadcrumb(myDirectoryLl, result.getOrganizationName(), result.getDeepOrgIds(), 0, true);
        }
        PersonnelDetailsBean.DirectSupervisorBean directSupervisor = result.getDirectSupervisor();
        // A null supervisor gives an empty value, which hides the row and so its click as well.
        row(myMmediateSuperior, myMmediateSuperiorTv, directSupervisor == null ? "" : directSupervisor.getFullName());
        // 一个下属直接显示姓名，多个显示人数并进入下属列表
        List<PersonnelDetailsBean.SubordinatesBean> subordinates = result.getSubordinates();
        if (subordinates == null || subordinates.isEmpty()) {
            mySubordinates.setVisibility(View.GONE);
        } else if (subordinates.size() == 1) {
            // A single subordinate opens another InformationActivity for that person.
            mySubordinatesTv.setText(subordinates.get(0).getFullName());
            mySubordinates.setOnClickListener(v -> openInformation(subordinates.get(0).getGuid(), subordinates.get(0).getName()));
        } else {
            // For example, three subordinates show "3", then the people label, then ">".
            mySubordinatesTv.setText(subordinates.size() + getString(R.string.contacts_people) + ">");
            mySubordinates.setOnClickListener(v -> {
                Intent intent = new Intent(this, SubordinatesActivity.class);
                // The cast relies on the ArrayList that Gson built, whose SubordinatesBean
                // elements are Serializable.
                intent.putExtra("subordinates", (Serializable) subordinates);
                startActivity(intent);
            });
        }
    }

    @Override
    public void postError(String errorMsg) {
        // Any failure, from the server or the network, shows the same retry view.
        viewUtil.stopLoading();
        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, this::loadData);
    }

    /**
     * 值为空时隐藏该行
     */
    private void row(RelativeLayout row, TextView textView, String value) {
        // Visibility is set both ways so the row's state always follows its current value.
        if (StringUtils.isEmpty(value)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Opens a new instance of this screen, so drilling through people stacks activities, which
     * finish_iv clears.
     */
    private void openInformation(String guid, String name) {
        Intent intent = new Intent(this, InformationActivity.class);
        intent.putExtra("Guid", guid);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void dial(String number) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @OnClick({R.id.my_phone_tv, R.id.my_landline_tv, R.id.my_email_tv, R.id.back_iv, R.id.finish_iv, R.id.my_mmediate_superior,
            R.id.contacts_job_description_rl, R.id.send_message, R.id.send_audio_video, R.id.to_chat, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.finish_iv://关闭所有通讯录页面
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward
                // and finishes every activity above it, closing all stacked contact pages.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.my_phone_tv:
            case R.id.my_landline_tv:
                // Dials the tapped TextView's own text, so the phone and landline rows share this
                // branch.
                dial(((TextView) view).getText().toString());
                break;
            case R.id.my_email_tv:
                // A mailto: URI with the shown address opens a mail app addressed to it.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + myEmailTv.getText())));
                break;
            case R.id.my_mmediate_superior://直接上级
                // Reachable only while the supervisor row is visible, which postSuccess allows
                // only with a non-null supervisor.
                openInformation(result.getDirectSupervisor().getGuid(), result.getDirectSupervisor().getName());
                break;
            case R.id.contacts_job_description_rl://岗位职责
                MessageresponsibilitiesDialog dialog = new MessageresponsibilitiesDialog(this);
                dialog.setTitleText(R.string.contacts_job_responsibilities);
                dialog.setTextText(result.getJobDescription());
                dialog.showDialog();
                break;
            case R.id.send_message:
            case R.id.to_chat://发消息
                // Starts a RongIM private chat keyed by guid, with name as the title.
                RongIM.getInstance().startPrivateChat(this, guid, name);
                break;
            case R.id.send_audio_video://语音通话拨打手机，视频通话需要音视频SDK
                // The sheet is already showing once constructed, and its listener is set right
                // after.
                BottomDialog bottomDialog = new BottomDialog(this);
                bottomDialog.setClicklistener(new BottomDialog.ClickListenerInterface() {
                    @Override
                    public void onVoipClick() {
                        bottomDialog.dismissDialog();
                        // The voice option dials the number shown in the mobile phone row.
                        dial(myPhoneTv.getText().toString());
                    }

                    @Override
                    public void onVideoClick() {
                        bottomDialog.dismissDialog();
                        ToastUtil.normal(InformationActivity.this, getString(R.string.contacts_video_unsupported));
                    }
                });
                break;
            case R.id.share://分享同事名片
                // Shares the shown name and position as the title and description of a web card
                // for this guid.
                new ShareUtils(this).shareWeb(contactRenName.getText().toString(), contactRenJobs.getText().toString(),
                        "http://staff-h5.example/#/staff-info/basic-info?guid=" + guid, null, null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the image viewer handles is consumed there. Otherwise normal handling applies,
        // such as Back finishing the screen.
        return imageViewer.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
