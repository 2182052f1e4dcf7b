/*
 * Shows a three-page tab strip of conversation lists: each page is a MyConversationListFragment
 * given a rong conversation-list URI whose query comes from PAGE_TYPES, with the tab titles above
 * the pager in the same order. While its view exists the fragment is registered on EventBus, and
 * an UPDATE_CONVERSATION_LIST event makes every child page refresh.
 */
package com.telmerel.workportal.module.message.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.widget.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息Tab：全部、单聊、群聊三页会话列表
 */
public class MessageTabFragment extends BaseFragment {

    @BindView(R.id.tl_conversation_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_conversation_tab)
    MyViewPager mViewPager;
    Unbinder unbinder;

    /** 每页列出的会话类型（会话列表 uri 的查询参数） */
    private static final String[] PAGE_TYPES = {"private=false&group=false&system=false", "private=false", "group=false"};

    public static MessageTabFragment newInstance() {
        return new MessageTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_tab_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views are bound.
        EventBus.getDefault().register(this);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyConversationListFragment fragment = new MyConversationListFragment();
                fragment.setUri(Uri.parse("rong://" + getContext().getPackageName() + "/conversationlist?" + PAGE_TYPES[position]));
                return fragment;
            }

            @Override
            public int getCount() {
                // Page count comes from PAGE_TYPES, so adding a page means adding an entry there
                // and a matching title below.
                return PAGE_TYPES.length;
            }
        });
        // A limit equal to the page count keeps every page created and attached, so a refresh
        // event reaches all of them.
        mViewPager.setOffscreenPageLimit(PAGE_TYPES.length);
        tabLayout.setViewPager(mViewPager, new String[]{getString(R.string.conversation_tab_all),
                getString(R.string.conversation_tab_private), getString(R.string.conversation_tab_group)});
        return view;
    }

    /**
     * 29 会话列表有变化（如清空聊天记录）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == MessageEvent.UPDATE_CONVERSATION_LIST) {
            // Iterates over whatever child fragments are currently added, casting each to
            // MyConversationListFragment.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                ((MyConversationListFragment) fragment).refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
