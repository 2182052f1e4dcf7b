/*
 * Lists a person's subordinates, passed in the intent under "subordinates", using the same adapter
 * as the organization pages. Each subordinate is copied into a staff entry with its guid, name and
 * full name, and the adapter is given only staff and no sub-organization list.
 */
package com.telmerel.workportal.module.contacts.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.module.contacts.adapter.ContactsAdapter;
import com.telmerel.workportal.module.contacts.bean.AddressOrgBean;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属列表，点击进入同事信息
 */
public class SubordinatesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subordinates_activity);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        List<PersonnelDetailsBean.SubordinatesBean> subordinates =
                (List<PersonnelDetailsBean.SubordinatesBean>) getIntent().getSerializableExtra("subordinates");
        List<AddressOrgBean.StaffBean> staffs = new ArrayList<>();
        // Order is kept, so the rows follow the order of the list received.
        for (PersonnelDetailsBean.SubordinatesBean subordinate : subordinates) {
            staffs.add(new AddressOrgBean.StaffBean(subordinate.getGuid(), subordinate.getName(), subordinate.getFullName()));
        }
        ContactsAdapter adapter = new ContactsAdapter(this);
        // null in place of the organization list, because this screen shows people only.
        adapter.onRefresh(null, staffs);
        RecyclerView recyclerView = findViewById(R.id.subordinates_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
