/*
 * Shows one chat: the launching Uri supplies the conversation type, target id and title, and the
 * Rong ConversationFragment fills the body. A settings icon opens person or group details. The
 * activity listens on EventBus from onCreate to onDestroy, so group events update the title and
 * the settings icon while it is open.
 */
package com.telmerel.workportal.module.im.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话页面：由 RongIM.startPrivateChat/startGroupChat 通过 rong://包名/conversation/类型?targetId=..&title=.. 打开，
 * 标题、融云会话Fragment、右上角进入单聊或群聊设置
 */
public class ConversationActivity extends BaseActivity {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private TextView titleTv;
    private View settingsIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity);
        EventBus.getDefault().register(this);
        Uri data = getIntent().getData();
        // Upper-casing with Locale.US makes a segment such as group map to GROUP on any device
        // locale; a segment with no matching enum constant makes valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");
        titleTv = findViewById(R.id.conversation_title);
        titleTv.setText(data.getQueryParameter("title"));
        settingsIv = findViewById(R.id.conversation_settings);
        // 系统消息没有设置页
        settingsIv.setVisibility(conversationType == Conversation.ConversationType.SYSTEM ? View.GONE : View.VISIBLE);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // The title is read at click time, so a name changed by an update event is the one passed
        // on; every type other than PRIVATE opens group details.
        settingsIv.setOnClickListener(v -> {
            String title = titleTv.getText().toString();
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                PersonalDetailsActivity.openActivity(this, title, targetId);
            } else {
                GroupDetailsActivity.openActivity(this, title, targetId);
            }
        });
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.conversation_container, new ConversationFragment()).commit();
        }
    }

    /**
     * 28 群名称已修改；31 被移出本群，不能再看群详情；32 被加入本群
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case MessageEvent.UPDATE_GROUP_NAME:
                if (conversationType == Conversation.ConversationType.GROUP) {
                    titleTv.setText((String) event.data);
                }
                break;
            case MessageEvent.BAN_GROUP_DETAILS:
                // The toggle applies only when event.data equals this target id as a String, so
                // events for other groups are ignored.
                if (targetId.equals(event.data)) {
                    settingsIv.setVisibility(View.GONE);
                }
                break;
            case MessageEvent.ALLOW_GROUP_DETAILS:
                if (targetId.equals(event.data)) {
                    settingsIv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
