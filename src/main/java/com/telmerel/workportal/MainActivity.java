package com.telmerel.workportal;

import android.os.Bundle;

import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.utils.StringUtils;

/**
 * 主界面：各模块的Tab放在main_content中；打开时连接融云并静默检查新版本
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        LoginUser loginUser = mainApp.getLoginUser();
        if (loginUser != null && !StringUtils.isEmpty(loginUser.getRongToken())) {
            connectRongIM(loginUser.getRongToken());
        }
        checkVersion(true);
    }
}
