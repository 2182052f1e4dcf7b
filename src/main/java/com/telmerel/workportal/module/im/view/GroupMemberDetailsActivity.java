/*
 * Shows a group's members and lets the group manager remove them, either several at once by
 * selecting rows and confirming, or one at a time from a long-press menu. The group and manager
 * ids come from the intent extras, while the members come from the list stored in `mainApp`. Two
 * lists are shared across the handlers: `groupUsersBeanList` holds every member with a
 * `selectType` flag, and `personsBeanList` holds the selected ones shown in a horizontal strip.
 * Row clicks, strip clicks and a successful `quitGroup` each update both lists and then refresh
 * both adapters and the confirm label. The screen registers with EventBus in `onCreate` and
 * unregisters in `onDestroy`; a `FINISH_GROUP_MEMBER_DETAILS` event closes it.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.view.BottomDialog;
import com.telmerel.workportal.module.im.adapter.GroupMembertAdapter;
import com.telmerel.workportal.module.im.adapter.SelectPersonalListAdapter;
import com.telmerel.workportal.module.im.bean.OrgPersonsBean;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberDetailsActivity extends BaseActivity {
    public final static String GROUP_ID ="group_id";
    public final static String MANSGER_USER_ID ="manager_user_id";
    public final static String GROUP_USER_LIST ="group_user_list";
    @BindView(R.id.more_im)
    ImageView more_im;
    @BindView(R.id.group_member_number)
    TextView groupMemberNumber;
    @BindView(R.id.group_member_rl)
    RecyclerView groupMemberRl;
    @BindView(R.id.select_members_rc)
    RecyclerView selectMembersRc;
    @BindView(R.id.select_members_ll)
    RelativeLayout selectMembersLl;
    @BindView(R.id.ok_but_number)
    TextView okButNumber;

    private GroupMembertAdapter groupMembertAdapter;
    /**
     * Each member's `selectType` is toggled between 0 and 1 by row clicks, and the manager's row
     * is set to 2 by the remove-member option.
     */
    private List<GroupUsersBean> groupUsersBeanList = new ArrayList<>();
    /**
     * The selected members, built from member rows and kept unique by guid; their guids are what
     * the confirm button sends to `quitGroup`.
     */
    private List<OrgPersonsBean.PersonsBean> personsBeanList = new ArrayList<>();
    private SelectPersonalListAdapter selectPersonalListAdapter;
    private String managerUserID;
    private String groupID;
    private LoadingDialog loadingDialog;
    private IMPresenter imPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_member_details_activity);
        ButterKnife.bind(this);
         // This registration makes `onMessageEvent` receive events, and it is paired with the
         // unregister in `onDestroy`.
         EventBus.getDefault().register(this);
        imPresenter=new IMPresenter(this);
        loadingDialog = LoadingDialog.createDialog(this);
        initView();
    }

    private void initView() {
        // Either extra may be null. `managerUserID` is passed through `StringUtils.isEmpty` before
        // each use, while `groupID` is passed as-is to the presenter.
        managerUserID=getIntent().getStringExtra(MANSGER_USER_ID);
        groupID=getIntent().getStringExtra(GROUP_ID);
        //取出存在本地的数值
        List<GroupUsersBean> storedUsers=mainApp.getGroupUsersBeanList();
        if (storedUsers!=null){
            // The list from mainApp is used as the same object rather than a copy, so the
            // reordering and changes to the selection state also affect the list held by mainApp.
            groupUsersBeanList=storedUsers;
        }

        if (!StringUtils.isEmpty(managerUserID)){
            // The more icon is shown only when the logged-in user's guid equals the manager id; in
            // every other case it is hidden.
            if (mainApp.getLoginUser().getGuid().equals(managerUserID)){
                more_im.setVisibility(View.VISIBLE);
            }else{
                more_im.setVisibility(View.GONE);
            }
        }else{
            more_im.setVisibility(View.GONE);
        }
        // The count is formatted from the list size before the manager is moved, which does not
        // change the size.
        groupMemberNumber.setText(String.format(getString(R.string.group_member_number),groupUsersBeanList.size()));
        groupMemberRl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupMembertAdapter = new GroupMembertAdapter(this);
        groupMemberRl.setItemAnimator(new DefaultItemAnimator());
        groupMemberRl.setAdapter(groupMembertAdapter);


        //把创建者排在第一位
        for (int i = 0; i < groupUsersBeanList.size(); i++) {
            // Removing at i and inserting at 0 moves the manager to the front and shifts earlier
            // rows down by one. For example, [A, B, M, C] at i = 2 becomes [M, A, B, C]. Rows
            // after i keep their indexes, so the scan continues correctly.
            if (!StringUtils.isEmpty(managerUserID) && managerUserID.equals(groupUsersBeanList.get(i).getUserID())) {
                GroupUsersBean managerBean = groupUsersBeanList.get(i);
                groupUsersBeanList.remove(i);
                groupUsersBeanList.add(0, managerBean);
            }
        }
        groupMembertAdapter.onRefresh(groupUsersBeanList, managerUserID,false);
        // The popup appears only when the logged-in user is the manager and the pressed row is not
        // the manager's own.
        groupMembertAdapter.setOnRecyclerViewItemLongClickLintemet((view, position) -> {
            String userGuid=mainApp.getLoginUser().getGuid();
            if (!StringUtils.isEmpty(managerUserID)&&userGuid.equals(managerUserID)){
                //不是自己
                if (!userGuid.equals(groupUsersBeanList.get(position).getUserID())){
                    showPopupMenu(view,position);
                }
            }
        });
        groupMembertAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            // Only 0 and 1 are swapped. A row already at 2 stays at 2, and then neither branch
            // below changes `personsBeanList`.
            if (groupUsersBeanList.get(position).getSelectType() == 0) {
                groupUsersBeanList.get(position).setSelectType(1);
            } else if (groupUsersBeanList.get(position).getSelectType() == 1) {
                groupUsersBeanList.get(position).setSelectType(0);
            }
            groupMembertAdapter.onRefresh(groupUsersBeanList, managerUserID,true);

            if (groupUsersBeanList.get(position).getSelectType() == 0) {//判断是未选中
                // Walking backwards removes every strip entry with this member's guid without
                // skipping any after a removal.
                for (int i = personsBeanList.size() - 1; i >= 0; i--) {
                    if (groupUsersBeanList.get(position).getUserID().equals(personsBeanList.get(i).getGuid())) {
                        personsBeanList.remove(i);
                    }
                }
            } else if (groupUsersBeanList.get(position).getSelectType() == 1) {//判断是选中
                // The strip uses a `PersonsBean` built from the member's id, name, state and
                // portrait rather than the member object itself.
                OrgPersonsBean.PersonsBean personsBean = new OrgPersonsBean.PersonsBean();
                personsBean.setGuid(groupUsersBeanList.get(position).getUserID());
                personsBean.setName(groupUsersBeanList.get(position).getName());
                personsBean.setSelectType(groupUsersBeanList.get(position).getSelectType());
                personsBean.setHeadUrl(groupUsersBeanList.get(position).getPortraitUri());
                personsBeanList.add(personsBean);
            }
            if (personsBeanList.size() > 0) {
                //去除重复数据
                personsBeanList=removeDuplicateList(personsBeanList);
                selectMembersLl.setVisibility(View.VISIBLE);
                selectPersonalListAdapter.onRefresh(personsBeanList);
                // The label is the confirm text followed by the count in parentheses; with 2
                // selected it ends in "(2)".
                okButNumber.setText(androidUtil.getString(R.string.confirm)+"("+personsBeanList.size()+")");
            } else {
                selectMembersLl.setVisibility(View.GONE);
                selectPersonalListAdapter.onRefresh(personsBeanList);
                okButNumber.setText(androidUtil.getString(R.string.confirm)+"(0)");
            }
        });


        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager. setOrientation(LinearLayoutManager.HORIZONTAL);
        selectMembersRc.setLayoutManager(layoutManager);
        // The row click listener above uses `selectPersonalListAdapter`, which is only assigned
        // here. This works because clicks can arrive only after `initView` has returned.
        selectPersonalListAdapter=new SelectPersonalListAdapter(this);
        selectMembersRc.setAdapter(selectPersonalListAdapter);
        selectPersonalListAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            //在onItem点击事件里去掉相对应的item
            for (int i = groupUsersBeanList.size() -1 ; i >=0 ;i--) {
                // Every member row with the tapped guid is cleared. The strip entry is then
                // removed by position, so the loop must run before the removal, while `position`
                // still points at that entry.
                if(groupUsersBeanList.get(i).getUserID().equals(personsBeanList.get(position).getGuid())){
                    groupUsersBeanList.get(i).setSelectType(0);
                }
            }
            //再把要删除的项在personList中删除
            personsBeanList.remove(position);
            groupMembertAdapter.onRefresh(groupUsersBeanList, managerUserID,true);
            if (personsBeanList.size() > 0) {
                selectMembersLl.setVisibility(View.VISIBLE);
                selectPersonalListAdapter.onRefresh(personsBeanList);
                okButNumber.setText(androidUtil.getString(R.string.confirm)+"("+personsBeanList.size()+")");
            } else {
                selectMembersLl.setVisibility(View.GONE);
                selectPersonalListAdapter.onRefresh(personsBeanList);
                okButNumber.setText(androidUtil.getString(R.string.confirm)+"(0)");
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case MessageEvent.FINISH_GROUP_MEMBER_DETAILS:
                finish();
                break;
        }
    }

        @OnClick({R.id.back_iv, R.id.ok_but_number, R.id.more_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.ok_but_number:
                loadingDialog.show();
                List<String> userIds=new ArrayList<>();
                // All selected guids are sent together in a single `quitGroup` request.
                for (int i = 0; i < personsBeanList.size(); i++) {
                    userIds.add(personsBeanList.get(i).getGuid());
                }
                quitGroup(userIds);
                break;
            case R.id.more_im:
                BottomDialog bottomDialog = new BottomDialog(this);
                bottomDialog.setText(androidUtil.getString(R.string.group_add_member),androidUtil.getString(R.string.group_remove_member));
                bottomDialog.setClicklistener(new BottomDialog.ClickListenerInterface() {
                    @Override
                    public void onVoipClick() {
                        // The first dialog option, labelled add member, opens
                        // `AddGroupMembersActivity` with the current members and this group's id.
                        AddGroupMembersActivity.openActivity(GroupMemberDetailsActivity.this,1,groupID,"group",groupUsersBeanList,"");
                        bottomDialog.dismissDialog();
                    }

                    @Override
                    public void onVideoClick() {
                        //标记创建者
                        for (int i = 0; i < groupUsersBeanList.size(); i++) {
                            // Setting the manager's row to 2 takes it out of the 0/1 toggle in the
                            // row click handler, so the manager cannot be selected for removal.
                            if (!StringUtils.isEmpty(managerUserID)&&groupUsersBeanList.get(i).getUserID().equals(managerUserID)){
                                groupUsersBeanList.get(i).setSelectType(2);
                            }
                        }
                        groupMembertAdapter.onRefresh(groupUsersBeanList, managerUserID,true);
                        bottomDialog.dismissDialog();
                    }
                });
                break;
        }
    }

    public static void openActivity(Context context, ArrayList<GroupUsersBean> groupUsersBeanList,String groupID,String managerUserID){
        Intent intent=new Intent(context, GroupMemberDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen reads its members from `mainApp` rather than from this intent; only the
        // manager and group ids travel as extras.
        intent.putExtra(MANSGER_USER_ID,managerUserID);
        intent.putExtra(GROUP_ID,groupID);
        context.startActivity(intent);
    }

    /**
     * 显示popup菜单
     */
    private void showPopupMenu(View anchorView,int position) {
        // `Gravity.END` aligns the menu with the end edge of the pressed row.
        PopupMenu popupMenu = new PopupMenu(this, anchorView, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.conversation, popupMenu.getMenu());

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete:
                    loadingDialog.show();
                    List<String> userIDList=new ArrayList<>();
                    // The id is read at the position captured by the long press when the menu was
                    // opened.
                    userIDList.add(groupUsersBeanList.get(position).getUserID());
                    // The member leaves the local list only when the server confirms.
                    quitGroup(userIDList);
                    break;
            }

            return true;
        });
        popupMenu.setOnDismissListener(menu -> menu.dismiss());
        popupMenu.show();
    }
    /**
     *  退出群聊
     */
    private void quitGroup(List<String> userIDList){
        // On error, only a toast is shown and both lists keep their previous contents.
        imPresenter.getQuitGroup(groupID, userIDList, new CommonPostView<Boolean>() {
            @Override
            public void postSuccess(ResultInfo<Boolean> resultInfo) {
                loadingDialog.dismiss();
                // Removes the users sent in this request by guid, from the members and from the
                // selection; other selected members stay.
                groupUsersBeanList=getNeedAddOpenidList(groupUsersBeanList,userIDList);
                // If no members remain after the removal, the screen closes instead of refreshing
                // the adapters.
                if (groupUsersBeanList!=null&&groupUsersBeanList.size()>0){
                    for (int i = personsBeanList.size() - 1; i >= 0; i--) {
                        if (userIDList.contains(personsBeanList.get(i).getGuid())) {
                            personsBeanList.remove(i);
                        }
                    }
                    if (personsBeanList.size() > 0) {
                        selectMembersLl.setVisibility(View.VISIBLE);
                        selectPersonalListAdapter.onRefresh(personsBeanList);
                        okButNumber.setText(androidUtil.getString(R.string.confirm)+"("+personsBeanList.size()+")");
                    } else {
                        selectMembersLl.setVisibility(View.GONE);
                        selectPersonalListAdapter.onRefresh(personsBeanList);
                        okButNumber.setText(androidUtil.getString(R.string.confirm)+"(0)");
                    }
                    // `getNeedAddOpenidList` returns a new list whenever ids were sent. From this
                    // point `groupUsersBeanList` no longer shares the list held by `mainApp`, so
                    // later changes stay local to this screen.
                    groupMembertAdapter.onRefresh(groupUsersBeanList, managerUserID,false);
                }else{
                    finish();
                }
                groupMemberNumber.setText(String.format(getString(R.string.group_member_number),groupUsersBeanList.size()));
            }

            @Override
            public void postError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.error(GroupMemberDetailsActivity.this,errorMsg);
            }
        });
    }
    /**
     *  去除重复的数据
     */
    private List<OrgPersonsBean.PersonsBean> removeDuplicateList(List<OrgPersonsBean.PersonsBean> allOrgPersonsBeanList) {
        List<OrgPersonsBean.PersonsBean> list;
        // A null or empty input is returned unchanged as the same object.
        if (allOrgPersonsBeanList != null && !allOrgPersonsBeanList.isEmpty()) {
            Map<String, OrgPersonsBean.PersonsBean> dataMap = new HashMap<>();
            for (OrgPersonsBean.PersonsBean personsBean : allOrgPersonsBeanList) {
                dataMap.put(personsBean.getGuid(), personsBean);
            }
            list = new ArrayList<>();
            list.addAll(dataMap.values());
        } else {
            list = allOrgPersonsBeanList;
        }
        return list;
    }
    /**
     *  得到不在列表中的所有数据
     */
    private List<GroupUsersBean> getNeedAddOpenidList(List<GroupUsersBean> allPersonsBeanList, List<String> userIDList) {
        List<GroupUsersBean> list;
        // An empty id list returns the same member list object, not a copy. For example, members
        // [A, B, C] with ids [B] give a new list [A, C].
        if (userIDList != null && !userIDList.isEmpty()) {
            Map<String, String> dataMap = new HashMap<>();
            for (String userID : userIDList) {
                dataMap.put(userID, userID);
            }
            list = new ArrayList<>();
            for (GroupUsersBean personsBean : allPersonsBeanList) {
                // Keeps only the members whose userID is not a key among the removed ids.
                if (!dataMap.containsKey(personsBean.getUserID())) {
                    list.add(personsBean );
                }
            }
        } else {
            list = allPersonsBeanList;
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
