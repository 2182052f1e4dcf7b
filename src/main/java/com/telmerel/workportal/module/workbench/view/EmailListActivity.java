/*
 * Fetches mail from an Exchange web service and shows it in a list. loadData first shows a loading
 * view, then stops with a retry view if there is no network; otherwise it fetches off the main
 * thread. The result switches the adapter to an empty view with retry or to the message list. Both
 * retry views call loadData again.
 */
package com.telmerel.workportal.module.workbench.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.module.workbench.adapter.MailListAdapter;
import com.telmerel.workportal.utils.ExchangeMailUtil;

import java.util.ArrayList;

import microsoft.exchange.webservices.data.core.service.item.EmailMessage;

public class EmailListActivity extends BaseActivity {
    @BindView(R.id.emailList)
    RecyclerView recyclerView;
    MailListAdapter mailListAdapter;
    ExchangeMailUtil exchangeMailUtil;

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_list);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mailListAdapter = new MailListAdapter(this);
        recyclerView.setAdapter(mailListAdapter);
        loadData();
    }

    @SuppressLint("StaticFieldLeak")
    protected void loadData() {
        mailListAdapter.showLoadingView();
        if (!androidUtil.hasInternetConnected()) {
            mailListAdapter.showNoNetView(v -> loadData());
            return;
        }
        // The fetch runs in doInBackground on a worker thread, and onPostExecute updates the
        // adapter back on the main thread.
        new AsyncTask<Void, Void, ArrayList<EmailMessage>>() {
            @Override
            protected ArrayList<EmailMessage> doInBackground(Void... voids) {
                // A new ExchangeMailUtil is built on every load, including retries, and receive is
                // called with 100.
                exchangeMailUtil = new ExchangeMailUtil("https://mail.company.example/EWS/Exchange.asmx", "", "");
                return exchangeMailUtil.receive(100);
            }

            @Override
            protected void onPostExecute(ArrayList<EmailMessage> mails) {
                // A null result is treated the same as an empty one and gives the user a retry.
                if (mails == null || mails.size() == 0) {
                    mailListAdapter.showEmptyView(v -> loadData());
                } else {
                    mailListAdapter.onRefresh(mails);
                }
            }
        }.execute();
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
