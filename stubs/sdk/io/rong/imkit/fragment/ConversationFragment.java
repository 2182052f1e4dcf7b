/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 一个会话的消息列表和输入区。会话取自宿主 Activity 的 intent data：
 * rong://包名/conversation/<类型小写>?targetId=..；打开时把收到的消息设为已读。
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private final Runnable refresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        Uri data = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<Message>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Message m = getItem(position);
                view.setGravity(m.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
                // Each message is one text row of sender and digest; the SDK draws bubbles with
                // portraits through its message item providers.
                view.setText(sender(m) + "：" + ConversationListFragment.digest(m.getContent()));
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            // The listener's return value is ignored here; in the SDK, a false result lets the
            // default click handling run.
            if (listener != null) listener.onMessageClick(context, view, adapter.getItem(position));
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener == null || !listener.onMessageLongClick(context, view, adapter.getItem(position))) {
                showActions(adapter.getItem(position));
            }
            return true;
        });
        RongExtension extension = new RongExtension(context);
        extension.setConversation(type, targetId, this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(extension);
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

    private void refresh() {
        // Loads the whole history in one call with no paging, whereas the SDK's fragment loads
        // older messages in pages as the list scrolls up.
        RongIMClient.getInstance().getHistoryMessages(type, targetId, null, Long.MAX_VALUE, Integer.MAX_VALUE,
                RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        Collections.reverse(messages);
                        adapter.clear();
                        adapter.addAll(messages);
                        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        adapter.clear();
                    }
                });
    }

    /** 长按：列出对这条消息可用的操作（RongMessageItemLongClickActionManager） */
    private void showActions(Message message) {
        UIMessage uiMessage = new UIMessage(message);
        List<MessageItemLongClickAction> actions = new ArrayList<>();
        for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (action.filter(uiMessage)) actions.add(action);
        }
        if (actions.isEmpty()) return;
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = actions.get(i).getTitle(getContext());
        new AlertDialog.Builder(getContext())
                .setItems(titles, (dialog, which) -> actions.get(which).listener.onMessageItemLongClick(getContext(), uiMessage))
                .show();
    }

    private static String sender(Message message) {
        UserInfo user = message.getContent().getUserInfo();
        if (user == null) user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        return user == null ? message.getSenderUserId() : user.getName();
    }
}
