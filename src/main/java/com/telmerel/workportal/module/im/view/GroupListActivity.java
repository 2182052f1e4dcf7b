/*
 * Shows the user's groups in a vertical list and opens a RongIM group chat when a row is tapped.
 * Each time the screen resumes, `loadData` runs. With no connection, the adapter shows a
 * no-network view whose retry runs `loadData` again. Otherwise it shows a loading view and asks
 * `IMPresenter` for the groups. The success callback stores the filtered list in `result` and
 * hands it to the adapter, or shows the empty view; a failure shows the error view. The row click
 * handler reads the same `result`, so a tapped position maps to the filtered list the adapter was
 * given.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.im.adapter.GroupListAdapter;
import com.telmerel.workportal.module.im.bean.CreateGroupBean;
import com.telmerel.workportal.module.im.presenter.IMPresenter;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 群列表页面
 */
public class GroupListActivity extends BaseActivity {

    @BindView(R.id.group_list_rl)
    RecyclerView groupListRl;
    private GroupListAdapter groupListAdapter;
    private IMPresenter imPresenter;
    /**
     * The server list after filtering; it stays null until the first successful load, and each
     * reload replaces it.
     */
    private List<CreateGroupBean> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list_activity);
        ButterKnife.bind(this);
        imPresenter=new IMPresenter(this);
        groupListRl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupListAdapter = new GroupListAdapter(this);
        groupListRl.setItemAnimator(new DefaultItemAnimator());
        groupListRl.setAdapter(groupListAdapter);
        // The position indexes `result` directly, which relies on the adapter rows matching
        // `result` one to one after `onRefresh`.
        groupListAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            RongIM.getInstance().startGroupChat(GroupListActivity.this,result.get(position).getGroupID(),result.get(position).getGroupName());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in `onCreate` refreshes the groups every time the screen returns
        // to the foreground, for example after leaving a chat.
        loadData();
    }

    protected void loadData() {
        //没有网络
        if (!androidUtil.hasInternetConnected()) {
            groupListAdapter.showNoNetView(v -> loadData());
            return;
        }else{
            groupListAdapter.showLoadingView();
        }

        imPresenter.userGroupsByToken(new CommonPostView<List<CreateGroupBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<CreateGroupBean>> resultInfo) {
                result = resultInfo.getResult();
                if (result!=null&&result.size()!=0){
                    // This walks from the end so that `remove(i)` does not shift entries still to
                    // be checked. With 3 groups, removing index 2 leaves indexes 0 and 1 where
                    // they were.
                    for (int i = result.size()-1; i >=0; i--) {
                        // Groups whose ID contains "YCYL" are dropped from this list. If all of
                        // them are dropped, the empty view is shown.
                        if (result.get(i).getGroupID().contains("YCYL")){
                            result.remove(i);
                        }
                    }
                    // The size is checked again because the filter can empty a list that was
                    // non-empty on arrival.
                    if (result.size() > 0) {
                        groupListAdapter.onRefresh(result);
                    } else {
                        groupListAdapter.showEmptyView(v -> loadData());
                    }
                }else{
                    groupListAdapter.showEmptyView(v -> loadData());
                }
            }

            @Override
            public void postError(String errorMsg) {
                groupListAdapter.showErrorView(errorMsg,v->loadData());
            }
        });
    }

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        // `FLAG_ACTIVITY_NEW_TASK` lets callers start this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
