/*
 * Listens for incoming Rong IM messages and decides how each one surfaces. Group notification
 * messages refresh the cached group name on rename, or post EventBus events when the logged-in
 * user is among the users added or kicked. Other messages may play the notification ringtone while
 * MainActivity or ConversationActivity is on top. When neither screen is on top and the sender is
 * someone else, a preview text is built and handed to sendNotifyEvent, which looks up the
 * conversation asynchronously before showing a system notification. onReceived returns true on
 * every path, so Rong's default ringtone and notification handling is never used.
 */
package com.telmerel.workportal.receive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.im.view.ConversationActivity;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.LogUtils;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.sticker.message.StickerMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM消息内容监听器
 */

public class IMReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    /**
     * Used to find the top activity, read preferences, build the pending intent and show
     * notifications.
     */
    private Context context;
    /**
     * Instance helper used only for string resource lookups when building preview text and titles.
     */
    AndroidUtil androidUtil;

    public IMReceiveMessageListener(Context context) {
        this.context = context;
        androidUtil = AndroidUtil.init(context);
    }


    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Read once at the start; both the ringtone check and the early-return check below compare
        // it with the two in-app chat screens.
        String topActivityName = AndroidUtil.getTopActivity(context);
        MessageContent messageContent = message.getContent();
        String senderUserId = message.getSenderUserId();
        //群通知消息
        if (messageContent instanceof GroupNotificationMessage) {
            GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) message.getContent();
            String data = groupNotificationMessage.getData();
            String operation = groupNotificationMessage.getOperation();
            String targetId = message.getTargetId();
            try {
                Gson gson = new Gson();
                // getString throws JSONException when "targetGroupName" or "targetUserIds" is
                // missing; the catch below then drops the whole group notification.
                JSONObject jsonObject = new JSONObject(data);
                String targetGroupName = jsonObject.getString("targetGroupName");
                //被操作的用户id
                String targetUserIdStr = jsonObject.getString("targetUserIds");
                //群组改名，刷新群信息缓存
                if (operation.equals("Rename")) {
                    // A rename only replaces the cached name for the group id; the portrait is
                    // passed as null.
                    RongIM.getInstance().refreshGroupInfoCache(new Group(targetId, targetGroupName, null));
                } else if (!StringUtils.isEmpty(targetUserIdStr)) {
                    // The string form of "targetUserIds" is checked first, then the same field is
                    // read as a JSON array and converted by Gson into a list of ids.
                    List<String> targetUserIdsList = gson.fromJson(jsonObject.getJSONArray("targetUserIds").toString(),
                            new TypeToken<List<String>>() {
                            }.getType());
                    if (targetUserIdsList != null && targetUserIdsList.size() > 0) {
                        // Each id is compared with the logged-in user's guid. For example,
                        // operation "Add" with ids ["a", own guid] posts ALLOW_GROUP_DETAILS with
                        // the group id; operations other than Kicked and Add post nothing.
                        for (int i = 0; i < targetUserIdsList.size(); i++) {
                            if (targetUserIdsList.get(i).equals(MainApp.getApp().getLoginUser().getGuid())) {
                                if (operation.equals("Kicked")) {
                                    //事件通知，告知用户被移除出群
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.BAN_GROUP_DETAILS, message.getTargetId()));
                                } else if (operation.equals("Add")) {
                                    //事件通知，告知用户被加入群
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.ALLOW_GROUP_DETAILS, message.getTargetId()));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Runs for every non-notification group message whose target id contains "YCYL",
            // before the sender or screen checks, so the list update is posted even for the user's
            // own messages.
            if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                if(message.getTargetId().contains("YCYL")){
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_LIST));
                }
            }
            try {
                // The ringtone needs known content, a logged-in user and a sender other than that
                // user, one of the two chat screens on top, the per-account "sound" preference
                // (true by default) and AndroidUtil.isManyClick() returning true.
                if (!(messageContent instanceof UnknownMessage) && MainApp.getApp().getLoginUser() != null && !MainApp.getApp().getLoginUser().getGuid().equals(senderUserId)) {
                    if (topActivityName.equals(MainActivity.class.getName()) ||
                            topActivityName.equals(ConversationActivity.class.getName())) {
                        String loginUserName = MainApp.getApp().getLoginUser().getLoginUserName();
                        SharePreferenceUtil spUtil = new SharePreferenceUtil(context);
                        if (spUtil.getBoolean("sound" + loginUserName, true) && AndroidUtil.isManyClick()) {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
                            if (ringtone != null) {
                                // Stopping before playing restarts the sound from the beginning if
                                // the ringtone is already playing.
                                ringtone.stop();
                                ringtone.play();
                            }
                        }
                    }
                }
                // While a chat screen is on top, or the message is the user's own, no system
                // notification is built. Any exception in this try is swallowed, and control then
                // falls through to the notification step.
                if (topActivityName.equals(MainActivity.class.getName()) ||
                        topActivityName.equals(ConversationActivity.class.getName())) {
                    return true;
                } else if (MainApp.getApp().getLoginUser() != null && MainApp.getApp().getLoginUser().getGuid().equals(senderUserId)) {
                    return true;
                }
            } catch (Exception e) {
            }
            // Picks the preview text: text messages show their content, and the other listed types
            // show a bracketed label, such as "[" + the voice string + "]". Content types not
            // listed get no notification.
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                sendNotifyEvent(message, textMessage.getContent());
            } else if (messageContent instanceof VoiceMessage) {
                sendNotifyEvent(message, "[" + androidUtil.getString(R.string.voice) + "]");
            } else if (messageContent instanceof ImageMessage) {
                sendNotifyEvent(message, "[" + androidUtil.getString(R.string.picture) + "]");
            } else if (messageContent instanceof LocationMessage) {
                sendNotifyEvent(message, "[" + androidUtil.getString(R.string.location) + "]");
            } else if (messageContent instanceof FileMessage) {
                sendNotifyEvent(message, "[" + androidUtil.getString(R.string.file) + "]");
            } else if (messageContent instanceof RichContentMessage) {
                sendNotifyEvent(message, "[" + androidUtil.getString(R.string.rich_text) + "]");
            } else if (messageContent instanceof StickerMessage) {
                sendNotifyEvent(message, "[" + androidUtil.getString(R.string.emoticon) + "]");
            }
        }
        // Reached after group notifications and after building a notification, so it also reports
        // the message as handled.
        return true;
    }

    /**
     * Shows a notification for one message, but only if its conversation is not muted. The pending
     * intent opens MainActivity with request code 0 and FLAG_UPDATE_CURRENT, so every IM
     * notification shares the same pending intent.
     */
    private void sendNotifyEvent(final Message message, final String content) {
        Intent subjectIntent = new Intent(context, MainActivity.class);
        subjectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent subjectPendingIntent = PendingIntent.getActivity(context, 0,
                subjectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The lookup is asynchronous, so the notification appears from the callback, after
        // onReceived has already returned.
        RongIMClient.getInstance().getConversation(message.getConversationType(),
                message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // A null conversation, or any status other than NOTIFY, shows nothing.
                        if (null != conversation) {
                            if (conversation.getNotificationStatus()
                                    .equals(Conversation.ConversationNotificationStatus.NOTIFY)) {
                                String title;
                                // The title is the sender's name followed by the "sent message"
                                // string when user info is attached; otherwise a generic "new
                                // message" string is used.
                                if (message.getContent().getUserInfo() != null) {
                                    String targetName = message.getContent().getUserInfo().getName();
                                    title = targetName + androidUtil.getString(R.string.sent_message);
                                } else {
                                    title = androidUtil.getString(R.string.new_message);
                                }
                                // Messages to the "SystemMsg" target never produce a notification;
                                // the other calls pass 1, whereas MyReceiver passes 2.
                                if (!message.getTargetId().equals("SystemMsg")) {
                                    //这里对消息标题进行非空处理
                                    AndroidUtil.showNotification(context, 1, StringUtils.doEmpty(title),
                                            content, subjectPendingIntent);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed lookup is only logged, so that message gets no notification.
                        LogUtils.e("IMReceiveMessageListener", errorCode);
                    }
                });
    }
}
