/*
 * Lets a user view and edit either a group's name or its announcement, depending on an integer
 * mode passed in the launch intent along with the group id, the current text and a manager flag.
 * onCreate reads those extras, then initView sets the label, button colours and whether the field
 * is editable. A text watcher keeps the confirm colour and the clear icon in step with the input.
 * Pressing confirm validates the trimmed text and sends it through one of two presenters. On a
 * true result the screen closes and an EventBus event carries the new value to listeners; name
 * mode also refreshes RongIM's group cache, and announcement mode posts a mention-all group
 * message.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.module.message.presenter.MessagePresenter;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

public class GroupNameUpdateActivity extends BaseActivity {

    /**
     * Intent extra keys shared by openActivity and onCreate; both sides must use these same
     * constants, or the values arrive as their defaults.
     */
    public static final String GROUP_ID = "group_id";
    public static final String TYPE = "type";
    public static final String GROUP_NAME = "group_name";
    public static final String IS_MANAGER = "is_manager";
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.confirm_but)
    TextView confirmBut;
    @BindView(R.id.group_name_notice)
    TextView groupNameNotice;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private String group_id;
    private String group_name;
    /**
     * When false, the field is made read-only and the confirm button is hidden, so the screen only
     * displays the text.
     */
    private boolean is_manager;
    /**
     * Mode from the intent: 1 edits the group name and 2 edits the announcement. Any other value,
     * including the default 0, leaves the labels as laid out and makes confirm do nothing.
     */
    private int type;
    private MessagePresenter messagePresenter;
    private IMPresenter imPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_name_update_activity);
        ButterKnife.bind(this);
        group_id = getIntent().getStringExtra(GROUP_ID);
        group_name = getIntent().getStringExtra(GROUP_NAME);
        is_manager = getIntent().getBooleanExtra(IS_MANAGER, false);
        type = getIntent().getIntExtra(TYPE, 0);
        messagePresenter = new MessagePresenter(this);
        imPresenter = new IMPresenter(this);
        // initView must run after the extras are read, because every branch in it depends on
        // group_name, is_manager and type.
        initView();
    }

    /**
     * A non-empty current value turns the confirm text white, puts the value in the field with the
     * cursor at its end and shows the clear icon; an empty value greys the confirm text and hides
     * the icon. The manager check runs afterwards, so for non-managers it hides the clear icon
     * even when a value exists.
     */
    private void initView() {
        if (!StringUtils.isEmpty(group_name)) {
            confirmBut.setTextColor(getResources().getColor(R.color.white));
            etMsg.setText(group_name);
            etMsg.setSelection(etMsg.getText().length());
            ivClear.setVisibility(View.VISIBLE);
        } else {
            confirmBut.setTextColor(getResources().getColor(R.color.color_item_pressed));
            ivClear.setVisibility(View.GONE);
        }
        if (is_manager) {
            confirmBut.setVisibility(View.VISIBLE);
        } else {
            confirmBut.setVisibility(View.GONE);
            // Together these calls stop the field from taking focus, keyboard input or taps.
            etMsg.setFocusableInTouchMode(false);
            etMsg.setKeyListener(null);
            etMsg.setClickable(false);
            etMsg.setFocusable(false);
            ivClear.setVisibility(View.GONE);
        }
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only name mode greys the button on empty text. In announcement mode an empty
                // field stays white with the clear icon shown, which matches the confirm branch:
                // it accepts a blank announcement but not a blank name.
                if (StringUtils.isEmpty(s) && (type == 1)) {
                    confirmBut.setTextColor(getResources().getColor(R.color.color_item_pressed));
                    ivClear.setVisibility(View.GONE);
                } else {
                    confirmBut.setTextColor(getResources().getColor(R.color.white));
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mode 2 forces white confirm text even when the initial announcement was empty,
        // overriding the grey set above.
        if (type == 1) {
            groupNameNotice.setText(androidUtil.getString(R.string.group_name));
            etMsg.setSingleLine(true);
        } else if (type == 2) {
            groupNameNotice.setText(androidUtil.getString(R.string.group_announcement));
            confirmBut.setText(androidUtil.getString(R.string.publish));
            confirmBut.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick({R.id.back, R.id.confirm_but, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etMsg.setText("");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.confirm_but:
                // The dialog is created on every press but shown only once validation passes; the
                // callbacks capture it so they can dismiss it.
                LoadingDialog loadingDialog = LoadingDialog.createDialog(this);
                String noticeName = etMsg.getText().toString().trim();
                // A blank name after trimming matches neither branch in mode 1, so the press does
                // nothing. Length counts chars after trimming: a 130-char name triggers the toast
                // and returns, while a 128-char name is accepted.
                if ((type == 1) && !StringUtils.isEmpty(noticeName)) {
                    if (noticeName.length() > 128) {
                        ToastUtil.error(this, androidUtil.getString(R.string.group_name_toast));
                        return;
                    }
                    loadingDialog.show();
                    messagePresenter.getUpdateGroup(group_id, noticeName, new CommonPostView<Boolean>() {
                        @Override
                        public void postSuccess(ResultInfo<Boolean> resultInfo) {
                            loadingDialog.dismiss();
                            if (resultInfo.getResult()) {
                                // finish() only schedules destruction, so the event post and the
                                // cache refresh below still run inside this callback.
                                finish();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_GROUP_NAME, noticeName));
                                // Replaces RongIM's cached info for this group id with the new
                                // name and a null portrait.
                                RongIM.getInstance().refreshGroupInfoCache(new Group(group_id, noticeName, null));
                            }
                        }

                        @Override
                        public void postError(String errorMsg) {
                            loadingDialog.dismiss();
                            ToastUtil.error(GroupNameUpdateActivity.this, errorMsg);
                        }
                    });
                } else if (type == 2) {
                    // Announcements allow up to 1024 chars and may be empty; the logged-in user's
                    // guid is sent with the request.
                    if (noticeName.length() > 1024) {
                        ToastUtil.error(this, androidUtil.getString(R.string.group_announcement_toast));
                        return;
                    }
                    loadingDialog.show();
                    String userGuid = mainApp.getLoginUser().getGuid();
                    imPresenter.getGroupNotice(group_id, userGuid, noticeName, new CommonPostView<Boolean>() {
                        @Override
                        public void postSuccess(ResultInfo<Boolean> resultInfo) {
                            loadingDialog.dismiss();
                            // As in the name branch, a false result leaves the screen open and
                            // announces nothing.
                            if (resultInfo.getResult()) {
                                // An empty announcement is saved but is not broadcast as a chat
                                // message.
                                if (!StringUtils.isEmpty(noticeName)) {
                                    sendMessage(noticeName);
                                }
                                finish();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_GROUP_NOTICE, noticeName));
                            }
                        }

                        @Override
                        public void postError(String errorMsg) {
                            loadingDialog.dismiss();
                            ToastUtil.error(GroupNameUpdateActivity.this, errorMsg);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Posts the announcement into the group conversation, with group_id as the target. The text is
     * the announcement label, the content and a suffix string, each on its own line.
     */
    private void sendMessage(String content) {
        TextMessage textMessage = TextMessage.obtain(
                androidUtil.getString(R.string.group_announcement) + "\n" + content + "\n" + androidUtil.getString(R.string.profile_group_notice_prefix ));
        // MentionedType.ALL with no user list marks the message as mentioning every member of the
        // group.
        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        textMessage.setMentionedInfo(mentionedInfo);
        RongIM.getInstance().sendMessage(Message.obtain(group_id, Conversation.ConversationType.GROUP, textMessage), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * The name comes before the id here, the reverse of the extras' declaration order.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void openActivity(Context context, String groupName, String groupId, int type, boolean is_manager) {
        Intent intent = new Intent(context, GroupNameUpdateActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(TYPE, type);
        intent.putExtra(IS_MANAGER, is_manager);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
