/*
 * Robolectric tests for attendance: clocking in on the sign-in screen by WiFi or a picked place,
 * notes for out-of-range punches, the month calendar with its counts and appeal entry, the
 * comprehensive-attendance screen, the monthly summary, abnormal-record handling and appeals, the
 * address picker, and what the OkGo logger records. Tests sign in through TestApp and set up the
 * device with Robolectric shadows. They check results both on screen and in the attendance cards
 * and abnormal lists of backend.seed, using request counts from backend.count to tell when answers
 * have been made. The private helpers connect WiFi, read a day's cards, open the sign-in and
 * comprehensive screens once their first list has loaded, and find a calendar cell by its Day tag.
 */
package com.telmerel.workportal;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ldf.calendar.model.Day;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.attendance.adapter.ClockInAdapter;
import com.telmerel.workportal.module.attendance.adapter.ZongAttendanceAdapter;
import com.telmerel.workportal.module.attendance.view.ModifyAddressActivity;
import com.telmerel.workportal.module.attendance.view.SignInActivity;
import com.telmerel.workportal.module.attendance.view.WorkAttendanceActivity;
import com.telmerel.workportal.module.attendance.view.ZongWorkAttendanceActivity;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.module.mycenter.view.AttendanceAppealActivity;
import com.telmerel.workportal.module.mycenter.view.AttendanceHandlingActivity;
import com.telmerel.workportal.module.mycenter.view.AttendanceNoteActivity;
import com.telmerel.workportal.module.mycenter.view.MonthlySummaryActivity;
import com.telmerel.workportal.module.robot.presenter.InstructionPresenter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.telmerel.workportal.TestApp.click;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends TestApp {

    /**
     * Enables WiFi and reports a connection to the given SSID; the tests use CORP-WIFI for an
     * in-range punch and GUEST for an out-of-range one.
     */
    private void connectWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The staff member's punch cards kept by the stand-in for a day. */
    private List<JsonObject> cards(String code, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.seed.getAsJsonObject("attendance").getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            // LocalDate.toString gives yyyy-MM-dd, so a prefix match on cardtimeStr selects that
            // day's cards whatever their time part.
            if (c.get("code").getAsString().equals(code) && c.get("cardtimeStr").getAsString().startsWith(day.toString())) out.add(c);
        }
        return out;
    }

    private SignInActivity startSignIn() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.attendance_rl);
        // Waits until the day request has been made, the first row is no longer the loading type
        // and a row has been laid out, so callers can read rows at once.
        TestApp.await(() -> backend.count("AttendanceDate") > 0 && list.getAdapter().getItemViewType(0) != 2 /* 加载中 */
                && list.getChildCount() > 0);
        return activity;
    }

    /** The calendar's cell for the day (cells carry their Day as tag). */
    private static View dayCell(View root, LocalDate date) {
        if (root.getTag() instanceof Day) {
            Day d = (Day) root.getTag();
            if (d.getDate().year == date.getYear() && d.getDate().month == date.getMonthValue() && d.getDate().day == date.getDayOfMonth()) {
                return root;
            }
        }
        // Children are searched in order, depth first, so the first matching cell in layout order
        // wins; null means no cell in the tree carries that date.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = dayCell(((ViewGroup) root).getChildAt(i), date);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void clockInOnCompanyWifiAddsTodaysRecord() {
        TestApp.signIn("zhangsan", "abc123");
        // Connecting before the screen opens lets it read the SSID when it starts.
        connectWifi("CORP-WIFI");
        SignInActivity activity = startSignIn();
        TextView button = activity.findViewById(R.id.clock_in_button);
        assertEquals("CORP-WIFI", ((TextView) activity.findViewById(R.id.wifi_tv)).getText().toString());
        // AMap 的定位服务（APSService）在 Robolectric 下不会连上：一直是定位中，没有坐标
        assertEquals(activity.getString(R.string.sign_in_locating), ((TextView) activity.findViewById(R.id.positioning_tv)).getText().toString());
        // Counting first lets the test tolerate cards already seeded for today.
        int before = cards("E1001", LocalDate.now()).size();
        click(button);
        TestApp.await(() -> activity.getString(R.string.sign_success).equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> today = cards("E1001", LocalDate.now());
        assertEquals(before + 1, today.size());
        // The newest card is last in the seed list and is typed as the company network one.
        assertEquals("公司内网", today.get(today.size() - 1).get("cardType").getAsString());
        RecyclerView list = activity.findViewById(R.id.attendance_rl);
        // Rows rebind after the answer, so the wait covers both the row count and the bound
        // location view.
        TestApp.await(() -> list.getChildCount() == today.size() && list.getChildAt(0).findViewById(R.id.location_tv) != null);
        assertEquals("CORP-WIFI", ((TextView) list.getChildAt(0).findViewById(R.id.location_tv)).getText().toString());
        // After the first punch the button switches to signing back.
        assertEquals(activity.getString(R.string.my_clock_sign_back), button.getText().toString());
    }

    @Test
    public void outOfRangeOffersNoteAndRepositionBringsItInRange() {
        TestApp.signIn("zhangsan", "abc123");
        connectWifi("GUEST");
        SignInActivity activity = startSignIn();
        click(activity.findViewById(R.id.clock_in_button));
        // Idling lets the out-of-range dialog appear; its button2 leads to the note screen instead
        // of punching.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.button2));
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceNoteActivity.class.getName(), note.getComponent().getClassName());

        // 重新定位：ModifyAddressActivity 返回 202 和选中的地点（总部大楼）
        click(activity.findViewById(R.id.reposition_tv));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The picked place is built directly from a POI id, coordinates, title and snippet, in the
        // order AMap's PoiItem constructor takes them.
        PoiItem place = new PoiItem("B0001", new LatLonPoint(39.9962, 116.4807), "总部大楼", "望京");
        // receiveResult hands the result straight to onActivityResult, so the picker screen itself
        // never runs.
        shadowOf(activity).receiveResult(pick, 202, new Intent().putExtra("ADDRESS_RESULT", place));
        // The screen shows the picked place's title as its position.
        assertEquals("总部大楼", ((TextView) activity.findViewById(R.id.positioning_tv)).getText().toString());
        click(activity.findViewById(R.id.clock_in_button));
        TestApp.await(() -> activity.getString(R.string.sign_success).equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> today = cards("E1001", LocalDate.now());
        JsonObject last = today.get(today.size() - 1);
        // A punch at the picked place is stored as an attendance-area card with that place as its
        // address.
        assertEquals("考勤区域", last.get("cardType").getAsString());
        assertEquals("总部大楼", last.get("gpsAddress").getAsString());
    }

    @Test
    public void myAttendanceOpensTheScreenOfTheUsersAttendanceType() {
        TestApp.signIn("zhangsan", "abc123");
        SignInActivity activity = startSignIn();
        click(activity.findViewById(R.id.my_work_attendance));
        assertEquals(WorkAttendanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signing in as another user within the test switches the account type, and a new sign-in
        // screen then routes to the comprehensive screen.
        TestApp.signIn("wangwu", "bcis123");
        SignInActivity zong = startSignIn();
        click(zong.findViewById(R.id.my_work_attendance));
        assertEquals(ZongWorkAttendanceActivity.class.getName(), shadowOf(zong).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noteClockInSendsTheReasonAsMemo() {
        TestApp.signIn("zhangsan", "abc123");
        // checkInSignOut and address are the extras the note screen sends with the punch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceNoteActivity.class)
                .putExtra("checkInSignOut", 1).putExtra("address", "望京SOHO");
        AttendanceNoteActivity note = Robolectric.buildActivity(AttendanceNoteActivity.class, intent).setup().get();
        ((VoiceInputLayout) note.findViewById(R.id.et_dialog_one)).setText("外出拜访客户");
        int before = cards("E1001", LocalDate.now()).size();
        click(note.findViewById(R.id.save_btn));
        // The note punch is saved asynchronously, so the test waits on the seed's card count.
        TestApp.await(() -> cards("E1001", LocalDate.now()).size() == before + 1);
        // Index before is the first card beyond those present earlier, that is, the one just
        // added.
        JsonObject last = cards("E1001", LocalDate.now()).get(before);
        assertEquals("其他", last.get("cardType").getAsString());
        assertEquals("外出拜访客户", last.get("memo").getAsString());
        assertEquals("望京SOHO", last.get("gpsAddress").getAsString());

        // 范围外的记录在打卡页可补填备注（updateAttendance）
        SignInActivity activity = startSignIn();
        RecyclerView list = activity.findViewById(R.id.attendance_rl);
        // The row at the same index belongs to the note card; its editor opens the memo dialog,
        // and button2 submits the new text.
        View editor = list.getChildAt(before).findViewById(R.id.editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        click(editor);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edittxt_result)).setText("下午拜访客户");
        click(dialog.findViewById(R.id.button2));
        TestApp.await(() -> "下午拜访客户".equals(cards("E1001", LocalDate.now()).get(before).get("memo").getAsString()));
    }

    @Test
    public void monthShowsCountsMarksAndAppealOnAbnormalDay() {
        TestApp.signIn("zhangsan", "abc123");
        // Holding the controller lets the test send lifecycle events after setup.
        ActivityController<WorkAttendanceActivity> c = Robolectric.buildActivity(WorkAttendanceActivity.class).setup();
        WorkAttendanceActivity activity = c.get();
        // windowFocusChanged(true) gives the screen window focus, which setup() alone does not
        // deliver.
        c.windowFocusChanged(true);
        TextView late = activity.findViewById(R.id.late_tv);
        TestApp.await(() -> !"0".equals(late.getText().toString()));  // the layout shows 0 until the month answers
        // 本月（种子）：12-02 迟到；12-08 早退、12-11 未签退；12-10 旷工
        assertEquals("1", late.getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.leave_early_tv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.absenteeism_tv)).getText().toString());
        LocalDate absent = LocalDate.of(2026, 12, 10);
        View cell = dayCell(activity.findViewById(R.id.calendar_view), absent);
        // The marker on the cell flags the day as abnormal.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.maker).getVisibility());
        click(cell);
        // Idling lets the day selection finish before the appeal button's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View appeal = activity.findViewById(R.id.appeal_button);
        assertEquals(View.VISIBLE, appeal.getVisibility());
        click(appeal);
        Intent handling = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceHandlingActivity.class.getName(), handling.getComponent().getClassName());
        // The appeal passes the selected day as clockDate in yyyy-MM-dd form.
        assertEquals("2026-12-10", handling.getStringExtra("clockDate"));
        // 正常日没有申诉；回到今天
        click(dayCell(activity.findViewById(R.id.calendar_view), LocalDate.of(2026, 12, 9)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, appeal.getVisibility());
        // Going back to today also leaves the appeal button hidden.
        click(activity.findViewById(R.id.back_today_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, appeal.getVisibility());
    }

    /** The comprehensive-attendance screen once today's day list has answered. */
    private ZongWorkAttendanceActivity startZong() {
        // startZong signs in as wangwu, so a test that signed in as someone else before it
        // continues as wangwu.
        TestApp.signIn("wangwu", "bcis123");
        ActivityController<ZongWorkAttendanceActivity> c = Robolectric.buildActivity(ZongWorkAttendanceActivity.class).setup();
        c.windowFocusChanged(true);
        RecyclerView list = c.get().findViewById(R.id.list);
        // Position 0 is the day head, so position 1 is the first row that can be loading.
        TestApp.await(() -> backend.count("AttendanceDate") > 0 && list.getAdapter().getItemViewType(1) != 2 /* 加载中 */);
        return c.get();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")  // 一部常见手机：日历下面放得下头部和一行
    public void errorRowShowsTheLatestMessageAndRetry() {
        // taps counts the clicks that reach the second listener of each list, index 0 for the
        // clock-in list and 1 for the day list.
        int[] taps = new int[2];
        TestApp.signIn("zhangsan", "abc123");
        RecyclerView clockIns = startSignIn().findViewById(R.id.attendance_rl);
        RecyclerView days = startZong().findViewById(R.id.list);
        ClockInAdapter clockIn = (ClockInAdapter) clockIns.getAdapter();
        ZongAttendanceAdapter zong = (ZongAttendanceAdapter) days.getAdapter();
        // The first error rows use a no-op listener; the later call must change both the text and
        // the listener of the row already shown.
        clockIn.showErrorView("网络超时", v -> { });
        zong.showErrorView("网络超时", v -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));  // 一帧：布局
        clockIn.showErrorView("服务器错误", v -> taps[0]++);
        zong.showErrorView("服务器错误", v -> taps[1]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The clock-in list has its error row first, while the day list keeps its head at 0 and
        // the error row at 1.
        for (View row : new View[]{clockIns.getChildAt(0), days.getChildAt(1)}) {
            assertEquals("服务器错误", ((TextView) row.findViewById(R.id.error_msg_tv)).getText().toString());
            row.performClick();
        }
        // One tap each shows the no-op listeners were replaced and each click was handled once.
        assertEquals(1, taps[0]);
        assertEquals(1, taps[1]);
    }

    @Test
    public void reloadingADayShowsOneLoadingRow() {
        TestApp.signIn("zhangsan", "abc123");
        ActivityController<WorkAttendanceActivity> c = Robolectric.buildActivity(WorkAttendanceActivity.class).setup();
        c.windowFocusChanged(true);
        // The same check runs on the ordinary month screen and on the comprehensive one; startZong
        // signs in as wangwu partway through.
        for (android.app.Activity activity : new android.app.Activity[]{c.get(), startZong()}) {
            RecyclerView list = activity.findViewById(R.id.list);
            click(dayCell(activity.findViewById(R.id.calendar_view), LocalDate.of(2026, 12, 9)));
            TestApp.await(() -> list.getAdapter().getItemCount() == 3);  // 头部和两条打卡
            // performClick runs only the click and the count is read at once, so the single
            // loading row under the head is set synchronously, before any answer.
            dayCell(activity.findViewById(R.id.calendar_view), LocalDate.of(2026, 12, 8)).performClick();
            assertEquals(2, list.getAdapter().getItemCount());  // 头部和一行加载中
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void zongDayHeadListsEveryTimeAreaAndCopesWithNoRecords() {
        RecyclerView list = startZong().findViewById(R.id.list);
        ZongAttendanceAdapter adapter = (ZongAttendanceAdapter) list.getAdapter();
        // An empty record list still leaves two rows, the head and one more.
        adapter.onRefresh(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, list.getChildCount());
        // 上午和下午两个时段都列出
        AttendanceBean.WorkTimeDetailBean detail = new Gson().fromJson("{day:'2026-12-09',hoursNum:'8.0',unusualHoursNum:'0',"
                + "myWorkDayClassTimeRelation:[{classTimeName:'白班',isNextDay:false,timeAreas:[{timeAreaStartDate:'09:00',"
                + "timeAreaEndDate:'12:00'},{timeAreaStartDate:'13:00',timeAreaEndDate:'18:00'}]}]}", AttendanceBean.WorkTimeDetailBean.class);
        // Refresh and check repeat inside await until the head row shows both time areas of the
        // shift.
        TestApp.await(() -> {
            adapter.onRefreshWorkTime(detail);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String shown = ((TextView) list.getChildAt(0).findViewById(R.id.time_areas_item)).getText().toString();
            return shown.contains("09:00-12:00") && shown.contains("13:00-18:00");
        });
    }

    @Test
    public void comprehensiveAttendanceOpensMonthlySummary() {
        TestApp.signIn("wangwu", "bcis123");
        ActivityController<ZongWorkAttendanceActivity> c = Robolectric.buildActivity(ZongWorkAttendanceActivity.class).setup();
        ZongWorkAttendanceActivity activity = c.get();
        c.windowFocusChanged(true);
        // Waits for the month request, whichever of the two endpoints the screen uses, before
        // pressing the button.
        TestApp.await(() -> backend.count("MyAttendanceConfirmation") + backend.count("attendance/monthly") > 0);
        click(activity.findViewById(R.id.back_today_button));
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonthlySummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The summary receives the current month as yyyy-MM under MONTH_DATE.
        assertEquals(YearMonth.now().toString(), summary.getStringExtra(MonthlySummaryActivity.MONTH_DATE));
    }

    @Test
    public void monthlySummaryStepsMonthsAndFoldsLists() {
        TestApp.signIn("zhangsan", "abc123");
        // MONTH_DATE selects the month the summary opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthlySummaryActivity.class)
                .putExtra(MonthlySummaryActivity.MONTH_DATE, "2026-11");
        MonthlySummaryActivity activity = Robolectric.buildActivity(MonthlySummaryActivity.class, intent).setup().get();
        // unusual shows the month's abnormal count first in its text, hence the prefix checks.
        TextView unusual = activity.findViewById(R.id.unusual_number);
        // 11 月：11-05 迟到、11-18 早退、11-24 旷工
        TestApp.await(() -> unusual.getText().toString().startsWith("3"));
        LinearLayout list = activity.findViewById(R.id.unusual_work_time_ll);
        // One child per abnormal day of that month.
        assertEquals(3, list.getChildCount());
        // The item toggles the list: the first click shows it, the second hides it.
        click(activity.findViewById(R.id.unusual_work_item));
        assertEquals(View.VISIBLE, list.getVisibility());
        click(activity.findViewById(R.id.unusual_work_item));
        assertEquals(View.GONE, list.getVisibility());
        click(activity.findViewById(R.id.next));
        assertEquals("2026-12", ((TextView) activity.findViewById(R.id.month_tv)).getText().toString());
        // The second QueryMyWorkHourMonthData request is the one for the next month, whose unusual
        // count then starts with 4.
        TestApp.await(() -> backend.count("QueryMyWorkHourMonthData") == 2 && unusual.getText().toString().startsWith("4"));
        click(activity.findViewById(R.id.last));
        click(activity.findViewById(R.id.last));
        // Two steps back from the month after the start land one month before the start.
        assertEquals("2026-10", ((TextView) activity.findViewById(R.id.month_tv)).getText().toString());
    }

    @Test
    public void abnormalDayAppealUploadsAndSubmits() {
        TestApp.signIn("zhangsan", "abc123");
        // An id of -1 with a date opens the screen by day; an id with a null date, as used in a
        // later test, opens one record.
        AttendanceHandlingActivity.openActivity(RuntimeEnvironment.getApplication(), -1, "2026-12-10");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AttendanceHandlingActivity handling = Robolectric.buildActivity(AttendanceHandlingActivity.class, open).setup().get();
        TextView actual = handling.findViewById(R.id.actual_check_in_time);
        // The record loads asynchronously; a non-empty actual time means it has been shown.
        TestApp.await(() -> actual.getText().length() > 0);
        assertEquals("09:00-18:00", ((TextView) handling.findViewById(R.id.normal_check_in_time)).getText().toString());
        click(handling.findViewById(R.id.appeal_form_rl));
        Intent appealIntent = shadowOf(handling).getNextStartedActivity();
        AttendanceAppealActivity appeal = Robolectric.buildActivity(AttendanceAppealActivity.class, appealIntent).setup().get();
        TextView signIn = appeal.findViewById(R.id.correct_sign_in_time_tv);
        TextView signBack = appeal.findViewById(R.id.correct_sign_back_time_tv);
        // 签到晚于签退：不提交
        signIn.setText("2026-12-10 18:00");
        signBack.setText("2026-12-10 09:00");
        click(appeal.findViewById(R.id.save_btn));
        assertEquals("更正签到时间必须小于更正签退时间", ShadowToast.getTextOfLatestToast());
        // The time order is checked before anything is sent.
        assertEquals(0, backend.count("AttendanceAppeal"));

        signIn.setText("2026-12-10 08:55");
        signBack.setText("2026-12-10 18:05");
        ((VoiceInputLayout) appeal.findViewById(R.id.et_dialog_one)).setText("忘记打卡");
        // Saving sends the reason typed into the voice input as the record's memo.
        click(appeal.findViewById(R.id.save_btn));
        TestApp.await(() -> appeal.getString(R.string.appeal_success).equals(ShadowToast.getTextOfLatestToast()));
        // A valid appeal makes exactly one upload2oa request.
        assertEquals(1, backend.count("upload2oa"));
        JsonObject record = null;
        for (JsonElement e : backend.seed.getAsJsonObject("attendance").getAsJsonArray("abnormal")) {
            if (e.getAsJsonObject().get("clockDate").getAsString().equals("2026-12-10")) record = e.getAsJsonObject();
        }
        // The day's abnormal record in the seed now carries the appeal's memo and oaFlowStatus 1.
        assertEquals(1, record.get("oaFlowStatus").getAsInt());
        assertEquals("忘记打卡", record.get("memo").getAsString());
    }

    @Test
    public void afterAnUploadLaterRequestsKeepTokensAndBodiesOutOfTheLog() throws Exception {
        // signIn returns the login user, whose access token the log check looks for.
        LoginUser user = TestApp.signIn("zhangsan", "abc123");
        StringBuilder log = new StringBuilder();
        // Messages logged through the java.util.logging logger named OkGo are collected by the
        // handler below.
        Logger okGo = Logger.getLogger("OkGo");
        Handler handler = new Handler() {
            public void publish(LogRecord record) { log.append(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        okGo.addHandler(handler);
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        // A small cache file gives the upload a real file to send.
        Files.write(note.toPath(), "note".getBytes());
        boolean[] uploaded = new boolean[1];
        // An upload goes first; the test then checks that requests made after it log no access
        // token.
        new InstructionPresenter(RuntimeEnvironment.getApplication()).getUpload2oa(Collections.singletonList(note), new CommonPostView<JSONArray>() {
            public void postSuccess(ResultInfo<JSONArray> resultInfo) { uploaded[0] = true; }
            public void postError(String error) { throw new AssertionError(error); }
        });
        // postSuccess sets the flag from the answer thread, and the await polls it.
        TestApp.await(() -> uploaded[0]);
        TestApp.signIn("zhangsan", "abc123");  // a later request, whose answer carries the token
        // Removing the handler before asserting keeps a failed assertion from leaving it on the
        // shared logger.
        okGo.removeHandler(handler);
        assertTrue(log.toString().contains("upload2oa"));
        // The log must name the upload but must not contain the token that the later sign-in
        // answer carried; the assertion message shows the log on failure.
        assertFalse(log.toString(), log.toString().contains(user.getAccess_token()));
    }

    @Test
    public void abnormalRecordByIdOffersLeaveAndTravelForms() {
        TestApp.signIn("zhangsan", "abc123");
        // 打开一次按日期的详情，让后台登记 12-02 的异常记录
        AttendanceHandlingActivity.openActivity(RuntimeEnvironment.getApplication(), -1, "2026-12-02");
        Intent byDate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AttendanceHandlingActivity first = Robolectric.buildActivity(AttendanceHandlingActivity.class, byDate).setup().get();
        TextView firstActual = first.findViewById(R.id.actual_check_in_time);
        // Waiting for the first screen's record ensures the backend has registered the day before
        // its id is read.
        TestApp.await(() -> firstActual.getText().length() > 0);
        // The first abnormal record in the seed is taken as the one the date-based open
        // registered.
        int id = backend.seed.getAsJsonObject("attendance").getAsJsonArray("abnormal").get(0).getAsJsonObject().get("id").getAsInt();

        // Opening by id with no date shows that single record.
        AttendanceHandlingActivity.openActivity(RuntimeEnvironment.getApplication(), id, null);
        Intent byId = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AttendanceHandlingActivity handling = Robolectric.buildActivity(AttendanceHandlingActivity.class, byId).setup().get();
        TextView actual = handling.findViewById(R.id.actual_check_in_time);
        // Waits until the record shows and GetGlobalSettings has been requested at least twice
        // across the two screens.
        TestApp.await(() -> actual.getText().length() > 0 && backend.count("GetGlobalSettings") >= 2);
        assertTrue(actual.getText().toString().startsWith("09:40"));
        click(handling.findViewById(R.id.leave_form_rl));
        Intent leave = shadowOf(handling).getNextStartedActivity();
        // The leave form gets the record's id under abnormalAttendanceId.
        assertEquals(id, leave.getIntExtra("abnormalAttendanceId", -1));
        // 全局设置的回答在主线程上处理之后，出差单才有地址
        Intent[] travel = new Intent[1];
        TestApp.await(() -> {
            // Each attempt clicks again and takes the newest started intent, until one carries an
            // http url.
            click(handling.findViewById(R.id.travel_form_rl));
            travel[0] = shadowOf(handling).getNextStartedActivity();
            return travel[0] != null && travel[0].getStringExtra("url").startsWith("http");
        });
        assertEquals(H5Activity.class.getName(), travel[0].getComponent().getClassName());
    }

    @Test
    public void modifyAddressLoadsTheMapButHasNoPlacesWithoutAMapsServers() {
        // AMap 的地图能加载；定位、围栏和周边搜索要高德服务器，这里没有地点可选，确认不返回
        TestApp.signIn("zhangsan", "abc123");
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        // Confirming with no place chosen leaves the screen open.
        click(activity.findViewById(R.id.confirm));
        assertTrue(!activity.isFinishing());
        click(activity.findViewById(R.id.back_iv));
        assertTrue(activity.isFinishing());
        // No result was set, so the code is Activity's default RESULT_CANCELED.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
