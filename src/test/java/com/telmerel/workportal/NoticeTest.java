/*
 * Drives the app's push handling and its notice list under Robolectric, checking what the user
 * sees and which screen each tap opens. Before each test, TestApp.startBackend gives a fresh
 * backend and EventBus, and setUp then signs in and registers a collector that records every
 * MessageEvent type in order. push and huaweiToken broadcast intents shaped like the push
 * services' own, then idle the main looper so receivers finish before any assertion. open and
 * firstRow build MessageNoticeActivity for one message type, wait until the list shows a real row
 * rather than a loading placeholder, and tap it.
 */
package com.telmerel.workportal;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.message.adapter.MessageNoticeListAdapter;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.message.view.MessageNoticeActivity;
import com.telmerel.workportal.module.mycenter.view.AttendanceHandlingActivity;
import com.telmerel.workportal.module.workbench.view.CommunicationActivity;
import com.telmerel.workportal.module.workbench.view.ITDispatchActivity;
import com.telmerel.workportal.receive.HUAWEIPushReceiver;
import com.telmerel.workportal.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends TestApp {

    /**
     * Set in setUp and used as the context for system services, preferences and broadcasts.
     */
    private Application app;
    /**
     * JUnit makes a new instance per test, so each test starts with an empty collector.
     */
    private final Events events = new Events();

    /** Collects the EventBus events the app posts. */
    public static class Events {
        /**
         * Event types in the order they were posted; the tests read index 0 or the size.
         */
        final List<Integer> types = new ArrayList<>();

        /**
         * No thread mode is given, so EventBus uses its default of calling on the posting thread,
         * and the list is filled before post returns.
         */
        @Subscribe
        public void on(MessageEvent event) {
            types.add(event.type);
        }
    }

    /**
     * JUnit runs TestApp.startBackend first, so this sign-in talks to this test's backend, and
     * getDefault builds a new bus after start() cleared the old instance.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.signIn("zhangsan", "abc123");
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Pairs with the register in setUp, so the collector stops receiving once its test is
        // over.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void oaPushNotifiesOpensNoticesAndSetsBadge() throws Exception {
        // Message type 6 with UnReadCount "3" in the extras; the asserts below trace both values
        // through to the notification and the badge.
        push("6", "会议邀请：季度经营分析会");
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals(app.getString(R.string.message_meeting), shadowOf(n).getContentTitle().toString());
        assertEquals("会议邀请：季度经营分析会", shadowOf(n).getContentText().toString());
        // The shadow hands back the Intent the PendingIntent would launch, without launching it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageNoticeActivity.class.getName(), open.getComponent().getClassName());
        // The push carried "6" as a string, so the receiver must parse it into an int extra.
        assertEquals(6, open.getIntExtra("MessageType", -1));
        assertEquals(app.getString(R.string.message_meeting), open.getStringExtra("MessageName"));
        assertEquals(MessageEvent.UPDATE_LIST, (int) events.types.get(0));
        // findFirst().get() throws if no badge broadcast was sent, which fails the test; the count
        // 3 comes from the push's UnReadCount.
        Intent badge = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).findFirst().get();
        assertEquals(3, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void pushFollowsMeetingSettingAndPutsScheduleInCalendar() throws Exception {
        // With this preference off, a type 6 push must post no notification.
        new SharePreferenceUtil(app).setBoolean("meeting", false);
        push("6", "会议邀请");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(2));
        //手机上已有一个日历账户
        org.robolectric.fakes.RoboCursor calendars = new org.robolectric.fakes.RoboCursor();
        // A cursor with one _ID column and one row holding 1, returned for queries on the
        // Calendars URI.
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        // Type 11 is the schedule push; it goes into the calendar instead of a notification.
        push("11", "季度经营分析会");
        assertNull(shadowOf(nm).getNotification(2));
        // The shadow resolver records every insert. Filtering on the Events URI picks the calendar
        // event, whose title is the schedule string and whose description is the pushed content.
        ShadowContentResolver.InsertStatement event = shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)).findFirst().get();
        assertEquals(app.getString(R.string.message_schedule), event.getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals("季度经营分析会", event.getContentValues().getAsString(CalendarContract.Events.DESCRIPTION));
        // One event per push, so the suppressed meeting push still posted its list update.
        assertEquals(2, events.types.size());
    }

    @Test
    public void noticesOfOneTypeListAndOpenAttendance() {
        // Type 103 with its display name, which the screen must show as its title.
        Intent intent = new Intent(app, MessageNoticeActivity.class).putExtra("MessageType", 103).putExtra("MessageName", "考勤");
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        assertEquals("考勤", ((TextView) notices.findViewById(R.id.oa_title_name)).getText().toString());
        View row = firstRow(notices);
        assertEquals("您3月5日的考勤异常，请处理", ((TextView) row.findViewById(R.id.conversation_notice_body)).getText().toString());
        // The click is asserted without idling the looper, so the row must start the next screen
        // during the click itself.
        row.performClick();
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(AttendanceHandlingActivity.class.getName(), next.getComponent().getClassName());
        // 42 and the body text come from the backend's data for this type.
        assertEquals(42, next.getIntExtra("AbnormalAttendanceId", -1));
    }

    @Test
    public void noticesOpenTicketsByRoleAndStatusOthersInH5() {
        // Types 101 and 105 open native ticket screens whose extras carry the ticket's id, status
        // and tab; type 102 falls back to H5Activity with the notice URL.
        Intent it = open(101);
        assertEquals(ITDispatchActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("3", it.getStringExtra(ITDispatchActivity.TASK_ID));
        assertEquals("1", it.getStringExtra(ITDispatchActivity.STATUS_NAME));
        assertEquals(1, it.getIntExtra(ITDispatchActivity.TAB_INDEX, -1));
        Intent wy = open(105);
        assertEquals(CommunicationActivity.class.getName(), wy.getComponent().getClassName());
        assertEquals("8", wy.getStringExtra("statusName"));
        Intent h5 = open(102);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://h5.portal.example/#/notice/2", h5.getStringExtra("url"));
    }

    @Test
    public void ticketDetailsAreFetchedOverHttps() {
        Intent intent = new Intent(app, MessageNoticeActivity.class).putExtra("MessageType", 105);
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        View row = firstRow(notices);
        // This is a JVM-wide system property set right before the click.
        System.setProperty("http.proxyPort", "1");  // 明文 http 从此不通
        row.performClick();
        // The only check here: if no screen starts, await fails after its 10 s limit.
        TestApp.await(() -> shadowOf(notices).getNextStartedActivity() != null);
    }

    @Test
    public void noticesRefreshedWithAnEmptyListShowNoRows() {
        Intent intent = new Intent(app, MessageNoticeActivity.class).putExtra("MessageType", 103);
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        // Called only for its wait, so the refresh below replaces a loaded list and does not race
        // the first request.
        firstRow(notices);
        RecyclerView list = notices.findViewById(R.id.my_conversation_recyclerView);
        ((MessageNoticeListAdapter) list.getAdapter()).onRefresh(new ArrayList<>());
        // Runs main-looper tasks due in the next 100 ms, so the adapter change reaches the view
        // before children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void noticesWithoutNetworkShowNoNetView() {
        // No active network from the start, so the screen's first load already sees the device
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, MessageNoticeActivity.class).putExtra("MessageType", 103);
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        View row = firstRow(notices);
        // firstRow accepts this row because its holder is not a LoadingViewHolder, even though it
        // has no notice body view.
        assertEquals(app.getString(R.string.lay_no_net), ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
        // Zero requests to the list endpoint: the screen never tried the network.
        assertEquals(0, backend.count("MessageTypeList"));
    }

    @Test
    public void huaweiTokenIsSavedAndPosted() {
        MainApp.getApp().relogin();  // 没有登录用户：token 不保存也不上报
        huaweiToken("hw-token-0");
        // Zero requests to the save endpoint for the token received while signed out.
        assertEquals(0, backend.count("HuaweiDeviceTokenSave"));
        TestApp.signIn("zhangsan", "abc123");
        huaweiToken("hw-token-1");
        // The upload goes over the network, so the test waits until the backend's staff record
        // holds the field.
        TestApp.await(() -> backend.staff("zhangsan").has("huaweiDeviceToken"));
        assertEquals("hw-token-1", backend.staff("zhangsan").get("huaweiDeviceToken").getAsString());
        String user = MainApp.getApp().getLoginUser().getLoginUserName();
        // The token is kept under HUAWEI_TOKEN followed by the user name. The "" default makes a
        // missing entry fail the equality.
        assertEquals("hw-token-1", new SharePreferenceUtil(app).getString(HUAWEIPushReceiver.HUAWEI_TOKEN + user, ""));
    }

    /** Broadcasts a JPush custom "OA" message as the JPush service does. */
    private void push(String messageType, String content) throws Exception {
        // Every extra value is a string, MessageType and UnReadCount included, as the JSON is
        // built here.
        JSONObject extras = new JSONObject().put("MessageType", messageType).put("Owner", "王五").put("IconUrl", "")
                .put("Content", content).put("RedirectUrl", "http://h5.portal.example/#/meeting/5")
                .put("SendTime", "2026-03-15 08:45:00").put("UnReadCount", "3");
        // setPackage and the package-name category limit delivery to this app's receivers;
        // CONTENT_TYPE "OA" marks it as a custom message.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", content)
                .putExtra("cn.jpush.android.EXTRA", extras.toString())
                .putExtra("cn.jpush.android.CONTENT_TYPE", "OA")
                .putExtra("cn.jpush.android.APPKEY", "jpush-app-key"));
        // Robolectric delivers the broadcast through the main looper, so idling runs the receiver
        // and anything it posts before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Broadcasts a Huawei push token as the push service does. */
    private void huaweiToken(String token) {
        // The token goes in as UTF-8 bytes, not a String, under device_token.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("device_token", token.getBytes(StandardCharsets.UTF_8)));
        // Runs the receiver, which may start a network upload that callers then wait for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the notices of the type and taps the first one; the screen it opens. */
    private Intent open(int messageType) {
        Intent intent = new Intent(app, MessageNoticeActivity.class).putExtra("MessageType", messageType);
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        firstRow(notices).performClick();
        // One-slot array, because the lambda can only capture effectively final locals.
        // getNextStartedActivity removes the intent it returns, so the wait must keep the first
        // non-null result instead of asking again.
        Intent[] next = new Intent[1];
        TestApp.await(() -> (next[0] = shadowOf(notices).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The list's first row once the list has its answer. */
    private static View firstRow(MessageNoticeActivity notices) {
        // Polled with TestApp.await. Each round also advances the main looper's clock 20 ms, so
        // delayed posts get to run.
        RecyclerView list = notices.findViewById(R.id.my_conversation_recyclerView);
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The list may show nothing yet, a loading placeholder, a notice row or another single
            // view such as the no-network layout. The check accepts a row that has a notice body,
            // or any row whose holder is not LoadingViewHolder.
            View row = list.getChildCount() == 0 ? null : list.getChildAt(0);
            return row != null && (row.findViewById(R.id.conversation_notice_body) != null || !(list.getChildViewHolder(row)
                    .getClass().getSimpleName().equals("LoadingViewHolder")));
        });
        // Read again after the wait; the lambda's row is local to the condition.
        return list.getChildAt(0);
    }
}
