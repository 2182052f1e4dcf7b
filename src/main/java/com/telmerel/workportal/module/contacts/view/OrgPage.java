/*
 * Helpers shared by the contacts home page and the department page: a clickable organization path
 * and a block of department documents. Both write into a LinearLayout supplied by the caller. Each
 * path segment except the current one opens OrganizationActivity for that segment's org id, and
 * loadDocuments fills the document block asynchronously, keeping it hidden unless at least one
 * document arrives.
 */
package com.telmerel.workportal.module.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.AddressOrgBean;
import com.telmerel.workportal.module.contacts.bean.DocInfoBean;
import com.telmerel.workportal.module.contacts.presenter.ContactsPresenter;
import com.telmerel.workportal.module.h5.view.H5Activity;

import java.util.List;

/**
 * 组织页（通讯录首页和部门页）共用：组织路径和部门制度文档
 */
final class OrgPage {

    private OrgPage() {
    }

    /**
     * 组织路径从第from段开始显示，点上级进入该部门，最后一段是当前部门
     */
    static void breadcrumb(LinearLayout layout, AddressOrgBean org, int from) {
        // Uses the organization's full name and id path and never links the last segment.
        breadcrumb(layout, org.getFullName(), org.getDeepOrgIds(), from, false);
    }

    /**
     * names、ids 为 ">" 分隔且段数一致，如 "集团>信息中心" 和 "1>10"；linkLast 时最后一段也可点击
     */
    static void breadcrumb(LinearLayout layout, String fullName, String deepOrgIds, int from, boolean linkLast) {
        Context context = layout.getContext();
        // names and ids are matched by index, so both strings must split into the same number of
        // segments.
        String[] names = fullName.split(">");
        String[] ids = deepOrgIds.split(">");
        // Clears the previous path first, so showing another organization in the same layout
        // replaces it instead of appending.
        layout.removeAllViews();
        for (int i = from; i < names.length; i++) {
            TextView textView = new TextView(context);
            // Every segment after the first gets an arrow icon on its start side as a separator.
            if (i != from) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.right_in_btn, 0, 0, 0);
                textView.setCompoundDrawablePadding(4);
            }
            textView.setText(names[i]);
            // Example with "集团>信息中心", "1>10", from 0 and linkLast false: 集团 is linked to org id 1,
            // and 信息中心 gets an arrow but no link or link colour.
            if (linkLast || i < names.length - 1) {
                textView.setTextColor(Color.parseColor("#3189f4"));
                // The id is parsed when the view is built, so a non-numeric segment throws
                // NumberFormatException at that point, not on click.
                final int orgid = Integer.valueOf(ids[i]);
                final String name = names[i];
                textView.setOnClickListener(v -> {
                    // Uses the layout's own context to start the activity, with the same extra
                    // keys that OrganizationActivity reads.
                    Intent intent = new Intent(context, OrganizationActivity.class);
                    intent.putExtra("orgid", orgid);
                    intent.putExtra("title_name", name);
                    context.startActivity(intent);
                });
            }
            layout.addView(textView);
        }
    }

    /**
     * 部门制度文档，点击在H5页面打开；没有文档时隐藏整块
     */
    static void loadDocuments(ContactsPresenter presenter, LinearLayout layout, String orgGuid) {
        // Hidden until the response comes back, so stale documents from an earlier organization
        // are never shown meanwhile.
        layout.setVisibility(View.GONE);
        presenter.getDocInfosByOrgGuid(orgGuid, new CommonPostView<List<DocInfoBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<DocInfoBean>> resultInfo) {
                List<DocInfoBean> docs = resultInfo.getResult();
                // 第一个子view是标题
                layout.removeViews(1, layout.getChildCount() - 1);
                for (DocInfoBean doc : docs) {
                    TextView textView = new TextView(layout.getContext());
                    textView.setPadding(0, 16, 0, 16);
                    textView.setText(doc.getTitle());
                    textView.setTextColor(Color.parseColor("#3189f4"));
                    // Each row opens its own document's url, with the document title as the page
                    // title.
                    textView.setOnClickListener(v -> H5Activity.openWebView(layout.getContext(), doc.getUrl(), doc.getTitle(), null));
                    layout.addView(textView);
                }
                // The block becomes visible only when at least one document arrived, so an empty
                // list keeps the title hidden as well.
                layout.setVisibility(docs.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void postError(String error) {
                layout.setVisibility(View.GONE);
            }
        });
    }
}
