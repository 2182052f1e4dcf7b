/*
 * Shows the logged-in user's business card, either as a shareable preview or as a work card. The
 * PREVIEW_OR_WORK extra chooses, and a missing extra means preview. The preview is a bitmap that
 * BitmapUtil draws from jobsList, unless the user is BCIS, whose card ignores the list. When the
 * user has part-time jobs, each title gets a checkbox, and every change updates jobsList and
 * redraws mBitmap. The share button sends whatever mBitmap the last redraw produced. The work card
 * is drawn straight into its own ImageView and does not use jobsList.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.utils.BitmapUtil;
import com.telmerel.workportal.utils.ShareUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作名片 预览界面
 */
public class PreviewCardActivityActivity extends BaseActivity {
    @BindView(R.id.preview_card_iv)
    ImageView previewCardIv;
    @BindView(R.id.work_card_iv)
    ImageView workCardIv;
    /**
     * Intent extra key: true or missing shows the preview, false shows the work card.
     */
    public static final String PREVIEW_OR_WORK = "preview_or_work";
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Last preview drawn. It is replaced on each checkbox change and read when sharing. The
     * work-card branch of onCreate never assigns it.
     */
    private Bitmap mBitmap;
    ShareUtils shareUtils;
    @BindView(R.id.checkbox_ll)
    LinearLayout checkbox_ll;
    private LoginUser loginUser;
    /**
     * Titles printed on the preview in list order. The primary title is put at index 0, and
     * part-time titles are appended as they are checked.
     */
    private List<String> jobsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_card_activity);
        ButterKnife.bind(this);
        shareUtils = new ShareUtils(this);
        loginUser = mainApp.getLoginUser();
        Intent intent = getIntent();
        if (intent != null) {
            boolean showPreview = intent.getBooleanExtra(PREVIEW_OR_WORK, true);
            if (showPreview) {
                //生成预览名片
                if (loginUser.getIsBCIS()) {
                    mBitmap = BitmapUtil.getBCISViewBitmap(this);
                } else {
                    // With position "Manager" and English name "Lead", the entry is
                    // "Manager\tLead". With only the English name set, it is just "Lead". With
                    // neither, an empty string is still added.
                    String positionSrc;
                    if (StringUtils.isEmpty(loginUser.getPositionName())) {
                        positionSrc = "";
                    } else {
                        positionSrc = loginUser.getPositionName() + "\t";
                    }
                    String enPositionSrc;
                    if (StringUtils.isEmpty(loginUser.getEnPositionName())) {
                        enPositionSrc = "";
                    } else {
                        enPositionSrc = loginUser.getEnPositionName();
                    }
                    // Added before any checkbox exists, to match the primary checkbox, which
                    // starts checked.
                    jobsList.add(positionSrc + enPositionSrc);
                    mBitmap = BitmapUtil.getYCViewBitmap(this, jobsList);
                }
                //显示预览名片
                titleName.setText(androidUtil.getString(R.string.my_card_preview));
                loginBtn.setVisibility(View.VISIBLE);
                workCardIv.setVisibility(View.GONE);
                previewCardIv.setVisibility(View.VISIBLE);
                previewCardIv.setImageBitmap(mBitmap);
                checkbox_ll.setVisibility(View.VISIBLE);
            } else {
                //生成工作名片
                titleName.setText(androidUtil.getString(R.string.my_work_card));
                loginBtn.setVisibility(View.GONE);
                previewCardIv.setVisibility(View.GONE);
                workCardIv.setVisibility(View.VISIBLE);
                BitmapUtil.getYCWorkCard(this, workCardIv);
                checkbox_ll.setVisibility(View.GONE);
            }
        }
        // The checkboxes are built in both modes. In work-card mode checkbox_ll was hidden above,
        // so they are never shown.
        if (!StringUtils.isEmpty(loginUser.getPartTimeJobs())) {
            View view = LayoutInflater.from(this).inflate(R.layout.calling_jobs_name_checkbox, null);
            CheckBox my_jobs_check = (CheckBox) view.findViewById(R.id.my_jobs_check);
            // Builds the same text as the card entry, so the equals() in the listener matches the
            // string already in jobsList.
            String positionSrc;
            if (StringUtils.isEmpty(loginUser.getPositionName())) {
                positionSrc = "";
            } else {
                positionSrc = loginUser.getPositionName() + "\t";
            }
            String enPositionSrc;
            if (StringUtils.isEmpty(loginUser.getEnPositionName())) {
                enPositionSrc = "";
            } else {
                enPositionSrc = loginUser.getEnPositionName();
            }
            my_jobs_check.setText(positionSrc + enPositionSrc);

            checkbox_ll.addView(view);
            // Checked before the listener is attached, so this call does not fire it and does not
            // add the title a second time.
            my_jobs_check.setChecked(true);
            my_jobs_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    // Scans from the end and removes one match, so if a title appears twice,
                    // unchecking removes only the later copy.
                    for (int j = jobsList.size() - 1; j >= 0; j--) {
                        if (jobsList.get(j).equals(my_jobs_check.getText().toString())) {
                            jobsList.remove(j);
                            break;
                        }
                    }
                } else {
                    // Re-checking puts the primary title back at the front, keeping it first on
                    // the card.
                    jobsList.add(0, my_jobs_check.getText().toString());
                }
                // The card is redrawn from the full list on every toggle. An empty list is passed
                // as-is when everything is unchecked. A BCIS user keeps the BCIS card.
                mBitmap = loginUser.getIsBCIS() ? BitmapUtil.getBCISViewBitmap(PreviewCardActivityActivity.this) : BitmapUtil.getYCViewBitmap(PreviewCardActivityActivity.this, jobsList);
                previewCardIv.setImageBitmap(mBitmap);
            });

            // Titles are separated by '/'. "A/B" gives two boxes, and neither title is in jobsList
            // until it is checked. "A//B" also gives a box for the empty middle piece.
            String[] jobs = loginUser.getPartTimeJobs().split("/");
            for (int i = 0; i < jobs.length; i++) {
                View views = LayoutInflater.from(this).inflate(R.layout.calling_jobs_name_checkbox, null);
                CheckBox my_jobs_checks = (CheckBox) views.findViewById(R.id.my_jobs_check);
                my_jobs_checks.setText(jobs[i]);
                checkbox_ll.addView(views);
                my_jobs_checks.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!isChecked) {
                        for (int j = jobsList.size() - 1; j >= 0; j--) {
                            if (jobsList.get(j).equals(my_jobs_checks.getText().toString())) {
                                jobsList.remove(j);
                                break;
                            }
                        }
                    } else {
                        // Appended, so part-time titles follow the primary one in the order they
                        // were checked.
                        jobsList.add(my_jobs_checks.getText().toString());
                    }
                    // Inside a lambda, this is the activity itself, the same object the primary
                    // listener names explicitly.
                    mBitmap = loginUser.getIsBCIS() ? BitmapUtil.getBCISViewBitmap(this) : BitmapUtil.getYCViewBitmap(this, jobsList);
                    previewCardIv.setImageBitmap(mBitmap);
                });
            }
        } else {
            // With no part-time jobs, the panel is emptied and hidden, so the preview shows only
            // the entry built in the preview branch.
            checkbox_ll.removeAllViews();
            checkbox_ll.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back_iv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.login_btn: // 分享名片
                // Records the tap before the share starts.
                mainApp.visitHistory("YCM_ShareCard");
                // Shares the current mBitmap. Only onError reacts, with a toast. Start, result and
                // cancel do nothing.
                shareUtils.shareImage(mBitmap, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.normal(PreviewCardActivityActivity.this, androidUtil.getString(R.string.application_not_found));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
                break;
        }
    }

    /**
     * showbut becomes the PREVIEW_OR_WORK extra: true gives the preview with its share button,
     * false gives the work card.
     */
    public static void openActivity(Context context, boolean showbut) {
        Intent intent = new Intent(context, PreviewCardActivityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PREVIEW_OR_WORK, showbut);
        context.startActivity(intent);
    }

}
