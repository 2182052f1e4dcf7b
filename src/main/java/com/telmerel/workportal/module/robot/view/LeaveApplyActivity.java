/*
 * Leave-application form. onCreate wires the views, loads the leave types with balance and unit,
 * loads the OA project tree, and then registers with EventBus so a pending sticky SET_TEXT event
 * can prefill the type, times and reason from AIUI slots. Pickers write straight into the
 * TextViews. submit reads them back, validates them in a fixed order and sends everything through
 * InstructionPresenter.getAsk4Leave. The chosen project lives in the project array, which
 * setProject replaces whole.
 */
package com.telmerel.workportal.module.robot.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.robot.bean.LeaveOrgJects;
import com.telmerel.workportal.module.robot.bean.LeaveTypeBean;
import com.telmerel.workportal.module.robot.presenter.InstructionPresenter;
import com.telmerel.workportal.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假申请：请假类型、起止时间、时长、事由、代理人、所属项目，提交到OA。
 * 语音请假时由LeaveHandler发出粘性事件7，带上AIUI的结果，预先填好表单。
 */
public class LeaveApplyActivity extends BaseActivity {

    /**
     * Used both to format picked times and to parse them in submit. Prefilled slot values that do
     * not match this pattern are rejected at submit.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private InstructionPresenter instructionPresenter;
    private TextView leaveTypeTv, balanceTv, startTimeTv, endTimeTv, projectTv, unitTv;
    private EditText totalEt, reasonEt, agentEt, agentPhoneEt;
    private List<String> leaveTypes = new ArrayList<>();
    /**
     * Unit reported along with the leave types and sent with the request. It stays empty until
     * loadLeaveTypes succeeds.
     */
    private String unit = "";
    /**
     * 所属项目：架构、机构、项目类别、项目名称
     */
    private String[] project = new String[4];
    /**
     * Every structure/institution/category/name path that loadProjects finds. The picker shows
     * each one joined with "/".
     */
    private List<String[]> projects = new ArrayList<>();
    /**
     * Taken from the launching intent, 0 when absent, and passed through to the leave request.
     */
    private int abnormalAttendanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_apply);
        abnormalAttendanceId = getIntent().getIntExtra("abnormalAttendanceId", 0);
        instructionPresenter = new InstructionPresenter(this);
        leaveTypeTv = findViewById(R.id.leave_type_tv);
        balanceTv = findViewById(R.id.leave_balance_tv);
        startTimeTv = findViewById(R.id.leave_start_tv);
        endTimeTv = findViewById(R.id.leave_end_tv);
        unitTv = findViewById(R.id.leave_unit_tv);
        totalEt = findViewById(R.id.leave_total_et);
        reasonEt = findViewById(R.id.leave_reason_et);
        agentEt = findViewById(R.id.leave_agent_et);
        agentPhoneEt = findViewById(R.id.leave_agent_phone_et);
        projectTv = findViewById(R.id.leave_project_tv);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // Picks by index into leaveTypes. showOptions does nothing while the list is still empty.
        leaveTypeTv.setOnClickListener(v -> showOptions(leaveTypes, index -> leaveTypeTv.setText(leaveTypes.get(index))));
        startTimeTv.setOnClickListener(v -> showTimePicker(startTimeTv));
        endTimeTv.setOnClickListener(v -> showTimePicker(endTimeTv));
        // The names are rebuilt on every click, so projects loaded after onCreate are included,
        // and their indexes line up with projects.
        projectTv.setOnClickListener(v -> {
            List<String> names = new ArrayList<>();
            for (String[] p : projects) {
                names.add(TextUtils.join("/", p));
            }
            showOptions(names, index -> setProject(projects.get(index)));
        });
        findViewById(R.id.leave_submit_btn).setOnClickListener(v -> submit());
        // Both loads are asynchronous, so the type and project pickers stay closed until they
        // return.
        loadLeaveTypes();
        loadProjects();
        // Registering after all views are found means a sticky event delivered on registration can
        // safely write into them.
        EventBus.getDefault().register(this);
    }

    /**
     * 假期类型和余额
     */
    private void loadLeaveTypes() {
        instructionPresenter.getVacationType(new CommonPostView<LeaveTypeBean>() {
            @Override
            public void postSuccess(ResultInfo<LeaveTypeBean> resultInfo) {
                LeaveTypeBean bean = resultInfo.result;
                if (bean.getOaVocationTypes() != null) {
                    // Types are appended, not replaced. A null list leaves the picker empty.
                    leaveTypes.addAll(bean.getOaVocationTypes());
                }
                unit = bean.getUnit() == null ? "" : bean.getUnit();
                unitTv.setText(unit);
                // The balance line is formatted from the current-year surplus, the break-off
                // surplus and the unit.
                balanceTv.setText(getString(R.string.leave_apply_balance, bean.getCurYearSurplus(), bean.getBreakoffCurYearSurplus(), unit));
            }

            @Override
            public void postError(String message) {
                ToastUtil.error(LeaveApplyActivity.this, message);
            }
        });
    }

    /**
     * OA内的项目：默认项目先填上，树的每条到叶子的路径是一个可选项目
     */
    private void loadProjects() {
        instructionPresenter.getRequestOaOrgProjects(new CommonPostView<LeaveOrgJects>() {
            @Override
            public void postSuccess(ResultInfo<LeaveOrgJects> resultInfo) {
                LeaveOrgJects orgJects = resultInfo.result;
                LeaveOrgJects.DefaultOaFlowOrgProjectBean def = orgJects.getDefaultOaFlowOrgProject();
                // The default project is applied only when it has a name, since submit checks
                // project[3].
                if (def != null && !TextUtils.isEmpty(def.getFlowProjectName())) {
                    setProject(new String[]{def.getFlowStructureName(), def.getFlowInstitutionName(), def.getFlowProjectCategory(), def.getFlowProjectName()});
                }
                if (orgJects.getOaFlowOrgsProjects() == null) {
                    return;
                }
                // Walks four nested levels and adds one path per leaf, and a null child list at
                // any level skips that branch. For example, one structure with two institutions,
                // each holding one category of three names, yields six paths.
                for (LeaveOrgJects.OaFlowOrgsProjectsBean structure : orgJects.getOaFlowOrgsProjects()) {
                    if (structure.getSubElements() == null) continue;
                    for (LeaveOrgJects.OaFlowOrgsProjectsBean.SubElementsBeanXX institution : structure.getSubElements()) {
                        if (institution.getSubElements() == null) continue;
                        for (LeaveOrgJects.OaFlowOrgsProjectsBean.SubElementsBeanXX.SubElementsBeanX category : institution.getSubElements()) {
                            if (category.getSubElements() == null) continue;
                            for (LeaveOrgJects.OaFlowOrgsProjectsBean.SubElementsBeanXX.SubElementsBeanX.SubElementsBean name : category.getSubElements()) {
                                projects.add(new String[]{structure.getName(), institution.getName(), category.getName(), name.getName()});
                            }
                        }
                    }
                }
            }

            @Override
            public void postError(String message) {
                ToastUtil.error(LeaveApplyActivity.this, message);
            }
        });
    }

    private void setProject(String[] p) {
        // Replaces the array reference. The text shows only the name at index 3, and submit sends
        // all four values.
        project = p;
        projectTv.setText(p[3]);
    }

    private interface OnPick {
        void onPick(int index);
    }

    private void showOptions(List<String> items, OnPick onPick) {
        // No picker opens on an empty list.
        if (items.isEmpty()) {
            return;
        }
        // Single-column picker, so only options1 is used as the index.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> onPick.onPick(options1)).build();
        pvOptions.setPicker(items);
        pvOptions.show();
    }

    private void showTimePicker(TextView textView) {
        // setType turns on year, month, day, hour and minute and leaves out seconds, which matches
        // DATE_FORMAT.
        new TimePickerBuilder(this, (date, v) -> textView.setText(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date)))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build()
                .show();
    }

    /**
     * 语音请假：AIUI结果里request.slots的leaveType、startTime、endTime、reason预先填入表单
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events of other types are left alone and are not removed.
        if (messageEvent.type != MessageEvent.SET_TEXT) {
            return;
        }
        // Removing the sticky event stops a later LeaveApplyActivity from prefilling from the same
        // voice request.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        try {
            // data is cast to String and parsed as AIUI JSON. If request or slots is missing,
            // nothing is prefilled.
            JSONObject request = new JSONObject((String) messageEvent.data).optJSONObject("request");
            JSONArray slots = request == null ? null : request.optJSONArray("slots");
            for (int i = 0; slots != null && i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                // normValue is used, and an absent one sets empty text.
                String value = slot.optString("normValue");
                switch (slot.optString("name")) {
                    case "leaveType":
                        leaveTypeTv.setText(value);
                        break;
                    case "startTime":
                        startTimeTv.setText(value);
                        break;
                    case "endTime":
                        endTimeTv.setText(value);
                        break;
                    case "reason":
                        reasonEt.setText(value);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // A malformed slot ends the loop, and slots read before it stay filled.
            e.printStackTrace();
        }
    }

    private void submit() {
        String type = leaveTypeTv.getText().toString();
        String start = startTimeTv.getText().toString();
        String end = endTimeTv.getText().toString();
        String total = totalEt.getText().toString().trim();
        String reason = reasonEt.getText().toString().trim();
        // Checks run in the order type, times, time order, total, reason, project. The first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(type)) {
            ToastUtil.info(this, getString(R.string.leave_apply_need_type));
            return;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastUtil.info(this, getString(R.string.leave_apply_need_time));
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            Date startDate = format.parse(start);
            // The end must be strictly after the start, so equal times are rejected. For example,
            // 09:00 to 09:00 on the same day fails, while 09:00 to 09:30 passes.
            if (!format.parse(end).after(startDate)) {
                ToastUtil.info(this, getString(R.string.leave_apply_time_order));
                return;
            }
        } catch (ParseException e) {
            ToastUtil.info(this, getString(R.string.leave_apply_need_time));
            return;
        }
        if (TextUtils.isEmpty(total)) {
            ToastUtil.info(this, getString(R.string.leave_apply_need_total));
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.info(this, getString(R.string.leave_apply_need_reason));
            return;
        }
        // project[3] is null until setProject runs, and TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(project[3])) {
            ToastUtil.info(this, getString(R.string.leave_apply_need_project));
            return;
        }
        // Disabled while the request is in flight. It is re-enabled only on error, because success
        // finishes the activity.
        findViewById(R.id.leave_submit_btn).setEnabled(false);
        // total is passed in two argument positions, the agent name and phone are sent trimmed and
        // may be empty, and the project path goes as four separate values.
        instructionPresenter.getAsk4Leave(type, start, end, total, unit, total,
                agentEt.getText().toString().trim(), agentPhoneEt.getText().toString().trim(), reason,
                new ArrayList<>(), abnormalAttendanceId, project[0], project[1], project[2], project[3],
                new CommonPostView<Boolean>() {
                    @Override
                    public void postSuccess(ResultInfo<Boolean> resultInfo) {
                        ToastUtil.info(LeaveApplyActivity.this, getString(R.string.leave_apply_success));
                        finish();
                    }

                    @Override
                    public void postError(String message) {
                        findViewById(R.id.leave_submit_btn).setEnabled(true);
                        // Falls back to a generic failure text when the server gives no message.
                        ToastUtil.error(LeaveApplyActivity.this, TextUtils.isEmpty(message) ? getString(R.string.leave_apply_fail) : message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
