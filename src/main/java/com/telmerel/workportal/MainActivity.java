/*
 * Builds the home screen as a row of text tabs over one content container. Each tab is backed by a
 * Fragment in tabFragments at the same index as its view in mainTabs. A fragment is added to the
 * container lazily the first time it is selected and is then only shown or hidden, so it keeps its
 * state while another tab is visible. Message, contacts and workbench tabs are always present, and
 * BCIS users get two more. The screen also connects the IM client when the stored user has a
 * token, and it listens on EventBus for the request to jump back to contacts.
 */
package com.telmerel.workportal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.contacts.view.MyContactsFragment;
import com.telmerel.workportal.module.message.view.MessageTabFragment;
import com.telmerel.workportal.module.mycenter.view.BCISHRFragment;
import com.telmerel.workportal.module.mycenter.view.BCISSettingsFragment;
import com.telmerel.workportal.module.workbench.view.MyWorkbenchFragment;
import com.telmerel.workportal.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：各模块的Tab放在main_content中，底部main_tabs切换；打开时连接融云并静默检查新版本
 */
public class MainActivity extends BaseActivity {

    /**
     * Entry i must match child i of mainTabs; addTab keeps the two in step by appending to both.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    private LinearLayout mainTabs;
    /**
     * Set from the list size just before the contacts tab is added, so it is 1 with the current
     * tab order.
     */
    private int contactsTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        LoginUser loginUser = mainApp.getLoginUser();
        if (loginUser != null && !StringUtils.isEmpty(loginUser.getRongToken())) {
            connectRongIM(loginUser.getRongToken());
        }
        mainTabs = findViewById(R.id.main_tabs);
        addTab(R.string.main_tab_message, MessageTabFragment.newInstance());
        contactsTab = tabFragments.size();
        addTab(R.string.contacts_title, new MyContactsFragment());
        addTab(R.string.workbench_title, MyWorkbenchFragment.newInstance());
        // loginUser is null when no user is stored, and then only the three fixed tabs are built.
        if (loginUser != null && loginUser.getIsBCIS()) {
            addTab(R.string.hr_fw, BCISHRFragment.newInstance());
            addTab(R.string.lay_settings, BCISSettingsFragment.newInstance());
        }
        selectTab(0);
        // Registered after the tabs exist, because the event handler switches tabs through
        // selectTab.
        EventBus.getDefault().register(this);
        checkVersion(true);
    }

    /**
     * 底部Tab：一个文字，选中与未选中颜色不同；已恢复的Fragment按tag复用
     */
    private void addTab(int title, Fragment fragment) {
        int index = tabFragments.size();
        // After the activity is recreated, the FragmentManager still holds the fragments it
        // restored under their "main_tab_" + index tags; reusing them keeps a second copy of a tab
        // out of main_content.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
        tabFragments.add(restored != null ? restored : fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // index is captured for each tab, so each view selects its own position.
        tab.setOnClickListener(v -> selectTab(index));
        // Width 0 with weight 1 shares the row equally, so each of 5 tabs gets a fifth of it.
        mainTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment fragment = tabFragments.get(i);
            // The first selection adds the fragment under its index tag, which is the tag addTab
            // looks up after recreation.
            if (i == index && !fragment.isAdded()) {
                transaction.add(R.id.main_content, fragment, "main_tab_" + i);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            TextView tab = (TextView) mainTabs.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.grey_a5a5a5));
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 从组织架构页回到通讯录
        if (messageEvent.type == MessageEvent.CONTACTS_TAB) {
            selectTab(contactsTab);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
