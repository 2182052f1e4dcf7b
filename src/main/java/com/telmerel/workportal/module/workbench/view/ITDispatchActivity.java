/*
 * Shows one work order in two tabs, an information page and a record page, each an H5 web fragment
 * whose URL is built from the task id, status and service type passed in the launching Intent. The
 * web pages reach this activity over EventBus: an upload request opens the media picker, and an
 * image-view request opens the full-screen viewer. Picked files are split into videos and images.
 * Videos are re-encoded with FFmpeg one after another while images are compressed with Luban at
 * the same time, and both paths add their output to one shared list. Whichever path finishes last
 * uploads that list to an endpoint chosen by the request's service key and posts a non-empty
 * server result back over EventBus.
 */
package com.telmerel.workportal.module.workbench.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.media.UMImage;
import com.telmerel.workportal.MainActivity;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.h5.view.H5Fragment;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.module.workbench.bean.UploadFileBean;
import com.telmerel.workportal.utils.FileUtils;
import com.telmerel.workportal.utils.ShareUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.LoadingDialog;
import com.telmerel.workportal.widget.floatball.runner.OnceRunnable;

import indi.liyi.viewer.ImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ITDispatchActivity extends BaseActivity {
    @BindView(R.id.tl_work_order_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_work_order_tab)
    ViewPager mViewPager;
    @BindView(R.id.imageViewer)
    public ImageViewer imageViewer;
    public static final String URL = "url";
    public static final String TASK_ID = "taskId";
    public static final String DESCRIPTION = "description";
    public static final String STATUS_NAME = "statusName";
    public static final String SERVICE_TYPE = "serviceType";

    public static final String TAB_INDEX = "tab_index";
    /**
     * Both fragments are either created fresh in onCreate or fetched back from the fragment
     * manager after recreation; they back the two tabs in this order.
     */
    private H5Fragment h5Fragment;
    private H5ITDispatchFragment h5ITDispatchFragment;
    private String taskId;
    private String statusName;
    private String serviceType;
    private String description;
    /**
     * Service key taken from the last UPLOAD_IMG event; submitFile maps it to an upload endpoint,
     * so it must be set before picked files are submitted.
     */
    private String isWy;
    private Unbinder bind;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Every picked file, images and videos alike, in reverse pick order; compressedFile() splits
     * it into the image and video lists below.
     */
    private List<File> compressedFile = new ArrayList<>();
    private List<File> compressedImageFile = new ArrayList<>();
    private List<File> compressedVideoFile = new ArrayList<>();
    /**
     * Runs one command at a time, which is why the video encodes below are chained rather than
     * started together.
     */
    private FFmpeg fFmpeg;
    //视频时长
    private List<Long> duration = new ArrayList<>();

    // 处理标签的Adapter，需要继承FragmentAdapter
    static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles live in two parallel lists, so the title at a position belongs to
         * the fragment at the same position; addFragment is the only place either list grows.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            // The page count follows the fragment list, so every fragment must be added before the
            // adapter is set on the ViewPager.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.itdispatch_activity);
        // Registered here and unregistered in onDestroy; events are delivered to onMessageEvent on
        // the main thread.
        EventBus.getDefault().register(this);
        bind = ButterKnife.bind(this);
        fFmpeg = FFmpeg.getInstance(this);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Extras set by openActivity; taskId, statusName and serviceType become path segments of
        // both page URLs and of the share link.
        taskId = getIntent().getStringExtra(TASK_ID);
        statusName = getIntent().getStringExtra(STATUS_NAME);
        serviceType = getIntent().getStringExtra(SERVICE_TYPE);
        description = getIntent().getStringExtra(DESCRIPTION);
        int tab_index = getIntent().getIntExtra(TAB_INDEX, 0);
        // On first creation both H5 pages are built from the extras. After recreation the existing
        // instances are fetched under their class-name keys, so the pager reuses them instead of
        // creating duplicates.
        if (savedInstanceState == null) {
            h5Fragment = H5Fragment.newInstance("http://portal.example/#/dispatching/orderInformation/" + serviceType + "/" + taskId + "/" + statusName);
            h5ITDispatchFragment = H5ITDispatchFragment.newInstance("http://portal.example/#/dispatching/orderCommunication/" + serviceType + "/" + taskId + "/" + statusName, serviceType, statusName, taskId);
        } else {
            h5Fragment = (H5Fragment) getSupportFragmentManager().getFragment(savedInstanceState, H5Fragment.class.getName());
            h5ITDispatchFragment = (H5ITDispatchFragment) getSupportFragmentManager().getFragment(savedInstanceState, H5ITDispatchFragment.class.getName());
        }

        // Tab order must match the order fragments are added to the adapter: information first,
        // records second.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.work_order_information));//添加tab选项卡
        adapter.addFragment(h5Fragment, androidUtil.getString(R.string.work_order_information));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.record));
        adapter.addFragment(h5ITDispatchFragment, androidUtil.getString(R.string.record));


        mViewPager.setAdapter(adapter);//给ViewPager设置适配器
        // Keeps both pages alive, so switching tabs does not tear down and reload either web page.
        mViewPager.setOffscreenPageLimit(2);

        /**
         * 将TabLayout和ViewPager关联起来。
         */
        tabLayout.setupWithViewPager(mViewPager);
        // Applied after the tabs are linked, so the tab strip and the pager both show the
        // requested page; the index defaults to 0.
        mViewPager.setCurrentItem(tab_index);
    }


    @OnClick({R.id.back_iv, R.id.share_img, R.id.finish_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_img:
                // Any exception caught here is printed and reported with the share error toast
                // instead of ending the activity.
                try {
                    runOnUiThread(new OnceRunnable() {
                        @Override
                        public void onRun() {
                            UMImage image = new UMImage(ITDispatchActivity.this, R.mipmap.share_icon);
                            ShareUtils shareUtils = new ShareUtils(ITDispatchActivity.this);
                            // The title depends on serviceType, the body is the description extra,
                            // and the link points to the share page for the same task path.
                            shareUtils.shareWeb(new ShareUtils(ITDispatchActivity.this).getShareTitle(serviceType), description, "http://portal.example/#/dispatching/share/" + serviceType + "/" + taskId + "/" + statusName, image, null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.normal(ITDispatchActivity.this, getResources().getString(R.string.share_error));
                }
                break;
            case R.id.finish_iv:
                // Walks the app's activity list from the newest entry downward, finishing each
                // activity until it reaches one whose class name contains MainActivity. That
                // activity and everything beneath it stay open; with no such entry, every listed
                // activity is finished.
                List<Activity> activityList = mainApp.activityList;
                for (int i = (activityList.size() - 1); i >= 0; i--) {
                    if (activityList.get(i).getLocalClassName().contains(MainActivity.class.getSimpleName())) {
                        break;
                    }
                    activityList.get(i).finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case MessageEvent.UPLOAD_IMG: {
                // The payload is a JSON string from the web page: remainMaxLength caps how many
                // files can be picked, and isWy is kept for choosing the upload endpoint later. On
                // malformed JSON the trace is printed and the picker is not opened.
                String residue = (String) messageEvent.data;
                try {
                    JSONObject jsonObj = new JSONObject(residue);
                    String remainMaxLength = jsonObj.getString("remainMaxLength");
                    isWy = jsonObj.getString("isWy");
                    OpenCamera(Integer.valueOf(remainMaxLength));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MessageEvent.IMAGE_VIEW: {
                ImageData imageData = (ImageData) messageEvent.data;
                // Shows the tapped image in this activity's full-screen viewer.
                showImageViewer(imageData, imageViewer);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer gets the first chance at every key; only keys it leaves unhandled fall
        // through to the default handling.
        boolean handled = imageViewer.onKeyDown(keyCode, event);
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 获取h5拍照或者相册上传的文件
     *
     * @param remainMaxLength
     */
    private void OpenCamera(int remainMaxLength) {
        // Cleared so the picker opens with nothing preselected, since selectList is passed below
        // as the preselection.
        selectList.clear();
        // Images and videos can be mixed. Videos are limited to 1 to 31 seconds and recordings to
        // 30. Nothing is cropped or compressed here because compressedFile() compresses the files
        // itself. The result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_my_style)
                .maxSelectNum(remainMaxLength)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .videoMaxSecond(31)
                .videoMinSecond(1)
                .recordVideoSecond(30)
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks are ignored and leave the previous lists untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // All per-upload state is reset so files and durations from an earlier pick
                    // cannot leak into this upload.
                    selectList.clear();
                    compressedFile.clear();
                    compressedVideoFile.clear();
                    compressedImageFile.clear();
                    duration.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Walks the result backwards, so files are stored in reverse pick order.
                        // Durations are added in the same order but only for videos, so duration
                        // index i matches the i-th video once compressedFile() separates them.
                        // Reaching i == 0 means the list is complete, so compression starts
                        // exactly once.
                        for (int i = (selectList.size() - 1); i >= 0; i--) {
                            compressedFile.add(new File(selectList.get(i).getPath()));
                            if (FileUtils.isVedioFile(selectList.get(i).getPath())) {
                                duration.add(selectList.get(i).getDuration());
                            }
                            if (i == 0) {
                                compressedFile();

                            }
                        }
                    }
                    break;
            }
        }
    }

    public void compressedFile() {
        // Without a connection nothing happens: no dialog, no compression and no upload.
        if (androidUtil.hasInternetConnected()) {

            // 显示等待Dialog
            final LoadingDialog loadingDialog = LoadingDialog.createDialog(ITDispatchActivity.this);
            loadingDialog.show();
            // Shared by the video and image callbacks; whichever side completes last finds it
            // holding every file and triggers the upload.
            List<File> files = new ArrayList<>();

            // 压缩图片
            if (compressedFile == null || compressedFile.size() == 0) {
                // With nothing to compress, an empty list is uploaded straight away.
                submitFile(files, loadingDialog);

            } else {
                for (int i = 0; i < compressedFile.size(); i++) {
                    // Decided by file name, the same test onActivityResult applied to the path,
                    // which keeps this split aligned with the duration list.
                    if (FileUtils.isVedioFile(compressedFile.get(i).getName())) {
                        compressedVideoFile.add(compressedFile.get(i));
                    } else {
                        compressedImageFile.add(compressedFile.get(i));
                    }
                }
                // The directory must be emptied first because the last video's success handler
                // counts every file in it as this batch's output.
                FileUtils.deleteDir(spUtil.getVideoPath());//清掉以前上传留下的压缩视频，只统计本次的
                // FFmpeg 同一时间只能执行一条命令：前一个视频压缩成功后再开始下一个
                List<Runnable> encodes = new ArrayList<>();
                for (int i = 0; i < compressedVideoFile.size(); i++) {

                    final int videoIndex = i;
                    // Output goes into the video directory under the source name with a VID_
                    // prefix; -y overwrites any file of that name.
                    String destPath = spUtil.getVideoPath() + "VID_" + compressedVideoFile.get(i).getName();
                    // Re-encodes with x264 at constant rate factor 30 and the superfast preset on
                    // a single thread, with MP3 audio.
                    String[] commands = {"-threads", "1", "-i", compressedVideoFile.get(i).getPath(), "-c:v", "libx264", "-crf", "30", "-preset", "superfast",
                            "-y", "-acodec", "libmp3lame", destPath};


                    // Each entry encodes one video and is started only by the first call below or
                    // by the success handler of the previous entry.
                    encodes.add(() -> {
                        try {
                            fFmpeg.execute(commands, new ExecuteBinaryResponseHandler() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onProgress(String message) {
                                    Log.e("dml", "onProgress: message is " + message);
                                    // Progress is read from the time= field of the FFmpeg log
                                    // line, divided by the duration recorded for this video and
                                    // shown as a percentage capped at 100. Lines without that
                                    // field are ignored, and a zero duration skips the update so
                                    // nothing is divided by zero.
                                    Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                                    Scanner sc = new Scanner(message);
                                    //time=00:02:11.97
                                    String match = sc.findWithinHorizon(timePattern, 0);
                                    if (match != null) {
                                        String[] matchSplit = match.split(":");

                                        if (duration.get(videoIndex) != 0) {
                                            float totalSecs = Integer.parseInt(matchSplit[0]) * 3600 * 1000
                                                    + Integer.parseInt(matchSplit[1]) * 60 * 1000
                                                    + Float.parseFloat(matchSplit[2]);
                                            float progress = (1000 * totalSecs) / (float) (duration.get(videoIndex));

                                            int showProgress = (int) (progress * 100);
                                            if (showProgress > 100) {
                                                showProgress = 100;
                                            }
                                            // The counter shows this video's position among all
                                            // picked files. For example, the second of three
                                            // videos picked with two images reads (2/5).
                                            loadingDialog.setMessage("(" + (videoIndex + 1) + "/" + (compressedImageFile.size() + compressedVideoFile.size()) + ")" + showProgress + "%");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    Log.e("dml", "onFailure: message is " + message);
                                    // A failed encode closes the dialog and never starts the next
                                    // entry, so the remaining videos and the whole upload are
                                    // dropped.
                                    loadingDialog.dismiss();
                                    ToastUtil.log(ITDispatchActivity.this, androidUtil.getString(R.string.fail));
                                }

                                @Override
                                public void onSuccess(String message) {
                                    Log.e("dml", "onSuccess: message is " + message);
                                    // Only the last video collects output. It lists the video
                                    // directory, which holds just this batch's encodes, and
                                    // submits if the images are already in the list. Earlier
                                    // videos start the next encode instead.
                                    if (videoIndex == (compressedVideoFile.size() - 1)) {
                                        List<File> mp4files = FileUtils.listFilesInDir(spUtil.getVideoPath(), true);
                                        files.addAll(mp4files);
                                        if (files.size() == (compressedImageFile.size() + compressedVideoFile.size())) {
                                            submitFile(files, loadingDialog);
                                        }

                                    } else {
                                        encodes.get(videoIndex + 1).run();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    Log.e("dml", "onFinish: ");
                                }
                            });
                        } catch (FFmpegCommandAlreadyRunningException e) {
                            // FFmpeg is currently executing another command
                            e.printStackTrace();
                        }
                    });
                }
                // Starts the chain; with no videos the list is empty and only image compression
                // runs.
                if (!encodes.isEmpty()) encodes.get(0).run();
                final List<File> compressedImages = new ArrayList<>();

                // Image compression runs alongside the video chain. ignoreBy(100) sets the size
                // threshold below which Luban leaves a file as it is, and the filter keeps GIFs
                // and empty paths out of compression.
                Luban.with(this)
                        .load(compressedImageFile)
                        .ignoreBy(100)
                        .setFocusAlpha(false)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !StringUtils.isEmpty(path) &&
                                        !(path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(int index, File file) {
                                // Results are gathered until one has arrived for every image. They
                                // then join files, and the upload starts only if the videos are
                                // already there. Example: two images and one video give a target
                                // of 3, reached by whichever callback adds last.
                                compressedImages.add(file);
                                if (compressedImages.size() == compressedImageFile.size()) {
                                    files.addAll(compressedImages);
                                    if (files.size() == (compressedImageFile.size() + compressedVideoFile.size())) {
                                        submitFile(files, loadingDialog);
                                    }
                                }
                            }

                            @Override
                            public void onError(int index, Throwable e) {
                                // 当压缩过程出现问题时调用(只选了视频时空的图片列表也会报错，不算)
                                if (!compressedImageFile.isEmpty()) {
                                    loadingDialog.dismiss();
                                    ToastUtil.log(ITDispatchActivity.this, androidUtil.getString(R.string.fail));
                                }
                            }
                        }).launch();
            }
        }
    }

    /**
     * 上传文件
     *
     * @param files
     * @param loadingDialog
     */

    public void submitFile(final List<File> files, final LoadingDialog loadingDialog) {
        UserPresenter userPresenter = new UserPresenter(ITDispatchActivity.this);
        String url;
        // The endpoint depends on isWy. The keys wy, it, hr, bx and bcis each map to their own
        // service, and anything else, including an unset key, uses the final URL.
        if (!StringUtils.isEmpty(isWy) && isWy.equals("wy")) {
            url = "http://wy-service.example/itservice-uploadFile.json";
        } else if (!StringUtils.isEmpty(isWy) && isWy.equals("it")) {
            url = "http://it-service.example/itservice-uploadFile.json";
        } else if (!StringUtils.isEmpty(isWy) && isWy.equals("hr")) {
            url = "http://hr-service.example/itservice-uploadFile.json";
        } else if (!StringUtils.isEmpty(isWy) && isWy.equals("bx")) {
            url = "http://bx-service.example/itservice-uploadFile.json";
        } else if (!StringUtils.isEmpty(isWy) && isWy.equals("bcis")) {
            url = "https://feedback-service.example/itservice-uploadFile.json";
        } else {
            url = "http://gov-service.example/itservice-uploadFile.json";
        }

        // The upload is tied to taskId. On success the dialog closes and a non-empty result list
        // is broadcast as a SNED_IMG event, while an empty or missing result is dropped silently.
        // On error the dialog closes and the server message is shown.
        userPresenter.wyOrItUploadFile(url, taskId, files, new CommonPostView<List<UploadFileBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<UploadFileBean>> resultInfo) {
                loadingDialog.dismiss();
                List<UploadFileBean> result = resultInfo.result;
                if (result != null && result.size() != 0) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.SNED_IMG, result));
                }
            }

            @Override
            public void postError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.log(ITDispatchActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the view binding and the EventBus registration made in onCreate, so no event
        // reaches a destroyed activity.
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 启动本Activity
     *
     * @param context
     * @param taskId
     * @param statusName
     * @param index
     */
    public static void openActivity(Context context, String taskId, String statusName, String serviceType, int index, String content) {
        Intent intent = new Intent(context, ITDispatchActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context. index chooses the
        // first tab shown, and content becomes the share description.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(STATUS_NAME, statusName);
        intent.putExtra(SERVICE_TYPE, serviceType);
        intent.putExtra(TAB_INDEX, index);
        intent.putExtra(DESCRIPTION, content);
        context.startActivity(intent);
    }
}
