/*
 * Hosts a web service-ticket page in a fragment built from the intent's URL, service type, status
 * and task ID. While the activity is alive it listens on EventBus for image-view events and shows
 * the image in an overlay viewer. Key presses go to that viewer first. The title bar can go back,
 * close every screen down to the main one, or share a link built from the ticket fields.
 */
package com.telmerel.workportal.module.workbench.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.utils.ShareUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.floatball.runner.OnceRunnable;

import indi.liyi.viewer.ImageViewer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunicationActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageViewer)
    public ImageViewer imageViewer;
    private String taskId;
    private String statusName;
    private String description;
    private String serviceType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus stops delivering events to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
        title.setText(androidUtil.getString(R.string.service_details));
        taskId = getIntent().getStringExtra("taskId");//工单ID
        statusName = getIntent().getStringExtra("statusName");//工单状态
        serviceType = getIntent().getStringExtra("serviceType");//it or call-center
        description = getIntent().getStringExtra("description");//分享描述
        String url = getIntent().getStringExtra("url");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment receives the same ticket fields that the share link uses, read from the
        // extras written by openActivity.
        H5ITDispatchFragment h5ITDispatchFragment = H5ITDispatchFragment.newInstance(url, serviceType, statusName, taskId);
        ft.replace(R.id.communication_webview_fl, h5ITDispatchFragment);
        ft.commit();
    }

    /**
     * Delivered on the main thread, so the viewer can be shown directly. Only IMAGE_VIEW is
     * handled, and its data is expected to be an ImageData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case MessageEvent.IMAGE_VIEW:
                ImageData imageData = (ImageData) messageEvent.data;
                showImageViewer(imageData, imageViewer);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer gets the key first. Default activity handling runs only when the viewer
        // reports it did not handle the key.
        boolean handled = imageViewer.onKeyDown(keyCode, event);
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The extra keys must match those read in onCreate. The content argument is stored as
     * "description" and later becomes the share text.
     */
    public static void openActivity(Context context, String url, String serviceType, String taskId, String statusName, String content) {
        Log.i("服务台", "url:" + url + "+++ serviceType:" + serviceType + "+++ taskId:" + taskId);
        Intent intent = new Intent(context, CommunicationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("url", url);
        intent.putExtra("statusName", statusName);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("description", content);//分享描述
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv, R.id.close_iv,R.id.share_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.close_iv:
                List<Activity> activityList = mainApp.activityList;
                //倒序关闭界面，直到发现MainActivity界面
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    if (!activityList.get(i).getLocalClassName().contains(MainActivity.class.getSimpleName())) {
                        activityList.get(i).finish();
                    } else {
                        return;
                    }
                }
                break;
            case R.id.share_img://分享
                //在主线程中分享
                try {
                    // The share call is wrapped so that an exception thrown while the share is set
                    // up is caught. It then shows an error toast instead of crashing.
                    runOnUiThread(new OnceRunnable() {
                        @Override
                        public void onRun() {
                            UMImage image = new UMImage(CommunicationActivity.this, R.mipmap.share_icon);//资源文件
                            new ShareUtils(CommunicationActivity.this).shareWeb(new ShareUtils(CommunicationActivity.this).getShareTitle(serviceType), description, "http://portal.company.example/#/dispatching/share/" + serviceType + "/" + taskId + "/" + statusName, image, null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.normal(this, getResources().getString(R.string.share_error));
                }
                break;

        }
    }

}
