/*
 * Fills one flat list with sub-departments first and staff after them. Positions below orgs.size()
 * are departments, and the rest map to staffs at position minus orgs.size(). Each row shows a
 * name, its first character in a circle, and either a headcount or a job title. Tapping a row
 * opens the department screen or the staff screen with ids taken from the bean.
 */
package com.telmerel.workportal.module.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.bean.AddressOrgBean;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.contacts.view.OrganizationActivity;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.CircleTextImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表：先列下级部门，再列人员；点部门进入部门，点人员进入同事信息
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private final Context context;
    private List<AddressOrgBean> orgs = new ArrayList<>();
    private List<AddressOrgBean.StaffBean> staffs = new ArrayList<>();

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    public void onRefresh(List<AddressOrgBean> orgs, List<AddressOrgBean.StaffBean> staffs) {
        // Null lists become empty so the count and the index split still work. The lists given are
        // kept as they are, not copied.
        this.orgs = orgs == null ? new ArrayList<>() : orgs;
        this.staffs = staffs == null ? new ArrayList<>() : staffs;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.contacts_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name;
        Intent intent;
        // For example, with 2 departments and 3 staff, positions 0 and 1 are departments and
        // positions 2 to 4 are staff 0 to 2.
        if (position < orgs.size()) {
            AddressOrgBean org = orgs.get(position);
            name = org.getName();
            // Shows the stored headcount followed by a localized suffix.
            holder.info.setText(org.getStaffCount() + context.getString(R.string.contacts_people));
            intent = new Intent(context, OrganizationActivity.class);
            // The department id and name travel as the "orgid" and "title_name" extras.
            intent.putExtra("orgid", org.getId());
            intent.putExtra("title_name", name);
        } else {
            AddressOrgBean.StaffBean staff = staffs.get(position - orgs.size());
            // The full name is preferred, and the plain name fills in when it is empty.
            name = StringUtils.isEmpty(staff.getFullName()) ? staff.getName() : staff.getFullName();
            holder.info.setText(staff.getPositionName());
            intent = new Intent(context, InformationActivity.class);
            intent.putExtra("Guid", staff.getGuid());
            // The profile screen receives the plain name, not the full name shown in the row.
            intent.putExtra("name", staff.getName());
        }
        holder.name.setText(name);
        // Uses the first character of the trimmed name, or "#" when the name is null or empty.
        holder.cti.setText4CircleImage(StringUtils.isEmpty(name) ? "#" : name.trim().substring(0, 1));
        // The intent is built at bind time and captured, so a tap opens whatever this position
        // held when it was last bound.
        holder.itemView.setOnClickListener(v -> context.startActivity(intent));
    }

    @Override
    public int getItemCount() {
        return orgs.size() + staffs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleTextImage cti;
        TextView name;
        TextView info;

        ViewHolder(View itemView) {
            super(itemView);
            cti = itemView.findViewById(R.id.contacts_item_cti);
            name = itemView.findViewById(R.id.contacts_item_name);
            info = itemView.findViewById(R.id.contacts_item_info);
        }
    }
}
