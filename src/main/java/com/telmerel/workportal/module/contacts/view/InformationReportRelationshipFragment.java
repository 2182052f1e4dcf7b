/*
 * Shows a contact's reporting relationships: the staff member with department, post and duty
 * texts, the line manager above, project supervisors beside, and direct and project subordinates
 * below. The fragment is built through newInstance with a guid, reads it back in onCreateView,
 * binds its views, and calls loadData, which checks connectivity and asks ContactsPresenter for
 * the relation data. A successful answer goes to initView, which fills the texts, inflates one row
 * per supervisor or subordinate, and wires taps that open DialogActivity, InformationActivity or
 * OrganizationActivity. Last, it picks the arrow images from which sections ended up visible. The
 * three description fields are set in initView and read later by click listeners.
 */
package com.telmerel.workportal.module.contacts.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.ProjectReportingRelationBean;
import com.telmerel.workportal.module.contacts.presenter.ContactsPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.ExpandableTextView;

import java.util.List;

/**
 * 汇报关系
 */

public class InformationReportRelationshipFragment extends BaseFragment {


    /**
     * Project supervisor section; made visible and given one row per supervisor only when that
     * list is non-empty.
     */
    @BindView(R.id.right_top_supervisors)
    LinearLayout rightTopSupervisors;
    /**
     * Line manager section; visible only when the manager name is non-empty.
     */
    @BindView(R.id.left_top_supervisors)
    LinearLayout leftTopSupervisors;
    /**
     * Department duty text; its more_tv link opens the full text in a dialog.
     */
    @BindView(R.id.staff_deptment_job_desc_left_text)
    ExpandableTextView staffDeptmentJobDescLeftText;
    @BindView(R.id.staff_job_desc_right_text)
    ExpandableTextView staffJobDescRightText;
    /**
     * Direct subordinate section, filled with one row per subordinate.
     */
    @BindView(R.id.left_bottom_subordinates)
    LinearLayout leftBottomSubordinates;
    /**
     * Project subordinate section, filled with one row per project subordinate.
     */
    @BindView(R.id.right_bottom_subordinates)
    LinearLayout rightBottomSubordinates;
    @BindView(R.id.staff_deptment_name)
    TextView staffDeptmentName;
    @BindView(R.id.current_name)
    TextView current_name;
    @BindView(R.id.manager_name)
    TextView managerName;
    @BindView(R.id.left_jobs)
    TextView leftJobs;
    @BindView(R.id.right_responsibilities)
    TextView rightResponsibilities;
    @BindView(R.id.contacts_responsibilities_tv)
    TextView contacts_responsibilities_tv;
    @BindView(R.id.contacts_work_responsibilities_tv)
    TextView contacts_work_responsibilities_tv;
    /**
     * Up and down arrow images; their containers and images are chosen from the section
     * visibilities at the end of initView.
     */
    @BindView(R.id.arrow_up)
    ImageView arrowUp;
    @BindView(R.id.arrow_down)
    ImageView arrowDown;
    @BindView(R.id.arrow_up_rl)
    RelativeLayout arrow_up_rl;
    @BindView(R.id.arrow_down_rl)
    RelativeLayout arrow_down_rl;
    /**
     * Hidden when the request fails or the answer has no basic info; after unbind it is null,
     * which the callbacks check.
     */
    @BindView(R.id.content_frame)
    FrameLayout content_frame;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear every bound
     * field.
     */
    Unbinder unbinder;
    private View view;
    /**
     * Drives the loading spinner and the error page; created for each view in onCreateView.
     */
    protected LoadViewUtil viewUtil;
    /**
     * Description texts in the current language, never null once initView has run, because null or
     * empty becomes "". Click listeners read these fields at tap time, so the dialog gets the
     * untrimmed text while the page shows a trimmed copy.
     */
    private String deptmentJobDesc;
    private String jobDesc;
    private String postJobDesc;

    /**
     * Arguments key under which newInstance stores the person's guid.
     */
    public static final String GUID = "guid";
    private String guid;
    private ContactsPresenter contactsPresenter;

    /**
     * Putting the guid in the arguments bundle lets Android rebuild the fragment with the same
     * guid, since fragments are re-created through their no-argument constructor.
     */
    public static InformationReportRelationshipFragment newInstance(final String guid) {
        Bundle args = new Bundle();
        args.putString(GUID, guid);
        InformationReportRelationshipFragment fragment = new InformationReportRelationshipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        view = inflater.inflate(R.layout.contacts_information_report_relationship, container, false);
        // Assigns every @BindView field; this must happen before loadData, whose callbacks use
        // those fields.
        unbinder = ButterKnife.bind(this, view);

        viewUtil = LoadViewUtil.init(view, getActivity());
        // Reads the guid stored by newInstance; it must be set before loadData sends it to the
        // presenter.
        guid = getArguments().getString(GUID);
        contactsPresenter = new ContactsPresenter(getContext());

        // Runs on every view creation, so a fragment whose view is rebuilt fetches again.
        loadData();

        return view;
    }

