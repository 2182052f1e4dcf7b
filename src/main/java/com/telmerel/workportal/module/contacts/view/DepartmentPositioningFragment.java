/*
 * Shows three optional HTML sections of a department, positioning, responsibilities and
 * internal/external relationships, each as a title over a DWebView. newInstance stores the three
 * strings in the arguments bundle under the key constants. onCreateView binds the views with
 * ButterKnife and fills each section from those arguments. Keeping the strings in arguments lets
 * them survive fragment recreation, and the Unbinder is released in onDestroyView.
 */
package com.telmerel.workportal.module.contacts.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.utils.StringUtils;

import wendu.dsbridge.DWebView;

/**
 * 部门定位、部门职责、内外部关系
 */
public class DepartmentPositioningFragment extends BaseFragment {

    public static final String POSITIONING = "positioning";
    public static final String RESPONSIBILITIES = "responsibilities";
    public static final String RELATIONSHIPS = "relationships";
    @BindView(R.id.positioning_title)
    TextView positioningTitle;
    @BindView(R.id.positioning_webview)
    DWebView positioningWebview;
    @BindView(R.id.responsibilities_title)
    TextView responsibilitiesTitle;
    @BindView(R.id.responsibilities_content)
    DWebView responsibilitiesContent;
    @BindView(R.id.relationships_title)
    TextView relationshipsTitle;
    @BindView(R.id.relationships_webview)
    DWebView relationshipsWebview;
    Unbinder unbinder;

    /**
     * An empty argument hides that section instead of loading it.
     */
    public static DepartmentPositioningFragment newInstance(String positioning, String responsibilities, String relationships) {
        Bundle arguments = new Bundle();
        arguments.putString(POSITIONING, positioning);
        arguments.putString(RESPONSIBILITIES, responsibilities);
        arguments.putString(RELATIONSHIPS, relationships);
        DepartmentPositioningFragment fragment = new DepartmentPositioningFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.department_positioning, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be set, which newInstance ensures. A fragment made by its bare
        // constructor would have null arguments here.
        show(positioningTitle, positioningWebview, getArguments().getString(POSITIONING));
        show(responsibilitiesTitle, responsibilitiesContent, getArguments().getString(RESPONSIBILITIES));
        show(relationshipsTitle, relationshipsWebview, getArguments().getString(RELATIONSHIPS));
        return view;
    }

    /**
     * 内容为空时标题和内容都隐藏
     */
    private void show(TextView title, DWebView webView, String html) {
        if (StringUtils.isEmpty(html)) {
            title.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            // Visibility is not reset to visible here because each onCreateView inflates fresh
            // views. The null base URL leaves relative links in the HTML with nothing to resolve
            // against.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed, so a fragment kept on the back stack
        // does not hold the old hierarchy.
        unbinder.unbind();
    }
}
