/*
 * Hosts a bridged WebView that shows an HR report page for one organization, with a native header
 * for choosing which report and which dates the page shows. onCreateView binds the views,
 * registers for EventBus events, sets up the WebView and its bridge in init(), fills the header
 * through loadData() and then loads the page with the organization id appended. Header taps change
 * the shared index into nameList or the date text views, and each accepted change ends in
 * sendJsonToH5, which passes the report name, dates and organization id to the page. The page
 * posts WEBVIEW_HEIGHT events that resize the WebView, and a timer armed at each page start turns
 * a slow load into an error view.
 */
package com.telmerel.workportal.module.contacts.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmerel.workportal.BuildConfig;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.common.JsApi;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateTime;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

public class DepartmentWebviewFragment extends BaseFragment {

    @BindView(R.id.hr_bi_name_tv)
    TextView hrBiNameTv;
    @BindView(R.id.hr_bi_time_month_tv)
    TextView hrBiTimeMonthTv;
    @BindView(R.id.time_month_rl)
    RelativeLayout timeMonthRl;
    @BindView(R.id.start_time_days)
    TextView startTimeDays;
    @BindView(R.id.start_time_month)
    TextView startTimeMonth;
    @BindView(R.id.end_time_days)
    TextView endTimeDays;
    @BindView(R.id.end_time_month)
    TextView endTimeMonth;
    @BindView(R.id.time_quantum_days_rl)
    RelativeLayout timeQuantumDaysRl;
    @BindView(R.id.time_quantum_month_rl)
    RelativeLayout timeQuantumMonthRl;
    @BindView(R.id.webview)
    DWebView mWebview;
    @BindView(R.id.last_type)
    TextView lastType;
    @BindView(R.id.next_type)
    TextView nextType;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views above
     * are only usable between those two calls.
     */
    Unbinder unbinder;

    private View view;
    /**
     * Organization id read from the fragment arguments; it is appended to URL for the first load
     * and sent as orgId in every parameter map.
     */
    private String orgid;
    public static final String ORGID = "orgid";
    /**
     * The address ends with the orgId query key, so onCreateView appends the raw id. Its host is
     * also the one shouldOverrideUrlLoading compares against to decide which links stay in the
     * WebView.
     */
    private static final String URL = "https://portalh5.example/#/bi-hr/bi-hr-detail-app?orgId=";

    /**
     * Loading and error overlay built from the inflated view; the WebView client and the timeout
     * handler both switch it to an error view with a retry action.
     */
    protected LoadViewUtil viewUtil;

