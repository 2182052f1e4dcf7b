/*
 * Lets the user pick people from an organization tree, drill into sub-levels, or search staff by
 * keyword, and then either adds the picks to an existing group or creates a new group from a
 * private chat. Each drill-down opens another instance of this activity, and all instances share
 * the selection through the static AddGroupMembersDataList.personsBeanList and a stack of
 * organization ids in AddGroupMembersDataList.groupIDList, pushed in onCreate and popped on back.
 * onResume rebuilds the tree list and the selected-member strip, so returning from a deeper level
 * shows selection changes made there. changeState marks loaded rows as unselected, selected or
 * already a member, and refreshSelect mirrors row toggles into the shared list. Confirm turns the
 * shared list into GroupUsersBean entries and calls the presenter; success clears the shared state
 * and finishes the stacked picker instances.
 */
package com.telmerel.workportal.module.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.im.adapter.GroupPersonalListAdapter;
import com.telmerel.workportal.module.im.adapter.SelectGroupPersonalListAdapter;
import com.telmerel.workportal.module.im.adapter.SelectPersonalListAdapter;
import com.telmerel.workportal.module.im.bean.CreateGroupBean;
import com.telmerel.workportal.module.im.bean.OrgPersonsBean;
import com.telmerel.workportal.module.im.bean.StaffQueryBean;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.LoadingDialog;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 添加群成员选人
 */
public class AddGroupMembersActivity extends BaseActivity {

    /**
     * Hosts either the organization tree adapter or the search-result adapter; onTextChanged swaps
     * between them depending on whether the search box is empty.
     */
    @BindView(R.id.group_members_rc)
    RecyclerView groupMembersRc;
    @BindView(R.id.group_name_title)
    TextView groupNameTitle;
    /**
     * Confirm button whose text carries the size of the shared selection, e.g. "(3)";
     * selectPersonal, the strip click listener and refreshSelectAdapter rewrite it after every
     * change.
     */
    @BindView(R.id.ok_but_number)
    TextView okButNumber;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Its text toggles between check_all and un_check_all, and onViewClicked compares the current
     * text with check_all to decide whether to select or clear all rows, so the label doubles as
     * the toggle state.
     */
    @BindView(R.id.unselect_select)
    TextView unselect_select;

    /**
     * Shown only while the shared selection is non-empty.
     */
    @BindView(R.id.select_members_ll)
    RelativeLayout selectMembersLl;
    @BindView(R.id.select_members_rc)
    RecyclerView selectMembersRc;
    /**
     * Rows of the organization level shown here, replaced by each successful loadData reply; the
     * row listeners index into it, so they rely on a reply having arrived.
     */
    private List<OrgPersonsBean> orgPersonsBeanList;

    /**
     * Rows of the latest search reply, carrying the selection states computed by changeState.
     */
    private List<OrgPersonsBean> selectPersonsBeanList;

    /**
     * Latest search text; selectLoadData captures it per request so a reply for an older keyword
     * can be recognised.
     */
    private String keyword;
    private GroupPersonalListAdapter groupPersonalListAdapter;
    private SelectGroupPersonalListAdapter selectGroupPersonalListAdapter;
    private SelectPersonalListAdapter selectPersonalListAdapter;

    private IMPresenter imPresenter;

    /**
     * People already in the conversation, received through PERSONS_BEAN_LIST; changeState marks
     * them as state 2, and in private mode they are prepended to the new group's members. Empty
     * when the extra is absent.
     */
    private List<GroupUsersBean> currentPersonsBeanList = new ArrayList<>();

    /**
     * Intent keys written by openActivity and read back in onCreate.
     */
    public static final String ORG_ID = "org_id";
    public static final String TITLE_STR = "title_str";
    public static final String CONVERSATION_TYPE = "conversation_type";
    public static final String GROUP_GUID = "group_guid";
    public static final String PERSONS_BEAN_LIST = "currentPersonsBeanList";


