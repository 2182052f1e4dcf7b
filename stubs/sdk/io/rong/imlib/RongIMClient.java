/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project: the client
 * keeps each user's conversations and messages in memory; deliverIncoming is its "server side",
 * which hands the connected user a message from someone else. A sent media message's file is uploaded
 * to FILE_SERVER and the address it answers becomes the message's remote URI. Callbacks run on the
 * main looper. */
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MediaMessageContent;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    /**
     * Conversations and messages live only in these static in-memory maps keyed by user id, so
     * they are gone when the process ends, whereas the SDK keeps them in a local database on the
     * device.
     */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final Map<String, List<Message>> messages = new HashMap<>();
    private static final List<Runnable> observers = new ArrayList<>();
    private static OnReceiveMessageListener receiveListener;
    private static String currentUserId;
    private static int lastMessageId;
    private static boolean attachUserInfo;
    /** 媒体文件服务器（后端替身按路径应答） */
    private static final String FILE_SERVER = "http://im-files.example";
    private static final OkHttpClient http = new OkHttpClient();

    public enum ErrorCode {
        /**
         * Only two codes exist here; the SDK's enum has many more, so code that checks for a
         * specific SDK error code never sees it.
         */
        UNKNOWN(-1), IPC_DISCONNECT(-2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback implements IRongCallback.ISendMediaMessageCallback {
        @Override
        public void onCanceled(Message message) {
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** token 即用户 id（由后台下发），非空即连上，当前用户设为它 */
    public static void connect(final String token, final ConnectCallback callback) {
        // Any non-empty token is accepted without a network call and becomes the user id itself;
        // the SDK sends the token to its server, which checks it and returns the real user id, and
        // onTokenIncorrect fires only when the server rejects it.
        final boolean ok = token != null && !token.isEmpty();
        if (ok) currentUserId = token;
        post(() -> {
            if (ok) callback.onSuccess(token);
            else callback.onTokenIncorrect();
        });
    }

    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** 发消息时带上当前用户信息（RongIM.setMessageAttachedUserInfo） */
    public static void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    /** 本地库或用户信息变动时在主线程调用（会话列表、会话页用来刷新） */
    public static void addStoreObserver(Runnable observer) {
        observers.add(observer);
    }

    public static void removeStoreObserver(Runnable observer) {
        observers.remove(observer);
    }

    public static void notifyStoreChanged() {
        for (Runnable r : new ArrayList<>(observers)) post(r);
    }

    /**
     * 服务端投递另一用户发来的消息：存入当前用户的本地库，再调用接收监听。
     * 私聊未设发送者时发送者即 targetId。
     */
    public static Message deliverIncoming(Message message) {
        if (currentUserId == null) throw new IllegalStateException("融云未连接，无法投递消息");
        if (message.getSenderUserId() == null) message.setSenderUserId(message.getTargetId());
        long now = System.currentTimeMillis();
        if (message.getSentTime() == 0) message.setSentTime(now);
        message.setReceivedTime(now);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        save(message);
        // The count of messages still waiting is always 0 here, because each message is delivered
        // alone; the SDK passes how many messages of the current batch remain after this one.
        if (receiveListener != null) receiveListener.onReceived(message, 0);
        return message;
    }

    /** pushContent/pushData 用于离线推送，替身没有推送，忽略 */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final boolean connected = currentUserId != null;
        if (connected) {
            MessageContent content = message.getContent();
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            if (attachUserInfo && content.getUserInfo() == null) {
                content.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(currentUserId));
            }
            save(message);
        }
        // 媒体消息像 SDK 一样先把文件传到文件服务器，再把服务器上的地址设为消息的远端地址
        final MediaMessageContent media = connected && message.getContent() instanceof MediaMessageContent
                && !isRemote(((MediaMessageContent) message.getContent()).getMediaUrl()) ? (MediaMessageContent) message.getContent() : null;
        if (media == null) {
            sent(message, connected, connected, callback);
            return;
        }
        new Thread(() -> {
            final Uri remote = upload(media.getLocalPath());
            post(() -> {
                if (remote != null) {
                    media.setMediaUrl(remote);
                    notifyStoreChanged();
                }
                sent(message, true, remote != null, callback);
            });
        }).start();
    }

    private static boolean isRemote(Uri uri) {
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    /** 把本地文件 POST 到文件服务器，返回它给的下载地址；读不到文件或上传失败时为 null */
    private static Uri upload(Uri local) {
        try {
            File file = new File(local.getPath());
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            HttpUrl url = HttpUrl.get(FILE_SERVER + "/im-files/upload").newBuilder().addQueryParameter("name", file.getName()).build();
            try (Response response = http.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                return response.isSuccessful() ? Uri.parse(new JSONObject(response.body().string()).getString("result")) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void sent(final Message message, final boolean connected, final boolean ok, final IRongCallback.ISendMessageCallback callback) {
        if (callback != null) post(() -> {
            callback.onAttached(message);
            if (!ok) {
                callback.onError(message, connected ? ErrorCode.UNKNOWN : ErrorCode.IPC_DISCONNECT);
                return;
            }
            // The upload reports nothing while it runs, so a media callback gets a single
            // onProgress of 100 just before onSuccess, whereas the SDK reports progress as the
            // upload goes.
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
            }
            callback.onSuccess(message);
        });
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        result(callback, currentUserId == null ? null : conversation(type, targetId, false));
    }

    /** 不传类型则取全部；置顶的在前，其余按最后消息时间倒序 */
    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId != null) {
            for (Conversation c : mine().values()) {
                if (types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) list.add(c);
            }
            Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        }
        result(callback, list);
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        if (currentUserId != null) {
            conversation(type, targetId, true).setTop(isTop);
            notifyStoreChanged();
        }
        result(callback, true);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (currentUserId != null) conversation(type, targetId, true).setNotificationStatus(status);
        result(callback, status);
    }

    /**
     * 会话中的历史消息。objectNames 为消息类型名（为 null 时不限类型）；FRONT 取 timestamp 及之前的、
     * 由新到旧，BEHIND 取之后的、由旧到新，最多 count 条。
     */
    public void getHistoryMessages(ConversationType type, String targetId, List<String> objectNames, long timestamp,
            int count, RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        boolean front = direction == RongCommonDefine.GetMessageDirection.FRONT;
        List<Message> list = new ArrayList<>();
        if (currentUserId != null) {
            for (Message m : of(type, targetId)) {
                if ((objectNames == null || objectNames.contains(m.getObjectName()))
                        && (front ? m.getSentTime() <= timestamp : m.getSentTime() > timestamp)) list.add(m);
            }
            Collections.sort(list, (a, b) -> front ? Long.compare(b.getSentTime(), a.getSentTime()) : Long.compare(a.getSentTime(), b.getSentTime()));
        }
        result(callback, new ArrayList<>(list.subList(0, Math.min(count, list.size()))));
    }

    /** 删除本地消息，会话保留 */
    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        remove(type, targetId, 0);
        result(callback, true);
    }

    /** 删除服务端 recordTime 之前的消息（0 为全部）；本地库即服务端，删的是同一份 */
    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long recordTime, final OperationCallback callback) {
        final boolean connected = currentUserId != null;
        remove(type, targetId, recordTime);
        post(() -> {
            if (connected) callback.onSuccess();
            else callback.onError(ErrorCode.IPC_DISCONNECT);
        });
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (currentUserId != null) {
            List<Message> all = new ArrayList<>(mineMessages());
            for (Message m : all) {
                for (int id : messageIds) {
                    if (m.getMessageId() == id) {
                        mineMessages().remove(m);
                        update(m.getConversationType(), m.getTargetId());
                    }
                }
            }
        }
        result(callback, true);
    }

    /** 会话中收到的消息全部设为已读 */
    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed = false;
        if (currentUserId != null) {
            for (Message m : of(type, targetId)) {
                if (!m.isRead() && m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    m.setRead(true);
                    changed = true;
                }
            }
        }
        if (changed) update(type, targetId);
        result(callback, true);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, ConversationType... types) {
        int count = 0;
        if (currentUserId != null) {
            for (Conversation c : mine().values()) {
                if (types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) count += c.getUnreadMessageCount();
            }
        }
        result(callback, count);
    }

    private static <T> void result(final ResultCallback<T> callback, final T value) {
        final boolean connected = currentUserId != null;
        if (callback != null) post(() -> {
            if (connected) callback.onSuccess(value);
            else callback.onError(ErrorCode.IPC_DISCONNECT);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Map<String, Conversation> mine() {
        Map<String, Conversation> map = conversations.get(currentUserId);
        if (map == null) conversations.put(currentUserId, map = new LinkedHashMap<>());
        return map;
    }

    private static List<Message> mineMessages() {
        List<Message> list = messages.get(currentUserId);
        if (list == null) messages.put(currentUserId, list = new ArrayList<>());
        return list;
    }

    private static Conversation conversation(ConversationType type, String targetId, boolean create) {
        Conversation c = mine().get(type + "|" + targetId);
        if (c == null && create) mine().put(type + "|" + targetId, c = new Conversation(type, targetId));
        return c;
    }

    private static List<Message> of(ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : mineMessages()) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) list.add(m);
        }
        return list;
    }

    private static void save(Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setMessageId(++lastMessageId);
        if (message.getUId() == null) message.setUId(UUID.randomUUID().toString());
        message.setObjectName(tag == null ? null : tag.value());
        mineMessages().add(message);
        update(message.getConversationType(), message.getTargetId());
    }

    private static void remove(ConversationType type, String targetId, long before) {
        if (currentUserId == null) return;
        for (Message m : of(type, targetId)) {
            if (before == 0 || m.getSentTime() <= before) mineMessages().remove(m);
        }
        update(type, targetId);
    }

    /** 重算会话的最后一条消息和未读数（只计 ISCOUNTED 类型）；有消息才建会话 */
    private static void update(ConversationType type, String targetId) {
        List<Message> list = of(type, targetId);
        Conversation c = conversation(type, targetId, !list.isEmpty());
        if (c == null) return;
        Message latest = null;
        int unread = 0;
        for (Message m : list) {
            MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
            if (latest == null || m.getSentTime() >= latest.getSentTime()) latest = m;
            if (!m.isRead() && m.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) unread++;
        }
        c.setLatest(latest);
        c.setUnreadMessageCount(unread);
        notifyStoreChanged();
    }
}
