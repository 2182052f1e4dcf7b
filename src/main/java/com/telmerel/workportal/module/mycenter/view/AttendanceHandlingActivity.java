/*
 * Shows one abnormal attendance record and lets the user open an appeal, leave or travel form for
 * it. openActivity puts a record id and a clock date into the launch intent, and onCreate reads
 * them back. Every onResume calls loadData, which checks the network and then starts two requests:
 * one for global settings that yields the travel-form URL, and one for the record itself, fetched
 * by date when no id was given and by id otherwise. The success callbacks store the record's
 * values in fields and show them, and onViewClicked later passes those same fields to the next
 * screen.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.bean.AbnormalBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.robot.view.LeaveApplyActivity;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.List;

public class AttendanceHandlingActivity extends BaseActivity{

    /**
     * Intent extra keys written by openActivity and read in onCreate; both sides must use the same
     * constant.
     */
    private static final String ABNORMAL_ATTENDANCE_ID="AbnormalAttendanceId";
    private static final String CLOCK_DATE="clockDate";

    @BindView(R.id.abnormal_case)
    TextView abnormalCase;
    @BindView(R.id.actual_check_in_time)
    TextView actualCheckInTime;
    @BindView(R.id.normal_check_in_time)
    TextView normalCheckInTime;
    @BindView(R.id.form_submit_tv)
    TextView formSubmitTv;

    /**
     * -1 means no id was supplied, which selects the by-date lookup; a successful by-date lookup
     * replaces it with the server's id.
     */
    private int abnormalAttendanceId;
    /**
     * Null until a detail request succeeds. Empty actual clock times are replaced with the
     * not_filled text, and empty expected times with "".
     */
    private String clockDate, clockBeginTime, clockEndTime, expectedClockBeginTime, expectedClockEndTime, reason;
    private UserPresenter userPresenter;
    /**
     * Passed on to the appeal screen; a value above 0 also makes formSubmitTv visible.
     */
    private int oaFlowStatus;
    /**
     * Date from the launch intent, used only while abnormalAttendanceId is -1.
     */
    private String abnormalclockDate;

    private LoadViewUtil viewUtil;
    /**
     * URL of the travel form, set only by the global-settings callback; while it is empty the
     * travel click does nothing.
     */
    private String chuchaiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_handling);
        ButterKnife.bind(this);
        // Drives the loading spinner and error overlays over the whole window.
        viewUtil = LoadViewUtil.init(this.getWindow().getDecorView(),this);
        userPresenter = new UserPresenter(this);

        Intent intent = getIntent();
        if(intent != null){
            // A missing extra yields -1, so a launch without an id falls back to the date lookup.
            abnormalAttendanceId = intent.getIntExtra(ABNORMAL_ATTENDANCE_ID, -1);
            abnormalclockDate = intent.getStringExtra(CLOCK_DATE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
       // Both requests run again each time the screen returns to the front, so the shown record is
       // refetched after the other forms close.
       loadData();
    }

    protected void loadData(){
        // With no connection, no request is sent; the no-network view's retry restarts the spinner
        // and runs loadData again.
        if(!androidUtil.hasInternetConnected()){
            viewUtil.stopLoading();
            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, ()-> {
                viewUtil.startLoading();
                loadData();
            });

        }else{
                // This request runs in parallel with the detail request and has no loading or
                // error handling; until it succeeds, chuchaiUrl stays null, and the travel form
                // does not open.
                userPresenter.getGlobalSettings(new CommonPostView<List<LoginInfoBean.GlobalSettingsBean>>() {
                    @Override
                    public void postSuccess(ResultInfo<List<LoginInfoBean.GlobalSettingsBean>> resultInfo) {
                        List<LoginInfoBean.GlobalSettingsBean> result = resultInfo.getResult();
                        // If the key appears more than once, the last match wins; with no match,
                        // chuchaiUrl keeps the value from any earlier load.
                        if (result != null && result.size() > 0) {
                            for (int i = 0;i < result.size();i++) {
                                if(result.get(i).getKeyName().equals("OACHUCHAI")){
                                    chuchaiUrl = result.get(i).getKeyValue();
                                }
                            }
                        }
                    }

                    @Override
                    public void postError(String errorMsg) {
                    }
                });

            // Every outcome of the detail request below ends with stopLoading, on both success and
            // error.
            viewUtil.startLoading();
            // Example: openActivity(ctx, -1, date) takes the first branch and looks the record up
            // by date, while openActivity(ctx, 57, date) calls attendanceAppeal(57).
            if (abnormalAttendanceId == -1) {
                userPresenter.attendanceDetails(abnormalclockDate, new CommonPostView<AbnormalBean>() {
                @Override
                public void postSuccess(ResultInfo<AbnormalBean> resultInfo) {
                    // When isSuccess is false, no field or view changes and no error view appears;
                    // the spinner is still stopped below.
                    if(resultInfo.isSuccess()){
                        AbnormalBean abnormalBean = resultInfo.getResult();
                        // Only this branch writes the id, so after one successful by-date lookup,
                        // later resumes take the by-id branch.
                        abnormalAttendanceId = abnormalBean.getId();
                        clockDate = abnormalBean.getClockDate();
                        clockBeginTime = abnormalBean.getClockBeginTime();
                        clockEndTime = abnormalBean.getClockEndTime();
                        expectedClockBeginTime = abnormalBean.getExpectedClockBeginTime();
                        expectedClockEndTime= abnormalBean.getExpectedClockEndTime();

                        // Example: a begin time of "09:05" with an empty end time is shown as
                        // "09:05-" followed by the not_filled text.
                        clockBeginTime = StringUtils.isEmpty(clockBeginTime) ? AndroidUtil.getString(AttendanceHandlingActivity.this, R.string
                                .not_filled) : clockBeginTime;
                        clockEndTime = StringUtils.isEmpty(clockEndTime) ? AndroidUtil.getString(AttendanceHandlingActivity.this, R.string
                                .not_filled) : clockEndTime;
                        if(StringUtils.isEmpty(clockBeginTime) && StringUtils.isEmpty(clockEndTime)){
                            actualCheckInTime.setText("");
                        }else{
                            actualCheckInTime.setText(clockBeginTime + "-" + clockEndTime);
                        }
                        // Empty expected times become "" rather than the not_filled text, so an
                        // expected begin of "09:00" with no end shows "09:00-".
                        expectedClockBeginTime = StringUtils.isEmpty(expectedClockBeginTime) ? "" : expectedClockBeginTime;
                        expectedClockEndTime = StringUtils.isEmpty(expectedClockEndTime) ? "" : expectedClockEndTime;
                        if(StringUtils.isEmpty(expectedClockBeginTime) && StringUtils.isEmpty(expectedClockEndTime)){
                            normalCheckInTime.setText("");
                        }else{
                            normalCheckInTime.setText(expectedClockBeginTime + "-" + expectedClockEndTime);
                        }
                        reason = abnormalBean.getReason();

                        oaFlowStatus = abnormalBean.getOaFlowStatus();
                        // The case text is always the not_clocking string, whatever the record
                        // contains.
                        abnormalCase.setText(androidUtil.getString(R.string.not_clocking));

                        // The submit label is shown only for a positive flow status; zero or
                        // negative hides it without keeping its space.
                        if (abnormalBean.getOaFlowStatus() > 0) {
                            formSubmitTv.setVisibility(View.VISIBLE);
                        } else {
                            formSubmitTv.setVisibility(View.GONE);
                        }

                    }

                    viewUtil.stopLoading();
                }

                @Override
                public void postError(String errorMsg) {
                    viewUtil.stopLoading();
                    // Retry reruns the whole of loadData, including the global-settings request.
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, ()-> {
                        viewUtil.startLoading();
                        loadData();
                    });
                }
            });
            }else {
                // Fetches by the known id and leaves abnormalAttendanceId unchanged; the fields
                // are filled and shown exactly as in the by-date branch.
                userPresenter.attendanceAppeal(abnormalAttendanceId, new CommonPostView<AbnormalBean>() {
                    @Override
                    public void postSuccess(ResultInfo<AbnormalBean> resultInfo) {
                        if (resultInfo.isSuccess()) {
                            AbnormalBean abnormalBean = resultInfo.getResult();
                            clockDate = abnormalBean.getClockDate();
                            clockBeginTime = abnormalBean.getClockBeginTime();
                            clockEndTime = abnormalBean.getClockEndTime();
                            expectedClockBeginTime = abnormalBean.getExpectedClockBeginTime();
                            expectedClockEndTime = abnormalBean.getExpectedClockEndTime();

                            clockBeginTime = StringUtils.isEmpty(clockBeginTime) ? AndroidUtil.getString
                                    (AttendanceHandlingActivity.this, R.string
                                            .not_filled) : clockBeginTime;
                            clockEndTime = StringUtils.isEmpty(clockEndTime) ? AndroidUtil.getString
                                    (AttendanceHandlingActivity.this, R.string.not_filled) : clockEndTime;
                            if (StringUtils.isEmpty(clockBeginTime) && StringUtils.isEmpty(clockEndTime)) {
                                actualCheckInTime.setText("");
                            } else {
                                actualCheckInTime.setText(clockBeginTime + "-" + clockEndTime);
                            }
                            expectedClockBeginTime = StringUtils.isEmpty(expectedClockBeginTime) ? "" :
                                    expectedClockBeginTime;
                            expectedClockEndTime = StringUtils.isEmpty(expectedClockEndTime) ? "" :
                                    expectedClockEndTime;
                            if (StringUtils.isEmpty(expectedClockBeginTime) && StringUtils.isEmpty
                                    (expectedClockEndTime)) {
                                normalCheckInTime.setText("");
                            } else {
                                normalCheckInTime.setText(expectedClockBeginTime + "-" +
                                        expectedClockEndTime);
                            }
                            reason = abnormalBean.getReason();

                            oaFlowStatus = abnormalBean.getOaFlowStatus();
                            abnormalCase.setText(androidUtil.getString(R.string.not_clocking));

                            // Same rule as the by-date branch: the submit label is visible only
                            // when the flow status is above 0.
                            if (abnormalBean.getOaFlowStatus() > 0) {
                                formSubmitTv.setVisibility(View.VISIBLE);
                            } else {
                                formSubmitTv.setVisibility(View.GONE);
                            }

                        }
                        // Runs whether or not isSuccess is true, so the spinner never stays up
                        // after a response.
                        viewUtil.stopLoading();
                    }

                    @Override
                    public void postError(String errorMsg) {
                        viewUtil.stopLoading();
                        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                            viewUtil.startLoading();
                            loadData();
                        });

                    }
                });

            }
        }
    }

    /**
     * One handler serves the back button and the three form rows.
     */
    @OnClick({R.id.back_iv, R.id.appeal_form_rl, R.id.leave_form_rl, R.id.travel_form_rl})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.appeal_form_rl:
                // Passes whatever the fields hold now; before any detail has loaded these are
                // null, oaFlowStatus is 0, and the id may still be -1.
                AttendanceAppealActivity.openActivity(this, clockBeginTime, clockEndTime,
                        expectedClockBeginTime, expectedClockEndTime, reason, clockDate, oaFlowStatus,
                        abnormalAttendanceId);
                break;
            case R.id.leave_form_rl:
                Intent leaveIntent = new Intent(this, LeaveApplyActivity.class);
                // Uses the literal key "abnormalAttendanceId", which differs in case from this
                // class's own ABNORMAL_ATTENDANCE_ID value.
                leaveIntent.putExtra("abnormalAttendanceId", abnormalAttendanceId);
                startActivity(leaveIntent);
                break;
            case R.id.travel_form_rl:
                // A click before the settings request has produced a URL is silently ignored.
                if (StringUtils.isEmpty(chuchaiUrl)) {
                    break;
                }
                String access_token = mainApp.getLoginUser().getAccess_token();
                Intent intent = new Intent(this, H5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", AndroidUtil.getString(this, R.string.xt));
                // The token is joined with "&", so the configured URL must already contain a query
                // string; for example "<url>?a=1" becomes "<url>?a=1&accessToken=<token>".
                intent.putExtra("url", chuchaiUrl + "&accessToken=" +
                        access_token);
                startActivity(intent);
                break;

        }
    }

    /**
     * Static launcher; FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an
     * Activity, and passing -1 as the id makes the screen look the record up by clockDate.
     */
    public static void openActivity(Context context, int AbnormalAttendanceId, String clockDate){
        Intent intent = new Intent(context, AttendanceHandlingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ABNORMAL_ATTENDANCE_ID, AbnormalAttendanceId);
        intent.putExtra(CLOCK_DATE, clockDate);
        context.startActivity(intent);
    }
}
