/*
 * Activity shown as an update prompt. It reads a Version from the "VERSION" extra, shows its name
 * and notes, and on update opens the download URL with an ACTION_VIEW intent and then closes.
 * Cancel only closes.
 */
package com.telmerel.workportal.module.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;

/**
 * 版本更新提示：更新打开下载地址，取消关闭
 */
public class VersionUpdateDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update_dialog);
        // The "VERSION" extra is required, since the lines below read from version without a null
        // check.
        Version version = (Version) getIntent().getSerializableExtra("VERSION");
        ((TextView) findViewById(R.id.version_name_tv)).setText(getString(R.string.version_new, version.getVersionName()));
        ((TextView) findViewById(R.id.version_content_tv)).setText(version.getUpdateContent());
        findViewById(R.id.version_update_btn).setOnClickListener(v -> {
            // Hands the URL to whichever app handles ACTION_VIEW for it, and the dialog finishes
            // right after.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
            finish();
        });
        findViewById(R.id.version_cancel_btn).setOnClickListener(v -> finish());
    }
}
