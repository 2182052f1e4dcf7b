/*
 * Organization structure page that loads the signed-in user's top-level organizations and shows
 * one at a time, starting with the first. loadData fetches the top organizations and then calls
 * showOrg, which fetches that organization and fills the breadcrumb, the list of sub-departments
 * and staff, the BI report fragment and the document block. The switch icon reuses showOrg for
 * whichever top organization is picked. onDestroyView sets unbinder to null, and the network
 * callbacks check it so they do not touch views after they are released.
 */
package com.telmerel.workportal.module.contacts.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.adapter.ContactsAdapter;
import com.telmerel.workportal.module.contacts.bean.AddressOrgBean;
import com.telmerel.workportal.module.contacts.presenter.ContactsPresenter;
import com.telmerel.workportal.module.im.view.GroupListActivity;
import com.telmerel.workportal.utils.LoadViewUtil;

import java.util.List;

/**
 * 组织架构：当前登录人所在的顶级组织（可切换），其下级部门、人员、BI报表和制度文档
 */
public class MyTabStructureFragment extends BaseFragment {

    @BindView(R.id.my_contacter_recyclerView)
    RecyclerView myContacterRecyclerView;
    @BindView(R.id.my_linearlayout)
    LinearLayout myLinearlayout;
    @BindView(R.id.bi_webview_fl)
    FrameLayout biWebviewFl;
    @BindView(R.id.system_document_ll)
    LinearLayout systemDocumentLl;
    @BindView(R.id.group_im_rl)
    RelativeLayout group_im_rl;
    @BindView(R.id.org_group_name)
    TextView org_group_name;
    Unbinder unbinder;
    /**
     * Shows the loading spinner and the error or no-network views, each with a retry action.
     */
    protected LoadViewUtil viewUtil;
    private ContactsPresenter contactsPresenter;
    private ContactsAdapter contactsAdapter;
    /**
     * Stays null until the first top-organization query succeeds; the switch dialog does nothing
     * until then.
     */
    private List<AddressOrgBean> topOrgs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_structure_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewUtil = LoadViewUtil.init(view, getActivity());
        contactsPresenter = new ContactsPresenter(getContext());
        contactsAdapter = new ContactsAdapter(getContext());
        myContacterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myContacterRecyclerView.setNestedScrollingEnabled(false);
        myContacterRecyclerView.setAdapter(contactsAdapter);
        loadData();
        return view;
    }

    private void loadData() {
        // With no network it shows the no-network view at once, and its retry runs this whole
        // method again.
        if (!androidUtil.hasInternetConnected()) {
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, this::loadData);
            return;
        }
        viewUtil.startLoading();
        contactsPresenter.getAddressTopOrgQuery(new CommonPostView<List<AddressOrgBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<AddressOrgBean>> resultInfo) {
                topOrgs = resultInfo.getResult();
                // The first organization in the returned list is shown by default; its id drives
                // the second query.
                showOrg(topOrgs.get(0).getId());
            }

            @Override
            public void postError(String error) {
                showError();
            }
        });
    }

    /**
     * 显示一个顶级组织
     */
    private void showOrg(int orgId) {
        // Called both from the first load and from the switch dialog, so the spinner covers every
        // organization change.
        viewUtil.startLoading();
        contactsPresenter.getAddressOrgQuery(orgId, new CommonPostView<AddressOrgBean>() {
            @Override
            public void postSuccess(ResultInfo<AddressOrgBean> resultInfo) {
                // unbinder is null once onDestroyView has run, so a late response is dropped
                // before it can touch released views.
                if (unbinder == null) {
                    return;
                }
                viewUtil.stopLoading();
                AddressOrgBean org = resultInfo.getResult();
                // Starts at segment 0 so the top organization appears as the first link; the
                // current organization is the last, unlinked segment.
                OrgPage.breadcrumb(myLinearlayout, org, 0);
                contactsAdapter.onRefresh(org.getOrgs(), org.getStaffs());
                // commitAllowingStateLoss lets the response replace the BI fragment even if it
                // arrives after the fragment's state has been saved.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.bi_webview_fl, DepartmentWebviewFragment.newInstance(String.valueOf(org.getId())))
                        .commitAllowingStateLoss();
                OrgPage.loadDocuments(contactsPresenter, systemDocumentLl, org.getGuid());
            }

            @Override
            public void postError(String error) {
                showError();
            }
        });
    }

    /**
     * Shared by both queries; the retry always restarts from loadData, so the top-organization
     * list is fetched again too.
     */
    private void showError() {
        if (unbinder == null) {
            return;
        }
        viewUtil.stopLoading();
        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, this::loadData);
    }

    @OnClick({R.id.group_im_rl, R.id.switch_img_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_im_rl://我的群组
                GroupListActivity.openActivity(getContext());
                break;
            case R.id.switch_img_iv://切换组织
                if (topOrgs == null) {
                    return;
                }
                // Dialog rows follow the order of topOrgs, so the clicked index which maps
                // straight back to the same organization's id.
                String[] names = new String[topOrgs.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = topOrgs.get(i).getName();
                }
                new AlertDialog.Builder(getContext())
                        .setItems(names, (dialog, which) -> showOrg(topOrgs.get(which).getId()))
                        .show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling unbinder here is the signal the network callbacks check before updating views.
        unbinder = null;
    }
}
