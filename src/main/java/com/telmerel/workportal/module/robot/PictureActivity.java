/*
 * Shows a full-screen picture chosen by the "type" string passed in the launching Intent, and
 * reacts to three clickable views. One closes the screen, one pops a short toast, and tapping the
 * picture area swaps it for another image.
 */
package com.telmerel.workportal.module.robot;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;

public class PictureActivity extends BaseActivity {


    @BindView(R.id.sj_iv)
    RelativeLayout sjIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Binding must follow setContentView so that sjIv and the click handlers find their views
        // in the inflated layout.
        ButterKnife.bind(this);
        // Each known type string maps to one mipmap background; a value matching no case leaves
        // the layout's own background untouched.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "人员结构":
                sjIv.setBackgroundResource(R.mipmap.ryjg);
                break;
            case "明天请一天年假代理人张三":
                sjIv.setBackgroundResource(R.mipmap.xiujia);
                break;
            case "利润表":
                sjIv.setBackgroundResource(R.mipmap.lirun);
                break;
            case "现金流量":
                sjIv.setBackgroundResource(R.mipmap.xjll);
                break;
            case "双井能力等级":
                sjIv.setBackgroundResource(R.mipmap.dengji);
                break;
            case "双井入住率":
                sjIv.setBackgroundResource(R.mipmap.ruzhu);
                break;
            case "待培训列表":
                sjIv.setBackgroundResource(R.mipmap.peixun);
                break;
        }

    }

    @OnClick({R.id.sj_iv, R.id.tv_click, R.id.bottom_tv_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_click:
                finish();
                break;
            case R.id.bottom_tv_click:
                // Only shows a message; this handler does nothing else.
                Toast.makeText(this,"成功发送申请",Toast.LENGTH_SHORT).show();
                break;
            case R.id.sj_iv:
                // Replaces whatever picture the type selected; nothing on this screen restores the
                // earlier one.
                sjIv.setBackgroundResource(R.mipmap.video);
                break;
        }
    }
}
