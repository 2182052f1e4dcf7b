/*
 * Searches staff and groups as the user types, and shows the matches in one list with staff rows
 * first and group rows after. Each change to the search field stores the text in keyword and asks
 * the presenter for matches, passing a language code. A reply is only shown if its query still
 * equals keyword. The staff and group lists from the last shown reply stay in fields, and the
 * click handler reads them to turn a row position back into an entry. A staff row opens its
 * details screen; a group row starts a RongIM group chat.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.im.adapter.StaffQueryAdapter;
import com.telmerel.workportal.module.im.bean.StaffQueryBean;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RongIMSearchActivity extends BaseActivity {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.im_search_rc)
    RecyclerView imSearchRc;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    private StaffQueryAdapter staffQueryAdapter;
    @BindView(R.id.null_personnel_ll)
    LinearLayout nullPersonnelLl;

    private LoadViewUtil viewUtil;
    private IMPresenter imPresenter;
    private String keyword;
    /**
     * Null until a reply is shown; after that it holds whatever list the last shown reply gave,
     * which may itself be null.
     */
    private List<StaffQueryBean.UserGroupBean.UserGroupsBean> userGroups;
    private List<StaffQueryBean.StaffsBeanX.StaffsBean> staffs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rong_imsearch_activity);
        ButterKnife.bind(this);
        // Covers the whole window with the loading spinner and the error view that loadData
        // switches between.
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);

        imSearchRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        staffQueryAdapter = new StaffQueryAdapter(this);
        imSearchRc.setItemAnimator(new DefaultItemAnimator());
        imSearchRc.setAdapter(staffQueryAdapter);
        // Staff entries come first in the list, followed by the groups
        staffQueryAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            // A null staff list counts as no staff rows, as in the adapter, so its group rows still
            // open.
            if (staffs != null && position < staffs.size()) {
                Intent intent = new Intent(RongIMSearchActivity.this, InformationActivity.class);
                intent.putExtra("Guid", staffs.get(position).getGuid());
                intent.putExtra("name", staffs.get(position).getName());
                startActivity(intent);
            } else {
                // Group rows are counted from the end of the staff rows. With 3 staff and 2
                // groups, position 4 opens group 4-3=1, and position 5 does nothing because 5-3=2
                // is not below 2.
                int staffCount = staffs == null ? 0 : staffs.size();
                if (userGroups != null) {
                    if (userGroups.size() > position - staffCount && position >= staffCount) {
                        RongIM.getInstance().startGroupChat(this, userGroups.get(position - staffCount).getGroupID(), userGroups.get(position - staffCount).getGroupName());
                    }
                }
            }
        });

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new query with no debounce, so replies can arrive out
                // of order; loadData drops a reply whose keyword is no longer the typed text.
                keyword = s.toString();
                nullPersonnelLl.setVisibility(View.GONE);
                // Empty text hides the results without a query. Because keyword is now empty, any
                // reply still on its way for older text is dropped.
                if (StringUtils.isEmpty(keyword)) {
                    contentFrame.setVisibility(View.GONE);
                } else {
                    contentFrame.setVisibility(View.VISIBLE);
                    viewUtil.startLoading();
                    loadData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMsg.setFocusable(true);
        etMsg.setFocusableInTouchMode(true);
        etMsg.requestFocus();
        // The keyboard is shown 500 ms after focus is requested, from the Timer's own thread
        // instead of at once in onCreate.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyBoardUtils.showKeyBoard(RongIMSearchActivity.this, etMsg);
            }
        }, 500);
    }


    private void loadData() {
        // A new presenter is built for every query and retry.
        imPresenter = new IMPresenter(this);
        int lang;
        // The code sent is 2 when the app's language flag is "en" and 1 for any other flag.
        if (MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp()).equals("en")) {
            lang = 2;
        } else {
            lang = 1;
        }
        // The text is copied into a local before the request, so the callback can compare the
        // query it sent with what is typed by then.
        String query = keyword;
        imPresenter.getStaffQuery(query, lang, new CommonPostView<StaffQueryBean>() {
            @Override
            public void postSuccess(ResultInfo<StaffQueryBean> resultInfo) {
                // The spinner is stopped before the keyword check, so a dropped reply still ends
                // the spinner even when a newer query is still running.
                viewUtil.stopLoading();
                // The reply of an older keyword must not overwrite the results of the current one.
                if (!query.equals(keyword)) {
                    return;
                }
                StaffQueryBean data = resultInfo.getResult();

                userGroups = data.getUserGroup().getUserGroups();
                staffs = data.getStaffs().getStaffs();

                // When both lists are empty or null, the adapter is not refreshed and only the "no
                // personnel" view is shown. The fields still take the new values, so taps then
                // match no entry.
                if ((userGroups != null && userGroups.size() > 0) || (staffs != null && staffs.size() > 0)) {
                    nullPersonnelLl.setVisibility(View.GONE);
                    staffQueryAdapter.onRefresh(staffs, userGroups);
                } else {
                    nullPersonnelLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void postError(String errorMsg) {
                viewUtil.stopLoading();
                // The retry calls loadData again with whatever keyword holds at that moment.
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                    viewUtil.startLoading();
                    loadData();
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground, including when a details
        // screen or chat opens.
        KeyBoardUtils.hideKeyBoard(this, etMsg);
    }

    @OnClick({R.id.iv_clear, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires onTextChanged, which hides the results and the empty
                // placeholder.
                etMsg.setText("");
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
