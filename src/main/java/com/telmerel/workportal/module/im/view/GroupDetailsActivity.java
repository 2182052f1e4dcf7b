/*
 * Shows the settings screen for one group chat and applies the user's choices to the Rong IM SDK
 * and the app's own server. The group GUID comes in through the launching intent, and each
 * onResume rebuilds the screen. That rebuild reads the pin and do-not-disturb state from Rong,
 * wires the two switches, and chains two server calls: group info, then members. Name and notice
 * changes made on other screens come back through EventBus. The click handler sends each row to
 * its follow-up screen or runs a confirmed action: clearing history, which hits the remote store
 * before the local one, or leaving the group, which closes this screen and the conversation below
 * it.
 */
package com.telmerel.workportal.module.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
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
import com.bumptech.glide.request.target.Target;
import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.im.bean.CreateGroupBean;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.module.message.presenter.MessagePresenter;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.LoadingDialog;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys, written by openActivity and read back in onCreate.
     */
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_GUID = "group_guid";
    private MessagePresenter messagePresenter;
    private IMPresenter imPresenter;

    @BindView(R.id.group_name_tv)
    TextView groupNameTv;
    @BindView(R.id.group_notice_tv)
    TextView groupNoticeTv;
    @BindView(R.id.group_name_iv)
    ImageView groupNameIv;
    @BindView(R.id.sticky_top_button)
    SwitchButton stickyTopButton;
    @BindView(R.id.message_free_button)
    SwitchButton messageFreeButton;
    @BindView(R.id.head_portrait_ll)
    LinearLayout headPortraitLl;
    @BindView(R.id.head_portrait_horizontalScrollView)
    HorizontalScrollView headPortraitHorizontalScrollView;
    @BindView(R.id.group_members_tv)
    TextView groupMembersTv;
    @BindView(R.id.add_member_rl)
    RelativeLayout addMemberRl;
    @BindView(R.id.logout_rl)
    RelativeLayout logoutRl;
    @BindView(R.id.group_notice_rl)
    RelativeLayout groupNoticeRl;

    private String groupName;
    private String groupGuid;

    /**
     * Null until the member request succeeds; the member and add-member rows pass it on as is, so
     * clicking early sends null.
     */
    private ArrayList<GroupUsersBean> groupUsersBeanList;
    private LoadViewUtil viewUtil;
    // 管理者id
    private String managerUserID;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_details_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so name and notice updates also reach
        // this screen while it sits behind another activity.
        EventBus.getDefault().register(this);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);
        groupName = getIntent().getStringExtra(GROUP_NAME);
        // The GUID must be present, because contains is called on it directly below and in several
        // click cases.
        groupGuid = getIntent().getStringExtra(GROUP_GUID);
        messagePresenter = new MessagePresenter(this);
        imPresenter = new IMPresenter(this);
        // For GUIDs containing "ORGS", the notice, add-member, leave and name-edit-arrow views are
        // hidden, and the name-row click is ignored further down.
        if (groupGuid.contains("ORGS")) {
            groupNoticeRl.setVisibility(View.GONE);
            addMemberRl.setVisibility(View.GONE);
            logoutRl.setVisibility(View.GONE);
            groupNameIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so returning from the name, notice or
        // member screens reloads the group data.
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String messageData;
        switch (event.type) {
            case MessageEvent.UPDATE_GROUP_NAME: // 群名称已修改
                messageData = (String) event.data;
                groupNameTv.setText(StringUtils.isEmpty(messageData) ? "" : messageData);
                break;
            case MessageEvent.UPDATE_GROUP_NOTICE: // 群公告已修改
                messageData = (String) event.data;
                groupNoticeTv.setText(StringUtils.isEmpty(messageData) ? "" : messageData);
                break;
            default:
                break;
        }
    }

    private void initView() {
        headPortraitHorizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Hiding the bar and over-scroll lets the avatar strip scroll silently.
        headPortraitHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        // 获取此会话的置顶和消息提醒状态
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupGuid, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    stickyTopButton.setChecked(conversation.isTop());
                    // A notification status value of 0 shows as checked, matching the listener
                    // below, which writes DO_NOT_DISTURB when the switch is checked.
                    messageFreeButton.setChecked(conversation.getNotificationStatus().getValue() == 0);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // 获取失败
                stickyTopButton.setChecked(false);
                messageFreeButton.setChecked(false);
            }
        });

        // Attached again on every initView call; toggling sends the new pin state to Rong, and the
        // empty callbacks mean a failure leaves the switch showing the unsaved state.
        stickyTopButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupGuid, isChecked, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });

        messageFreeButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY; as with pinning, the
                // result is ignored.
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        groupGuid, (isChecked) ?
                                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
        });

        loadData();
    }


    /**
     * Two requests run in sequence: members are fetched only after group info succeeds, and the
     * loading view is stopped only in the member success path. A failure at either step shows the
     * error view, whose retry calls loadData again and restarts from the group-info request.
     */
    private void loadData() {
        viewUtil.startLoading();
        imPresenter.getGroupInfo(groupGuid, new CommonPostView<CreateGroupBean>() {
            @Override
            public void postSuccess(ResultInfo<CreateGroupBean> resultInfo) {
                CreateGroupBean groupBean = resultInfo.getResult();
                String groupName = groupBean.getGroupName();
                String groupNotice = groupBean.getNotice();
                // Stored for the click handler's manager checks.
                managerUserID = groupBean.getManagerUserID();
                groupNameTv.setText(StringUtils.isEmpty(groupName) ? "" : groupName);
                groupNoticeTv.setText(StringUtils.isEmpty(groupNotice) ? "" : groupNotice);
                messagePresenter.getGroupUsers(groupGuid, new CommonPostView<ArrayList<GroupUsersBean>>() {
                    @Override
                    public void postSuccess(ResultInfo<ArrayList<GroupUsersBean>> resultInfo) {
                        viewUtil.stopLoading();
                        groupUsersBeanList = resultInfo.getResult();
                        // Cleared first so a reload on resume doesn't append a second set of
                        // avatars.
                        headPortraitLl.removeAllViews();
                        if (groupUsersBeanList != null && groupUsersBeanList.size() > 0) {
                            groupMembersTv.setText(groupUsersBeanList.size() + androidUtil.getString(R.string.contacts_people));
                            // The i <= 5 bound draws at most six avatars, at indices 0 to 5. For
                            // example, 4 members give 4 avatars, and 9 members give 6 avatars plus
                            // the extra item below.
                            for (int i = 0; i < groupUsersBeanList.size() && i <= 5; i++) {
                                View view = LayoutInflater.from(GroupDetailsActivity.this).inflate(R.layout.add_select_members_item, null);
                                final ImageView personal_item_img = (ImageView) view.findViewById(R.id.personal_item_img);
                                final ImageView im_member_iv = (ImageView) view.findViewById(R.id.im_member_iv);
                                final XCRoundRectImageView user_head = (XCRoundRectImageView) view.findViewById(R.id.user_head);
                                // im_member_iv is the "more" marker; it is hidden on avatar items
                                // and shown only on the trailing item.
                                im_member_iv.setVisibility(View.GONE);
                                final String portraitUri = groupUsersBeanList.get(i).getPortraitUri();
                                // Adds 15 pixels of right padding as spacing between avatars.
                                view.setPadding(0, 0, 15, 0);
                                // A portrait URI that is empty or shorter than 8 characters falls
                                // back to the placeholder image without attempting a load.
                                if (StringUtils.isEmpty(portraitUri) || portraitUri.length() < 8) {
                                    personal_item_img.setVisibility(View.VISIBLE);
                                    user_head.setVisibility(View.GONE);
                                } else {
                                    personal_item_img.setVisibility(View.GONE);
                                    user_head.setVisibility(View.VISIBLE);
                                    portraitUri.substring(0, 8);
                                    Glide.with(GroupDetailsActivity.this).load(portraitUri).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // If the download fails, the view swaps back to the
                                            // placeholder, the same as when no URI is given;
                                            // returning false leaves Glide's own failure handling
                                            // in place.
                                            personal_item_img.setVisibility(View.VISIBLE);
                                            user_head.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                       DataSource dataSource, boolean isFirstResource) {
                                            // Returning false lets Glide put the drawable into
                                            // user_head itself.
                                            return false;
                                        }
                                    }).into(user_head);

                                }
                                headPortraitLl.addView(view);


                            }
                            // Only when more than six members exist, which is exactly when the
                            // loop above stopped early. Seven members give six avatars plus this
                            // marker, while exactly six members give no marker.
                            if (groupUsersBeanList.size() > 6) {
                                View view = LayoutInflater.from(GroupDetailsActivity.this).inflate(R.layout.add_select_members_item, null);
                                ImageView personal_item_img = (ImageView) view.findViewById(R.id.personal_item_img);
                                ImageView im_member_iv = (ImageView) view.findViewById(R.id.im_member_iv);
                                XCRoundRectImageView user_head = (XCRoundRectImageView) view.findViewById(R.id.user_head);
                                im_member_iv.setVisibility(View.VISIBLE);
                                personal_item_img.setVisibility(View.GONE);
                                user_head.setVisibility(View.GONE);
                                headPortraitLl.addView(view);
                            }
                        } else {
                            // Covers both a null list and an empty list.
                            groupMembersTv.setText("0" + androidUtil.getString(R.string.contacts_people));
                        }
                    }

                    @Override
                    public void postError(String errorMsg) {
                        // The loading view keeps running on this path, since stopLoading is only
                        // called on success; the error view replaces it.
                        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, GroupDetailsActivity.this::loadData);
                    }
                });
            }

            @Override
            public void postError(String errorMsg) {
                // Clears the name, but the notice keeps whatever text it had.
                groupNameTv.setText("");
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, GroupDetailsActivity.this::loadData);
            }
        });
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as
     * the application.
     */
    public static void openActivity(Context context, String groupName, String groupGuid) {
        Intent intent = new Intent(context, GroupDetailsActivity.class);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(GROUP_GUID, groupGuid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv, R.id.group_name_rl, R.id.group_member_number_rl, R.id.group_member_rl, R.id.add_member_rl, R.id.group_notice_rl,
            R.id.find_chatting_records_rl, R.id.clear_chatting_records, R.id.logout_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.group_name_rl:
                // 管理者才可以修改群聊名称
                if (!groupGuid.contains("ORGS")) {
                    // Only the user whose login GUID equals managerUserID may open the name
                    // editor; everyone else gets a notice dialog, including when group info hasn't
                    // loaded yet.
                    if (!StringUtils.isEmpty(managerUserID) && mainApp.getLoginUser().getGuid().equals(managerUserID)) {
                        // Mode 1 with the current displayed name; the trimmed text is taken from
                        // the view, not from the server response.
                        GroupNameUpdateActivity.openActivity(this, groupNameTv.getText().toString().trim(), groupGuid, 1, true);
                    } else {
                        knowDialog(androidUtil.getString(R.string.update_group_name));
                    }
                }
                break;
            case R.id.group_member_number_rl:
            case R.id.group_member_rl: /* 群成员详情 */
                mainApp.setGroupUsersBeanList(groupUsersBeanList);
                // The list goes both into the application object and into the launch call; for
                // "ORGS" groups an empty manager ID is passed instead of managerUserID.
                GroupMemberDetailsActivity.openActivity(this, groupUsersBeanList, groupGuid, groupGuid.contains("ORGS") ? "" : managerUserID);
                break;
            case R.id.add_member_rl: /* 添加群成员 */
                AddGroupMembersActivity.openActivity(this, 1, groupGuid, "group", this.groupUsersBeanList, "");
                break;
            case R.id.group_notice_rl: /* 群公告 */
                if (!StringUtils.isEmpty(managerUserID) && mainApp.getLoginUser().getGuid().equals(managerUserID)) {
                    // Everyone can open the notice screen in mode 2; the final flag is true only
                    // for the manager.
                    GroupNameUpdateActivity.openActivity(this, groupNoticeTv.getText().toString().trim(), groupGuid, 2, true);
                } else {
                    GroupNameUpdateActivity.openActivity(this, groupNoticeTv.getText().toString().trim(), groupGuid, 2, false);
                }
                break;
            case R.id.find_chatting_records_rl://查找聊天记录
                HistoryMessageQueryActivity.openActivity(this, 3, groupGuid);
                break;
            case R.id.clear_chatting_records://清空聊天记录
                final ConfirmDialog dialog = ConfirmDialog.createDialog(this);
                dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                dialog.title.setVisibility(View.GONE);
                dialog.setCancelable(false);
                dialog.setDialogMessage(androidUtil.getString(R.string.clean_history));
                dialog.setOnButton1ClickListener(androidUtil.getString(R.string.cancel), null, (v, clickDialog) -> clickDialog.cancel());
                // History is cleared only on confirm; the dialog can't be dismissed any other way,
                // because setCancelable is false.
                dialog.setOnButton2ClickListener(androidUtil.getString(R.string.confirm), null, (v, clickDialog) -> {
                    clickDialog.cancel();
                    cleanHistory();
                });
                dialog.show();
                break;
            case R.id.logout_rl:/* 退出该群 */
                final ConfirmDialog exitDialog = ConfirmDialog.createDialog(this);
                exitDialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                exitDialog.title.setVisibility(View.GONE);
                exitDialog.setCancelable(false);
                exitDialog.setDialogMessage(androidUtil.getString(R.string.exit_group_message));
                exitDialog.setOnButton1ClickListener(androidUtil.getString(R.string.cancel), null, (v, clickDialog) -> clickDialog.cancel());
                exitDialog.setOnButton2ClickListener(androidUtil.getString(R.string.confirm), null, (v, clickDialog) -> {
                    clickDialog.cancel();
                    // 请求网络退出群聊
                    final LoadingDialog loadingDialog = LoadingDialog.createDialog(this);
                    loadingDialog.show();
                    List<String> userIdList = new ArrayList<>();
                    // The request removes only the current login user from the group.
                    userIdList.add(mainApp.getLoginUser().getGuid());
                    imPresenter.getQuitGroup(groupGuid, userIdList, new CommonPostView<Boolean>() {
                        @Override
                        public void postSuccess(ResultInfo<Boolean> resultInfo) {
                            loadingDialog.dismiss();
                            // 从栈顶起关闭群聊详情和会话页面
                            List<Activity> activityList = mainApp.activityList;
                            // Walks the application's activity list from the top, finishing
                            // consecutive GroupDetails or Conversation activities and stopping at
                            // the first other one. For example, [Main, Conversation, GroupDetails]
                            // finishes GroupDetails and then Conversation, and stops at Main.
                            for (int i = activityList.size()-1; i >=0; i--) {
                                String localClassName = activityList.get(i).getLocalClassName();
                                if (localClassName.contains(GroupDetailsActivity.class.getSimpleName()) ||
                                        localClassName.contains(ConversationActivity.class.getSimpleName())) {
                                   activityList.get(i).finish();
                                } else {
                                    break;
                                }
                            }
                        }

                        @Override
                        public void postError(String errorMsg) {
                            loadingDialog.dismiss();
                            // On failure the screen stays open and shows the server's message.
                            ToastUtil.error(GroupDetailsActivity.this, errorMsg);
                        }
                    });
                });
                exitDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 只有“知道了”按钮的提示框
     */
    private void knowDialog(String content) {
        // Only the second button is set, so the single acknowledge button is the only way to close
        // it.
        final ConfirmDialog dialog = ConfirmDialog.createDialog(this);
        dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
        dialog.setCancelable(false);
        dialog.setDialogMessage(content);
        dialog.setOnButton2ClickListener(androidUtil.getString(R.string.know), null, (v, clickDialog) -> clickDialog.cancel());
        dialog.show();
    }

    private void cleanHistory() {
        // The remote history, passed with timestamp 0L, is cleared first and local messages only
        // after it succeeds. The conversation-list refresh event is posted only when both steps
        // succeed; a failure at either step shows the same network-error toast.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP,
                groupGuid, 0L, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupGuid, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtil.info(GroupDetailsActivity.this, androidUtil.getString(R.string.clean_success));
                                // Tells other subscribers to refresh the conversation list so the
                                // cleared messages disappear from it.
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CONVERSATION_LIST));
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtil.error(GroupDetailsActivity.this, androidUtil.getString(R.string.server_net_error));
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtil.error(GroupDetailsActivity.this, androidUtil.getString(R.string.server_net_error));
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
