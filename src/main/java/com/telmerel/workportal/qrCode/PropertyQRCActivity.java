/*
 * Looks up assets from a code read by the camera, decoded from a picked gallery image, or typed
 * into a dialog, and shows the result on screen. All three sources feed getData, which opens a
 * loading dialog. When asset_type is 1 it fetches one asset for receiving; when it is 2 it runs
 * asset discovery, first asking the user to choose if several assets match. Most outcomes end in
 * timerDismissDialog, which after a delay posts to handler_setdate to resume the preview and
 * dismiss the loading dialog. The fields asset_Code, isDone and countDownTimer together skip
 * repeat discoveries of the same code.
 */
package com.telmerel.workportal.qrCode;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.workbench.bean.AssetBean;
import com.telmerel.workportal.module.workbench.bean.AssetListBean;
import com.telmerel.workportal.module.workbench.presenter.WorkbenchPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.BitmapUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.widget.ConfirmDialog;
import com.telmerel.workportal.widget.LoadingDialog;
import com.zxing.activity.CaptureActivity;
import com.zxing.camera.CameraManager;
import com.zxing.view.ViewfinderView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the scanning screen from CaptureActivity and overrides handleDecode so that each
 * decoded text goes into the asset lookups below.
 */
public class PropertyQRCActivity extends CaptureActivity {

    /**
     * Intent extra key read in onCreate; its value, like those of the two location-related keys
     * below, is passed unchanged to every assetsDiscovery call.
     */
    public static final String ASSET_SITE = "asset_site";
    @BindView(R.id.success)
    TextView success;
    @BindView(R.id.asset_name)
    TextView assetName;
    @BindView(R.id.qr_code_text)
    TextView qrCodeText;
    private WorkbenchPresenter workbenchPresenter;

