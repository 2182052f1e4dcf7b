/*
 * Records the push alias locally through one eagerly created instance: handleAction stores the
 * bean's alias in SharedPreferences, or clears it for ACTION_DELETE.
 */
package com.telmerel.workportal.utils;

import android.content.Context;

/**
 * 推送别名的记账。JPush 不在本项目的依赖中，这里只把别名保存在 SharedPreferences 里，
 * 不向任何推送服务注册。
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static final String KEY_ALIAS = "push_alias";

    /** 每次操作的序号 */
    public static int sequence = 1;
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /** 设置(ACTION_SET)或删除(ACTION_DELETE)别名 */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // The shared counter moves to the caller's number plus one before any check, so it
        // advances even when the bean is null or is not an alias action.
        TagAliasOperatorHelper.sequence = sequence + 1;
        if (bean == null || !bean.isAliasAction) return;
        SharePreferenceUtil sp = new SharePreferenceUtil(context);
        // Any action other than ACTION_DELETE, not only ACTION_SET, writes the bean's alias.
        sp.setString(KEY_ALIAS, bean.action == ACTION_DELETE ? "" : bean.alias);
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
