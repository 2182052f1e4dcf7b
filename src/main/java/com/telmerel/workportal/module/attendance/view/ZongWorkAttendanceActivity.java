/*
 * Shows the logged-in user's attendance as a month calendar, with a list of the selected day's
 * records below it. Resuming the screen or swiping to another month sets `month` and calls
 * loadData. loadData gets the server time into networkTime and then calls loadAttendanceData,
 * which fills the three counters, rebuilds markData and workTimeDetailList, and passes the marks
 * to the calendar adapter. Selecting a day sets `today` and calls loadDayData, which reads
 * workTimeDetailList from the most recent month load together with the day's card records. The
 * appeal button shows only on a day marked abnormal, and never for the attendance type tested in
 * onSelectDate.
 */
package com.telmerel.workportal.module.attendance.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.attendance.adapter.ZongAttendanceAdapter;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.mycenter.view.AttendanceHandlingActivity;
import com.telmerel.workportal.module.mycenter.view.CustomDayView;
import com.telmerel.workportal.module.mycenter.view.MonthlySummaryActivity;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ZongWorkAttendanceActivity extends BaseActivity {
    /**
     * These are the values stored in markData. loadAttendanceData maps server status 0, 1, 2 and 4
     * to ABNORMAL, NORMAL, APPEAL and IN_HAND, so a status code is not equal to its mark value:
     * status 2 gives 3, and status 4 gives 2.
     */
    public static final int MARK_NORMAL = 1;//标记正常
    public static final int MARK_IN_HAND = 2;//标记办理中
    public static final int MARK_APPEAL = 3;//标记申诉
    public static final int MARK_ABNORMAL = 0;//标记异常
    @BindView(R.id.calendar_view)
    MonthPager monthPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView rvToDoList;
    /**
     * Despite its id, this button opens the monthly summary for the month shown in the title.
     */
    @BindView(R.id.back_today_button)//月度汇总
    TextView back_today_button;
    @BindView(R.id.late_tv)
    TextView lateTv;
    @BindView(R.id.leave_early_tv)
    TextView leaveEarlyTv;
    @BindView(R.id.absenteeism_tv)
    TextView absenteeismTv;
    @BindView(R.id.appeal_button)
    TextView appealButton;
    private ZongAttendanceAdapter attendanceAdapter;
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;
    private CalendarDate currentDate;
    private List<Calendar> currentCalendars = new ArrayList<>();
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private Context context;
    private UserPresenter userPresenter;
    /**
     * Set the first time the window gains focus, so that focus path calls refreshMonthPager only
     * once.
     */
    private boolean initiated = false;
    /**
     * Month being viewed, as "yyyy-MM". It is read when the loadAttendanceData request is made, so
     * it must be set before loadData is called.
     */
    private String month;
    /**
     * Despite the name, this holds the selected day as "yyyy-MM-dd". onSelectDate sets it, and
     * onClickBackToDayBtn resets it to the device date.
     */
    private String today;
    /**
     * Keys are "yyyy-M-d" with no zero padding, so lookups must format their dates the same way.
     * The map is cleared and refilled on each month load and is also handed to the calendar
     * adapter.
     */
    private HashMap<String, Integer> markData = Utils.loadMarkData();
    /**
     * Holds only the month most recently returned by loadAttendanceData; loadDayData searches it
     * for the selected day.
     */
    private List<AttendanceBean.WorkTimeDetailBean> workTimeDetailList = new ArrayList<>();
    /**
     * Server date as "yyyy-M-d", or the device date when the server gives 0 or fails.
     */
    private String networkTime;
    private String attendanceType;//考勤类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Changed before super.onCreate runs, so BaseActivity's onCreate already sees the new
        // value.
        if (MainApp.getApp().getLoginUser().getIsBCIS()) {
            isShowFloatball = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_attendance);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; until then every @BindView field is null.
        ButterKnife.bind(this);
        context = this;
        attendanceType = mainApp.getLoginUser().getAttendanceType();
        MainApp.getApp().visitHistory("YCM_DayAttendance");
        MainApp.getApp().visitHistory("YCM_MonthAttendance");
        back_today_button.setText(getString(R.string.summary));
        userPresenter = new UserPresenter(this);

        // Pager height of 270 dp, converted to pixels for this screen's density.
        monthPager.setViewHeight(Utils.dpi2px(context, 270));
        rvToDoList.setHasFixedSize(true);
        rvToDoList.setLayoutManager(new LinearLayoutManager(this));
        attendanceAdapter = new ZongAttendanceAdapter(this, true);
        rvToDoList.setAdapter(attendanceAdapter);

        // The order matters: initCalendarView creates calendarAdapter, which refreshMonthPager and
        // loadAttendanceData both use later.
        initCurrentDate();
        initCalendarView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !initiated) {
            refreshMonthPager();
            initiated = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground resets the screen to the current month and day and reloads
        // both. The appeal button stays hidden until a day is selected again.
        onClickBackToDayBtn();
        appealButton.setVisibility(View.GONE);
    }

    /**
     * Offline, this shows a retry view and makes no request. Otherwise it first chooses the
     * work-time detail: the last entry in workTimeDetailList whose getDay() equals `today`, or
     * null when the list is empty or has no such day (for example, a day outside the loaded
     * month). It then fills the list with the day's records, or shows an empty view with retry.
     */
    private void loadDayData() {
        if (!androidUtil.hasInternetConnected()) {
            attendanceAdapter.showNoNetView(v -> loadDayData());
        } else {
            attendanceAdapter.showLoadingView();
            userPresenter.getAttendAnceDtae(today, new CommonPostView<List<AttendanceBean.EhrCardTimeOutputBean>>() {

                @Override
                public void postSuccess(ResultInfo<List<AttendanceBean.EhrCardTimeOutputBean>> resultInfo) {
                    int workTimeDetailIndex = -1;
                    List<AttendanceBean.EhrCardTimeOutputBean> result = resultInfo.result;
                    if (workTimeDetailList != null && workTimeDetailList.size() > 0) {
                        for (int i = 0; i < workTimeDetailList.size(); i++) {
                            // getDay() is compared with `today` in "yyyy-MM-dd" form, so the two
                            // must use the same format to match.
                            if (workTimeDetailList.get(i) != null && workTimeDetailList.get(i).getDay().equals(today)) {
                                workTimeDetailIndex = i;
                            }
                        }
                        if (workTimeDetailIndex >= 0) {
                            attendanceAdapter.onRefreshWorkTime(workTimeDetailList.get(workTimeDetailIndex));
                        } else {
                            attendanceAdapter.onRefreshWorkTime(null);
                        }
                    } else {
                        attendanceAdapter.onRefreshWorkTime(null);
                    }
                    if (result.size() == 0) {
                        attendanceAdapter.showEmptyView(v -> loadDayData());
                    } else {
                        attendanceAdapter.onRefresh(result);
                    }
                }

                @Override
                public void postError(String errorMsg) {
                    attendanceAdapter.showErrorView(errorMsg, v -> loadDayData());
                }
            });
        }
    }

    /**
     * Offline, nothing is loaded and the counters and marks keep their previous month's values.
     * Whether the server time arrives or fails, loadAttendanceData always runs afterwards.
     */
    protected void loadData() {
        if (androidUtil.hasInternetConnected()) {
            userPresenter.getNetworkTime(new CommonPostView<Long>() {
                @Override
                public void postSuccess(ResultInfo<Long> resultInfo) {
                    Long result = resultInfo.result;
                    if (result != 0) {
                        networkTime = DateUtil.dateFormat(new Date(result), "yyyy-M-d");
                    } else {
                        networkTime = DateUtil.getCurrentTime("yyyy-M-d");
                    }
                    loadAttendanceData();
                }

                @Override
                public void postError(String errorMsg) {
                    networkTime = DateUtil.getCurrentTime("yyyy-M-d");
                    loadAttendanceData();
                }
            });
        }
    }

    private void loadAttendanceData() {
        userPresenter.getAttendAnce(month, new CommonPostView<AttendanceBean>() {

            @Override
            public void postSuccess(ResultInfo<AttendanceBean> resultInfo) {
                AttendanceBean result = resultInfo.result;
                lateTv.setText(result.getBeLate() + "");
                leaveEarlyTv.setText(result.getLeaveEarly() + "");
                absenteeismTv.setText(result.getAbsenteeism() + "");
                List<AttendanceBean.MyAttendanceBean> myAttendance = result.getMyAttendance();
                // Both collections are cleared before refilling, so marks and work times from the
                // previous month do not carry over.
                markData.clear();
                workTimeDetailList.clear();
                if (myAttendance != null) {
                    for (int i = 0; i < myAttendance.size(); i++) {
                        AttendanceBean.MyAttendanceBean myAttendanceBean = myAttendance.get(i);
                        if (myAttendanceBean.getWorkTimeDetail() != null) {
                            workTimeDetailList.add(myAttendanceBean.getWorkTimeDetail());
                        }
                        // The item date is tested against both networkTime ("yyyy-M-d") and the
                        // selected day ("yyyy-MM-dd"), so either format matches. This sets the
                        // same work-time card as loadDayData, and whichever callback finishes last
                        // wins.
                        if (myAttendanceBean.getItemDate() != null && (myAttendanceBean.getItemDate().equals(networkTime) || myAttendanceBean.getItemDate().equals(today))) {
                            if (myAttendanceBean.getWorkTimeDetail() != null) {
                                attendanceAdapter.onRefreshWorkTime(myAttendanceBean.getWorkTimeDetail());
                            } else {
                                attendanceAdapter.onRefreshWorkTime(null);
                            }
                        }
                        // Any other status, such as 3, gets no mark, so that day is left plain on
                        // the calendar.
                        if (myAttendanceBean.getStatus() == 0) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_ABNORMAL);
                        } else if (myAttendanceBean.getStatus() == 1) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_NORMAL);
                        } else if (myAttendanceBean.getStatus() == 2) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_APPEAL);
                        } else if (myAttendanceBean.getStatus() == 4) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_IN_HAND);
                        }
                    }
                }
                calendarAdapter.setMarkData(markData);
            }

            @Override
            public void postError(String errorMsg) {
                ToastUtil.error(context, errorMsg);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.back_today_button, R.id.appeal_button})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.appeal_button:
                AttendanceHandlingActivity.openActivity(context, -1, today);
                break;
            case R.id.back_today_button://月度汇总
                // The title reads "year.month" without padding. It is parsed as "yyyy.M" and
                // reformatted as "yyyy-MM", so a title with month 7 opens the summary for month
                // "07".
                long titleMonthTime = DateUtil.getStringToDate(title.getText().toString(), "yyyy.M");
                String summaryMonth = DateUtil.getDateToString(titleMonthTime, "yyyy-MM");
                MonthlySummaryActivity.openActivity(this, summaryMonth);
                break;
        }
    }

    //初始化当前日期
    private void initCurrentDate() {
        currentDate = new CalendarDate();
        // Written as year.month with no zero padding, matching the "yyyy.M" pattern that the
        // summary click parses.
        title.setText(currentDate.getYear() + "." + currentDate.getMonth());
    }

    //初始化日历控件
    private void initCalendarView() {
        initListener();
        CustomDayView customDayView = new CustomDayView(context, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(context,
                onSelectDateListener, CalendarAttr.WeekArrayType.Monday, customDayView);
        //事件
        calendarAdapter.setOnCalendarTypeChangedListener(isMonthMode -> rvToDoList.scrollToPosition(0));
        month = DateUtil.getCurrentTime("yyyy-MM");
        initMonthPager();
    }

    //日历日期选择监听
    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
                today = DateUtil.dateFormat(date.toString(), "yyyy-MM-dd");
                loadDayData();
                String attendanceType = mainApp.getLoginUser().getAttendanceType();
                // For the tested attendance type, the button always stays hidden. Otherwise it
                // shows only when the selected day's "yyyy-M-d" key maps to MARK_ABNORMAL. The
                // loop returns on the first match, and any non-matching key hides the button. With
                // an empty markData, the button stays hidden.
                if (StringUtils.isEmpty(attendanceType) || !attendanceType.equals("综合考勤")) {
                    appealButton.setVisibility(View.GONE);
                    Set<String> keys = markData.keySet();
                    for (String key : keys) {
                        if (markData.get(key) == MARK_ABNORMAL && key.equals(DateUtil.dateFormat(today.toString(), "yyyy-M-d"))) {
                            appealButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        appealButton.setVisibility(View.GONE);
                    }
                } else {
                    appealButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    //显示选择日期
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        title.setText(date.getYear() + "." + date.getMonth());
    }

    //初始化monthPager
    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false,
                (page, position) -> page.setAlpha((float) Math.sqrt(1 - Math.abs(position))));
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // Pager pages reuse a small set of calendars, so the position is taken modulo
                // their count. With 3 calendars, position 500 picks index 2 (500 % 3 = 2).
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.
                            get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    title.setText(date.getYear() + "." + date.getMonth());
                    // A month swipe reloads the counters and marks only; the day list keeps the
                    // previously selected day.
                    month = DateUtil.dateFormat(date.toString(), "yyyy-MM");
                    loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //回到当月
    public void onClickBackToDayBtn() {
        refreshMonthPager();
        month = DateUtil.getCurrentTime("yyyy-MM");
        loadData();
        // `today` is set before loadDayData, which sends it with the request.
        today = DateUtil.getCurrentTime("yyyy-MM-dd");
        loadDayData();
    }

    private void refreshMonthPager() {
        // This local variable hides the `today` field. It is used only to move the calendar and
        // title to the current month.
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        title.setText(today.getYear() + "." + today.getMonth());
    }

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ZongWorkAttendanceActivity.class);
        // NEW_TASK allows this to be called from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
