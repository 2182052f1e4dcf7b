/*
 * Contacts tab host that shows a single page, the organization structure, under a TabLayout, plus
 * a search icon that opens the IM search screen. The views are bound in onCreateView and unbound
 * in onDestroyView, so the view fields are usable only between those two calls.
 */
package com.telmerel.workportal.module.contacts.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.module.im.view.RongIMSearchActivity;
import com.telmerel.workportal.widget.MyViewPager;

/**
 * 通讯录Tab：组织架构页，右上角搜索同事和群组
 */
public class MyContactsFragment extends BaseFragment {

    @BindView(R.id.tl_patient_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_patient_tab)
    MyViewPager mViewPager;
    @BindView(R.id.work_subtitle)
    ImageView workSubtitle;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter has exactly one page, so getItem ignores position and builds a new
        // MyTabStructureFragment whenever the pager asks for that page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new MyTabStructureFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // This title becomes the label of the only tab once the TabLayout is wired to the
                // pager below.
                return getString(R.string.contacts_structure);
            }
        });
        // Must come after setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(mViewPager);
        workSubtitle.setOnClickListener(v -> startActivity(new Intent(getContext(), RongIMSearchActivity.class)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the field is not reset, so each new view
        // creation binds again first.
        unbinder.unbind();
    }
}
