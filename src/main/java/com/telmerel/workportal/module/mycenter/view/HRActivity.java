/*
 * Shows how long the signed-in user has been employed, plus a three-column grid of HR entries that
 * open a web page, a native screen or a password check. onCreate reads the login user once into
 * loginUser, and both initJoinDate and onHRItemClick use it, so that read must come before them.
 * Clicks are dispatched on the string id of each HRBean, so the ids added in onCreate must match
 * the switch cases exactly.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.attendance.view.WorkAttendanceActivity;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.adapter.HRAdapter;
import com.telmerel.workportal.module.mycenter.bean.HRBean;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 人力服务(集团用户)：入职时长和人力服务入口
 */
public class HRActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.join_company)
    TextView joinCompany;
    @BindView(R.id.year_month_date_ll)
    LinearLayout yearMonthDateLl;
    @BindView(R.id.bcis_date_ll)
    LinearLayout bcisDateLl;
    @BindView(R.id.join_company_year)
    TextView joinCompanyYear;
    @BindView(R.id.hiredate_year)
    TextView hiredateYear;
    @BindView(R.id.join_company_month)
    TextView joinCompanyMonth;
    @BindView(R.id.hiredate_month)
    TextView hiredateMonth;
    @BindView(R.id.join_company_date)
    TextView joinCompanyDate;
    @BindView(R.id.hiredate_date)
    TextView hiredateDate;
    @BindView(R.id.hiredate_ll)
    LinearLayout hiredateLl;
    @BindView(R.id.hr_list)
    RecyclerView hrList;

    /**
     * Shared base for the web entries; each case appends its own route after the hash.
     */
    private static final String H5_URL = "https://h5.portal.example/#/";
    private LoginUser loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_hr_activity);
        ButterKnife.bind(this);
        loginUser = mainApp.getLoginUser();
        titleName.setText(R.string.hr_fw);
        initJoinDate();

        // Insertion order is grid order, filled three per row by the GridLayoutManager set below.
        List<HRBean> list = new ArrayList<>();
        list.add(new HRBean("wdzl", R.mipmap.hr_profile, getString(R.string.hr_my_profile)));
        list.add(new HRBean("htcx", R.mipmap.hr_contract, getString(R.string.hr_my_contract)));
        list.add(new HRBean("kqcx", R.mipmap.kq, getString(R.string.lay_attendance_query)));
        list.add(new HRBean("jqcx", R.mipmap.xiujia, getString(R.string.hr_my_holiday)));
        // The salary and Flexible Pool entries are added only when the user's flags allow them, so
        // their click cases can only be reached for such users.
        if (loginUser.getIsShowSalary()) {
            list.add(new HRBean("xzcx", R.mipmap.hr_salary, getString(R.string.hr_my_salary)));
        }
        if (loginUser.getIsShowFlexiblePool()) {
            list.add(new HRBean("flexible_pool", R.mipmap.hr_flexible_pool, "Flexible Pool"));
        }
        hrList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter calls back with the tapped bean, which onHRItemClick handles by its id.
        hrList.setAdapter(new HRAdapter(this, list, this::onHRItemClick));
    }

    /**
     * 入职时长：年、月、天(年、月为0时不显示)
     */
    private void initJoinDate() {
        // With no hire date, the whole duration row is hidden and nothing else is computed.
        String joinDate = loginUser.getHireDateStr();
        if (StringUtils.isEmpty(joinDate)) {
            hiredateLl.setVisibility(View.GONE);
            return;
        }
        Calendar hire = Calendar.getInstance();
        // The stored string is normalised to yyyy/M/d by DateUtil and parsed back to epoch millis
        // so the Calendar can read year, month and day.
        hire.setTimeInMillis(DateUtil.getStringToDate(DateUtil.dateFormat(joinDate, "yyyy/M/d"), "yyyy/M/d"));
        Calendar now = Calendar.getInstance();
        // Each field is subtracted on its own and negatives are then borrowed upward. For example,
        // year 4, month -1 and day -15, with a previous month of 31 days, become 3 years, 10
        // months, 16 days.
        int year = now.get(Calendar.YEAR) - hire.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - hire.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH) - hire.get(Calendar.DAY_OF_MONTH);
        if (day < 0) {//借上个月的天数
            month--;
            // now is moved back one month only to read that month's length; it is not used after
            // this, so the shift changes nothing else.
            now.add(Calendar.MONTH, -1);
            day += now.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (month < 0) {
            year--;
            month += 12;
        }
        showPart(joinCompanyYear, hiredateYear, year);
        showPart(joinCompanyMonth, hiredateMonth, month);
        // Unlike year and month, the day count is always shown, even when it is 0.
        joinCompanyDate.setText(day + "");
    }

    /**
     * A zero value hides both the number and its unit, so a 0-year, 5-month span shows only the
     * month part.
     */
    private void showPart(TextView number, TextView unit, int value) {
        number.setText(value + "");
        int visibility = value == 0 ? View.GONE : View.VISIBLE;
        number.setVisibility(visibility);
        unit.setVisibility(visibility);
    }

    private void onHRItemClick(HRBean hrBean) {
        // An id with no matching case does nothing.
        switch (hrBean.getId()) {
            case "wdzl"://我的档案
                H5Activity.openWebView(this, H5_URL + "MyProfile/EssentialInfo", hrBean.getHrTv(), null);
                break;
            case "htcx"://合同查询，先验证密码
                // The contract page opens only after a password check in PasswordDialogActivity,
                // which receives the target URL and title.
                PasswordDialogActivity.openActivity(this, H5_URL + "Contract", hrBean.getHrTv());
                break;
            case "kqcx"://考勤查询
                startActivity(new Intent(this, WorkAttendanceActivity.class));
                break;
            case "jqcx"://假期查询
                H5Activity.openWebView(this, H5_URL + "HolidayQuery", hrBean.getHrTv(), getString(R.string.hr_my_leave));
                break;
            case "xzcx"://工资查询：开了手势密码先验证手势，否则验证登录密码
                // The gesture check is used only when this user's gesture flag is on and a
                // non-empty stored pattern exists; otherwise the login-password dialog opens with
                // the salary URL.
                List<Double> passwordList = spUtil.getDataList(CreateGestureActivity.GESTURE_PASSWORD_LIST + loginUser.getLoginUserName());
                if (spUtil.getBoolean(AccountSecurityActivity.GESTURE_PASSWORD + loginUser.getLoginUserName(), false)
                        && passwordList != null && passwordList.size() != 0) {
                    GestureLoginActivity.openActivity(this);
                } else {
                    PasswordDialogActivity.openActivity(this, H5_URL + "SalaryQueryHR", hrBean.getHrTv());
                }
                break;
            case "flexible_pool":
                H5Activity.openWebView(this, H5_URL + "FlexiblePool", hrBean.getHrTv(), null);
                break;
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, HRActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
