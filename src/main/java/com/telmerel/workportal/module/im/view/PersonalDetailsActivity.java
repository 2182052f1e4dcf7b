/*
 * Shows the settings screen for one private chat: the peer's name and portrait, the chat's
 * pin-to-top and do-not-disturb switches, and actions to add members, search or clear history and
 * open the peer's profile. onCreate reads the peer name and id from the intent, then initView
 * fetches the peer's profile through the presenter and the conversation's flags from the IM
 * client, both asynchronously. The fetched profile fills groupUsersBeanList, which the add-member
 * action hands on. Clearing history deletes the server records first and touches local messages
 * only after that succeeds.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.module.mycenter.bean.UserPortraitName;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 个人会话详情
 */
public class PersonalDetailsActivity extends BaseActivity {

    @BindView(R.id.my_portrait_img_contacts)
    XCRoundRectImageView myPortraitImgContacts;
    @BindView(R.id.contact_ren_name)
    TextView contactRenName;
    @BindView(R.id.sticky_top_button)
    SwitchButton stickyTopButton;
    @BindView(R.id.message_free_button)
    SwitchButton messageFreeButton;
    /**
     * Intent extra keys written by openActivity and read in onCreate; getStringExtra gives null
     * for either one if the activity is started without it.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_GUID = "user_guid";
    private String userName;
    private String userGuid;
    private IMPresenter imPresenter;
    private LoadViewUtil viewUtil;
    /**
     * Members handed to the add-member screen: the signed-in user at index 0 and, once the profile
     * lookup succeeds, the peer at index 1; until then it holds only the signed-in user.
     */
    private List<GroupUsersBean> groupUsersBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_details_activity);
        ButterKnife.bind(this);

        // The loading helper is bound to the window's decor view and must be created before
        // initView calls startLoading.
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);
        userName = getIntent().getStringExtra(USER_NAME);
        userGuid = getIntent().getStringExtra(USER_GUID);
        imPresenter = new IMPresenter(this);
        // The name from the intent is shown at once and replaced by the server's name if the
        // profile lookup returns one.
        contactRenName.setText(userName);

        initView();

    }

    /**
     * 获得个人会话详情
     */
    private void initView() {
        // initView runs again from the error view's retry, so the list is cleared first to keep
        // the signed-in user from being added twice.
        groupUsersBeanList.clear();
        LoginUser user = mainApp.getLoginUser();
        GroupUsersBean currentUserBean = new GroupUsersBean();
        currentUserBean.setUserID(user.getGuid());
        currentUserBean.setName(user.getName());
        // An empty portrait path is stored as the literal "default", so the member entry never
        // carries an empty portrait value.
        currentUserBean.setPortraitUri(StringUtils.isEmpty(user.getUserPortraitPath()) ? "default" : user.getUserPortraitPath());
        groupUsersBeanList.add(currentUserBean);

        viewUtil.startLoading();
        // The profile lookup is asynchronous; on failure the retry re-runs all of initView,
        // including the conversation query and the listener setup.
        imPresenter.getUserInfo(userGuid, new CommonPostView<UserPortraitName>() {

            @Override
            public void postSuccess(ResultInfo<UserPortraitName> resultInfo) {
                viewUtil.stopLoading();
                UserPortraitName portraitName = resultInfo.getResult();
                if (portraitName != null) {
                    contactRenName.setText(portraitName.getName());
                    String headportrait = portraitName.getPortraitUri();
                    // The portrait is loaded only for a non-empty URI of at least 8 characters;
                    // otherwise the image view keeps what the layout gives it, and the placeholder
                    // shows while Glide loads.
                    if (!StringUtils.isEmpty(headportrait) && headportrait.length() >= 8) {
                        // 表示当前url不是默认头像
                        String first = headportrait.substring(0, 8);
                        Glide.with(PersonalDetailsActivity.this)
                                .load(headportrait)
                                .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_portrait_msg))
                                .into(myPortraitImgContacts);
                    }
                    // The peer is appended only when the result is non-null, so a success with no
                    // result leaves the list with the signed-in user alone.
                    GroupUsersBean peerBean = new GroupUsersBean();
                    peerBean.setUserID(portraitName.getUserID());
                    peerBean.setName(portraitName.getName());
                    peerBean.setPortraitUri(StringUtils.isEmpty(portraitName.getPortraitUri()) ? "default" : portraitName.getPortraitUri());
                    groupUsersBeanList.add(peerBean);

                }
            }

            @Override
            public void postError(String message) {
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, PersonalDetailsActivity.this::initView);
            }
        });
        // Reads the stored private conversation to set both switches; a null conversation leaves
        // them as they are, and an error turns both off.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userGuid, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    stickyTopButton.setChecked(conversation.isTop());
                    // A notification status whose value is 0 turns the do-not-disturb switch on;
                    // any other value turns it off.
                    messageFreeButton.setChecked(conversation.getNotificationStatus().getValue() == 0 ? true : false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                stickyTopButton.setChecked(false);
                messageFreeButton.setChecked(false);
            }
        });

        //会话置顶
        stickyTopButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is sent straight to the IM SDK; both callbacks are empty, so the
                // switch keeps its new position whatever the result.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, userGuid, isChecked, new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

            }
        });

        //消息免打扰
        messageFreeButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY; as with pinning, the
                // result is not reported to the user.
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userGuid, isChecked ?
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB :
                        Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the application
     * context.
     */
    public static void openActivity(Context context, String name, String guid) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra(PersonalDetailsActivity.USER_NAME, name);
        intent.putExtra(PersonalDetailsActivity.USER_GUID, guid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv, R.id.add_member_rl, R.id.find_chatting_records_rl, R.id.clear_chatting_records, R.id.member_information})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Hands over groupUsersBeanList as built so far; if tapped before the profile lookup
            // finishes, it contains only the signed-in user.
            case R.id.add_member_rl:
                //添加成员
                AddGroupMembersActivity.openActivity(this, 1, "YCGROUP", "private", groupUsersBeanList, "");
                break;
            case R.id.find_chatting_records_rl:
                //查找聊天记录
                HistoryMessageQueryActivity.openActivity(this, 1,userGuid);
                break;
            case R.id.clear_chatting_records:
                //清空聊天记录
                ConfirmDialog dialog = ConfirmDialog.createDialog(this);
                dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                dialog.title.setVisibility(View.GONE);
                // Non-cancelable, so the back key does not dismiss it; only the two buttons close
                // it.
                dialog.setCancelable(false);
                dialog.setDialogMessage(androidUtil.getString(R.string.clean_history));
                dialog.setOnButton1ClickListener(androidUtil.getString(R.string.cancel), null, new ConfirmDialog.OnButton1ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.setOnButton2ClickListener(androidUtil.getString(R.string.confirm), null, new ConfirmDialog.OnButton2ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        // The dialog closes before the asynchronous clear starts, so the outcome
                        // is reported by toast instead.
                        dialog.cancel();
                        cleanHistory();
                    }
                });
                dialog.show();
                break;
            case R.id.member_information:
                //成员信息
                Intent intent = new Intent(PersonalDetailsActivity.this, InformationActivity.class);
                // Extras use the keys "Guid" and "name"; the name is the one from the intent, not
                // the one fetched in initView.
                intent.putExtra("Guid", userGuid);

                intent.putExtra("name",userName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 清空聊天记录
     */
    private void cleanHistory() {
        /**
         * 清除某一会话的所有消息记录（从服务器端删除）。
         *
         *  conversationType 会话类型。
         *  targetId         目标 Id。
         *  recordTime       清除消息的截止时间戳（指定时间戳前的所有消息将被清除，更新时间戳后的消息不受影响，传 0 为清除所有消息）。
         *  callback         清除消息操作的回调。
         */
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, userGuid, 0, new RongIMClient.OperationCallback() {
            // Local messages are cleared only after the server deletion succeeds; if the server
            // call fails, nothing local is touched.
            @Override
            public void onSuccess() {
                //清除消息记录
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userGuid, new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtil.info(PersonalDetailsActivity.this, androidUtil.getString(R.string.clean_success));
                        // Subscribers to UPDATE_CONVERSATION_LIST are told to reload once both the
                        // server and local records are gone.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CONVERSATION_LIST));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Here the server copy is already deleted while local messages remain; the
                        // same network error text is shown as for a server failure.
                        ToastUtil.error(PersonalDetailsActivity.this, androidUtil.getString(R.string.server_net_error));
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.error(PersonalDetailsActivity.this, androidUtil.getString(R.string.server_net_error));
            }
        });
    }
}