    public static final String ASSET_SITE_JSON = "asset_site_json";
    public static final String ASSET_USER_MEMBER_CODE = "UseMemberCode";
    public static final String ASSET_USER_UNIT_CODE = "UseUnitCode";
    public static final String ASSET_TYPE = "asset_type";
    private String assetSite;
    private String assetSiteJson;
    private String UseMemberCode;
    private String UseUnitCode;
    /**
     * Read from ASSET_TYPE and defaulting to 1 when the extra is absent: 1 selects getAsset, 2
     * selects the discovery path, and any other value shows the loading dialog without starting a
     * lookup.
     */
    private int assetType;
    /**
     * A new instance is created on every getData call, so handler_setdate always dismisses the
     * most recent one.
     */
    private LoadingDialog loadingDialog;
    // 恢复扫描并关闭加载框
    private Handler handler_setdate = new Handler() {

        // The no-argument Handler is bound to the thread that builds the activity, so messages
        // sent from a Timer thread in timerDismissDialog run their preview and dialog work here on
        // the UI thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            continuePreview();
            loadingDialog.dismiss();
        }
    };

    @BindView(R.id.picture_text)
    TextView pictureText;
    /**
     * The code last sent to a discovery that succeeded; getData compares new codes against it to
     * skip repeats.
     */
    private String asset_Code;
    /**
     * Reset to false by each successful discovery and set to true when the 60-second countdown
     * finishes, after which the same code is discovered again.
     */
    private boolean isDone = false;
    private CountDownTimer countDownTimer;
    /**
     * The manual-entry dialog; either of its buttons sets this back to null.
     */
    private MyAlertInputDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_qrc);
        ButterKnife.bind(this);
        workbenchPresenter = new WorkbenchPresenter(this);
        this.assetSite = getIntent().getStringExtra(ASSET_SITE);
        this.assetSiteJson = getIntent().getStringExtra(ASSET_SITE_JSON);
        this.UseMemberCode = getIntent().getStringExtra(ASSET_USER_MEMBER_CODE);
        this.UseUnitCode = getIntent().getStringExtra(ASSET_USER_UNIT_CODE);
        this.assetType = getIntent().getIntExtra(ASSET_TYPE, 1);
        // Must follow setContentView and ButterKnife.bind, because it looks up the camera surface
        // and the viewfinder from the inflated layout.
        init(this, (SurfaceView) findViewById(R.id.svCameraScan), (ViewfinderView) findViewById(R.id.vfvCameraScan));
        // 启动前判断是否可以使用摄像头
        if (!AndroidUtil.cameraIsCanUse()) {
            // The dialog only informs the user; its single button just closes it and the activity
            // stays open.
            ConfirmDialog dialog = ConfirmDialog.createDialog(this);
            dialog.setDialogTitle(AndroidUtil.getString(context, R.string.prompt));
            dialog.setCancelable(false);
            dialog.setDialogMessage(
                    AndroidUtil.getString(context, R.string.workbench_camera_permission));
            dialog.setOnButton2ClickListener(context.getString(R.string.know), null,
                    new ConfirmDialog.OnButton2ClickListener() {
                        @Override
                        public void onClick(View v, DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        super.handleDecode(result, barcode);
        String qrcodeString = result.getText();
        // An empty scan is reported with a toast and scanning goes on. No lookup starts.
        if (qrcodeString.equals("")) {
            Toast.makeText(PropertyQRCActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            continuePreview();
        } else {
            try {
                // Expects a JSON object with a "content" string; the first five characters of
                // content are cut off and the rest is parsed as a JSON object holding the asset
                // code key. Example: for a 20-character content, substring(5) parses characters 5
                // to 19.
                JSONObject jsonObject = new JSONObject(qrcodeString);
                String content = jsonObject.getString("content");
                // A content of five characters or fewer is ignored with no lookup; scanning
                // goes on.
                if (content.length() > 5) {
                    JSONObject assetJson = new JSONObject(content.substring(5));
                    String assetCode = assetJson.getString("资产编码");
                    getData(assetCode);
                } else {
                    continuePreview();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!StringUtils.isEmpty(qrcodeString)) {
                    getData(qrcodeString);
                }
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.end_btn, R.id.picture_text, R.id.manual_entry})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.end_btn:
                // Both buttons return RESULT_OK with an empty RESULT_QRCODE_STRING, so the caller
                // gets no scanned value through this extra.
                setResult(RESULT_OK, new Intent().putExtra("RESULT_QRCODE_STRING", ""));
                finish();
                break;
            case R.id.picture_text:
                openCamera();
                break;
            case R.id.manual_entry:
                // Scanning is paused while the dialog is open. Cancel starts the preview and
                // resumes it. Confirm relies on the lookup's timerDismissDialog to resume; an
                // empty input resumes it as cancel does.
                pauseView();    // 暂停扫描
                dialog = MyAlertInputDialog.myAlertInputDialog(this);
                dialog.setDialogTitle(AndroidUtil.getString(context, R.string.prompt), false);
                dialog.setCancelable(false);
                dialog.setOnButton1ClickListener(AndroidUtil.getString(MainApp.getApp(), R.string.confirm),
                        R.color.primary,
                        new ConfirmDialog.OnButton1ClickListener() {
                            @Override
                            public void onClick(View v, DialogInterface dialog) {
                                dialog.cancel();
                                // Reads from the activity's dialog field, not from the
                                // DialogInterface parameter of the same name that shadows it.
                                String content = PropertyQRCActivity.this.dialog.getInputText();
                                Log.i("输入内容：", content + "----------");
                                if (!StringUtils.isEmpty(content)) {
                                    getData(content);
                                } else {
                                    CameraManager.get().startPreview(); // 开始预览
                                    resumeView();   // 继续扫描
                                }
                                PropertyQRCActivity.this.dialog = null;
                            }
                        });
                dialog.setOnButton2ClickListener(AndroidUtil.getString(MainApp.getApp(), R.string.cancel), R.color.confirm_dialog_hint_color_color,
                        new ConfirmDialog.OnButton2ClickListener() {
                            @Override
                            public void onClick(View v, DialogInterface dialog) {
                                dialog.cancel();
                                PropertyQRCActivity.this.dialog = null;
                                CameraManager.get().startPreview(); // 开始预览
                                resumeView();   // 继续扫描
                            }
                        });
                dialog.show();
                break;
        }
    }

    /**
     * Used only by the discovery path. With more than one match the user picks one and that code
     * is discovered. With a null, empty or single-item list the original content is discovered,
     * not a code from the list. On error the failure state shows for 2 seconds before scanning
     * resumes.
     */
    private void getAssetList(String content) {
        workbenchPresenter.getAssetList(content, new CommonPostView<List<AssetListBean>>() {
            @Override
            public void postSuccess(ResultInfo<List<AssetListBean>> result) {
                List<AssetListBean> assets = result.getResult();
                if (assets != null && assets.size() > 1) {
                    MyListDialog myListDialog = MyListDialog.myAlertInputDialog(PropertyQRCActivity.this);
                    myListDialog.setDialogTitle(AndroidUtil.getString(PropertyQRCActivity.this.context, R.string.select_assets), true);
                    myListDialog.initAndroid(assets);
                    myListDialog.setClicklistener(assetListBean -> {
                        assetsDiscovery(assetListBean.getAssetsCode(), assetSite, assetSiteJson, UseMemberCode, UseUnitCode);
                        myListDialog.dismiss();
                    });
                    myListDialog.show();
                } else {
                    assetsDiscovery(content, assetSite, assetSiteJson, UseMemberCode, UseUnitCode);
                }

            }

            @Override
            public void postError(String message) {
                assetName.setText("");
                qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.unrecognized));
                failSetImg();
                timerDismissDialog(2000);
            }
        });
    }


    /**
     * 打开相册
     */
    private void openCamera() {
        // Opens the gallery for exactly one image, with no camera button, and delivers it to
        // onActivityResult under CHOOSE_REQUEST. compress(true) matters because onActivityResult
        // reads getCompressPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)//主题样式(不设置为默认样式)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 选择模式
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(true)
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    if (selectList != null && selectList.size() > 0) {
                        // Builds a file URI from the compressed copy's path and asks BitmapUtil to
                        // decode it with 1000 by 1000 as the size arguments before searching it
                        // for a code.
                        Uri imageUri = Uri.parse("file://" + selectList.get(0).getCompressPath());
                        Bitmap bitmap = BitmapUtil.decodeUri(this, imageUri, 1000, 1000);
                        Result qrcodeResult = BitmapUtil.decodeQR(bitmap);
                        // When no code is found the user only gets a toast and no lookup starts.
                        if (qrcodeResult == null) {
                            ToastUtil.info(this, "未发现二维码/条码");
                        } else {
                            String qrcodeString = qrcodeResult.getText();
                            Log.i("二维码数据", qrcodeString + "111");
                            // Same parsing as in handleDecode, except that a content of five
                            // characters or fewer does nothing here, not even continuePreview.
                            try {
                                JSONObject jsonObject = new JSONObject(qrcodeString);
                                String content = jsonObject.getString("content");
                                if (content.length() > 5) {
                                    JSONObject assetJson = new JSONObject(content.substring(5));
                                    String assetCode = assetJson.getString("资产编码");
                                    getData(assetCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!StringUtils.isEmpty(qrcodeString)) {
                                    getData(qrcodeString);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The single entry point for camera, gallery and typed codes. It shows a fresh loading dialog
     * first, which is later closed by handler_setdate after timerDismissDialog.
     */
    private void getData(String assetCode) {
        loadingDialog = LoadingDialog.createDialog(context);
        loadingDialog.show();
        if (this.assetType == 1) {
            getAsset(assetCode);
        } else if (this.assetType == 2) {
            // Repeat guard. Example: discovery of "A1" succeeds, so asset_Code is "A1" and isDone
            // is false. Scanning "A1" again skips the lookup, starts a 60-second countdown if none
            // is running, and resumes after 1 second. Once the countdown finishes and isDone
            // becomes true, "A1" goes through getAssetList again. A different code is never held
            // back.
            if (!StringUtils.isEmpty(asset_Code) && asset_Code.equals(assetCode) && !isDone) {
                Log.i("资产盘点：", "不可以点击了");
                if (this.countDownTimer == null) {
                    Log.i("资产盘点：", "countDownTimer==null");
                    this.countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // Cancelling and clearing the timer lets the next repeat of a code
                            // start a fresh 60-second countdown.
                            isDone = true;
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    };
                    countDownTimer.start();
                }
                timerDismissDialog(1000);
            } else {
                Log.i("资产盘点：", "可以点击了");
                getAssetList(assetCode);
            }
        }
    }

    /**
     * Used when assetType is 1. An asset with an empty name counts as unrecognized. One whose
     * isReceive equals "1" opens a confirm dialog to receive it. Any other asset gives a
     * non-collecting toast, and scanning resumes after 1 second.
     */
    private void getAsset(String content) {
        workbenchPresenter.getAsset(content, new CommonPostView<AssetBean>() {
            @Override
            public void postSuccess(ResultInfo<AssetBean> result) {
                if (StringUtils.isEmpty(result.getResult().getAssetsName())) {
                    assetName.setText("");
                    qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.unrecognized));
                    failSetImg();
                    timerDismissDialog(2000);
                } else {
                    if (!StringUtils.isEmpty(result.getResult().getIsReceive()) && result.getResult().getIsReceive().equals("1")) {
                        ConfirmDialog dialog = ConfirmDialog.createDialog(PropertyQRCActivity.this);
                        dialog.setDialogTitle(AndroidUtil.getString(PropertyQRCActivity.this, R.string.prompt));
                        dialog.title.setVisibility(View.GONE);
                        dialog.setCancelable(false);
                        dialog.setDialogMessage(AndroidUtil.getString(PropertyQRCActivity.this, R.string.message_text_asset_receive));
                        dialog.setOnButton1ClickListener(AndroidUtil.getString(PropertyQRCActivity.this, R.string.cancel),
                                null,
                                new ConfirmDialog.OnButton1ClickListener() {
                                    @Override
                                    public void onClick(View v, DialogInterface dialog) {
                                        dialog.cancel();
                                        // Cancelling resumes scanning with no delay.
                                        timerDismissDialog(0);
                                    }
                                });
                        dialog.setOnButton2ClickListener(AndroidUtil.getString(PropertyQRCActivity.this, R.string.confirm),
                                null,
                                new ConfirmDialog.OnButton2ClickListener() {
                                    @Override
                                    public void onClick(View v, DialogInterface dialog) {
                                        dialog.cancel();
                                        // The receive request uses the code as scanned or typed,
                                        // not a code taken from the lookup result.
                                        workbenchPresenter.assetReceive(content, new CommonPostView<AssetBean.AssetsReceive>() {
                                            @Override
                                            public void postSuccess(ResultInfo<AssetBean.AssetsReceive> result) {
                                                String asset_name;
                                                String asset_code;
                                                // Empty name or code values become "", so the text
                                                // views show a blank instead of a missing value.
                                                if (StringUtils.isEmpty(result.getResult().getAssetsName())) {
                                                    asset_name = "";
                                                } else {
                                                    asset_name = result.getResult().getAssetsName();
                                                }

                                                if (StringUtils.isEmpty(result.getResult().getAssetsCode())) {
                                                    asset_code = "";
                                                } else {
                                                    asset_code = result.getResult().getAssetsCode();
                                                }
                                                assetName.setText(asset_name);
                                                qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.asset_code) + asset_code);
                                                successSetImg();
                                                timerDismissDialog(0);
                                            }

                                            @Override
                                            public void postError(String message) {
                                                assetName.setText("");
                                                qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.unrecognized));
                                                failSetImg();
                                                timerDismissDialog(0);
                                            }
                                        });
                                    }
                                });
                        dialog.show();
                    } else {
                        ToastUtil.info(PropertyQRCActivity.this, AndroidUtil.getString(PropertyQRCActivity.this, R.string.non_collecting_assets));
                        timerDismissDialog(1000);
                    }
                }
            }

            @Override
            public void postError(String message) {
                assetName.setText("");
                qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.unrecognized));
                failSetImg();
                timerDismissDialog(2000);
            }
        });
    }

    /**
     * On success it shows the returned name and code, stores the submitted content, not the
     * returned code, in asset_Code, and resets isDone, which arms the repeat guard in getData.
     * Both outcomes resume scanning after 2 seconds.
     */
    private void assetsDiscovery(String content, String location, String locationJson, String
            UseMemberCode, String UseUnitCode) {
        workbenchPresenter.assetDiscovery(content, location, locationJson, UseMemberCode, UseUnitCode, new CommonPostView<AssetBean.AssetsDiscovery>() {
            @Override
            public void postSuccess(ResultInfo<AssetBean.AssetsDiscovery> result) {
                String asset_name;
                String asset_code;
                if (StringUtils.isEmpty(result.getResult().getAssetsName())) {
                    asset_name = "";
                } else {
                    asset_name = result.getResult().getAssetsName();
                }

                if (StringUtils.isEmpty(result.getResult().getAssetsCode())) {
                    asset_code = "";
                } else {
                    asset_code = result.getResult().getAssetsCode();
                }
                assetName.setText(asset_name);
                qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.asset_code) + asset_code);
                successSetImg();
                asset_Code = content;
                isDone = false;
                timerDismissDialog(2000);
            }

            @Override
            public void postError(String message) {
                assetName.setText("");
                qrCodeText.setText(AndroidUtil.getString(PropertyQRCActivity.this, R.string.unrecognized));
                failSetImg();
                timerDismissDialog(2000);
            }
        });
    }

    /**
     * Puts the success text and icon on the left of the shared status view; failSetImg puts the
     * fail pair on the same view, so the latest result replaces the earlier one.
     */
    private void successSetImg() {
        success.setText(AndroidUtil.getString(this, R.string.success));
        Drawable drawable = getResources().getDrawable(R.mipmap.scan_success);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        success.setCompoundDrawablePadding(10);
        success.setCompoundDrawables(drawable, null, null, null);
    }

    private void failSetImg() {
        success.setText(AndroidUtil.getString(this, R.string.fail));
        Drawable drawable = getResources().getDrawable(R.mipmap.scan_fail);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        success.setCompoundDrawablePadding(10);
        success.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Each call makes a new Timer that runs its task once, after time milliseconds, on the Timer's
     * own thread. The task posts to handler_setdate so the UI work runs on the main thread, then
     * cancels the timer so its thread ends. Example: 2000 keeps a result on screen for about 2
     * seconds before scanning resumes.
     */
    private void timerDismissDialog(int time) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler_setdate.sendMessage(new Message());
                if (timer != null) {
                    timer.cancel();
                    timer.purge();// 计时器TimerTask清除已取消的任务
                }
            }
        };
        timer.schedule(task, time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so that its onFinish does not run after the activity is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }
}
