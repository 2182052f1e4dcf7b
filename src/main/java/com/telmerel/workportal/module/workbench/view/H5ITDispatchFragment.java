/*
 * Shows a work-order page in a bridged web view and lets the user reply to that order with text
 * plus up to four picked images or videos. newInstance stores the URL, service type, status and
 * order id as arguments, and onCreateView reads them back, sets up the web view and the media
 * grid, then loads the page. While the page loads, a Timer posts a timeout message to mHandler,
 * which swaps in a retryable error view. Picking or removing media rebuilds compressedFile, which
 * holds processed images followed by raw videos. The complete button re-encodes each video in turn
 * with FFmpeg, gathers the outputs into files, and submitCommunication posts them to an endpoint
 * chosen by service type, resetting every list on success.
 */
package com.telmerel.workportal.module.workbench.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseH5Fragment;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.common.JsApi;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.module.workbench.adapter.GridImageAdapter;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.BitmapUtil;
import com.telmerel.workportal.utils.FileUtils;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.FullyGridLayoutManager;
import com.telmerel.workportal.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import wendu.dsbridge.DWebView;

public class H5ITDispatchFragment extends BaseH5Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView; the order id, status,
     * service type and URL reach the fragment only through these.
     */
    public static final String TASK_ID = "taskId";              //工单号
    public static final String STATUS_NAME = "statusName";              //工单状态
    public static final String SERVICE_TYPE = "serviceType";              //IT BCIS WY HR
    public static final String H5_URL = "url";
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * must not be used once the view is destroyed.
     */
    Unbinder unbinder;

    @BindView(R.id.et_dialog_one_ll)
    LinearLayout etDialogOneLl;

    private View view;
    /**
     * Replaced on every page start that has a connection; onPageFinished cancels whichever Timer
     * is stored here, so a page that finishes within webTimeOut never gets the timeout message.
     */
    private Timer webTimer;
    /**
     * 15 * 1000 = 15000 ms before the pending timeout task fires.
     */
    private long webTimeOut = 15 * 1000;//网络请求超时毫秒数
    private LoadViewUtil viewUtil;

    @BindView(R.id.webview)
    DWebView webview;

    @BindView(R.id.et_dialog_one)
    VoiceInputLayout etDialogOne;
    private String url;
    private String taskId;
    private String statusName;
    private String serviceType;
    private WorkbenchPresenter workbenchPresenter;
    private GridImageAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Caps both the picker's selection and the grid's add slot; with the grid's 4 columns, a full
     * selection fills exactly one row.
     */
    private int maxSelectNum = 4;
    /**
     * Media currently shown in the grid; the picker result replaces this reference outright, so
     * the adapter has to be pointed at the new list afterwards.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Working copy of the selection: the grid's remove callback edits it by position, and
     * compressedFile is rebuilt from whatever is left.
     */
    private List<LocalMedia> selectDeleteList = new ArrayList<>();
    /**
     * Upload inputs: the images returned by BitmapUtil.withLs followed by the raw video files.
     * When empty, the reply is sent as text only.
     */
    private List<File> compressedFile = new ArrayList<>();
    private List<File> compressedImageFile = new ArrayList<>();
    private List<File> compressedVideoFile = new ArrayList<>();
    /**
     * Video durations from LocalMedia, used as the divisor when FFmpeg's time= output is turned
     * into a percentage, looked up by the encode's index.
     */
    private List<Long> duration = new ArrayList<>();
    /**
     * Final attachment list handed to insertChat: images first, then the encoded files listed from
     * the video folder.
     */
    private List<File> files = new ArrayList<>();
    private FFmpeg fFmpeg;

    //定义Handler对象
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IH5View.MSG_PAGE_TIMEOUT:
                    // onDestroy sets webview to null, so a timeout that arrives after destruction
                    // is ignored.
                    if (webview != null) {
                        // Progress below 100 means the page is still loading when the timer fires;
                        // a page that already reached 100 is left alone.
                        if (webview.getProgress() < 100) {
                            // 当加载时间超过webTimeOut毫秒的时候显示超时提示，用户可以点击重新加载
                            webview.stopLoading();
                            // The retry restarts the loading view and reloads the page, and the
                            // reload starts a fresh timer through onPageStarted.
                            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                                viewUtil.startLoading();
                                webview.reload();
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Packs the four values into the argument bundle so they survive fragment recreation; url
     * comes first and taskId last in the parameter order.
     */
    public static H5ITDispatchFragment newInstance(String url, String serviceType, String statusName, String taskId) {
        Bundle args = new Bundle();
        args.putString(H5_URL, url);
        args.putString(TASK_ID, taskId);
        args.putString(STATUS_NAME, statusName);
        args.putString(SERVICE_TYPE, serviceType);
        H5ITDispatchFragment fragment = new H5ITDispatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.h5_it_dispatch_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Kept for the complete button, which runs one encode per selected video through this
        // instance.
        fFmpeg = FFmpeg.getInstance(getContext());
        //初始化加载状态视图
        viewUtil = LoadViewUtil.init(view, getContext());

        // Missing keys give null strings here, so the fragment must be created through newInstance
        // or given arguments under the same keys.
        url = getArguments().getString(H5_URL);
        taskId = getArguments().getString(TASK_ID);
        statusName = getArguments().getString(STATUS_NAME);
        serviceType = getArguments().getString(SERVICE_TYPE);
        workbenchPresenter = new WorkbenchPresenter(getContext());

        // Status "8" hides the reply area entirely; an empty or any other status shows it.
        if (!StringUtils.isEmpty(statusName) && statusName.equals("8")) {
            etDialogOneLl.setVisibility(View.GONE);
        } else {
            etDialogOneLl.setVisibility(View.VISIBLE);
        }

        // Must run before loadUrl so the settings and both clients are in place when the first
        // page starts.
        initView();

        initAdapter();

        // Registers JsApi under an empty namespace, so the page's scripts reach its methods
        // without a prefix.
        webview.addJavascriptObject(new JsApi(getActivity()), "");

        webview.loadUrl(url);

        return view;
    }

    private void initAdapter() {
        // Four columns, matching the picker's imageSpanCount of 4.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        // Until onActivityResult swaps in a new list, the adapter shares this list object with
        // selectList.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // pictureToVideo maps the item's type to 1, 2 or 3, which open the image pager at the
        // tapped position, the video player or the audio player for that path; any other value
        // does nothing.
        adapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片 可自定长按保存路径
                    PictureSelector.create(this).externalPicturePreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(this).externalPictureAudio(media.getPath());
                    break;
                default:
                    break;
            }
        });
        // Removes the item at the same position from selectDeleteList, clears every derived list
        // and rebuilds compressedFile from what is left. If nothing is left, the rebuild never
        // runs and compressedFile stays empty.
        adapter.setOnRecyclerViewRemoveClickLintemet((position, filePath) -> {
            selectDeleteList.remove(position);
            files.clear();
            duration.clear();
            compressedImageFile.clear();
            compressedVideoFile.clear();
            compressedFile.clear();
            ArrayList<File> imageFiles = new ArrayList<>();
            ArrayList<File> videoFiles = new ArrayList<>();
            if (selectDeleteList != null && selectDeleteList.size() > 0) {
                // Walks from the last item to the first; types other than 1 and 2 go into neither
                // list, so they are never uploaded.
                for (int i = selectDeleteList.size() - 1; i >= 0; i--) {
                    LocalMedia localMedia = selectDeleteList.get(i);
                    String pictureType = localMedia.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        imageFiles.add(new File(selectDeleteList.get(i).getPath()));
                    } else if (mediaType == 2) {
                        videoFiles.add(new File(selectDeleteList.get(i).getPath()));
                        duration.add(selectDeleteList.get(i).getDuration());
                    }
                    // Runs once, on the final pass. For [imgA, vidB, imgC], imageFiles ends as
                    // [imgC, imgA] and videoFiles as [vidB], so compressedFile becomes the withLs
                    // result for the two images followed by vidB.
                    if (i == 0) {
                        compressedFile = BitmapUtil.withLs(getContext(), imageFiles);
                        compressedFile.addAll(videoFiles);
                    }
                }
            }
        });
    }

    private void initView() {
        // Together with LOAD_NO_CACHE below, this makes every load and reload fetch the page
        // fresh, including the reload after a successful reply.
        webview.clearCache(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //是否允许文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A static switch that turns on web-contents debugging for the whole process, not just
        // this view.
        DWebView.setWebContentsDebuggingEnabled(true);

        // The video parameters are applied only when the web view exposes an X5 extension;
        // otherwise the defaults noted in the comments apply.
        if (webview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);//true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 别的网站交给系统浏览器打开，不在带 JS 接口和文件访问的页面里加载
                if (!Uri.parse(H5ITDispatchFragment.this.url).getHost().equals(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            // 加载出错时显示错误页，点击可重新加载
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the loading indicator before showing the error view; its retry works like
                // the timeout retry.
                viewUtil.stopLoading();
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                    viewUtil.startLoading();
                    webview.reload();
                });
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Without a connection no timer is started, and the no-network view's retry only
                // reloads.
                if (!androidUtil.hasInternetConnected()) {
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> webview.reload());
                } else {
                    // A fresh Timer per page start, because a cancelled Timer cannot be scheduled
                    // again.
                    webTimer = new Timer();
                    final TimerTask timeoutTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = IH5View.MSG_PAGE_TIMEOUT;
                            mHandler.sendMessage(message);
                            // The task cancels its own Timer after posting, so each Timer fires at
                            // most once.
                            webTimer.cancel();
                            webTimer.purge();
                        }
                    };
                    webTimer.schedule(timeoutTask, webTimeOut);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                viewUtil.stopLoading();
                // Null until the first page start that had a connection.
                if (webTimer != null) {
                    webTimer.cancel();
                    webTimer.purge();
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            // Progress is not tracked here; the timeout handler reads getProgress() directly
            // instead.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isEmpty(title)) {
                    if (!title.contains("/") && !title.contains(":") && title.contains(".com")) {
                    }
                }
            }

            /**
             * 视频加载时显示的控件
             */
            @Override
            public View getVideoLoadingProgressView() {
                // An empty, full-size container shown while a video is loading.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Fullscreen video is passed to the showCustomView and hideCustomView helpers
                // together with the host activity.
                showCustomView(getActivity(), view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView(getActivity());
            }
        });
    }

    /**
     * 打开相机
     */
    private void OpenCamera() {
        // Opens the picker over all media types, with a camera button and selectList pre-selected,
        // so a new pick replaces the selection instead of adding to it. Picked videos must be 1 to
        // 31 seconds long and recordings stop at 30; the result returns to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_my_style)//主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .videoMaxSecond(31)
                .videoMinSecond(1)
                .recordVideoSecond(30)
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 选择图片接收回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CHOOSE_REQUEST is handled; cancelling the picker leaves the current
        // selection and compressedFile as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList.clear();
                    files.clear();
                    duration.clear();
                    compressedImageFile.clear();
                    compressedVideoFile.clear();
                    compressedFile.clear();
                    selectDeleteList.clear();
                    ArrayList<File> imageFiles = new ArrayList<>();
                    ArrayList<File> videoFiles = new ArrayList<>();
                    // obtainMultipleResult supplies a new list, so selectList changes reference
                    // here, and setList below re-points the adapter at it.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    selectDeleteList.addAll(selectList);
                    if (selectDeleteList != null && selectDeleteList.size() > 0) {
                        // Same reverse rebuild as the grid's remove callback: on the last pass,
                        // compressedFile becomes the processed images followed by the videos.
                        for (int i = selectDeleteList.size() - 1; i >= 0; i--) {
                            LocalMedia localMedia = selectDeleteList.get(i);
                            String pictureType = localMedia.getPictureType();
                            int mediaType = PictureMimeType.pictureToVideo(pictureType);
                            if (mediaType == 1) {
                                imageFiles.add(new File(selectDeleteList.get(i).getPath()));
                            } else if (mediaType == 2) {
                                videoFiles.add(new File(selectDeleteList.get(i).getPath()));
                                duration.add(selectDeleteList.get(i).getDuration());
                            }
                            if (i == 0) {
                                compressedFile = BitmapUtil.withLs(getContext(), imageFiles);
                                compressedFile.addAll(videoFiles);
                            }
                        }
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Asks the page, through the bridge handler named pauseAudio, to pause playback when the
        // fragment stops.
        webview.callHandler("pauseAudio", new String[]{});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting this to null is the signal the async callbacks check: FFmpeg and network results
        // that arrive later return early instead of touching the UI.
        webview = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.complete_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_btn:
                String text = etDialogOne.getText();
                // Empty text blocks sending, even when attachments are selected.
                if (text.isEmpty()) {
                    ToastUtil.info(getContext(), androidUtil.getString(R.string.workbench_it_problem));
                } else {
                    // Without a connection the click does nothing; no dialog or toast is shown.
                    if (androidUtil.hasInternetConnected()) {
                        // This one dialog travels into every callback and is closed only by a
                        // submit result or an encoding failure.
                        LoadingDialog loadingDialog = LoadingDialog.createDialog(getContext());
                        loadingDialog.show();
                        if (compressedFile == null || compressedFile.size() == 0) {
                            submitCommunication(loadingDialog);
                        } else {
                            compressedVideoFile.clear();
                            compressedImageFile.clear();
                            files.clear();
                            int i;
                            // Splits compressedFile by file name with FileUtils.isVedioFile,
                            // keeping each group in its existing order.
                            for (i = 0; i < compressedFile.size(); i++) {
                                if (FileUtils.isVedioFile(compressedFile.get(i).getName())) {
                                    compressedVideoFile.add(compressedFile.get(i));
                                } else {
                                    compressedImageFile.add(compressedFile.get(i));
                                }
                            }
                            // This clearing has to come before encoding, because the last step
                            // lists every file in that folder as this reply's videos.
                            FileUtils.deleteDir(spUtil.getVideoPath());//清掉以前上传留下的压缩视频，只统计本次的
                            // FFmpeg 同一时间只能执行一条命令：前一个视频压缩成功后再开始下一个
                            List<Runnable> encodes = new ArrayList<>();
                            for (i = 0; i < compressedVideoFile.size(); i++) {
                                final int videoIndex = i;
                                // The output name is VID_ plus the source name, for example
                                // clip.mp4 becomes VID_clip.mp4 in the video folder; -y lets
                                // FFmpeg overwrite an existing output.
                                String destPath = spUtil.getVideoPath() + "VID_" + compressedVideoFile.get(i).getName();
                                // Single-threaded x264 at CRF 30 with the superfast preset and MP3
                                // audio; a higher CRF gives a smaller, lower-quality file.
                                String[] commands = new
                                        String[]{"-threads", "1", "-i", compressedVideoFile.get(i).getPath(),
                                        "-c:v", "libx264",
                                        "-crf", "30",
                                        "-preset", "superfast", "-y", "-acodec", "libmp3lame",
                                        destPath};
                                // Each encode is wrapped in a Runnable so that onSuccess for video
                                // i can start video i + 1.
                                encodes.add(() -> {
                                    try {
                                        fFmpeg.execute(commands, new ExecuteBinaryResponseHandler() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onProgress(String message) {
                                                Log.e("dml", "onProgress: message is " + message);
                                                // Pulls the time= value from each FFmpeg status
                                                // line. For example, time=00:00:15.00 with a
                                                // duration value of 30000 gives (0 + 0 + 15.0) *
                                                // 1000 / 30000 = 0.5, shown as 50%.
                                                Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                                                Scanner sc = new Scanner(message);
                                                String match = sc.findWithinHorizon(timePattern, 0);
                                                if (match != null) {
                                                    String[] matchSplit = match.split(":");
                                                    if (duration.get(videoIndex) != 0) {
                                                        //在一些视频中该值为零
                                                        // 时分秒转成ms
                                                        float progress = (Integer.parseInt(matchSplit[0]) * 3600 * 1000 + Integer.parseInt(matchSplit[1]) * 60 * 1000 + Float.parseFloat(matchSplit[2])) * 1000 / duration.get(videoIndex);
                                                        int showProgress = (int) (progress * 100);
                                                        // Capped so the dialog never shows more than 100%.
                                                        if(showProgress>100){
                                                            showProgress = 100;
                                                        }
                                                        // Shows the video's 1-based number over the total
                                                        // attachment count, for example (2/5) for the second
                                                        // of two videos when three images are also attached.
                                                        loadingDialog.setMessage("(" + (videoIndex + 1) + "/" + (compressedImageFile.size() + compressedVideoFile.size()) + ")" + showProgress + "%");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(String message) {
                                                Log.e("dml", "onFailure: message is " + message);
                                                if (webview == null) return;//页面已关闭
                                                // A failed encode closes the dialog and stops the
                                                // chain: no later video starts and nothing is
                                                // submitted.
                                                loadingDialog.dismiss();
                                                ToastUtil.info(getContext(), androidUtil.getString(R.string.fail));
                                            }

                                            @Override
                                            public void onSuccess(String message) {
                                                Log.e("dml", "onSuccess: message is " + message);
                                                if (webview == null) return;//页面已关闭
                                                // Only the last video's success gathers the output:
                                                // it lists the video folder, which was cleared
                                                // before encoding, and adds every file found there.
                                                if (videoIndex == compressedVideoFile.size() - 1) {
                                                    List<File> mp4files = FileUtils.listFilesInDir(spUtil.getVideoPath(), true);
                                                    files.addAll(mp4files);
                                                    // Sends only if the images plus the listed files
                                                    // match the attachment count; for example, 2 images
                                                    // and 2 videos need 4 files.
                                                    if (files.size() == (compressedImageFile.size() + compressedVideoFile.size())) {
                                                        //待提交文件数等于图片与视频文件总数
                                                        submitCommunication(loadingDialog);
                                                    }
                                                } else {
                                                    // Otherwise it starts the next encode, so FFmpeg
                                                    // never gets two commands at once.
                                                    encodes.get(videoIndex + 1).run();
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                Log.e("dml", "onFinish: ");
                                            }
                                        });
                                    } catch (FFmpegCommandAlreadyRunningException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                            // Starts the chain. Results arrive through the callbacks above, and
                            // the lines below run straight away without waiting for them.
                            if (!encodes.isEmpty()) encodes.get(0).run();
                            // Images need no encoding, so they join files immediately, ahead of
                            // any encoded videos.
                            files.addAll(compressedImageFile);
                            // With no videos, files already equals the image count and the reply
                            // is sent at once. With videos, files holds only the images here, so
                            // the check fails and the last onSuccess sends the reply instead.
                            if (files.size() == (compressedImageFile.size() + compressedVideoFile.size())) {
                                submitCommunication(loadingDialog);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Picks the endpoint by an exact match on serviceType (it, wy, hr, bx or bcis), with a
     * fallback for any other value. It then posts the typed text, order id, status and the
     * gathered files.
     */
    private void submitCommunication(LoadingDialog loadingDialog) {
        String url = "";
        if (serviceType.equals("it")) {
            url = "http://it-service.example/itservice-insertChat.html";
        } else if (serviceType.equals("wy")) {
            url = "http://wy-service.example/itservice-insertChat.html";
        } else if (serviceType.equals("hr")) {
            url = "http://hr-service.example/itservice-insertChat.html";
        }else if (serviceType.equals("bx")){
            url = "http://bx-service.example/itservice-insertChat.html";
        }else if (serviceType.equals("bcis")){
            url = "https://feedback-service.example/itservice-insertChat.html";
        }else {
            url = "http://gov-service.example/itservice-insertChat.html";
        }
        workbenchPresenter.insertChat(url, etDialogOne.getText().toString(), taskId, statusName, files, new CommonPostView<String>() {
            @Override
            public void postSuccess(ResultInfo<String> resultInfo) {
                // A destroyed fragment skips both the dialog and the UI reset.
                if (webview == null) return;//页面已关闭(视图已解绑)
                loadingDialog.dismiss();
                // Only a result of success clears the selection, the text and every file list,
                // then reloads the page to show the new entry; any other result just closes the
                // dialog.
                if (resultInfo.result.equals("success")) {
                    selectList.clear();
                    files.clear();
                    duration.clear();
                    compressedFile.clear();
                    selectDeleteList.clear();
                    compressedImageFile.clear();
                    compressedVideoFile.clear();
                    etDialogOne.setText("");
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    webview.reload();
                }
            }

            @Override
            public void postError(String errorMsg) {
                if (webview == null) return;//页面已关闭(视图已解绑)
                loadingDialog.dismiss();
                ToastUtil.info(getContext(), errorMsg);
            }
        });
    }

    /**
     * When cameraIsCanUse reports false, a non-cancelable dialog offers either to open the picker
     * anyway or to go to system settings; otherwise the picker opens directly.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        boolean cameraUsable = AndroidUtil.cameraIsCanUse();
        if (!cameraUsable) {
            ConfirmDialog dialog = ConfirmDialog.createDialog(getContext());
            dialog.setCancelable(false);
            dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
            dialog.setDialogMessage(androidUtil.getString(R.string.workbench_camera_permission));
            dialog.setOnButton1ClickListener(androidUtil.getString(R.string.know), null, (button, confirm) -> {
                OpenCamera();
                confirm.cancel();
            });
            dialog.setOnButton2ClickListener(androidUtil.getString(R.string.stting), null, (button, settings) -> {
                settings.cancel();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            });
            dialog.show();
        } else {
            OpenCamera();
        }
    };
}
