/*
 * Lets the user choose Chinese or English, marking the current choice from MultiLanguageUtil's
 * flag; any flag other than "en" shows Chinese as selected. Choosing the language already in use
 * just closes the screen. Choosing the other one stores it and relaunches MainActivity in a new
 * task.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

/**
 * 多语言设置：简体中文 / English，切换后重启主界面使之生效
 */
public class MultilingualActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_multilingual);
        String languageFlag = MultiLanguageUtil.getInstance().getLanguageFlag(this);
        ((ImageView) findViewById(R.id.language_zh_iv)).setImageResource("en".equals(languageFlag) ? R.mipmap.unselected : R.mipmap.selected);
        ((ImageView) findViewById(R.id.language_en_iv)).setImageResource("en".equals(languageFlag) ? R.mipmap.selected : R.mipmap.unselected);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.language_zh).setOnClickListener(v -> switchLanguage("zh"));
        findViewById(R.id.language_en).setOnClickListener(v -> switchLanguage("en"));
    }

    private void switchLanguage(String flag) {
        // Choosing the current language again skips the store and the relaunch.
        if (flag.equals(MultiLanguageUtil.getInstance().getLanguageFlag(this))) {
            finish();
            return;
        }
        MultiLanguageUtil.getInstance().setLanguage(flag);
        //重启主界面，所有界面按新语言重新加载
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK; both are set
        // so every existing activity is removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