    /**
     * Without a connection it shows the no-network page, whose retry restarts the spinner and
     * calls loadData again, so the connectivity check repeats on each retry. With a connection it
     * starts the spinner and sends one request for this guid.
     */
    private void loadData() {

        if (!androidUtil.hasInternetConnected()) {
            // Stops any spinner left from an earlier attempt before the error page takes its
            // place.
            viewUtil.stopLoading();

            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> {
                viewUtil.startLoading();
                loadData();
            });

        } else {

            viewUtil.startLoading();

            // The callback runs later, when the view may already be gone; both callbacks allow for
            // that.
            contactsPresenter.getProjectReportingRelationQuery(guid, new CommonPostView<ProjectReportingRelationBean>() {
                @Override
                public void postSuccess(ResultInfo<ProjectReportingRelationBean> resultInfo) {

                    // The spinner is stopped first in both callbacks, before any view check that
                    // might return early.
                    viewUtil.stopLoading();

                    // An answer that arrives after onDestroyView has cleared the bound views is dropped.
                    if (content_frame == null) {
                        return;
                    }
                    ProjectReportingRelationBean result = resultInfo.getResult();
                    // A response without basic info hides the whole content area instead of
                    // showing empty fields.
                    if (result.getBasicInfo() == null) {

                        content_frame.setVisibility(View.GONE);
                    } else {
                        initView(result);
                    }
                }

                @Override
                public void postError(String errorMsg) {

                    // On failure the content is hidden; the null check skips this when the views
                    // were already unbound.
                    viewUtil.stopLoading();

                    if (content_frame != null) {
                        content_frame.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * Fills the screen from one response; each call appends rows to the section layouts with
     * addView.
     */
    private void initView(ProjectReportingRelationBean result) {
        ProjectReportingRelationBean.BasicInfoBean basicInfo = result.getBasicInfo();
        List<ProjectReportingRelationBean.SubordinatesBean> subordinates = result.getSubordinates();
        List<ProjectReportingRelationBean.ProjectSubordinatesBean> projectSubordinates = result.getProjectSubordinates();
        List<ProjectReportingRelationBean.ProjectSupervisorsBean> projectSupervisors = result.getProjectSupervisors();

        if (basicInfo != null) {

            // A flag of "en" selects the English getters; any other flag selects the other set.
            String languageType = MultiLanguageUtil.getInstance().getLanguageFlag(getContext());
            if (languageType.equals("en")) {

                // Null or empty becomes "", so later reads and listeners need no null check.
                deptmentJobDesc = StringUtils.isEmpty(basicInfo.getEnglishStaffDeptmentJobDesc()) ? "" : basicInfo.getEnglishStaffDeptmentJobDesc();
                jobDesc = StringUtils.isEmpty(basicInfo.getEnglishStaffJobDesc()) ? "" : basicInfo.getEnglishStaffJobDesc();
                postJobDesc = StringUtils.isEmpty(basicInfo.getEnglishStaffPostJobDesc()) ? "" : basicInfo.getEnglishStaffPostJobDesc();

            } else {

                deptmentJobDesc = StringUtils.isEmpty(basicInfo.getStaffDeptmentJobDesc()) ? "" : basicInfo.getStaffDeptmentJobDesc();
                jobDesc = StringUtils.isEmpty(basicInfo.getStaffJobDesc()) ? "" : basicInfo.getStaffJobDesc();
                postJobDesc = StringUtils.isEmpty(basicInfo.getStaffPostJobDesc()) ? "" : basicInfo.getStaffPostJobDesc();
            }

            managerName.setText(basicInfo.getManagerName());
            leftJobs.setText(basicInfo.getStaffPostName());
            staffDeptmentName.setText(basicInfo.getStaffDeptmentName());
            current_name.setText(basicInfo.getStaffName());


            // Shown trimmed; for example "  Sales  " displays as "Sales".
            if (!StringUtils.isEmpty(deptmentJobDesc)) {
                staffDeptmentJobDescLeftText.setText(deptmentJobDesc.trim());
            } else {
                staffDeptmentJobDescLeftText.setText("");
            }
            if (!StringUtils.isEmpty(jobDesc)) {
                staffJobDescRightText.setText(jobDesc.trim());
            } else {
                staffJobDescRightText.setText("");
            }

            // This label and the expander's more_tv both open the same full text in
            // DialogActivity, passing message and title as extras.
            contacts_responsibilities_tv.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("message", deptmentJobDesc);//内容：
                intent.putExtra("title", AndroidUtil.getString(getContext(),R.string.contacts_responsibilities));//标题：
                startActivity(intent);

            });
            contacts_work_responsibilities_tv.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("message", jobDesc);//内容：
                intent.putExtra("title", AndroidUtil.getString(getContext(),R.string.contacts_work_responsibilities));//标题：
                startActivity(intent);
            });

            // 判断上层领导是否显示
            if (StringUtils.isEmpty(basicInfo.getManagerName())) {

                // This visibility is read again by the up-arrow choice at the end, so it must be
                // set before that check.
                leftTopSupervisors.setVisibility(View.GONE);
            } else {

                leftTopSupervisors.setVisibility(View.VISIBLE);
            }

            // The expander's more_tv link opens the same dialog as the label above.
            staffDeptmentJobDescLeftText.more_tv.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("message", deptmentJobDesc);
                intent.putExtra("title", AndroidUtil.getString(getContext(),R.string.contacts_responsibilities));
                startActivity(intent);
            });

            staffJobDescRightText.more_tv.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("message", jobDesc);
                intent.putExtra("title", AndroidUtil.getString(getContext(),R.string.contacts_work_responsibilities));
                startActivity(intent);

            });
            // postJobDesc is not shown on the page itself; this dialog is where it appears.
            rightResponsibilities.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("message", postJobDesc);//内容：
                intent.putExtra("title", AndroidUtil.getString(getContext(),R.string.contacts_job_responsibilities));//标题：
                startActivity(intent);

            });

            // Opens the manager's profile only when a manager guid exists; otherwise the tap does
            // nothing.
            managerName.setOnClickListener(v -> {

                if (!StringUtils.isEmpty(basicInfo.getManagerGuid())) {
                    Intent intent = new Intent(getContext(), InformationActivity.class);
                    intent.putExtra("Guid", basicInfo.getManagerGuid());
                    intent.putExtra("name", basicInfo.getManagerName());
                    startActivity(intent);
                }
            });

            // Opens OrganizationActivity with the department id and name, with no empty check.
            staffDeptmentName.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), OrganizationActivity.class);
                intent.putExtra("orgid", basicInfo.getStaffDeptmentId());
                intent.putExtra("title_name", basicInfo.getStaffDeptmentName());
                startActivity(intent);
            });

            // A null or empty list hides the section, which the up-arrow logic then reads as GONE.
            if (projectSupervisors != null && projectSupervisors.size() > 0) {

                rightTopSupervisors.setVisibility(View.VISIBLE);
                for (int i = 0; i < projectSupervisors.size(); i++) {

                    // Held final per iteration so each row's listeners open that row's supervisor.
                    final ProjectReportingRelationBean.ProjectSupervisorsBean projectSupervisorsBean = projectSupervisors.get(i);
                    // Inflated with no parent and attached by addView below;
                    // right_responsibilities is looked up inside the item, not the fragment's
                    // bound rightResponsibilities.
                    View project_supervisors_item = LayoutInflater.from(getContext()).inflate(R.layout.information_child_top, null);
                    TextView top_left_event_reporter = (TextView) project_supervisors_item.findViewById(R.id.top_left_event_reporter);
                    TextView top_right_event_reporter_department = (TextView) project_supervisors_item.findViewById(R.id.top_right_event_reporter_department);
                    TextView left_bottom_event_reporter_jobs = (TextView) project_supervisors_item.findViewById(R.id.left_bottom_event_reporter_jobs);
                    TextView right_responsibilities = (TextView) project_supervisors_item.findViewById(R.id.right_responsibilities);
                    top_left_event_reporter.setText(projectSupervisorsBean.getReporter());
                    top_right_event_reporter_department.setText(projectSupervisorsBean.getReportingDeptmentName());
                    left_bottom_event_reporter_jobs.setText(projectSupervisorsBean.getReportingPostName());


                    top_left_event_reporter.setOnClickListener(v -> {
                        if (!StringUtils.isEmpty(projectSupervisorsBean.getReporterGuid())) {
                            Intent intent = new Intent(getContext(), InformationActivity.class);
                            intent.putExtra("Guid", projectSupervisorsBean.getReporterGuid());
                            intent.putExtra("name", projectSupervisorsBean.getReporter());
                            startActivity(intent);
                        }
                    });
                    // Shows this supervisor's own job description, passed as returned without the
                    // "" fallback used for the staff texts.
                    right_responsibilities.setOnClickListener(v -> {

                        Intent intent = new Intent(getContext(), DialogActivity.class);
                        intent.putExtra("message", projectSupervisorsBean.getReportingJobDesc());//内容：
                        intent.putExtra("title", AndroidUtil.getString(getContext(),R.string.contacts_job_responsibilities));//标题：
                        startActivity(intent);

                    });
                    rightTopSupervisors.addView(project_supervisors_item);

                }
            } else {
                rightTopSupervisors.setVisibility(View.GONE);

            }

            // Same pattern for direct subordinates: a null or empty list hides the section.
            if (subordinates != null && subordinates.size() > 0) {

                leftBottomSubordinates.setVisibility(View.VISIBLE);

                for (int i = 0; i < subordinates.size(); i++) {

                    final ProjectReportingRelationBean.SubordinatesBean subordinatesBean = subordinates.get(i);
                    View subordinates_item = LayoutInflater.from(getContext()).inflate(R.layout.information_child_bottom, null);
                    TextView child_bottom_name = (TextView) subordinates_item.findViewById(R.id.child_bottom_name);
                    // The Chinese name is shown whatever the language flag is.
                    child_bottom_name.setText(subordinatesBean.getChineseName());
                    subordinates_item.setOnClickListener(v -> {
                        if (!StringUtils.isEmpty(subordinatesBean.getGuid())) {
                            Intent intent = new Intent(getContext(), InformationActivity.class);
                            intent.putExtra("Guid", subordinatesBean.getGuid());
                            intent.putExtra("name", subordinatesBean.getChineseName());
                            startActivity(intent);
                        }
                    });
                    leftBottomSubordinates.addView(subordinates_item);

                }
            } else {

                leftBottomSubordinates.setVisibility(View.GONE);
            }
            // Project subordinates reuse the same row layout but show and open getReporter and
            // getReporterGuid.
            if (projectSubordinates != null && projectSubordinates.size() > 0) {

                rightBottomSubordinates.setVisibility(View.VISIBLE);
                for (int i = 0; i < projectSubordinates.size(); i++) {

                    final ProjectReportingRelationBean.ProjectSubordinatesBean projectSubordinatesBean = projectSubordinates.get(i);
                    View subordinates_item = LayoutInflater.from(getContext()).inflate(R.layout.information_child_bottom, null);
                    TextView child_bottom_name = (TextView) subordinates_item.findViewById(R.id.child_bottom_name);
                    child_bottom_name.setText(projectSubordinatesBean.getReporter());
                    subordinates_item.setOnClickListener(v -> {
                        if (!StringUtils.isEmpty(projectSubordinatesBean.getReporterGuid())) {
                            Intent intent = new Intent(getContext(), InformationActivity.class);
                            intent.putExtra("Guid", projectSubordinatesBean.getReporterGuid());
                            intent.putExtra("name", projectSubordinatesBean.getReporter());
                            startActivity(intent);
                        }
                    });
                    rightBottomSubordinates.addView(subordinates_item);

                }

            } else {

                rightBottomSubordinates.setVisibility(View.GONE);
            }
            // 此处是箭头的显示与隐藏

            if (leftBottomSubordinates.getVisibility() == View.VISIBLE && rightBottomSubordinates.getVisibility() == View.VISIBLE) {
                // Both bottom sections visible gives danjian, for example 2 subordinates and 1
                // project subordinate. Only VISIBLE and GONE are set above, so the three branches
                // cover every case.
                arrow_down_rl.setVisibility(View.VISIBLE);
                arrowDown.setBackgroundResource(R.mipmap.danjian);
            } else if (leftBottomSubordinates.getVisibility() == View.GONE && rightBottomSubordinates.getVisibility() == View.GONE) {
                // 隐藏
                arrow_down_rl.setVisibility(View.GONE);
            } else if (leftBottomSubordinates.getVisibility() == View.GONE || rightBottomSubordinates.getVisibility() == View.GONE) {

                // Exactly one bottom section visible, for example 3 subordinates and a null
                // project list, gives danjiantou.
                arrow_down_rl.setVisibility(View.VISIBLE);
                arrowDown.setBackgroundResource(R.mipmap.danjiantou);
            }

            if (rightTopSupervisors.getVisibility() == View.VISIBLE && leftTopSupervisors.getVisibility() == View.VISIBLE) {
                // 显示为双箭头
                arrow_up_rl.setVisibility(View.VISIBLE);
                // Reached when there is a manager name and at least one project supervisor.
                arrowUp.setBackgroundResource(R.mipmap.shuangjiantou);

            } else if (rightTopSupervisors.getVisibility() == View.GONE && leftTopSupervisors.getVisibility() == View.GONE) {
                // 隐藏
                arrow_up_rl.setVisibility(View.GONE);
            } else if (rightTopSupervisors.getVisibility() == View.GONE || leftTopSupervisors.getVisibility() == View.GONE) {
                // 显示单箭头
                arrow_up_rl.setVisibility(View.VISIBLE);
                // For example, a manager name but no project supervisors gives left VISIBLE and
                // right GONE, so the single arrow is shown.
                arrowUp.setBackgroundResource(R.mipmap.one_jt);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which lets the callbacks see content_frame as null after this;
        // calling unbind a second time throws.
        unbinder.unbind();
    }
}