    /**
     * "group" in conversation_type adds members to the group groupGuid, "private" creates a new
     * group; both values are forwarded unchanged to deeper levels.
     */
    private String groupGuid = "";
    private String conversation_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_group_members_activity);
        ButterKnife.bind(this);

        imPresenter = new IMPresenter(AddGroupMembersActivity.this);

        // Defaults to 1 when no org id was passed. Each instance pushes exactly one id here, which
        // loadData reads from the top of the stack and the back handlers pop.
        int orgid = getIntent().getIntExtra(ORG_ID, 1);

        AddGroupMembersDataList.groupIDList.add(orgid);

        if (getIntent().getSerializableExtra(PERSONS_BEAN_LIST) != null) {
            currentPersonsBeanList = (List<GroupUsersBean>) getIntent().getSerializableExtra(PERSONS_BEAN_LIST);
        }
        // Falls back to the select_contact string when no title was passed.
        groupNameTitle.setText(StringUtils.isEmpty(getIntent().getStringExtra(TITLE_STR)) ? androidUtil.getString(R.string.select_contact) : getIntent().getStringExtra(TITLE_STR));

        groupGuid = getIntent().getStringExtra(GROUP_GUID);
        conversation_type = getIntent().getStringExtra(CONVERSATION_TYPE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        groupMembersRc.setLayoutManager(layoutManager);
        groupPersonalListAdapter = new GroupPersonalListAdapter(AddGroupMembersActivity.this);
        selectGroupPersonalListAdapter = new SelectGroupPersonalListAdapter(AddGroupMembersActivity.this);
        // Any text change, including searchEt.setText("") after a search pick, re-runs this
        // choice: empty text restores the tree and reloads it, otherwise the search adapter is
        // shown and a staff query is sent.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                if (StringUtils.isEmpty(keyword)) {
                    groupMembersRc.setAdapter(groupPersonalListAdapter);
                    //加载数据
                    loadData();
                } else {
                    groupMembersRc.setAdapter(selectGroupPersonalListAdapter);
                    selectLoadData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilding here on every resume, not only in onCreate, is what makes a level refresh its
     * rows and the strip after a deeper level changed the shared selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAllPersonalAdapte();
        selectPersonal();
    }

    /**
     * Shows the tree adapter, starts the load and attaches the two row listeners: one drills into
     * a row, the other toggles its selection.
     */
    private void initAllPersonalAdapte() {
        groupMembersRc.setAdapter(groupPersonalListAdapter);
        //加载数据
        loadData();
        groupPersonalListAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            // Drilling in starts a new instance with the row's id as org id and its name as title;
            // that instance's onCreate pushes the id, so its loadData queries this row's level.
            int orgid = orgPersonsBeanList.get(position).getId();
            String titleName = orgPersonsBeanList.get(position).getName();
            openActivity(AddGroupMembersActivity.this, orgid, groupGuid, conversation_type, currentPersonsBeanList, titleName);
        });


        groupPersonalListAdapter.setOnRecyclerViewChangeStateLintemet(position -> {

            // Flips a row between 0 and 1; a row in state 2 matches neither branch, and
            // refreshSelect then also leaves the shared list untouched for it.
            if (orgPersonsBeanList.get(position).getSelectType() == 0) {
                orgPersonsBeanList.get(position).setSelectType(1);
            } else if (orgPersonsBeanList.get(position).getSelectType() == 1) {
                orgPersonsBeanList.get(position).setSelectType(0);
            }

            // True when no row is 0, so a level where every row is already a member (state 2) also
            // shows un_check_all.
            boolean allSelected = true;
            for (OrgPersonsBean orgPersonsBean : orgPersonsBeanList) {
                if (orgPersonsBean.getSelectType() == 0) {
                    allSelected = false;
                    break;
                }
            }

            unselect_select.setText(allSelected ? androidUtil.getString(R.string.un_check_all) : androidUtil.getString(R.string.check_all));
            groupPersonalListAdapter.notifyDataSetChanged();
            // Syncs the shared selection with the row's new state before the strip is redrawn and
            // deduplicated.
            refreshSelect(position);
            refreshSelectAdapter();
        });
    }

    /**
     * 已选择成员
     */
    private void selectPersonal() {
        // Builds the horizontal strip from the shared selection; tapping a chip removes that entry
        // and recomputes the states of both the tree rows and the search rows.
        LinearLayoutManager selectLayoutManager = new LinearLayoutManager(this);
        selectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        selectMembersRc.setLayoutManager(selectLayoutManager);
        selectPersonalListAdapter = new SelectPersonalListAdapter(AddGroupMembersActivity.this);
        selectMembersRc.setAdapter(selectPersonalListAdapter);

        if (AddGroupMembersDataList.personsBeanList.size() > 0) {
            selectMembersLl.setVisibility(View.VISIBLE);
            selectPersonalListAdapter.onRefresh(AddGroupMembersDataList.personsBeanList);
            okButNumber.setText(androidUtil.getString(R.string.confirm) + "(" + AddGroupMembersDataList.personsBeanList.size() + ")");
        } else {
            selectMembersLl.setVisibility(View.GONE);
            okButNumber.setText(androidUtil.getString(R.string.confirm) + "(0)");
        }

        selectPersonalListAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            AddGroupMembersDataList.personsBeanList.remove(position);
            // Re-running changeState turns the removed person's row back to 0, and a department
            // row containing them drops from 1 to 0 because it is no longer fully covered.
            orgPersonsBeanList = changeState(orgPersonsBeanList, currentPersonsBeanList, AddGroupMembersDataList.personsBeanList);
            groupPersonalListAdapter.onRefresh(orgPersonsBeanList);

            // Keeps the search list's marks in step with the shared selection.
            selectGroupPersonalListAdapter.onRefresh(changeState(selectPersonsBeanList, currentPersonsBeanList, AddGroupMembersDataList.personsBeanList));

            if (AddGroupMembersDataList.personsBeanList.size() > 0) {
                selectMembersLl.setVisibility(View.VISIBLE);
                selectPersonalListAdapter.onRefresh(AddGroupMembersDataList.personsBeanList);
                okButNumber.setText(androidUtil.getString(R.string.confirm) + "(" + AddGroupMembersDataList.personsBeanList.size() + ")");
            } else {
                selectMembersLl.setVisibility(View.GONE);
                selectPersonalListAdapter.onRefresh(AddGroupMembersDataList.personsBeanList);
                okButNumber.setText(androidUtil.getString(R.string.confirm) + "(0)");
            }

        });
        if (AddGroupMembersDataList.personsBeanList != null && AddGroupMembersDataList.personsBeanList.size() > 0) {
            selectPersonalListAdapter.onRefresh(AddGroupMembersDataList.personsBeanList);
        }
    }

    /**
     * Applies the state a row has just taken to the shared selection. Rows of type 1 carry a
     * persons list; other rows stand for one person and are matched by guid.
     */
    private void refreshSelect(int position) {
        if (orgPersonsBeanList.get(position).getType() == 1) {
            if (orgPersonsBeanList.get(position).getSelectType() == 0) {

                // Deselected group row: every selected entry whose guid appears in the row's
                // persons is dropped, e.g. selection [A,B,X] with persons [A,B] becomes [X].
                List<OrgPersonsBean.PersonsBean> persons = orgPersonsBeanList.get(position).getPersons();
                AddGroupMembersDataList.personsBeanList = getNeedAddOpenidList(AddGroupMembersDataList.personsBeanList, persons);

            } else if (orgPersonsBeanList.get(position).getSelectType() == 1) {

                // Selected group row: its persons minus existing members are appended, e.g.
                // persons [A,B,C] with member B adds A and C. deleteExisting removes in place from
                // the list it is given. Entries already selected may be added twice;
                // refreshSelectAdapter removes duplicates by guid.
                List<OrgPersonsBean.PersonsBean> personsBeans = deleteExisting(currentPersonsBeanList, orgPersonsBeanList.get(position).getPersons());

                AddGroupMembersDataList.personsBeanList.addAll(personsBeans);
            }
        } else {
            if (orgPersonsBeanList.get(position).getSelectType() == 0) {
                // Walks backwards so removing an entry does not shift the indices still to be
                // checked, and removes every entry with the row's guid.
                for (int i = AddGroupMembersDataList.personsBeanList.size() - 1; i >= 0; i--) {
                    if (orgPersonsBeanList.get(position).getGuid().equals(AddGroupMembersDataList.personsBeanList.get(i).getGuid())) {
                        AddGroupMembersDataList.personsBeanList.remove(i);
                    }
                }
            } else if (orgPersonsBeanList.get(position).getSelectType() == 1) {
                // The row is copied into a new PersonsBean so the shared list holds the same type
                // whether a person comes from a group row, a person row or a search hit.
                OrgPersonsBean.PersonsBean personsBean = new OrgPersonsBean.PersonsBean();
                personsBean.setId(orgPersonsBeanList.get(position).getId());
                personsBean.setGuid(orgPersonsBeanList.get(position).getGuid());
                personsBean.setName(orgPersonsBeanList.get(position).getName());
                personsBean.setType(orgPersonsBeanList.get(position).getType());
                personsBean.setSelectType(orgPersonsBeanList.get(position).getSelectType());
                personsBean.setHeadUrl(orgPersonsBeanList.get(position).getHeadUrl());

                AddGroupMembersDataList.personsBeanList.add(personsBean);
            }
        }
    }

    /**
     * Loads the rows of the level on top of the organization-id stack, or shows a no-network,
     * error or empty view whose retry action calls loadData again.
     */
    protected void loadData() {
        unselect_select.setVisibility(View.VISIBLE);
        if (!androidUtil.hasInternetConnected()) {
            //无网络
            groupPersonalListAdapter.showNoNetView(v -> loadData());
        } else {
            //请求组织架构
            groupPersonalListAdapter.showLoadingView();

            // Falls back to 1 when the stack is empty.
            int groupId = 1;
            if (AddGroupMembersDataList.groupIDList != null && AddGroupMembersDataList.groupIDList.size() > 0) {
                groupId = AddGroupMembersDataList.groupIDList.get(AddGroupMembersDataList.groupIDList.size() - 1);
            }
            // Language id 2 for English, 1 for any other language flag.
            int languageId = MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp()).equals("en") ? 2 : 1;

            imPresenter.getQueryOrgsPersons(groupId, languageId, new CommonPostView<List<OrgPersonsBean>>() {
                @Override
                public void postSuccess(ResultInfo<List<OrgPersonsBean>> resultInfo) {

                    // A null result becomes an empty list so changeState and the empty check below
                    // still work and the empty view is shown.
                    orgPersonsBeanList = changeState(resultInfo.getResult() == null ? new ArrayList<>() : resultInfo.getResult(), currentPersonsBeanList, AddGroupMembersDataList.personsBeanList);

                    boolean allSelected = true;
                    for (OrgPersonsBean orgPersonsBean : orgPersonsBeanList) {
                        if (orgPersonsBean.getSelectType() == 0) {
                            allSelected = false;
                            break;
                        }
                    }
                    // Same rule as in the toggle listener: un_check_all only when no row is left
                    // at 0.
                    unselect_select.setText(allSelected ? androidUtil.getString(R.string.un_check_all) : androidUtil.getString(R.string.check_all));

                    if (orgPersonsBeanList == null || orgPersonsBeanList.size() == 0) {
                        groupPersonalListAdapter.showEmptyView(v -> loadData());
                    } else {
                        groupPersonalListAdapter.onRefresh(orgPersonsBeanList);
                    }
                }

                @Override
                public void postError(String errorMsg) {
                    groupPersonalListAdapter.showErrorView(errorMsg, v -> loadData());
                }
            });
        }
    }

    @OnClick({2131820855, 2131820870, 2131820871, 2131820868, 2131820877})
    public void onViewClicked(View view) {
        // Handles back, close, check-all and confirm.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                // Pops this level's org id. When the stack becomes empty this was the first level,
                // so the shared selection is dropped too, e.g. stack [1,7]: back from level 7
                // leaves [1] and keeps the picks, back from level 1 leaves [] and clears them.
                if (AddGroupMembersDataList.groupIDList != null && AddGroupMembersDataList.groupIDList.size() > 0) {
                    AddGroupMembersDataList.groupIDList.remove(AddGroupMembersDataList.groupIDList.size() - 1);
                }

                if (AddGroupMembersDataList.groupIDList.size() <= 0) {
                    AddGroupMembersDataList.personsBeanList.clear();
                    AddGroupMembersDataList.groupIDList.clear();
                }
                break;
            case R.id.close_iv:
                closeDataList();
                break;
            case R.id.unselect_select:
                if (orgPersonsBeanList != null && orgPersonsBeanList.size() > 0) {
                    // The label text decides the direction; rows in state 2 keep their state
                    // either way.
                    if (unselect_select.getText().toString().trim().equals(androidUtil.getString(R.string.check_all))) {
                        unselect_select.setText(androidUtil.getString(R.string.un_check_all));
                        for (OrgPersonsBean orgPersonsBean : orgPersonsBeanList) {
                            if (orgPersonsBean.getSelectType() != 2) {
                                orgPersonsBean.setSelectType(1);
                            }
                        }
                    } else {
                        unselect_select.setText(androidUtil.getString(R.string.check_all));
                        for (OrgPersonsBean orgPersonsBean : orgPersonsBeanList) {
                            if (orgPersonsBean.getSelectType() != 2) {
                                orgPersonsBean.setSelectType(0);
                            }
                        }
                    }

                    groupPersonalListAdapter.notifyDataSetChanged();
                    // Runs refreshSelect for each row so every row's people are added to or
                    // removed from the shared list, then the strip deduplicates and recounts.
                    for (int i = 0; i < orgPersonsBeanList.size(); i++) {
                        refreshSelect(i);
                    }
                    refreshSelectAdapter();
                }
                break;
            case R.id.ok_but_number:
                LoadingDialog loadingDialog = LoadingDialog.createDialog(this);
                loadingDialog.show();

                // Confirming with nothing selected, or for a conversation type other than group or
                // private, makes no request, so the loading dialog is dismissed at once.
                if (AddGroupMembersDataList.personsBeanList != null && AddGroupMembersDataList.personsBeanList.size() > 0) {
                    // Each pick becomes a GroupUsersBean keyed by its guid, with "default" as
                    // portrait when the head url is empty and an empty flag.
                    List<GroupUsersBean> groupUsersBeanList = new ArrayList<>();

                    for (OrgPersonsBean.PersonsBean personsBean : AddGroupMembersDataList.personsBeanList) {
                        GroupUsersBean groupUsersBean = new GroupUsersBean();
                        groupUsersBean.setUserID(personsBean.getGuid());
                        groupUsersBean.setName(personsBean.getName());
                        groupUsersBean.setPortraitUri(StringUtils.isEmpty(personsBean.getHeadUrl()) ? "default" : personsBean.getHeadUrl());
                        groupUsersBean.setFlag("");
                        groupUsersBeanList.add(groupUsersBean);
                    }

                    // Adds the picks to the existing group groupGuid. On success the shared state
                    // is cleared, the stacked picker instances are finished and
                    // FINISH_GROUP_MEMBER_DETAILS is posted on EventBus; on error only a toast is
                    // shown and the selection is kept.
                    if (!StringUtils.isEmpty(conversation_type) && conversation_type.equals("group")) {
                        imPresenter.getJoinGroup(groupGuid, groupUsersBeanList, new CommonPostView<Boolean>() {
                            @Override
                            public void postSuccess(ResultInfo<Boolean> resultInfo) {
                                loadingDialog.dismiss();
                                closeDataList();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_GROUP_MEMBER_DETAILS));
                            }

                            @Override
                            public void postError(String errorMsg) {
                                loadingDialog.dismiss();
                                ToastUtil.error(AddGroupMembersActivity.this, errorMsg);
                            }
                        });
                    } else if (!StringUtils.isEmpty(conversation_type) && conversation_type.equals("private")) {
                        // Current conversation participants go first, so they lead both the member
                        // list and the generated name.
                        groupUsersBeanList.addAll(0, currentPersonsBeanList);

                        // The group name joins at most the first six member names with "、", e.g.
                        // A, B, C gives "A、B、C", and eight members give only the first six names.
                        int nameCount = groupUsersBeanList.size() <= 6 ? groupUsersBeanList.size() : 6;
                        String groupName = "";
                        for (int i = 0; i < nameCount; i++) {
                            if (i == nameCount - 1) {
                                groupName = groupName + groupUsersBeanList.get(i).getName();
                            } else {
                                groupName = groupName + groupUsersBeanList.get(i).getName() + "、";
                            }
                        }

                        // On success the new group's chat is opened through RongIM with the id and
                        // name returned by the server.
                        imPresenter.createGroup(groupGuid, groupName, groupUsersBeanList, new CommonPostView<CreateGroupBean>() {
                            @Override
                            public void postSuccess(ResultInfo<CreateGroupBean> resultInfo) {
                                loadingDialog.dismiss();
                                closeDataList();
                                CreateGroupBean result = resultInfo.getResult();
                                RongIM.getInstance().startGroupChat(AddGroupMembersActivity.this, result.getGroupID(), result.getGroupName());
                            }

                            @Override
                            public void postError(String errorMsg) {
                                loadingDialog.dismiss();
                                ToastUtil.error(AddGroupMembersActivity.this, errorMsg);
                            }
                        });
                    } else {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Clears the shared selection and id stack, then finishes activities from the top of
     * mainApp.activityList while their class name contains this class's name, stopping at the
     * first other activity. E.g. [Main, Chat, Add, Add] finishes both Add instances, this one
     * included, and stops at Chat.
     */
    private void closeDataList() {
        AddGroupMembersDataList.personsBeanList.clear();
        AddGroupMembersDataList.groupIDList.clear();

        List<Activity> activityList = mainApp.activityList;
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).getLocalClassName().contains(AddGroupMembersActivity.class.getSimpleName())) {
                activityList.get(i).finish();
            } else {
                break;
            }
        }
    }

    /**
     * Searches staff by the current keyword; the check-all control is hidden because bulk
     * selection works only on tree rows.
     */
    private void selectLoadData() {
        unselect_select.setVisibility(View.GONE);
        if (!androidUtil.hasInternetConnected()) {
            //无网络
            selectGroupPersonalListAdapter.showNoNetView(v -> selectLoadData());
        } else {
            selectGroupPersonalListAdapter.showLoadingView();
            imPresenter = new IMPresenter(AddGroupMembersActivity.this);
            int languageId = MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp()).equals("en") ? 2 : 1;

            // The keyword is captured per request so the reply can be compared with the text typed
            // since.
            String query = keyword;
            imPresenter.getStaffQuery(query, languageId, new CommonPostView<StaffQueryBean>() {
                @Override
                public void postSuccess(ResultInfo<StaffQueryBean> resultInfo) {
                    // The reply of an older keyword must not overwrite the results of the current one.
                    if (!query.equals(keyword)) {
                        return;
                    }
                    StaffQueryBean result = resultInfo.getResult();

                    // Hits become OrgPersonsBean rows of type 2 so that changeState and the
                    // adapter treat them like person rows of the tree.
                    List<StaffQueryBean.StaffsBeanX.StaffsBean> staffs = result.getStaffs().getStaffs();
                    if (staffs == null || staffs.size() == 0) {
                        selectGroupPersonalListAdapter.showEmptyView(v -> selectLoadData());
                    } else {
                        List<OrgPersonsBean> orgPersonsBeans = new ArrayList<>();
                        for (int i = 0; i < staffs.size(); i++) {
                            OrgPersonsBean orgPersonsBean = new OrgPersonsBean();
                            orgPersonsBean.setId(staffs.get(i).getStaffId());
                            orgPersonsBean.setGuid(staffs.get(i).getGuid());
                            orgPersonsBean.setName(staffs.get(i).getName());
                            orgPersonsBean.setType(2);
                            orgPersonsBean.setHeadUrl(staffs.get(i).getHeadPortraitUrl());
                            orgPersonsBean.setPositionName(staffs.get(i).getPositionName());

                            orgPersonsBeans.add(orgPersonsBean);
                        }

                        // Marks hits that are already members (2) or already picked (1) before
                        // showing them.
                        selectPersonsBeanList = changeState(orgPersonsBeans, currentPersonsBeanList, AddGroupMembersDataList.personsBeanList);
                        selectGroupPersonalListAdapter.onRefresh(selectPersonsBeanList);
                    }
                }

                @Override
                public void postError(String errorMsg) {
                    selectGroupPersonalListAdapter.showErrorView(errorMsg, v -> selectLoadData());
                }
            });
        }

        // Tapping a hit toggles it (rows in state 2 are ignored), updates the shared list by guid,
        // redraws the strip and then clears the search box, which switches back to the tree and
        // reloads it, so each pick returns to the tree view. The listener is re-registered on
        // every search.
        selectGroupPersonalListAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            if (selectPersonsBeanList != null && selectPersonsBeanList.size() > 0) {
                if (selectPersonsBeanList.get(position).getSelectType() != 2) {
                    if (selectPersonsBeanList.get(position).getSelectType() == 1) {
                        selectPersonsBeanList.get(position).setSelectType(0);

                        // Backwards loop so removals do not skip entries; every entry with the
                        // hit's guid is removed.
                        for (int i = AddGroupMembersDataList.personsBeanList.size() - 1; i >= 0; i--) {
                            if (selectPersonsBeanList.get(position).getGuid().equals(AddGroupMembersDataList.personsBeanList.get(i).getGuid())) {
                                AddGroupMembersDataList.personsBeanList.remove(i);
                            }
                        }
                    } else if (selectPersonsBeanList.get(position).getSelectType() == 0) {
                        selectPersonsBeanList.get(position).setSelectType(1);

                        // Copied into a PersonsBean like a tree person row, so removal by guid
                        // works whichever list added it.
                        OrgPersonsBean.PersonsBean personsBean = new OrgPersonsBean.PersonsBean();
                        personsBean.setId(selectPersonsBeanList.get(position).getId());
                        personsBean.setGuid(selectPersonsBeanList.get(position).getGuid());
                        personsBean.setName(selectPersonsBeanList.get(position).getName());
                        personsBean.setType(selectPersonsBeanList.get(position).getType());
                        personsBean.setSelectType(selectPersonsBeanList.get(position).getSelectType());
                        personsBean.setHeadUrl(selectPersonsBeanList.get(position).getHeadUrl());

                        AddGroupMembersDataList.personsBeanList.add(personsBean);
                    }
                    refreshSelectAdapter();
                    searchEt.setText("");
                    groupMembersRc.setAdapter(groupPersonalListAdapter);
                    //加载数据
                    loadData();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus, e.g. when drilling into a
        // deeper level.
        KeyBoardUtils.hideKeyBoard(this, searchEt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, with the same stack pop and clearing rule as the
        // back icon; repeats and other keys return false.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            if (AddGroupMembersDataList.groupIDList != null && AddGroupMembersDataList.groupIDList.size() > 0) {
                AddGroupMembersDataList.groupIDList.remove(AddGroupMembersDataList.groupIDList.size() - 1);
            }

            if (AddGroupMembersDataList.groupIDList.size() <= 0) {
                AddGroupMembersDataList.personsBeanList.clear();
                AddGroupMembersDataList.groupIDList.clear();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Starts a picker level. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void openActivity(Context context, int orgid, String groupGuid, String conversation_type, List<GroupUsersBean> currentPersonsBeanList, String titleStr) {
        Intent intent = new Intent(context, AddGroupMembersActivity.class);
        intent.putExtra(ORG_ID, orgid);
        intent.putExtra(TITLE_STR, titleStr);
        intent.putExtra(GROUP_GUID, groupGuid);
        intent.putExtra(CONVERSATION_TYPE, conversation_type);

        // The list is stored only when present; as a Serializable extra its runtime type must be
        // serializable, such as an ArrayList, or the cast fails.
        if (currentPersonsBeanList != null) {
            intent.putExtra(PERSONS_BEAN_LIST, (Serializable) currentPersonsBeanList);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 取与该部门无关的已选联系人
     *
     * @param allPersonsBeanList 已选择的成员
     * @param personsBeanList    需要排除的该部门成员
     */
    private List<OrgPersonsBean.PersonsBean> getNeedAddOpenidList(List<OrgPersonsBean.PersonsBean> allPersonsBeanList, List<OrgPersonsBean.PersonsBean> personsBeanList) {
        // With nothing to exclude the given list itself is returned; otherwise a new list keeps
        // the remaining entries in their original order.
        if (personsBeanList == null || personsBeanList.isEmpty()) {
            return allPersonsBeanList;
        }
        Map<String, OrgPersonsBean.PersonsBean> dataMap = new HashMap<>();
        for (OrgPersonsBean.PersonsBean personsBean : personsBeanList) {
            dataMap.put(personsBean.getGuid(), personsBean);
        }
        List<OrgPersonsBean.PersonsBean> list = new ArrayList<>();
        for (OrgPersonsBean.PersonsBean personsBean : allPersonsBeanList) {
            if (!dataMap.containsKey(personsBean.getGuid())) {
                list.add(personsBean);
            }
        }
        return list;
    }

    // selectType: 0 未选, 1 已选, 2 已是群成员
    private List<OrgPersonsBean> changeState(List<OrgPersonsBean> allOrgPersonsBeanList, List<GroupUsersBean> currentPersonsBeanList, List<OrgPersonsBean.PersonsBean> selectPersonsBeanList) {
        // Sets selectType on the given rows in place and returns the same list. First pass, only
        // when members exist: a group row becomes 2 if every person is a member, else 0; a person
        // row becomes 2 if a member. Second pass, rows not 2: a group row becomes 1 when each
        // person is picked or a member, else 0; a person row is 1 if picked, else 0. E.g. persons
        // [A,B,C], member B, picks A and C: 0 after the first pass, then 1; with only A picked it
        // stays 0.
        if (allOrgPersonsBeanList != null) {
            Map<String, GroupUsersBean> dataMap = new HashMap<>();
            if (currentPersonsBeanList != null && !currentPersonsBeanList.isEmpty()) {
                for (GroupUsersBean personsBean : currentPersonsBeanList) {
                    dataMap.put(personsBean.getUserID(), personsBean);
                }

                for (OrgPersonsBean personsBean : allOrgPersonsBeanList) {
                    if (personsBean.getType() == 1) {

                        boolean allMembers = true;

                        for (OrgPersonsBean.PersonsBean person : personsBean.getPersons()) {
                            if (!dataMap.containsKey(person.getGuid())) {
                                allMembers = false;
                                break;
                            }
                        }
                        personsBean.setSelectType(allMembers ? 2 : 0);

                    } else if (personsBean.getType() == 2) {
                        if (dataMap.containsKey(personsBean.getGuid())) {
                            personsBean.setSelectType(2);
                        }
                    }
                }
            }

            Map<String, OrgPersonsBean.PersonsBean> selectDataMap = new HashMap<>();
            if (selectPersonsBeanList != null) {
                for (OrgPersonsBean.PersonsBean personsBean : selectPersonsBeanList) {
                    selectDataMap.put(personsBean.getGuid(), personsBean);
                }
            }

            for (OrgPersonsBean personsBean : allOrgPersonsBeanList) {
                if (personsBean.getSelectType() != 2) {
                    if (personsBean.getType() == 1) {

                        boolean allCovered = true;

                        // A department with an empty persons list keeps allCovered true and so
                        // becomes 1 (or 2 in the first pass). A null persons list would throw
                        // here.
                        for (OrgPersonsBean.PersonsBean person : personsBean.getPersons()) {
                            if (!selectDataMap.containsKey(person.getGuid()) && !dataMap.containsKey(person.getGuid())) {
                                allCovered = false;
                                break;
                            }
                        }
                        personsBean.setSelectType(allCovered ? 1 : 0);

                    } else if (personsBean.getType() == 2 && personsBean.getSelectType() != 2) {

                        if (selectDataMap.containsKey(personsBean.getGuid())) {
                            personsBean.setSelectType(1);
                        } else {
                            personsBean.setSelectType(0);
                        }
                    }
                }
            }
        }
        return allOrgPersonsBeanList;
    }

    /**
     * Keeps one entry per guid, the later one winning. HashMap values come back in no set order,
     * so the strip's order may change after this step.
     */
    private List<OrgPersonsBean.PersonsBean> removeDuplicateList(List<OrgPersonsBean.PersonsBean> allOrgPersonsBeanList) {
        if (allOrgPersonsBeanList == null || allOrgPersonsBeanList.isEmpty()) {
            return allOrgPersonsBeanList;
        }
        Map<String, OrgPersonsBean.PersonsBean> dataMap = new HashMap<>();
        for (OrgPersonsBean.PersonsBean personsBean : allOrgPersonsBeanList) {
            dataMap.put(personsBean.getGuid(), personsBean);
        }

        Collection<OrgPersonsBean.PersonsBean> values = dataMap.values();
        List<OrgPersonsBean.PersonsBean> list = new ArrayList<>();
        list.addAll(values);
        return list;
    }

    /**
     * Deduplicates the shared list by guid before redrawing, so a person picked both through a
     * group row and alone counts once, e.g. [A,B,A] shows "(2)".
     */
    private void refreshSelectAdapter() {
        if (AddGroupMembersDataList.personsBeanList.size() > 0) {

            AddGroupMembersDataList.personsBeanList = removeDuplicateList(AddGroupMembersDataList.personsBeanList);

            selectMembersLl.setVisibility(View.VISIBLE);
            selectPersonalListAdapter.onRefresh(AddGroupMembersDataList.personsBeanList);
            okButNumber.setText(androidUtil.getString(R.string.confirm) + "(" + AddGroupMembersDataList.personsBeanList.size() + ")");
        } else {
            selectMembersLl.setVisibility(View.GONE);
            selectPersonalListAdapter.onRefresh(AddGroupMembersDataList.personsBeanList);
            okButNumber.setText(androidUtil.getString(R.string.confirm) + "(0)");
        }
    }

    /**
     * Removes, in place, the entries whose guid belongs to a current member and returns the same
     * list; with no current members the list is returned unchanged.
     */
    private List<OrgPersonsBean.PersonsBean> deleteExisting(List<GroupUsersBean> currentPersonsBeanList, List<OrgPersonsBean.PersonsBean> childPersonsBeanList) {
        Map<String, GroupUsersBean> dataMap = new HashMap<>();
        if (currentPersonsBeanList == null || currentPersonsBeanList.isEmpty()) {
            return childPersonsBeanList;
        }
        for (GroupUsersBean personsBean : currentPersonsBeanList) {
            dataMap.put(personsBean.getUserID(), personsBean);
        }

        // Walks backwards so each removal leaves the indices still to be checked valid.
        for (int i = childPersonsBeanList.size() - 1; i >= 0; i--) {
            if (dataMap.containsKey(childPersonsBeanList.get(i).getGuid())) {
                childPersonsBeanList.remove(i);
            }
        }

        return childPersonsBeanList;
    }
}
