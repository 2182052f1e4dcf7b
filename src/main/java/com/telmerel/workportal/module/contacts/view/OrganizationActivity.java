/*
 * Department page: loads one organization by the id passed in the intent, then fills the path, the
 * staff and sub-department list, the group-chat row, three embedded web fragments and the document
 * block. The first path segment, the top organization, is shown separately and returns to the
 * contacts tab. The activity is registered with EventBus between onCreate and onDestroy so
 * image-preview events from the risk description can open the full-screen viewer, and that viewer
 * gets the first chance to handle key presses.
 */
package com.telmerel.workportal.module.contacts.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.adapter.ContactsAdapter;
import com.telmerel.workportal.module.contacts.bean.AddressOrgBean;
import com.telmerel.workportal.module.contacts.presenter.ContactsPresenter;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;

import indi.liyi.viewer.ImageViewer;
import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部门：组织路径、下级部门和人员、部门群聊、职责、风险描述、BI报表、部门定位、制度文档
 */
public class OrganizationActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.my_linearlayout)
    LinearLayout myLinearlayout;
    @BindView(R.id.my_contacter_recyclerView)
    RecyclerView myContacterRecyclerView;
    @BindView(R.id.group_im_rl)
    RelativeLayout group_im_rl;
    @BindView(R.id.orgname)
    TextView orgname_tv;
    @BindView(R.id.org_group_name)
    TextView org_group_name;
    @BindView(R.id.hor_scrollview)
    HorizontalScrollView horScrollview;
    @BindView(R.id.null_personnel_ll)
    LinearLayout nullPersonnelLl;
    @BindView(R.id.system_document_ll)
    LinearLayout systemDocumentLl;
    @BindView(R.id.risk_desc_webview_fl)
    FrameLayout riskDescWebviewFl;
    @BindView(R.id.bi_webview_fl)
    FrameLayout biWebviewFl;
    @BindView(R.id.positioning_webview_fl)
    FrameLayout positioningWebviewFl;
    @BindView(R.id.imageViewer)
    ImageViewer imageViewer;
    protected LoadViewUtil viewUtil;
    private ContactsPresenter contactsPresenter;
    private ContactsAdapter contactsAdapter;
    /**
     * Null until the query succeeds; the duty click checks it before use.
     */
    private AddressOrgBean org;
    /**
     * Falls back to 0 when the intent carries no "orgid" extra.
     */
    private int orgid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);
        // 两处调用方分别用 title_name 和 orgname 传部门名称
        orgid = getIntent().getIntExtra("orgid", 0);
        String name = getIntent().getStringExtra("title_name");
        // Only a placeholder title; showOrg replaces it with the loaded organization's name.
        titleName.setText(name == null ? getIntent().getStringExtra("orgname") : name);
        contactsPresenter = new ContactsPresenter(this);
        contactsAdapter = new ContactsAdapter(this);
        myContacterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myContacterRecyclerView.setNestedScrollingEnabled(false);
        myContacterRecyclerView.setAdapter(contactsAdapter);
        loadData();
    }

    /**
     * With no network it shows the no-network view with retry and sends no request.
     */
    private void loadData() {
        if (!androidUtil.hasInternetConnected()) {
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, this::loadData);
            return;
        }
        viewUtil.startLoading();
        contactsPresenter.getAddressOrgQuery(orgid, new CommonPostView<AddressOrgBean>() {
            @Override
            public void postSuccess(ResultInfo<AddressOrgBean> resultInfo) {
                viewUtil.stopLoading();
                // A response that arrives while the activity is finishing only stops the spinner
                // and skips the view updates.
                if (!isFinishing()) {
                    showOrg(resultInfo.getResult());
                }
            }

            @Override
            public void postError(String error) {
                viewUtil.stopLoading();
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> loadData());
            }
        });
    }

    private void showOrg(AddressOrgBean result) {
        org = result;
        titleName.setText(org.getName());
        // 第一段（顶级组织）单独显示，点击回到通讯录
        orgname_tv.setText(org.getFullName().split(">")[0]);
        OrgPage.breadcrumb(myLinearlayout, org, 1);
        // Posted so the scroll runs after the new path is laid out, which keeps the current
        // department at the right end in view.
        horScrollview.post(() -> horScrollview.fullScroll(View.FOCUS_RIGHT));
        contactsAdapter.onRefresh(org.getOrgs(), org.getStaffs());
        // The empty hint depends on the adapter's total count after the refresh, so it appears
        // only when there are neither sub-departments nor staff.
        nullPersonnelLl.setVisibility(contactsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // The group-chat row appears only when the organization has a group id; the click handler
        // uses that id to open the chat.
        if (StringUtils.isEmpty(org.getGroupId())) {
            group_im_rl.setVisibility(View.GONE);
        } else {
            group_im_rl.setVisibility(View.VISIBLE);
            org_group_name.setText(org.getGroupName());
        }
        // All three web fragments are swapped in one transaction, and commitAllowingStateLoss lets
        // it run even if the response arrives after state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.risk_desc_webview_fl, RiskDescFragment.newInstance(org.getRiskDesc()))
                .replace(R.id.bi_webview_fl, DepartmentWebviewFragment.newInstance(String.valueOf(org.getId())))
                .replace(R.id.positioning_webview_fl, DepartmentPositioningFragment.newInstance(org.getPositioning(), org.getJobDesc(), org.getRelationships()))
                .commitAllowingStateLoss();
        OrgPage.loadDocuments(contactsPresenter, systemDocumentLl, org.getGuid());
    }

    @OnClick({R.id.group_im_rl, R.id.orgname, R.id.back_iv, R.id.title_responsibilities_name, R.id.finish_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.orgname://回到通讯录
                // No break on purpose: after telling the main screen to select the contacts tab,
                // control falls through to the finish_iv case, which brings MainActivity back to
                // the front.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CONTACTS_TAB));
            case R.id.finish_iv://关闭所有通讯录页面
                // CLEAR_TOP with SINGLE_TOP closes every activity above an existing MainActivity
                // and reuses that instance instead of creating a new one.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.title_responsibilities_name://部门职责
                // Clicks before the organization has loaded are ignored.
                if (org != null) {
                    Intent intent = new Intent(this, DialogActivity.class);
                    intent.putExtra(DialogActivity.MESSAGE, org.getJobDesc());
                    intent.putExtra(DialogActivity.TITLE, androidUtil.getString(R.string.contacts_responsibilities));
                    startActivity(intent);
                }
                break;
            case R.id.group_im_rl://部门群聊
                RongIM.getInstance().startGroupChat(this, org.getGroupId(), org.getGroupName());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 风险描述中点击图片看大图
        if (messageEvent.type == MessageEvent.PREVIEW_IMG) {
            // The event data must be an ImageData for this cast to succeed.
            showImageViewer((ImageData) messageEvent.data, imageViewer);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The viewer handles the key first, for example to close an open preview, and only
        // unhandled keys reach the default handling.
        return imageViewer.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this instance stops receiving events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
