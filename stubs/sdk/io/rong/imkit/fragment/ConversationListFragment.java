/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.sticker.message.StickerMessage;

/**
 * 当前用户的会话列表（标题、最后一条消息、未读数），只列 uri 查询参数里出现的会话类型
 * （如 rong://包名/conversationlist?private=false&group=false；未设 uri 时列全部）。点击打开会话。
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<Conversation> adapter;
    private final Runnable refresh = this::refresh;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** 返回 true 的会话不显示 */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows use the platform's plain two-line list item, so they show no portraits or message
        // times, unlike the SDK's own conversation item layout.
        FrameLayout root = new FrameLayout(getContext());
        ListView list = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<Conversation>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Conversation c = getItem(position);
                int unread = c.getUnreadMessageCount();
                ((TextView) view.findViewById(android.R.id.text1)).setText((c.isTop() ? "[置顶] " : "")
                        + title(c.getConversationType(), c.getTargetId()) + (unread > 0 ? " (" + unread + ")" : ""));
                ((TextView) view.findViewById(android.R.id.text2)).setText(digest(c.getLatestMessage()));
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = adapter.getItem(position);
            String title = title(c.getConversationType(), c.getTargetId());
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getContext(), view, new UIConversation(c, title))) {
                RongIM.getInstance().startConversation(getContext(), c.getConversationType(), c.getTargetId(), title);
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            Conversation c = adapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            // When no listener handles the long click, nothing happens here, whereas the SDK then
            // opens its own menu for pinning or deleting the conversation.
            return listener != null && listener.onConversationLongClick(getContext(), view,
                    new UIConversation(c, title(c.getConversationType(), c.getTargetId())));
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addStoreObserver(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeStoreObserver(refresh);
    }

    /** 重新读取会话列表 */
    public void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri == null || uri.getQueryParameter(type.getName()) != null) types.add(type);
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                for (Conversation c : conversations) {
                    if (!shouldFilterConversation(c.getConversationType(), c.getTargetId())) adapter.add(c);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                adapter.clear();
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }

    /** 会话标题：私聊取用户名，群聊取群名，没有信息时用目标 id */
    static String title(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (user != null) return user.getName();
        } else if (type == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            if (group != null) return group.getName();
        }
        return targetId;
    }

    /** 消息内容的一行摘要 */
    static String digest(MessageContent content) {
        if (content == null) return "";
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof FileMessage) return "[文件] " + ((FileMessage) content).getName();
        if (content instanceof StickerMessage) return "[" + ((StickerMessage) content).getDigest() + "]";
        if (content instanceof ImageMessage || content instanceof GIFMessage) return "[图片]";
        if (content instanceof SightMessage) return "[小视频]";
        if (content instanceof VoiceMessage) return "[语音]";
        if (content instanceof LocationMessage) return "[位置]";
        if (content instanceof RichContentMessage) return "[链接]";
        if (content instanceof GroupNotificationMessage) return "[群通知]";
        return "[消息]";
    }
}
