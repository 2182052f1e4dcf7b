/*
 * Handles JPush broadcast intents by dispatching on the intent action. Only custom messages whose
 * content type is "OA" do real work. Their EXTRA JSON is copied into a PushMessageBean, titled by
 * setTitle, filtered by the meeting and synergy preferences, then either shown through
 * sendOANotification or added to the phone calendar. After that the message list refresh is posted
 * and, when the app is in the background, the launcher badge is set. Every other action is only
 * logged, and any exception anywhere in onReceive is swallowed by the outer catch, so the
 * broadcast is dropped silently.
 */
package com.telmerel.workportal.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.message.bean.PushMessageBean;
import com.telmerel.workportal.module.message.view.MessageNoticeActivity;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.BadgerUtil;
import com.telmerel.workportal.utils.CalendarReminderUtils;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.LogUtils;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag for every log line written by this receiver.
     */
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every broadcast before dispatch, so all extras are logged
            // whatever the action is.
            LogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            //注册ID
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here, not stored or sent anywhere.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } // 自定义消息不会展示在通知栏
            else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String messageText = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                String contentType = bundle.getString("cn.jpush.android.CONTENT_TYPE");
                String appKey = bundle.getString("cn.jpush.android.APPKEY");
                // Null or malformed EXTRA makes this constructor throw; the outer catch then drops
                // the message.
                JSONObject jsonObj = new JSONObject(extras);
                // Lower-cased once, because later checks look for the substrings "huawei" and
                // "xiaomi".
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                if (!TextUtils.isEmpty(manufacturer)) {
                  // Only content type "OA" is processed; any other content type leaves the message
                  // unused after parsing.
                  if (contentType.equals("OA")) {
                            //OA消息逻辑
                            PushMessageBean pushMessageBean = new PushMessageBean();
                            pushMessageBean.setType(PushMessageBean.MESSAGE_NOTICE);
                            //通知的类型
                            pushMessageBean.setMessageType(jsonObj.getString("MessageType"));
                            //接收人的id
                            pushMessageBean.setSenderUserId(jsonObj.getString("Owner"));
                            pushMessageBean.setSenderIcon(jsonObj.getString("IconUrl"));
                            // The JPush app key is stored as the target id of the bean.
                            pushMessageBean.setTargetId(appKey);
                            //消息内容
                            pushMessageBean.setContent(jsonObj.getString("Content"));
                            //消息标题
                            setTitle(context,jsonObj,pushMessageBean);
                            //跳转连接
                            String redirectUrl = jsonObj.getString("RedirectUrl");
                            // Every backslash is removed, so a value such as "a\/b" becomes "a/b".
                            String replaceUrl = redirectUrl.replace("\\", "");
                            pushMessageBean.setRedirectUrl(replaceUrl);
                            // Parsed with the pattern "yyyy-MM-dd HH:mm:ss"; the same value is
                            // used for the bean's sent time and for a schedule's calendar event.
                            long sendTime = DateUtil.getStringToDate(jsonObj.getString("SendTime"), "yyyy-MM-dd HH:mm:ss");
                            //消息发送时间
                            pushMessageBean.setSentTime(sendTime);
                            String messageType = jsonObj.getString("MessageType");
                            // Read from the application-wide preferences; the "meeting" and
                            // "synergy" keys have no login name appended and default to true.
                            SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(MainApp.getApp());
                            //是否接收会议的消息
                            boolean isReceiveMeeting = sharePreferenceUtil.getBoolean("meeting", true);
                            //是否接收协同的消息
                            boolean isReceiveSynergy = sharePreferenceUtil.getBoolean("synergy", true);
                            // Types "6" (meeting title in setTitle) and "1" are shown only when
                            // their switch is on; "11" becomes a calendar event and no
                            // notification; every other type is shown. For example, type "6" with
                            // meetings switched off shows nothing, but the list refresh below is
                            // still posted.
                            if (messageType.equals("6") || messageType.equals("1")) {
                                if (messageType.equals("6") && isReceiveMeeting) {
                                    sendOANotification(context, pushMessageBean, manufacturer);
                                } else if (messageType.equals("1") && isReceiveSynergy) {
                                    sendOANotification(context, pushMessageBean, manufacturer);
                                }
                            } else if(messageType.equals("11")){
                                //收到日程消息时在手机日历中添加提醒
                                CalendarReminderUtils.addCalendarEvent(context,context.getString(R.string.message_schedule),jsonObj.getString("Content"),sendTime);
                            } else {
                                sendOANotification(context, pushMessageBean, manufacturer);
                            }
                            // Posted for every OA message, including ones filtered out above.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_LIST));
                            // The badge is set only while the app is in the background and the
                            // device maker is not Xiaomi.
                            if (AndroidUtil.isBackground(context)) {
                                if (!manufacturer.contains("xiaomi")) {
                                    try {
                                        // A missing or non-numeric UnReadCount, such as "abc",
                                        // lands in the catch and sets the badge to 0.
                                        BadgerUtil.addBadger(context, Integer.valueOf(jsonObj.getString("UnReadCount")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BadgerUtil.addBadger(context, 0);
                                    }
                                }
                            }
                  }
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the id extra is missing; the value is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent; the state is only logged.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows one OA notification that opens MessageNoticeActivity carrying the message type and
     * title. It does nothing on Huawei devices, and nothing when the content is empty.
     */
    private void sendOANotification(Context context, PushMessageBean item, String manufacturer) {

        //华为机型不在此弹出OA通知
        if (!manufacturer.contains("huawei")) {
            Intent subjectIntent=new Intent(context, MessageNoticeActivity.class);
            subjectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-numeric MessageType throws NumberFormatException here, which propagates to the
            // catch in onReceive.
            subjectIntent.putExtra("MessageType",Integer.valueOf(item.getMessageType()));
            subjectIntent.putExtra("MessageName", item.getTitle());
            // Request code 0 with FLAG_UPDATE_CURRENT means the newest extras replace those of any
            // earlier pending intent for this activity, so all OA notifications open with the
            // latest type and title.
            PendingIntent subjectPendingIntent = PendingIntent.getActivity(context, 0,
                    subjectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if(!StringUtils.isEmpty(item.getContent())){
                // 2 is passed here, whereas the IM listener passes 1.
                AndroidUtil.showNotification(context, 2,  item.getTitle(), item.getContent(), subjectPendingIntent);
            }
        }
    }

    /**
     * Maps the MessageType code to a localized title resource, for example "8" to the news title
     * and "42" to the behavior title. An unlisted code leaves the bean's title untouched, and a
     * missing MessageType is caught here, so the title is left unset in that case too.
     */
    private void setTitle(Context context, JSONObject jsonObj, PushMessageBean item) {
        try {
            switch (jsonObj.getString("MessageType")) {
                case "6":
                    item.setTitle(context.getString(R.string.message_meeting));
                    break;
                case "200":
                    item.setTitle(context.getString(R.string.message_system));
                    break;
                case "8":
                    item.setTitle(context.getString(R.string.message_news));
                    break;
                case "7":
                    item.setTitle(context.getString(R.string.message_notice));
                    break;
                case "30":
                    item.setTitle(context.getString(R.string.message_task));
                    break;
                case "9":
                    item.setTitle(context.getString(R.string.message_bbs));
                    break;
                case "3":
                    item.setTitle(context.getString(R.string.message_knowledge_community));
                    break;
                case "5":
                    item.setTitle(context.getString(R.string.message_work_plan));
                    break;
                case "4":
                    item.setTitle(context.getString(R.string.message_document));
                    break;
                case "10":
                    item.setTitle(context.getString(R.string.message_survey));
                    break;
                case "11":
                    item.setTitle(context.getString(R.string.message_schedule));
                    break;
                case "1":
                    item.setTitle(context.getString(R.string.robot_Synergy));
                    break;
                case "203":
                    item.setTitle(context.getString(R.string.message_assistant));
                    break;
                case "103":
                    item.setTitle(context.getString(R.string.message_attendance));
                    break;
                case "36":
                    item.setTitle(context.getString(R.string.message_checking));
                    break;
                case "101":
                    item.setTitle(context.getString(R.string.itfw));
                    break;
                case "601":
                    item.setTitle(context.getString(R.string.bcis_fw));
                    break;
                case "102":
                    item.setTitle(context.getString(R.string.workbench_training));
                    break;
                case "104":
                    item.setTitle(context.getString(R.string.bcis_itfw));
                    break;
                case "105":
                    item.setTitle(context.getString(R.string.wy_itfw));
                    break;
                case "106":
                    item.setTitle(context.getString(R.string.zf_fw));
                    break;
                case "42":
                    item.setTitle(context.getString(R.string.message_behavior));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification id and connection flag are read with typed getters. EXTRA is expanded
        // into one line for each JSON field, and every other key goes through the untyped get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped, so no line is added for it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON only logs an error; the remaining keys are still
                    // printed.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