    /**
     * Stores the id under ORGID so onCreateView can read it back. onCreateView calls
     * getArguments() without a null check, so the fragment expects to be created with these
     * arguments.
     */
    public static DepartmentWebviewFragment newInstance(String orgid) {
        Bundle args = new Bundle();
        args.putString(ORGID, orgid);
        DepartmentWebviewFragment fragment = new DepartmentWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binding right after inflation gives every later step non-null views.
        view = inflater.inflate(R.layout.responsibilities_webview_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView; ThreadMode.MAIN delivers
        // onMessageEvent on the main thread.
        EventBus.getDefault().register(this);
        viewUtil = LoadViewUtil.init(view, getActivity());
        orgid = getArguments().getString(ORGID);

        // init() must run before loadUrl so that the settings, the bridge object and the client
        // are in place for the first request.
        init();
        loadData();
        // This is the only URL load made here; later header changes reach the loaded page through
        // sendJsonToH5 rather than through a new URL.
        mWebview.loadUrl(URL + orgid);

        return view;
    }

    /**
     * Holds the latest resize task; each WEBVIEW_HEIGHT event replaces it with a new one before
     * posting.
     */
    private Runnable runnable;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            // the page reports its content height, resize the webview to fit
            case MessageEvent.WEBVIEW_HEIGHT:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mWebview.getLayoutParams();
                            // The payload is parsed as a float, scaled by screen density, and then
                            // 130 pixels are added. A reported 600 at density 2.0 gives 600 × 2.0
                            // + 130 = 1330 pixels. A null or non-numeric payload, or a parent
                            // whose layout params are not LinearLayout's, throws here and is
                            // swallowed by the empty catch, which leaves the height unchanged.
                            float data = Float.parseFloat(messageEvent.data.toString());
                            linearParams.height = (int) (data * getResources().getDisplayMetrics().density) + 130;
                            mWebview.setLayoutParams(linearParams);
                        } catch (Exception e) {
                        }
                    }
                };

                if (handler != null) {
                    // The resize is posted to run 50 ms later rather than applied inside the event
                    // call.
                    handler.postDelayed(runnable, 50);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it is used only for the delayed resize.
     */
    private Handler handler = new Handler();

    private void init() {
        // JavaScript must be on for the page and the bridge. LOAD_NO_CACHE makes every load and
        // reload fetch from the network instead of the cache.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Remote debugging of the page is enabled only in debug builds.
        mWebview.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        final JsApi jsApi = new JsApi(getActivity());
        // Registers JsApi, built with the hosting activity, with the DWebView bridge so that page
        // script can call into it.
        mWebview.addJavascriptObject(jsApi, "");
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // other sites open in the system browser, not in the WebView that carries the bridge
                if (!Uri.parse(URL).getHost().equals(Uri.parse(url).getHost())) {
                    // Uri.getHost() is null for a URL without a host, and equals(null) is false,
                    // so such URLs also leave through ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Same-host links are loaded explicitly and true is returned, so every navigation
                // goes through this method rather than the default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the spinner so the error view replaces it. The retry starts the indicator
                // again before reloading, and that reload passes through onPageStarted, which arms
                // a new timeout.
                viewUtil.stopLoading();
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                    viewUtil.startLoading();
                    mWebview.reload();
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Connectivity is checked at every page start. With no connection the no-network
                // view is shown and no timeout is armed, and its retry only reloads without
                // restarting the loading indicator.
                if (!AndroidUtil.init(getActivity()).hasInternetConnected()) {
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> mWebview.reload());
                } else {
                    // A new Timer is made for each page start and stored in the shared webTimer
                    // field, so onPageFinished cancels whichever timer is stored at that moment.
                    webTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the Timer's own thread, so it hands
                            // MSG_PAGE_TIMEOUT to mHandler, which touches views on its own thread.
                            // The timer then cancels itself because it fires only once.
                            Message message = new Message();
                            message.what = IH5View.MSG_PAGE_TIMEOUT;
                            mHandler.sendMessage(message);
                            webTimer.cancel();
                            webTimer.purge();
                        }
                    };
                    // webTimeOut is in milliseconds, so the check fires 15 seconds after the page
                    // starts unless onPageFinished cancels it first.
                    webTimer.schedule(timerTask, webTimeOut);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                viewUtil.stopLoading();
                // webTimer is still null when no start has armed one, for example after the
                // offline branch on the first load. Cancelling an already cancelled timer has no
                // further effect.
                if (webTimer != null) {
                    webTimer.cancel();
                    webTimer.purge();
                }
            }
        });
    }

    /**
     * Page load timeout in milliseconds for the timer armed in onPageStarted.
     */
    private long webTimeOut = 15000;
    /**
     * Most recently armed timeout timer; onPageStarted, its own task and onPageFinished all use
     * it.
     */
    private Timer webTimer;

    /**
     * Shows the error view when the page has not finished loading before the timeout.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case IH5View.MSG_PAGE_TIMEOUT:
                    // Progress below 100 means the page was still loading when the timeout fired;
                    // a finished page makes the message a no-op. The null check covers a message
                    // that arrives after unbinding has cleared the view field.
                    if (mWebview != null && mWebview.getProgress() < 100) {
                        mWebview.stopLoading();
                        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                            viewUtil.startLoading();
                            mWebview.reload();
                        });
                    }
                    break;
            }
        }
    };


    /**
     * Report names in picker order. A name's position is the index that switchBi maps to a layout,
     * so reordering the list changes which date controls each report gets.
     */
    private ArrayList<String> nameList;

    /**
     * Puts the header into the state of the first report: its name, only the day-range row
     * visible, a range from the first of the current month to today, and the current month in the
     * other date views. Unlike switchBi, it sends nothing through the bridge, so at this point the
     * page has only the orgId from the URL.
     */
    public void loadData() {
        initView(getActivity());

        hrBiNameTv.setText(nameList.get(0));
        timeMonthRl.setVisibility(View.GONE);
        timeQuantumDaysRl.setVisibility(View.VISIBLE);
        timeQuantumMonthRl.setVisibility(View.GONE);

        hrBiTimeMonthTv.setText(DateUtil.getCurrentTime("yyyy-MM"));
        endTimeDays.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        specifiedDayBefore = endTimeDays.getText().toString().trim();
        // Appending -01 to the yyyy-MM text gives the first day of the current month in yyyy-MM-dd
        // form.
        startTimeDays.setText(DateUtil.getCurrentTime("yyyy-MM") + "-01");
        startTimeMonth.setText(DateUtil.getCurrentTime("yyyy-MM"));
        endTimeMonth.setText(DateUtil.getCurrentTime("yyyy-MM"));
    }

    /**
     * Position of the current report in nameList, from 0 to nameList.size() - 1; the arrows, the
     * name picker and switchBi all read or write it.
     */
    private int index;

    private void initView(Activity activity) {
        // The list restarts at its first entry, so the index goes back to 0 and the previous arrow
        // is hidden; the next arrow is left as the layout sets it.
        index = 0;
        lastType.setVisibility(View.GONE);
        // Nineteen names are added, so valid indices run from 0 to 18, and switchBi has a case for
        // each of them.
        nameList = new ArrayList<>();
        nameList.add(AndroidUtil.getString(activity, R.string.staff_movement_report));
        nameList.add(AndroidUtil.getString(activity, R.string.leave_analysis));
        nameList.add(AndroidUtil.getString(activity, R.string.leave_reason_report));
        nameList.add(AndroidUtil.getString(activity, R.string.leave_applications));
        nameList.add(AndroidUtil.getString(activity, R.string.staff_vacation_list));
        nameList.add(AndroidUtil.getString(activity, R.string.age_distribution_report));
        nameList.add(AndroidUtil.getString(activity, R.string.length_service_report));
        nameList.add(AndroidUtil.getString(activity, R.string.gender_report));
        nameList.add(AndroidUtil.getString(activity, R.string.education_distribution_report));
        nameList.add(AndroidUtil.getString(activity, R.string.staff_birth_dates));
        nameList.add(AndroidUtil.getString(activity, R.string.staff_monthly_attendance_report));
        nameList.add(AndroidUtil.getString(activity, R.string.staff_lates_report));
        nameList.add(AndroidUtil.getString(activity, R.string.staff_attendance_records));
        nameList.add(AndroidUtil.getString(activity, R.string.division_attendance_report));
        nameList.add(AndroidUtil.getString(activity, R.string.staff_rank_distribution));
        nameList.add(AndroidUtil.getString(activity, R.string.nationality_distribution));
        nameList.add(AndroidUtil.getString(activity, R.string.dept_management_analysis));
        nameList.add(AndroidUtil.getString(activity, R.string.linkage_employee_turnover));
        nameList.add(AndroidUtil.getString(activity, R.string.monitor_staff_vacation_applications));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in onCreateView, so no later EventBus event reaches the
        // released views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.last, R.id.next, R.id.last_type, R.id.hr_bi_name_tv, R.id.next_type,
            R.id.hr_bi_time_month_tv, R.id.start_time_days, R.id.end_time_days, R.id.start_time_month, R.id.end_time_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.last:
                // Steps the header month back with no lower bound and sends it as startDate with
                // an empty endDate.
                hrBiTimeMonthTv.setText(DateTime.getSpecifiedMonthBefore(hrBiTimeMonthTv.getText().toString().trim(), "yyyy-MM"));
                sendJsonToH5(hrBiNameTv, hrBiTimeMonthTv, null);
                break;
            case R.id.next:
                // Moving forward is allowed only when compareDate returns -1 for the shown month
                // against the current month; any other result shows the greater_time_hint toast
                // and leaves the month as it is.
                if (DateUtil.compareDate(hrBiTimeMonthTv.getText().toString().trim(), DateUtil.getCurrentTime("yyyy-MM"), "yyyy-MM") != -1) {
                    ToastUtil.normal(getActivity(), AndroidUtil.getString(getActivity(), R.string.greater_time_hint));
                    return;
                }
                hrBiTimeMonthTv.setText(DateTime.getSpecifiedMonthAfter(hrBiTimeMonthTv.getText().toString().trim(), "yyyy-MM"));
                sendJsonToH5(hrBiNameTv, hrBiTimeMonthTv, null);
                break;
            case R.id.last_type:
                // The step runs only when AndroidUtil.isManyClick() returns true; otherwise the
                // click returns without changing anything.
                if (AndroidUtil.isManyClick()) {
                    index--;
                    // Clamped at 0, so pressing previous at the first report applies report 0
                    // again instead of going below it. At index 0 only the previous arrow is
                    // hidden; at any other index both arrows are shown.
                    if (index <= 0) {
                        index = 0;
                    }
                    hrBiNameTv.setText(nameList.get(index));
                    switchBi(index, hrBiNameTv);
                    if (index == 0) {
                        lastType.setVisibility(View.GONE);
                    } else {
                        lastType.setVisibility(View.VISIBLE);
                        nextType.setVisibility(View.VISIBLE);
                    }
                } else {
                    return;
                }
                break;
            case R.id.hr_bi_name_tv:
                FormNameDialog(hrBiNameTv);
                break;
            case R.id.next_type:
                if (AndroidUtil.isManyClick()) {
                    index++;
                    // Clamped at the last position: with 19 names, index 18 stays 18 and the next
                    // arrow is hidden, while any smaller index shows both arrows.
                    if (index >= nameList.size() - 1) {
                        index = nameList.size() - 1;
                    }
                    hrBiNameTv.setText(nameList.get(index));
                    switchBi(index, hrBiNameTv);
                    if (index == nameList.size() - 1) {
                        nextType.setVisibility(View.GONE);
                    } else {
                        lastType.setVisibility(View.VISIBLE);
                        nextType.setVisibility(View.VISIBLE);
                    }
                } else {
                    return;
                }
                break;
            case R.id.hr_bi_time_month_tv:
                // A month-only picker for the single header month used by reports 10 and 11. With
                // no end view, sendJsonToH5 sends an empty endDate.
                DateDialog(hrBiTimeMonthTv, "yyyy-MM", new boolean[]{true, true, false, false, false, false}, hrBiTimeMonthTv, null);
                break;
            case R.id.start_time_days:
                // Both range pickers receive their start and end views, so after either end
                // changes, both dates are sent to the page together.
                DateDialog(startTimeDays, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false}, startTimeDays, endTimeDays);
                break;
            case R.id.end_time_days:
                DateDialog(endTimeDays, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false}, startTimeDays, endTimeDays);
                break;
            case R.id.start_time_month:
                DateDialog(startTimeMonth, "yyyy-MM", new boolean[]{true, true, false, false, false, false}, startTimeMonth, endTimeMonth);
                break;
            case R.id.end_time_month:
                DateDialog(endTimeMonth, "yyyy-MM", new boolean[]{true, true, false, false, false, false}, startTimeMonth, endTimeMonth);
                break;
        }
    }

    private String specifiedDayBefore;

    /**
     * Builds the parameter map from whichever views are given. A null view contributes an empty
     * string, so all four keys are always present and orgId is always included.
     */
    private void sendJsonToH5(TextView nameTv, TextView startDateTv, TextView endDateTv) {
        String name = "";
        String startDate = "";
        String endDate = "";
        if (nameTv != null) {
            name = nameTv.getText().toString().trim();
        }
        if (startDateTv != null) {
            startDate = startDateTv.getText().toString().trim();
        }
        if (endDateTv != null) {
            endDate = endDateTv.getText().toString().trim();
        }

        HashMap<Object, Object> paramMap = new HashMap<>();
        paramMap.put("name", name);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        paramMap.put("orgId", orgid);
        Log.i("HR报表", paramMap.toString());
        // Calls the page handler BiHrDetailAppDatas with a one-element argument array that holds
        // the map; no reply handler is passed, so nothing comes back here.
        mWebview.callHandler("BiHrDetailAppDatas", new HashMap[]{paramMap});
    }

    /**
     * Shows a bottom date picker whose type flags match the format: two columns for yyyy-MM, three
     * for yyyy-MM-dd. textView receives the choice, and startTimeTv and endTimeTv are the pair
     * sent to the page afterwards.
     */
    private void DateDialog(final TextView textView, final String format, boolean[] type, final TextView startTimeTv, final TextView endTimeTv) {
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each case compares the chosen date with its bound and, on a compareDate result
                // of 1, shows a toast and returns, so a rejected choice changes neither the text
                // view nor the page. The header month is bounded by the current month, a range
                // start by the current end, and a range end by the current start.
                switch (textView.getId()) {
                    case R.id.hr_bi_time_month_tv:
                        if (DateUtil.compareDate(DateUtil.dateFormat(date, format), DateUtil.getCurrentTime(format), format) == 1) {
                            ToastUtil.normal(getActivity(), AndroidUtil.getString(getActivity(), R.string.greater_time_hint));
                            return;
                        }
                        break;
                    case R.id.start_time_days:
                        if (DateUtil.compareDate(DateUtil.dateFormat(date, format), endTimeDays.getText().toString().trim(), format) == 1) {
                            ToastUtil.normal(getActivity(), AndroidUtil.getString(getActivity(), R.string.leave_time_hint));
                            return;
                        }
                        break;
                    case R.id.end_time_days:
                        if (DateUtil.compareDate(startTimeDays.getText().toString().trim(), DateUtil.dateFormat(date, format), format) == 1) {
                            ToastUtil.normal(getActivity(), AndroidUtil.getString(getActivity(), R.string.leave_time_hint));
                            return;
                        }
                        break;
                    case R.id.start_time_month:
                        if (DateUtil.compareDate(DateUtil.dateFormat(date, format), endTimeMonth.getText().toString().trim(), format) == 1) {
                            ToastUtil.normal(getActivity(), AndroidUtil.getString(getActivity(), R.string.leave_time_hint));
                            return;
                        }
                        break;
                    case R.id.end_time_month:
                        if (DateUtil.compareDate(startTimeMonth.getText().toString().trim(), DateUtil.dateFormat(date, format), format) == 1) {
                            ToastUtil.normal(getActivity(), AndroidUtil.getString(getActivity(), R.string.leave_time_hint));
                            return;
                        }
                        break;
                }
                // Reached only after the check passes; the date is formatted with the same pattern
                // used for the comparison, then shown and sent.
                textView.setText(DateUtil.dateFormat(date, format));
                sendJsonToH5(hrBiNameTv, startTimeTv, endTimeTv);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(type)
                .setCancelText(getActivity().getString(R.string.cancel))
                .setSubmitText(getActivity().getString(R.string.confirm))
                .isDialog(true).build();

        Dialog mDialog = pvTime.getDialog();
        // When getDialog returns a dialog, its content is stretched to full width and it slides in
        // anchored to the bottom; otherwise the picker is shown without those changes.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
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
        pvTime.show();
    }

    private void FormNameDialog(final TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked row becomes the shared index, so the arrows continue from it: the
                // last row hides next, row 0 hides previous, and any other row shows both.
                index = options1;
                if (index == nameList.size() - 1) {
                    nextType.setVisibility(View.GONE);
                    lastType.setVisibility(View.VISIBLE);
                } else if (index == 0) {
                    lastType.setVisibility(View.GONE);
                    nextType.setVisibility(View.VISIBLE);
                } else {
                    lastType.setVisibility(View.VISIBLE);
                    nextType.setVisibility(View.VISIBLE);
                }
                textView.setText(nameList.get(options1));
                switchBi(options1, textView);
            }
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .build();
        // The picker lists nameList in order, so options1 is exactly the index that switchBi
        // expects.
        pvOptions.setPicker(nameList);
        pvOptions.show();
    }

    /**
     * Resets every date view before choosing a layout, so switching reports always starts from
     * today's dates rather than from earlier choices. The end day is today, and the start day is
     * today moved back six times by getSpecifiedDayBefore; report 0 then replaces that start with
     * the first of the current month.
     */
    private void switchBi(int biIndex, TextView textView) {
        hrBiTimeMonthTv.setText(DateUtil.getCurrentTime("yyyy-MM"));
        endTimeDays.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        specifiedDayBefore = endTimeDays.getText().toString().trim();
        for (int i = 0; i < 6; i++) {
            specifiedDayBefore = DateTime.getSpecifiedDayBefore(specifiedDayBefore, "yyyy-MM-dd");
        }
        startTimeDays.setText(specifiedDayBefore);
        startTimeMonth.setText(DateUtil.getCurrentTime("yyyy-MM"));
        endTimeMonth.setText(DateUtil.getCurrentTime("yyyy-MM"));
        // Every index from 0 to 18 falls into one of five groups. Each group shows at most one
        // date row and sends only that row's dates: a day range, a month range, no dates, or the
        // single header month.
        switch (biIndex) {
            case 0:
                timeMonthRl.setVisibility(View.GONE);
                timeQuantumDaysRl.setVisibility(View.VISIBLE);
                timeQuantumMonthRl.setVisibility(View.GONE);
                startTimeDays.setText(DateUtil.getCurrentTime("yyyy-MM") + "-01");
                sendJsonToH5(textView, startTimeDays, endTimeDays);
                break;
            case 3:
            case 9:
            case 12:
            case 13:
                timeMonthRl.setVisibility(View.GONE);
                timeQuantumDaysRl.setVisibility(View.VISIBLE);
                timeQuantumMonthRl.setVisibility(View.GONE);
                sendJsonToH5(textView, startTimeDays, endTimeDays);
                break;
            case 17:
            case 1:
            case 2:
                timeMonthRl.setVisibility(View.GONE);
                timeQuantumDaysRl.setVisibility(View.GONE);
                timeQuantumMonthRl.setVisibility(View.VISIBLE);
                // The current year followed by -01 gives January of this year, so these reports
                // start with a range from January to the current month.
                startTimeMonth.setText(DateUtil.getCurrentTime("yyyy") + "-01");
                sendJsonToH5(textView, startTimeMonth, endTimeMonth);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 14:
            case 15:
            case 16:
            case 18:
                timeMonthRl.setVisibility(View.GONE);
                timeQuantumDaysRl.setVisibility(View.GONE);
                timeQuantumMonthRl.setVisibility(View.GONE);
                // These reports show no date row and send only the name and orgId, with empty date
                // fields.
                sendJsonToH5(textView, null, null);
                break;
            case 10:
            case 11:
                timeMonthRl.setVisibility(View.VISIBLE);
                timeQuantumDaysRl.setVisibility(View.GONE);
                timeQuantumMonthRl.setVisibility(View.GONE);
                sendJsonToH5(textView, hrBiTimeMonthTv, null);
                break;
        }
    }
}
