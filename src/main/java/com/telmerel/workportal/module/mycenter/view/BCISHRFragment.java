/*
 * Shows the HR part of the personal center: onCreateView inflates the layout, binds the views,
 * hides the back and attendance entries, and displays how many days have passed since the
 * logged-in user's hire date. Tapping a row opens an H5 page in H5Activity, either directly or
 * after a password dialog; the attendance row starts WorkAttendanceActivity instead. The click
 * handlers and the dialog use the context saved in onCreateView, so they rely on the view having
 * been created. The unbinder obtained there is released in onDestroyView.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.module.attendance.view.WorkAttendanceActivity;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.ToastUtil;

public class BCISHRFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.kqcx)
    LinearLayout kqcx;
    @BindView(R.id.bcis_date_ll)
    LinearLayout bcisDateLl;
    @BindView(R.id.hr_leave_work_overtime_ll)
    LinearLayout hrLeaveWorkOvertimeLl;
    @BindView(R.id.year_month_date_ll)
    LinearLayout yearMonthDateLl;


    @BindView(R.id.join_company)
    TextView joinCompany;

    Unbinder unbinder;
    private Context context;

    public static BCISHRFragment newInstance() {
        Bundle args = new Bundle();
        BCISHRFragment fragment = new BCISHRFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_center_hr,
                container, false);
        // Binding has to happen before the visibility calls below, because they dereference the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);

        context = getContext();
        backIv.setVisibility(View.GONE);
        kqcx.setVisibility(View.GONE);

        hrLeaveWorkOvertimeLl.setVisibility(View.VISIBLE);
        yearMonthDateLl.setVisibility(View.GONE);
        bcisDateLl.setVisibility(View.VISIBLE);

        // Today is formatted and parsed with the same date-only pattern as the hire date, so both
        // values are compared at day granularity.
        String joinDate = MainApp.getApp().getLoginUser().getHireDateStr();
        String currentDate = DateUtil.getCurrentTime("yyyy/M/d");
        long currentTime = DateUtil.getStringToDate(currentDate, "yyyy/M/d");
        long joinTime = DateUtil.getStringToDate(joinDate, "yyyy/M/d");

        // Integer division turns the parsed millisecond values into whole day counts and truncates
        // any remainder. For example, 172800000 gives 2 and 86400000 gives 1, so join becomes 1.
        long joinDays = joinTime / 1000 / (60 * 60 * 24);
        long currentDays = currentTime / 1000 / (60 * 60 * 24);

        long join = currentDays - joinDays;

        joinCompany.setText(join + "");

        return view;
    }

    /**
     * Each listed id is routed here. The kqcx view is hidden in onCreateView, so its case runs
     * only if that view is shown again.
     */
    @OnClick({R.id.wdzl, R.id.htcx, R.id.kqcx, R.id.jqcx, R.id.flexible_pool, R.id.jbjl, R.id.xzcx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wdzl://我的资料.
                openWebView("http://h5.workspace.example/#/MyProfile/EssentialInfo", androidUtil.getString(R.string.hr_my_profile), null);
                break;
            case R.id.htcx://合同查询.
                // The contract and salary pages go through showValidationDialog, while the other
                // pages open at once.
                showValidationDialog("http://h5.workspace.example/#/Contract", context.getString(R.string.hr_my_contract));
                break;
            case R.id.kqcx://考勤查询.
                startActivity(new Intent(context, WorkAttendanceActivity.class));
                break;
            case R.id.jqcx://假期查询.
                openWebView("http://h5.workspace.example/#/HolidayQuery", context.getString(R.string.hr_my_holiday), context.getString(R.string.hr_my_leave));
                break;
            case R.id.flexible_pool://Flexible Pool.
                openWebView("http://h5.workspace.example/#/FlexiblePool", "Flexible Pool", null);
                break;
            case R.id.jbjl://加班记录.
                openWebView("http://h5.workspace.example/#/OverTime", context.getString(R.string.hr_my_overtime), null);
                break;
            case R.id.xzcx://工资查询.
                showValidationDialog("https://h5.workspace.example/#/SalaryQueryHR", context.getString(R.string.hr_my_salary));

                break;
        }
    }


    /**
     * 打开H5
     * @param url        H5 URL
     * @param title      顶部栏标题
     */
    protected void openWebView(String url, String title, String right_button) {
        // The page title, the url and an optional right-button label travel as extras.
        // right_button may be null.
        Intent intent = new Intent(getContext(), H5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("right_button_text", right_button);
        startActivity(intent);
    }


    /**
     * 弹出密码验证框，验证通过后打开H5
     */

    public void showValidationDialog(final String url,final String name) {
        // A new dialog is built on each call, and both cancel and confirm dismiss it.
        ValidationDialog validationDialog = new ValidationDialog(context);
        validationDialog.showDialog();
        validationDialog.setClicklistener(new ValidationDialog.ClickListenerInterface() {
            @Override
            public void onCancleClick() {
                validationDialog.dismissDialog();
            }

            @Override
            public void onConfirmClick() {

                // The entered text is compared with a fixed string. On a match the page opens,
                // otherwise a toast is shown, and the dialog closes in both cases.
                if(validationDialog.et_dialog_one.getText().toString().equals("<PASSWORD>")){
                    openWebView(url, name, null);
                }else {
                    ToastUtil.info(getContext(), "密码错误！");
                }

                validationDialog.dismissDialog();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, so the bound view fields must not be used after this
        // point.
        unbinder.unbind();
    }

}
