/*
 * Shows a user's monthly attendance calendar and the punch records for a chosen day. A MonthPager
 * driven by a CalendarViewAdapter shows the month. Selecting a page sets the month string, fetches
 * the server time and then the month summary. That summary fills the late, early-leave and absence
 * counters and rebuilds the per-day mark map the calendar draws. Selecting a day sets the today
 * string, loads that day's records into the list adapter, and shows the appeal button only for
 * abnormal days outside comprehensive attendance. Resuming or pressing the today button resets the
 * pager, month and day to the current date.
 */
package com.telmerel.workportal.module.attendance.view;

import android.content.Context;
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
import com.telmerel.workportal.module.attendance.adapter.AttendanceAdapter;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.mycenter.view.AttendanceHandlingActivity;
import com.telmerel.workportal.module.mycenter.view.CustomDayView;
import com.telmerel.workportal.module.mycenter.view.ThemeDayView;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 工作考勤
 */

public class WorkAttendanceActivity extends BaseActivity {

    @BindView(R.id.absenteeism_tv)
    TextView absenteeismTv;
    @BindView(R.id.late_tv)
    TextView lateTv;
    @BindView(R.id.leave_early_tv)
    TextView leaveEarlyTv;
    @BindView(R.id.calendar_view)
    MonthPager monthPager;
    /**
     * Replaced with the adapter's pagers on each page selection, then indexed by page position
     * modulo its size.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    @BindView(R.id.appeal_button)
    TextView appealButton;
    @BindView(R.id.list)
    RecyclerView rvToDoList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_today_button)
    TextView back_today_button;
    private AttendanceAdapter attendanceAdapter;//日考勤事件适配器
    private CalendarViewAdapter calendarAdapter;//日期适配器
    private CalendarDate currentDate;//当前日期
    private OnSelectDateListener onSelectDateListener;
    private Context context;
    /**
     * Starts at the pager's today index and follows each selected page.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private UserPresenter userPresenter;
    /**
     * Month sent to the summary request, in yyyy-MM form; set before every loadData call.
     */
    private String month;
    /**
     * Lets onWindowFocusChanged refresh the pager only on the first focus gain.
     */
    private boolean initiated = false;
    private String attendanceType;//考勤类型：综合考勤
    /**
     * Mark values stored per day in markData and read by the calendar adapter; the appeal check
     * tests only for MARK_ABNORMAL.
     */
    public static final int MARK_ABNORMAL = 0;

    public static final int MARK_NORMAL = 1;
    public static final int MARK_IN_HAND = 2;
    public static final int MARK_APPEAL = 3;
    /**
     * Keys are days formatted yyyy-M-d without zero padding (month 3, day 5 ends in -3-5), so
     * every lookup must use the same pattern.
     */
    private HashMap<String, Integer> markData = Utils.loadMarkData();
    private List<AttendanceBean.WorkTimeDetailBean> workTimeDetailList = new ArrayList<>();
    private String networkTime;
    /**
     * Selected day in yyyy-MM-dd form, used by the day request and passed to the appeal screen;
     * not the same as the local CalendarDate named today in refreshMonthPager.
     */
    private String today;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The float-ball flag is cleared before super.onCreate, so it is already false while the
        // base class's onCreate runs.
        if (MainApp.getApp().getLoginUser().getIsBCIS()) {
            isShowFloatball = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_attendance);
        ButterKnife.bind(this);
        context = this;
        attendanceType = mainApp.getLoginUser().getAttendanceType();
        MainApp.getApp().visitHistory("YCM_DayAttendance");
        MainApp.getApp().visitHistory("YCM_MonthAttendance");
        back_today_button.setText(R.string.today);
        userPresenter = new UserPresenter(this);
        // Fixes the pager height at 270 dp converted to pixels for this screen.
        monthPager.setViewHeight(Utils.dpi2px(context, 270));

