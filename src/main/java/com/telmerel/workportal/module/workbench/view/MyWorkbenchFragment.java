package com.telmerel.workportal.module.workbench.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.Constants;
import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.module.attendance.view.SignInActivity;
import com.telmerel.workportal.module.attendance.view.WorkAttendanceActivity;
import com.telmerel.workportal.module.attendance.view.ZongWorkAttendanceActivity;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.mycenter.view.PreviewCardActivityActivity;
import com.telmerel.workportal.module.robot.view.LeaveApplyActivity;
import com.telmerel.workportal.module.workbench.bean.WorkbenchBean;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.ExchangeMailUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import microsoft.exchange.webservices.data.core.service.item.EmailMessage;

/**
 * 工作台Tab：待办数、培训数、未读邮件数，打卡入口，以及按权限分组显示的功能磁贴
 */
public class MyWorkbenchFragment extends BaseFragment {

    RecyclerView recyclerViewAll;
    TextView oaNumber;
    TextView trainingNumber;
    TextView mailNumber;
    ImageView workSubtitle;
    ImageView clockInOrCall;

    private Unbinder unbinder;
    private WorkbenchPresenter workbenchPresenter;
    //分组标题(String)与磁贴(PermsBeanX)依次排列
    private final List<Object> items = new ArrayList<>();

    public static MyWorkbenchFragment newInstance() {
        return new MyWorkbenchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_workbench_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        workbenchPresenter = new WorkbenchPresenter(getContext());
        if (MainApp.getApp().getLoginUser().getIsBCIS()) {
            workSubtitle.setImageResource(R.mipmap.bcis_test_bg);
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof String ? 4 : 1;
            }
        });
        recyclerViewAll.setLayoutManager(manager);
        recyclerViewAll.setAdapter(new TileAdapter());
        loadPerms();
        loadCounts();
        return view;
    }

    private void loadPerms() {
        workbenchPresenter.getGetStaffPerms("", new CommonPostView<List<WorkbenchBean.WorkBenchesPermsBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<WorkbenchBean.WorkBenchesPermsBean>> resultInfo) {
                if (recyclerViewAll == null || resultInfo.getResult() == null) {
                    return;
                }
                items.clear();
                for (WorkbenchBean.WorkBenchesPermsBean group : resultInfo.getResult()) {
                    if (group.getPerms() != null && group.getPerms().size() > 0) {
                        items.add(StringUtils.isEmpty(group.getPermName()) ? "" : group.getPermName());
                        items.addAll(group.getPerms());
                    }
                }
                recyclerViewAll.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void postError(String error) {
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void loadCounts() {
        workbenchPresenter.getToDoTotal(new CountView(oaNumber));
        workbenchPresenter.getTrainingCount(new CountView(trainingNumber));
        //未读邮件数：收件箱最新100封中未读的
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                ArrayList<EmailMessage> mails = new ExchangeMailUtil("https://mail.company.example/EWS/Exchange.asmx", "", "").receive(100);
                if (mails == null) {
                    return null;
                }
                int unread = 0;
                for (EmailMessage mail : mails) {
                    try {
                        if (!mail.getIsRead()) {
                            unread++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return unread;
            }

            @Override
            protected void onPostExecute(Integer unread) {
                if (mailNumber != null && unread != null) {
                    mailNumber.setText(String.valueOf(unread));
                }
            }
        }.execute();
    }

    /**
     * 数量显示到对应的TextView
     */
    private class CountView implements CommonPostView<Integer> {
        private final TextView textView;

        CountView(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void postSuccess(ResultInfo<Integer> resultInfo) {
            if (textView != null && recyclerViewAll != null) {
                textView.setText(String.valueOf(resultInfo.getResult()));
            }
        }

        @Override
        public void postError(String error) {
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oa_number_ll://待办：打开待办磁贴的页面
                MainApp.getApp().visitHistory(Constants.YCM_TODO);
                for (Object item : items) {
                    if (item instanceof WorkbenchBean.WorkBenchesPermsBean.PermsBeanX
                            && UserPresenter.OA_DAIBAN.equals(((WorkbenchBean.WorkBenchesPermsBean.PermsBeanX) item).getCode())) {
                        WorkbenchBean.WorkBenchesPermsBean.PermsBeanX perm = (WorkbenchBean.WorkBenchesPermsBean.PermsBeanX) item;
                        openMobileUrl(perm.getPermName(), perm.getMobileUrl());
                        break;
                    }
                }
                break;
            case R.id.training_number_ll://我的培训
                MainApp.getApp().visitHistory(Constants.YCM_TRAINING_COURSES);
                openMobileUrl(getString(R.string.workbench_training), UrlConstant.MY_TRAIN);
                break;
            case R.id.sign_in_ll://打卡
                startActivity(new Intent(getContext(), SignInActivity.class));
                break;
        }
    }

    /**
     * 磁贴：记录访问，有对应原生页面的打开原生页面，否则打开其移动端H5
     */
    private void openTile(WorkbenchBean.WorkBenchesPermsBean.PermsBeanX perm) {
        String code = StringUtils.isEmpty(perm.getCode()) ? "" : perm.getCode();
        String key = StringUtils.isEmpty(perm.getVisitPageKey()) ? "" : perm.getVisitPageKey();
        if (!StringUtils.isEmpty(key)) {
            MainApp.getApp().visitHistory(key);//访问记录埋点
        }
        Context context = getContext();
        if (code.startsWith(ITServiceActivity.SERVICE_COUNTER)) {
            ITServiceActivity.openActivity(context, code);
        } else if (is(code, key, Constants.YCM_SHARECARD)) {
            PreviewCardActivityActivity.openActivity(context, true);
        } else if (is(code, key, Constants.YCM_CLOCK)) {
            startActivity(new Intent(context, SignInActivity.class));
        } else if (is(code, key, Constants.YCM_DAYATTENDANCE) || is(code, key, Constants.YCM_MONTH_ATTENDANCE)) {
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            startActivity(new Intent(context, "综合考勤".equals(loginUser.getAttendanceType())
                    ? ZongWorkAttendanceActivity.class : WorkAttendanceActivity.class));
        } else if (is(code, key, Constants.YCM_LEAVE)) {
            startActivity(new Intent(context, LeaveApplyActivity.class));
        } else {
            openMobileUrl(perm.getPermName(), perm.getMobileUrl());
        }
    }

    private static boolean is(String code, String key, String name) {
        return name.equals(code) || name.equals(key);
    }

    /**
     * 带上访问令牌打开H5（同 IntentHandler.getMobileUrl）
     */
    private void openMobileUrl(String title, String mobileUrl) {
        if (StringUtils.isEmpty(mobileUrl)) {
            return;
        }
        String token = MainApp.getApp().getLoginUser().getAccess_token();
        Intent intent = new Intent(getContext(), H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", mobileUrl + (mobileUrl.contains("?") ? "&" : "?") + "accessToken=" + token);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 分组标题与磁贴
     */
    private class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            if (viewType == 0) {
                TextView title = new TextView(parent.getContext());
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding, padding, 0);
                title.setTextColor(0xFF333333);
                itemView = title;
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workbench_item, parent, false);
            }
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            if (item instanceof String) {
                ((TextView) holder.itemView).setText((String) item);
                return;
            }
            WorkbenchBean.WorkBenchesPermsBean.PermsBeanX perm = (WorkbenchBean.WorkBenchesPermsBean.PermsBeanX) item;
            TextView name = holder.itemView.findViewById(R.id.tile_name);
            name.setText(perm.getPermName());
            holder.itemView.setOnClickListener(v -> openTile(perm));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
