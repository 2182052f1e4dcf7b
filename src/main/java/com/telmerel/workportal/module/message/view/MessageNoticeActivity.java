/*
 * Shows the messages of one type named in the launching intent and opens a detail screen for a
 * tapped message, chosen by the current user's role on the task. onCreate reads the intent extras,
 * wires the RecyclerView to the adapter, starts loadData and then registers the item click
 * handler. loadData moves the adapter between loading, no-network, empty, error and filled states,
 * and each retry view calls loadData again. A click fetches the task description behind a loading
 * dialog, then checks the logged-in username against the task's dispatcher list, assignee and
 * submitter, in that order, to pick an H5 page, ITDispatchActivity or CommunicationActivity.
 */
package com.telmerel.workportal.module.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.message.adapter.MessageNoticeListAdapter;
import com.telmerel.workportal.module.message.bean.MessageTypeListBean;
import com.telmerel.workportal.module.message.bean.TaskDescBean;
import com.telmerel.workportal.module.message.presenter.MessagePresenter;
import com.telmerel.workportal.module.workbench.view.CommunicationActivity;
import com.telmerel.workportal.module.workbench.view.ITDispatchActivity;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.LoadingDialog;

import java.util.List;

public class MessageNoticeActivity extends BaseActivity {
    private String messageName;
    /**
     * Set from the "MessageType" extra and passed unchanged to getMessageTypeList; it stays 0 if
     * there is no intent.
     */
    private int messageType;
    private MessagePresenter messagePresenter;
    private MessageNoticeListAdapter messageNoticeListAdapter;
    @BindView(R.id.my_conversation_recyclerView)
    RecyclerView myConversationRecyclerView;
    @BindView(R.id.oa_title_name)
    TextView oa_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notice);

        // Binding has to come before any use of oa_title_name or myConversationRecyclerView,
        // because both fields are null until then.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the intent lacks the extra.
            messageType = intent.getIntExtra("MessageType", -1);
            messageName = intent.getStringExtra("MessageName");
            // A null or empty name leaves the title text from the layout as it is.
            if (messageName != null && !messageName.isEmpty()) {
                oa_title_name.setText(messageName);
            }
        }

        messagePresenter = new MessagePresenter(this);
        myConversationRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messageNoticeListAdapter = new MessageNoticeListAdapter(this);
        myConversationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myConversationRecyclerView.setAdapter(messageNoticeListAdapter);

        loadData();
        
       
        // The adapter passes buttonType, itemID and extendData. buttonType picks the endpoint and
        // is also built into every detail URL below, so it must be non-null because equals is
        // called on it.
        messageNoticeListAdapter.setOnRecyclerViewItemClickLintemet((buttonType,itemID,extendData)->{
        	String taskDescUrl;
            if (buttonType.equals("it")) {
                taskDescUrl = "https://it.helpdesk.example/itservice-getTaskDesc.json";
            }else if (buttonType.equals("wy")){
                taskDescUrl = "https://wy.helpdesk.example/itservice-getTaskDesc.json";
            }else if(buttonType.equals("hr")){
                taskDescUrl = "https://hr.helpdesk.example/itservice-getTaskDesc.json";
            }else if(buttonType.equals("bx")){
                taskDescUrl = "https://bx.helpdesk.example/itservice-getTaskDesc.json";
            }else if(buttonType.equals("bcis")){
                taskDescUrl = "https://feedback.helpdesk.example/itservice-getTaskDesc.json";
            }else {
                // Any value not matched above, including an unknown type, uses this endpoint.
                taskDescUrl = "https://gov.helpdesk.example/itservice-getTaskDesc.json";
            }
            // One dialog is created per click. It is dismissed in postError and after every
            // postSuccess path, so it must not be leaked by a new early return.
            LoadingDialog loadingDialog = LoadingDialog.createDialog(this);
            loadingDialog.show();
            // A separate presenter for this request, shadowing the field of the same name.
            MessagePresenter messagePresenter = new MessagePresenter(this);
            messagePresenter.getTaskDesc(taskDescUrl, itemID, new CommonPostView<TaskDescBean>() {
                @Override
                public void postSuccess(ResultInfo<TaskDescBean> resultInfo) {
                    // With a null result nothing opens and only the dialog closes.
                    if (resultInfo == null) {
                        loadingDialog.dismiss();
                    } else {
                        TaskDescBean taskDescBean = resultInfo.getResult();
                        String desc = taskDescBean.getDesc();
                        LoginUser loginUser = mainApp.getLoginUser();

                        List<String> allDiaoduList = taskDescBean.getAllDiaodu();
                        // Roles are checked in priority order: dispatcher, then assignee, then
                        // submitter, then anyone else. A user who is both a dispatcher and the
                        // assignee therefore always gets the dispatcher screens.
                        if (!StringUtils.isEmpty(loginUser.getUsername()) && allDiaoduList.contains(loginUser.getUsername())) {
                            // A done or closed task opens the completed page with a trailing 6.
                            // For example buttonType "it" and itemID "42" give
                            // .../orderCompleted/it/42/6.
                            if (!StringUtils.isEmpty(taskDescBean.getStatus()) && (taskDescBean.getStatus().equals("done") || taskDescBean.getStatus().equals("closed"))) {
                                String url = "http://h5.portal.example/#/dispatching/orderCompleted/" + buttonType + "/" + itemID + "/" + 6;
                                Intent intent = new Intent(MessageNoticeActivity.this, H5Activity.class);
                                // The H5 screen is launched with new-task semantics. The same
                                // extras are used in all three H5 launches.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title", androidUtil.getString(R.string.details));
                                intent.putExtra("isshowsharebut", true);
                                intent.putExtra("description", desc);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            } else if (!StringUtils.isEmpty(taskDescBean.getStatus())) {
                                // showBoxInt is 1 only when extendData is exactly "chat",
                                // otherwise 0. It is forwarded to ITDispatchActivity.
                                int showBoxInt = 0;
                                if (!StringUtils.isEmpty(extendData)) {
                                    if (extendData.equals("chat")) {
                                        showBoxInt = 1;
                                    }
                                }
                                // Status maps to the mode argument: "wait" gives "1", "doing"
                                // gives "2", and every other non-empty status gives "6".
                                if (taskDescBean.getStatus().equals("wait")) {
                                    //待办
                                    ITDispatchActivity.openActivity(MessageNoticeActivity.this, itemID, "1", buttonType, showBoxInt, desc);
                                } else if (taskDescBean.getStatus().equals("doing")) {
                                    //进行
                                    ITDispatchActivity.openActivity(MessageNoticeActivity.this, itemID, "2", buttonType, showBoxInt, desc);
                                } else {
                                    //调度用户更多
                                    ITDispatchActivity.openActivity(MessageNoticeActivity.this, itemID, "6", buttonType, showBoxInt, desc);
                                }
                            }
                        } else if (!StringUtils.isEmpty(loginUser.getUsername()) && !StringUtils.isEmpty(taskDescBean.getAssignedTo()) && taskDescBean.getAssignedTo().equals(loginUser.getUsername())) {
                            // The assignee branch mirrors the dispatcher branch, but the completed
                            // page ends in 5 and every other non-empty status opens mode "4".
                            if (!StringUtils.isEmpty(taskDescBean.getStatus()) && (taskDescBean.getStatus().equals("done") || taskDescBean.getStatus().equals("closed"))) {
                                String url = "http://h5.portal.example/#/dispatching/orderCompleted/" + buttonType + "/" + itemID + "/" + 5;
                                Intent intent = new Intent(MessageNoticeActivity.this, H5Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title", androidUtil.getString(R.string.details));
                                intent.putExtra("isshowsharebut", true);
                                intent.putExtra("description", desc);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            } else if (!StringUtils.isEmpty(taskDescBean.getStatus())) {
                                //指派用户更多
                                int showBoxInt = 0;
                                if (!StringUtils.isEmpty(extendData)) {
                                    if (extendData.equals("chat")) {
                                        showBoxInt = 1;
                                    }
                                }
                                ITDispatchActivity.openActivity(MessageNoticeActivity.this, itemID, "4", buttonType, showBoxInt, desc);
                            }
                        } else if (!StringUtils.isEmpty(loginUser.getUsername()) && !StringUtils.isEmpty(taskDescBean.getPushBy()) && taskDescBean.getPushBy().equals(loginUser.getUsername())) {
                            // Done or closed gives a ListDetail URL and code ending in 8. For
                            // example "hr" and "42" give .../ListDetail/hr/42/8; any other status
                            // gives 7.
                            if (!StringUtils.isEmpty(taskDescBean.getStatus()) && (taskDescBean.getStatus().equals("done") || taskDescBean.getStatus().equals("closed"))) {
                                //提单人，已完成或已关闭
                                CommunicationActivity.openActivity(MessageNoticeActivity.this, "http://h5.portal.example/#/ListDetail/" + buttonType + "/" + itemID + "/" + 8, buttonType, itemID, "8", desc);
                            } else {
                                //提单人更多
                                CommunicationActivity.openActivity(MessageNoticeActivity.this, "http://h5.portal.example/#/ListDetail/" + buttonType + "/" + itemID + "/" + 7, buttonType, itemID, "7", desc);
                            }
                        } else {
                            // Users matching no role, including one with an empty username, get
                            // the flow-status page with a trailing 0.
                            String url = "http://h5.portal.example/#/dispatching/orderFlowStatusInformation/" + buttonType + "/" + itemID + "/" + 0;
                            Intent intent = new Intent(MessageNoticeActivity.this, H5Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("title", androidUtil.getString(R.string.details));
                            intent.putExtra("isshowsharebut", true);
                            intent.putExtra("description", desc);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        // Runs after whichever role branch was taken, including the ones that
                        // opened nothing.
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void postError(String error) {
                    loadingDialog.dismiss();
                    // The error text from the presenter is shown as a toast.
                    ToastUtil.info(MessageNoticeActivity.this, error);
                }
            });
        });
    }

    /**
     * Shows the loading view first, so one of the later state views always replaces it.
     */
    protected void loadData() {
        messageNoticeListAdapter.showLoadingView();
        // Without a connection no request is made, and the no-network view's retry calls loadData
        // again.
        if (!androidUtil.hasInternetConnected()) {
            messageNoticeListAdapter.showNoNetView(v -> loadData());
        } else {
        	messagePresenter.getMessageTypeList(messageType, new CommonPostView<List<MessageTypeListBean>>() {
                @Override
                public void postSuccess(ResultInfo<List<MessageTypeListBean>> resultInfo) {
                	// Reads the result field directly. A null or empty list shows the empty view
                	// with a retry instead of calling onRefresh.
                	List<MessageTypeListBean> messageTypeList = resultInfo.result;
                    //没有更多数据了
                    if (messageTypeList  == null || messageTypeList.size() == 0) {
                    	messageNoticeListAdapter.showEmptyView(v -> loadData());

                    } else {
                    	// Hands the non-empty list to the adapter to display.
                    	messageNoticeListAdapter.onRefresh(messageTypeList);
                    }

                }
                @Override
                public void postError(String error) {
                	// Shows the error message with a retry that reloads.
                	messageNoticeListAdapter.showErrorView(error,  v -> loadData());
                }
            });
        }
    }


    /**
     * Only the back view is bound here, so the switch has one case, which closes the activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
