/*
 * Shows a notice that the login is no longer valid, using the text from the "message" extra, and
 * sends both its OK button and the back key to MainApp.relogin.
 */
package com.telmerel.workportal;

import android.os.Bundle;
import android.widget.TextView;

import com.telmerel.workportal.base.BaseActivity;

/**
 * 登录失效（被顶下线、会话过期）提示界面，确认后重新登录
 */
public class InvalidateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invalidate);
        // Touching outside the window does not close it, so the user must confirm.
        setFinishOnTouchOutside(false);
        ((TextView) findViewById(R.id.invalidate_message_tv)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.invalidate_ok_btn).setOnClickListener(v -> MainApp.getApp().relogin());
    }

    @Override
    public void onBackPressed() {
        // Back runs relogin like the OK button instead of returning to the earlier screens.
        MainApp.getApp().relogin();
    }
}
