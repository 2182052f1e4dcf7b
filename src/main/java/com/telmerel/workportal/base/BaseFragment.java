/*
 * Gives every subclass a SharePreferenceUtil, the MainApp instance and an AndroidUtil built from
 * both. All three are assigned in onAttach, so they are null before the fragment is attached and
 * must not be used in the constructor.
 */
package com.telmerel.workportal.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.SharePreferenceUtil;

/**
 * fragment基类：工具类、SharePreference和Application
 */
public class BaseFragment extends Fragment {

    protected AndroidUtil androidUtil;//工具类
    protected SharePreferenceUtil spUtil;
    protected MainApp mainApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        spUtil = new SharePreferenceUtil(context);
        mainApp = MainApp.getApp();
        androidUtil = AndroidUtil.init(context, spUtil, mainApp);
    }
}
