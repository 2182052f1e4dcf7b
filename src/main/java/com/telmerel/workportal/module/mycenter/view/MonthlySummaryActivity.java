/*
 * Shows one month's work-hour summary: the month arrives in the MONTH_DATE extra, and loadData
 * asks UserPresenter for that month's figures. The result fills the totals and three collapsible
 * lists of per-day rows. The month field is the shared state: the last and next buttons and the
 * month picker each change it together with the label, then call loadData again. loadData first
 * collapses and empties the lists. Each section header toggles its own list and arrow. With no
 * network, or a failed request, a retry view appears that reruns loadData.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.bean.MyWorkHourMonthDataBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.DateTime;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * The last and next handlers parse the displayed label with the yyyy-MM pattern, so callers should
 * pass the month string in that form.
 */
public class MonthlySummaryActivity extends BaseActivity {

    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.work_time_hours)
    TextView workTimeHours;
    @BindView(R.id.actual_work_time_hours)
    TextView actualWorkTimeHours;
    @BindView(R.id.beyond_work_time_hours)
    TextView beyondWorkTimeHours;
    @BindView(R.id.beyond_arrow_down_up)
    ImageView beyondArrowDownUp;
    @BindView(R.id.beyond_work_time_ll)
    LinearLayout beyondWorkTimeLl;
    @BindView(R.id.under_work_time_hours)
    TextView underWorkTimeHours;
    @BindView(R.id.under_arrow_down_up)
    ImageView underArrowDownUp;
    @BindView(R.id.under_work_time_ll)
    LinearLayout underWorkTimeLl;
    @BindView(R.id.unusual_number)
    TextView unusualNumber;
    @BindView(R.id.unusual_arrow_down_up)
    ImageView unusualArrowDownUp;
    @BindView(R.id.unusual_work_time_ll)
    LinearLayout unusualWorkTimeLl;
    @BindView(R.id.beyond_work_item)
    RelativeLayout beyondWorkItem;
    @BindView(R.id.under_work_item)
    RelativeLayout underWorkItem;
    @BindView(R.id.unusual_work_item)
    RelativeLayout unusualWorkItem;

    /**
     * Extra key shared by openActivity, which writes the month string, and onCreate, which reads
     * it back.
     */
    public static final String MONTH_DATE = "monthDate";
    /**
     * Month being shown and requested; every path that changes it also sets monthTv to the same
     * text, so the two stay in step.
     */
    private String month;
    private UserPresenter userPresenter;
    private LoadViewUtil viewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_summary_activity);
        // Binding has to come after setContentView so the annotated fields resolve against the
        // inflated layout; they are used straight away below.
        ButterKnife.bind(this);

        userPresenter = new UserPresenter(this);
        // The loading and error overlays are attached to the window's decor view, so they cover
        // the whole screen rather than one section.
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);

        month = getIntent().getStringExtra(MONTH_DATE);
        monthTv.setText(month);

        // The request starts before the header listeners are attached; loadData itself hides the
        // lists, so each section starts collapsed.
        loadData();

        // Header toggle: a visible list is hidden and gets arrow_up, a hidden list is shown and
        // gets arrow_down; the under and unusual headers below repeat this pattern for their own
        // views.
        beyondWorkItem.setOnClickListener(view -> {
            if (beyondWorkTimeLl.getVisibility() == View.VISIBLE) {
                beyondWorkTimeLl.setVisibility(View.GONE);
                beyondArrowDownUp.setImageResource(R.mipmap.arrow_up);
            } else {
                beyondWorkTimeLl.setVisibility(View.VISIBLE);
                beyondArrowDownUp.setImageResource(R.mipmap.arrow_down);
            }
        });

        underWorkItem.setOnClickListener(view -> {
            if (underWorkTimeLl.getVisibility() == View.VISIBLE) {
                underWorkTimeLl.setVisibility(View.GONE);
                underArrowDownUp.setImageResource(R.mipmap.arrow_up);
            } else {
                underWorkTimeLl.setVisibility(View.VISIBLE);
                underArrowDownUp.setImageResource(R.mipmap.arrow_down);
            }
        });

        unusualWorkItem.setOnClickListener(view -> {
            if (unusualWorkTimeLl.getVisibility() == View.VISIBLE) {
                unusualWorkTimeLl.setVisibility(View.GONE);
                unusualArrowDownUp.setImageResource(R.mipmap.arrow_up);
            } else {
                unusualWorkTimeLl.setVisibility(View.VISIBLE);
                unusualArrowDownUp.setImageResource(R.mipmap.arrow_down);
            }
        });


    }

    /**
     * Reloads the summary for the current month. Without a connection it shows the no-network
     * view, whose retry calls this method again. Otherwise it resets all three sections to
     * collapsed and empty before sending the request, so month changes and retries start from a
     * clean screen.
     */
    protected void loadData() {
        viewUtil.startLoading();
        if (!androidUtil.hasInternetConnected()) {
            viewUtil.stopLoading();
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> loadData());
        } else {
            // Collapse every list and point every arrow up, matching the hidden state the header
            // toggles expect.
            beyondWorkTimeLl.setVisibility(View.GONE);
            underWorkTimeLl.setVisibility(View.GONE);
            unusualWorkTimeLl.setVisibility(View.GONE);

            beyondArrowDownUp.setImageResource(R.mipmap.arrow_up);
            underArrowDownUp.setImageResource(R.mipmap.arrow_up);
            unusualArrowDownUp.setImageResource(R.mipmap.arrow_up);

            // The success callback only appends rows, so without this clearing a month change
            // would stack the old month's days under the new ones.
            beyondWorkTimeLl.removeAllViews();
            underWorkTimeLl.removeAllViews();
            unusualWorkTimeLl.removeAllViews();

            // The callback fills the views for the month that was current when the request was
            // sent.
            userPresenter.workHourMonthData(month, new CommonPostView<MyWorkHourMonthDataBean>() {
                @Override
                public void postSuccess(ResultInfo<MyWorkHourMonthDataBean> resultInfo) {
                    MyWorkHourMonthDataBean result = resultInfo.getResult();
                    MyWorkHourMonthDataBean.SingleResultBean singleResult = result.getSingleResult();
                    // Three lists each feed one section; each is checked for null or empty before
                    // its rows are built.
                    List<MyWorkHourMonthDataBean.SingleResultBean.BeyondWorkTimeBean> beyondWorkTime = singleResult.getBeyondWorkTime();
                    List<MyWorkHourMonthDataBean.SingleResultBean.UnderWorkTimeBean> underWorkTime = singleResult.getUnderWorkTime();
                    List<MyWorkHourMonthDataBean.SingleResultBean.UnderWorkTimeBean> allUnusualWorkTime = singleResult.getAllUnusualWorkTime();

                    // Totals get the hours unit string appended; the under-time total is shown
                    // exactly as returned.
                    workTimeHours.setText(singleResult.getWorkTimeHours() + getString(R.string.leave_hours));
                    actualWorkTimeHours.setText(singleResult.getActualWorkTimeHours() + getString(R.string.leave_hours));
                    beyondWorkTimeHours.setText(singleResult.getBeyondWorkTimeHours() + getString(R.string.leave_hours));
                    underWorkTimeHours.setText(singleResult.getUnderWorkTimeHours());

                    // Unusual count is the list size plus the unit string, e.g. three entries give
                    // "3" followed by the unit; a null or empty list shows 0.
                    if (allUnusualWorkTime != null && allUnusualWorkTime.size() > 0) {
                        unusualNumber.setText(allUnusualWorkTime.size() + getString(R.string.unit));
                    } else {
                        unusualNumber.setText(0 + getString(R.string.unit));
                    }

                    // One row per over-time day, with the hours prefixed by a plus sign, e.g.
                    // hours "1.5" shows "+1.5". The label is the day followed by the weekday in
                    // parentheses, and each part is dropped when empty, e.g. day "05" and weekday
                    // "Mon" give "05(Mon)", while an empty weekday gives just "05".
                    if (beyondWorkTime != null && beyondWorkTime.size() > 0) {
                        for (int i = 0; i < beyondWorkTime.size(); i++) {
                            View beyond_work_time_item = LayoutInflater.from(MonthlySummaryActivity.this).inflate(R.layout.beyond_work_time_item, null);
                            TextView time_tv = beyond_work_time_item.findViewById(R.id.time_tv);
                            TextView hours_tv = beyond_work_time_item.findViewById(R.id.hours_tv);
                            hours_tv.setText("+" + beyondWorkTime.get(i).getHours());
                            time_tv.setText((StringUtils.isEmpty(beyondWorkTime.get(i).getDay()) ? "" : beyondWorkTime.get(i).getDay())
                                    + ((StringUtils.isEmpty(beyondWorkTime.get(i).getWeekDay()) ? "" : "(" + beyondWorkTime.get(i).getWeekDay() + ")")));
                            beyondWorkTimeLl.addView(beyond_work_time_item);
                        }
                    }

                    // Under-time rows reuse the same row layout and label rule, but show the hours
                    // with no prefix.
                    if (underWorkTime != null && underWorkTime.size() > 0) {
                        for (int i = 0; i < underWorkTime.size(); i++) {
                            View beyond_work_time_item = LayoutInflater.from(MonthlySummaryActivity.this).inflate(R.layout.beyond_work_time_item, null);
                            TextView time_tv = beyond_work_time_item.findViewById(R.id.time_tv);
                            TextView hours_tv = beyond_work_time_item.findViewById(R.id.hours_tv);
                            hours_tv.setText(underWorkTime.get(i).getHours());
                            time_tv.setText((StringUtils.isEmpty(underWorkTime.get(i).getDay()) ? "" : underWorkTime.get(i).getDay())
                                    + ((StringUtils.isEmpty(underWorkTime.get(i).getWeekDay()) ? "" : "(" + underWorkTime.get(i).getWeekDay() + ")")));
                            underWorkTimeLl.addView(beyond_work_time_item);
                        }
                    }
                    // Unusual rows hide the hours column and its divider, yet still give it blue
                    // text chosen by the flow status. Status 2 gets the "look" string, values
                    // below 2 get "handle", and values above 2 set no text.
                    if (allUnusualWorkTime != null && allUnusualWorkTime.size() > 0) {
                        for (int i = 0; i < allUnusualWorkTime.size(); i++) {
                            View beyond_work_time_item = LayoutInflater.from(MonthlySummaryActivity.this).inflate(R.layout.beyond_work_time_item, null);
                            TextView time_tv = beyond_work_time_item.findViewById(R.id.time_tv);
                            TextView hours_tv = beyond_work_time_item.findViewById(R.id.hours_tv);
                            hours_tv.setVisibility(View.GONE);
                            beyond_work_time_item.findViewById(R.id.fengexian).setVisibility(View.GONE);
                            hours_tv.setTextColor(getResources().getColor(R.color.blue));
                            int oaFlowStatus = allUnusualWorkTime.get(i).getOaFlowStatus();
                            if (oaFlowStatus == 2) {
                                hours_tv.setText(getString(R.string.look));
                            } else if (oaFlowStatus < 2) {
                                hours_tv.setText(getString(R.string.handle));
                            }
                            // Taken into a local per row, so each click handler opens its own
                            // row's url in H5Activity.
                            String url = StringUtils.isEmpty(allUnusualWorkTime.get(i).getUrl()) ? "" : allUnusualWorkTime.get(i).getUrl();
                            hours_tv.setOnClickListener(view -> {
                                Intent intent = new Intent(MonthlySummaryActivity.this, H5Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            });
                            time_tv.setText((StringUtils.isEmpty(allUnusualWorkTime.get(i).getDay()) ? "" : allUnusualWorkTime.get(i).getDay())
                                    + ((StringUtils.isEmpty(allUnusualWorkTime.get(i).getWeekDay()) ? "" : "(" + allUnusualWorkTime.get(i).getWeekDay() + ")")));
                            unusualWorkTimeLl.addView(beyond_work_time_item);
                        }

                    }
                    // The loading overlay is dismissed only after all three lists are built.
                    viewUtil.stopLoading();
                }

                @Override
                public void postError(String errorMsg) {
                    viewUtil.stopLoading();
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> loadData());
                }
            });
        }
    }

    /**
     * One handler for the four views the binding class wires. The last and next buttons move the
     * month one step through DateTime, update the month field and the label together, then reload.
     * The month label opens the picker.
     */
    @OnClick({R.id.back_iv, R.id.last, R.id.next, R.id.month_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.last:
                // Reads the label text rather than the month field; because every path keeps the
                // two equal, the result is the same.
                String previousMonth = DateTime.getSpecifiedMonthBefore(monthTv.getText().toString().trim(), "yyyy-MM");
                month = previousMonth;
                monthTv.setText(previousMonth);
                loadData();
                break;
            case R.id.next:
                String nextMonth = DateTime.getSpecifiedMonthAfter(monthTv.getText().toString().trim(), "yyyy-MM");
                month = nextMonth;
                monthTv.setText(nextMonth);
                loadData();
                break;
            case R.id.month_tv:
                DateDialog(this.monthTv);
                break;

        }
    }

    /**
     * Shows a bottom-docked year and month picker on the given label. On confirm, the chosen date
     * is formatted as yyyy-MM and written to both month and the label, and the data is reloaded.
     */
    private void DateDialog(TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectedMonth = DateUtil.dateFormat(date, "yyyy-MM");
                month = selectedMonth;
                textView.setText(selectedMonth);
                loadData();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Moving the wheels changes nothing; only the confirm callback above updates
                    // the month and reloads.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.confirm))//确认按钮文字
                .isDialog(true) //是否显示为对话框样式
                .build();
        // The layout and window changes below are applied only when the picker hands back a
        // dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Stretches the picker container to full width with no side margins and anchors it to
            // the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        // Shown after the layout and window settings so it opens already docked at the bottom.
        pvTime.show();
    }

    /**
     * Launch helper that stores the month under MONTH_DATE. The NEW_TASK flag lets callers pass a
     * context that is not an Activity.
     */
    public static void openActivity(Context context, String monthStr) {
        Intent intent = new Intent(context, MonthlySummaryActivity.class);
        intent.putExtra(MonthlySummaryActivity.MONTH_DATE, monthStr);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