        rvToDoList.setHasFixedSize(true);
        rvToDoList.setLayoutManager(new LinearLayoutManager(this));
        attendanceAdapter = new AttendanceAdapter(this, true);
        rvToDoList.setAdapter(attendanceAdapter);
        // The title must be set from the current date before the calendar views are built.
        initCurrentDate();
        initCalendarView();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !initiated) {
            // Runs once, after the first focus gain, because the initiated flag is set right after
            // it.
            refreshMonthPager();
            initiated = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen resets the calendar to the current day and reloads both month
        // and day data, so the appeal button is hidden until a day is picked.
        onClickBackToDayBtn();//返回当前日历视图
        appealButton.setVisibility(View.GONE);
    }

    private void loadDayData() {
        if (!androidUtil.hasInternetConnected()) {
            // Offline, no request is sent; the retry action calls this method again.
            attendanceAdapter.showNoNetView(v -> loadDayData());
        } else {
            attendanceAdapter.showLoadingView();
            userPresenter.getAttendAnceDtae(today, new CommonPostView<List<AttendanceBean.EhrCardTimeOutputBean>>() {
                @Override
                public void postSuccess(ResultInfo<List<AttendanceBean.EhrCardTimeOutputBean>> resultInfo) {
                    List<AttendanceBean.EhrCardTimeOutputBean> result = resultInfo.result;
                    // An empty list shows the empty view with a retry instead of clearing the
                    // list.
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
     * Offline, nothing is requested, so counters and marks keep their previous values.
     */
    protected void loadData() {
        if (androidUtil.hasInternetConnected()) {
            userPresenter.getNetworkTime(new CommonPostView<Long>() {
                @Override
                public void postSuccess(ResultInfo<Long> resultInfo) {
                    Long result = resultInfo.result;
                    // A zero server time falls back to the device clock; both branches and the
                    // error path go on to load the month summary, so it always follows.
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
                // Concatenating with an empty string turns each count into text, so setText gets a
                // CharSequence rather than a number.
                lateTv.setText(result.getBeLate() + "");
                leaveEarlyTv.setText(result.getLeaveEarly() + "");
                absenteeismTv.setText(result.getAbsenteeism() + "");
                List<AttendanceBean.MyAttendanceBean> myAttendance = result.getMyAttendance();
                // Clearing first drops marks left from the previously shown month; this is the
                // same map the day-selection listener reads for the appeal check.
                markData.clear();
                workTimeDetailList.clear();
                if (myAttendance != null) {
                    for (int i = 0; i < myAttendance.size(); i++) {
                        AttendanceBean.MyAttendanceBean myAttendanceBean = myAttendance.get(i);
                        // Status 0 maps to abnormal, 1 to normal, 2 to MARK_APPEAL, 4 to
                        // MARK_IN_HAND; any other status leaves the day unmarked. A later record
                        // for the same date overwrites an earlier one.
                        if (myAttendanceBean.getStatus() == 0) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_ABNORMAL);//异常
                        } else if (myAttendanceBean.getStatus() == 1) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_NORMAL);//正常
                        } else if (myAttendanceBean.getStatus() == 2) {

                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_APPEAL);//处理中
                        } else if (myAttendanceBean.getStatus() == 4) {
                            markData.put(DateUtil.dateFormat(myAttendanceBean.getItemDate(), "yyyy-M-d"), MARK_IN_HAND);//已申诉
                        }
                    }

                }

                // Hands the rebuilt map to the calendar so the day views redraw their marks.
                calendarAdapter.setMarkData(markData);

            }

            @Override
            public void postError(String errorMsg) {
                ToastUtil.error(context, errorMsg);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.appeal_button, R.id.back_today_button})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.appeal_button:
                // The appeal screen opens for the day currently held in today.
                AttendanceHandlingActivity.openActivity(context, -1, today);
                break;
            case R.id.back_today_button:
                onClickBackToDayBtn();//返回当前日历视图
                appealButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化当前日期
     */
    private void initCurrentDate() {
        currentDate = new CalendarDate();
        title.setText(currentDate.getYear() + "." + currentDate.getMonth());
    }

    /**
     * 初始化 CalendarView
     */
    private void initCalendarView() {
        // The listener must exist before the adapter is constructed, since the field's current
        // reference is passed in and a null would be passed otherwise.
        initListener();
        CustomDayView customDayView = new CustomDayView(context, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                context,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday, customDayView);
        // When the calendar switches type, the record list scrolls back to its top.
        calendarAdapter.setOnCalendarTypeChangedListener(type -> rvToDoList.scrollToPosition(0));
        month = DateUtil.getCurrentTime("yyyy-MM");
        initMonthPager();
    }

    /**
     * 初始化日期选择监听
     */
    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
                // Stores the chosen day padded as yyyy-MM-dd; loadDayData reads this field, so it
                // is set before the call.
                today = DateUtil.dateFormat(date.toString(), "yyyy-MM-dd");
                loadDayData();
                // The attendance type is read again from the login user on each selection rather
                // than from the field set in onCreate.
                String attendanceType = mainApp.getLoginUser().getAttendanceType();
                if (StringUtils.isEmpty(attendanceType) || !attendanceType.equals("综合考勤")) {//非综合考勤时，异常日期可申诉
                    appealButton.setVisibility(View.GONE);
                    Set<String> keys = markData.keySet();
                    for (String key : keys) {
                        if (markData.get(key) == MARK_ABNORMAL) {
                            // today is reformatted to yyyy-M-d to match the map keys, so a padded
                            // value ending in -03-05 compares equal to a key ending in -3-5.
                            if (key.equals(DateUtil.dateFormat(today.toString(), "yyyy-M-d"))) {
                                appealButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        // This runs for every key that does not end the loop, so the button stays
                        // hidden unless a matching abnormal key is found; with an empty map it is
                        // hidden before the loop.
                        appealButton.setVisibility(View.GONE);
                    }
                } else {
                    appealButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSelectOtherMonth(int offset) {
                // Moves the pager by the month offset the adapter reports, which in turn fires
                // onPageSelected.
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    /**
     * 刷新界面
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        title.setText(date.getYear() + "." + date.getMonth());
    }

    /**
     * 初始化 monthPager，MonthPager 继承自 ViewPager
     */
    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Fades neighbouring months by page offset: at position 0.75, alpha is 1 - 0.75 = 0.25 and
        // the view gets its square root, 0.5.
        monthPager.setPageTransformer(false, (view, position) -> {
            float alpha = 1 - Math.abs(position);
            view.setAlpha((float) Math.sqrt(alpha));
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // The modulo maps the pager position onto the adapter's pager list; with three
                // pagers, position 7 uses index 1.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    title.setText(date.getYear() + "." + date.getMonth());
                    // Month comes from the page's seed date, so swiping reloads the summary for
                    // the newly shown month.
                    month = DateUtil.dateFormat(date.toString(), "yyyy-MM");
                    loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 返回“今天”
     */
    public void onClickBackToDayBtn() {
        // Ordered so month and today are assigned before each load reads them: month before
        // loadData, whose callback uses it, and today before loadDayData.
        refreshMonthPager();
        month = DateUtil.getCurrentTime("yyyy-MM");
        loadData();
        today = DateUtil.getCurrentTime("yyyy-MM-dd");
        loadDayData();


    }

    /**
     * 刷新MonthPager
     */
    private void refreshMonthPager() {
        // This local CalendarDate shadows the string field today, which this method leaves
        // unchanged.
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        title.setText(today.getYear() + "." + today.getMonth());
    }

    /**
     * 刷新布局
     */
    private void refreshSelectBackground() {
        // Swaps the day renderer to the focus layout, redraws the pages, then resets the calendar
        // to the current date.
        ThemeDayView themeDayView = new ThemeDayView(context, R.layout.custom_day_focus);
        calendarAdapter.setCustomDayRenderer(themeDayView);
        calendarAdapter.notifyDataSetChanged();
        calendarAdapter.notifyDataChanged(new CalendarDate());
    }
}
