/*
 * Shared base for the app's activities, giving each one preferences, the application object and a
 * utility helper in onCreate, and registering it with the application. It adds a floating voice
 * ball to most screens and shows or hides it with the window. onResume adds a watermark for
 * signed-in non-BCIS users, sets the status bar color, refreshes analytics and ties the ball to a
 * robot view, while onPause undoes the speaking flag. The app language is applied through
 * attachBaseContext, and getResources pins the font scale to the default. It also offers helpers
 * to connect IM, preview images and check for a new version.
 */
package com.telmerel.workportal.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.telmerel.workportal.InvalidateActivity;
import com.telmerel.workportal.LoginActivity;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.WelcomeActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.im.IMManager;
import com.telmerel.workportal.module.mycenter.view.InitPasswordActivity;
import com.telmerel.workportal.module.robot.view.IRobotView;
import com.telmerel.workportal.module.robot.view.RobotView;
import com.telmerel.workportal.module.robot.view.VoiceActivity;
import com.telmerel.workportal.module.update.CheckVersionPresenter;
import com.telmerel.workportal.module.update.Version;
import com.telmerel.workportal.module.update.VersionUpdateDialog;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.CheckAudioPermission;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.WaterMarkUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.PhotoLoader;
import com.telmerel.workportal.widget.floatball.FloatBallCfg;
import com.telmerel.workportal.widget.floatball.FloatBallManager;
import com.telmerel.workportal.widget.floatball.utils.BackGroudSeletor;
import com.telmerel.workportal.widget.floatball.utils.DensityUtil;

import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.ViewData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * activity基类，一些通用的操作放在此处
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime subclass name, so each subclass logs under its own class.
     */
    public final String TAG = getClass().getName();

    protected AndroidUtil androidUtil;//工具类
    protected SharePreferenceUtil spUtil;
    protected MainApp mainApp;

    //是否全屏(没有通知栏）
    protected boolean isFullFullscreen = false;
    //是否显示浮球
    protected boolean isShowFloatball = true;

    /**
     * Created on first resume and reused afterwards; given to the float ball manager on each
     * resume.
     */
    IRobotView iRobotView;
    protected FloatBallManager mFloatballManager;//浮球控制类
    private CheckVersionPresenter checkVersionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtil = new SharePreferenceUtil(this);
        mainApp = (MainApp) getApplication();
        // The helper is built from this activity, the preferences and the application, so it must
        // come after both are set.
        androidUtil = AndroidUtil.init(this, spUtil, mainApp);
        mainApp.addActivity(this);
        // Runs last so the helpers above exist; it returns early for excluded screens.
        initSinglePageFloatball();
    }

    /**
     * 校验android6.0以上权限(不能阻碍程序执行)
     */
    protected void validatePermissions() {
        //录音权限
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            mainApp.hasAudioPermission = true;
        } else {
            //查看录音权限是否被禁止
            if (!CheckAudioPermission.isHasPermission(this)) {
                mainApp.hasAudioPermission = true;
            } else {
                mainApp.hasAudioPermission = true;
            }
        }
    }


    /**
     * 添加吐槽入口
     */
    protected void initTuCao() {

        // The null check on the login user also protects the getIsBCIS call further down.
        if (this instanceof LoginActivity //登录界面
                || this instanceof WelcomeActivity//闪现页
                || this instanceof VersionUpdateDialog//版本更新
                || this instanceof H5Activity//H5页面
                || this instanceof InvalidateActivity//被顶下线
                || this instanceof InitPasswordActivity//初始化密码
                || MainApp.getApp().getLoginUser() == null //没有获取用户信息
                ) {
            //不添加吐槽入口，退出添加
            return;
        }

        RelativeLayout test_bg = (RelativeLayout) findViewById(R.id.test_bg);
        String languageType = MultiLanguageUtil.getInstance().getLanguageFlag(this);
        if (MainApp.getApp().getLoginUser().getIsBCIS()) {
            // The layout may lack the test_bg view, in which case no background is set.
            if (test_bg != null) {
                // The image depends only on the language flag: "en" gets one resource and all
                // others get the other.
                if (languageType.equals("en")) {

                    test_bg.setBackgroundResource(R.mipmap.bcis_test_bg);
                } else {
                    test_bg.setBackgroundResource(R.mipmap.sy);
                }
            }
        } else {
            if (test_bg != null) {
                if (languageType.equals("en")) {

                    test_bg.setBackgroundResource(R.mipmap.bcis_test_bg);
                } else {
                    test_bg.setBackgroundResource(R.mipmap.sy);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initSinglePageFloatball() {
        //排除以下界面，其他界面都添加悬浮球
        if (this instanceof LoginActivity //登录界面
                || this instanceof WelcomeActivity//闪现页
                || this instanceof VersionUpdateDialog//版本更新
                || this instanceof InvalidateActivity//被顶下线
                || this instanceof InitPasswordActivity//初始化密码
                || !isShowFloatball//不添加浮球
                ) {
            return;
        }

        // Users flagged BCIS get no floating ball.
        if (MainApp.getApp().getLoginUser() != null && MainApp.getApp().getLoginUser().getIsBCIS()) {
            return;
        }

        // A 44 dp ball docked at the right center and shifted down 800; it stays fully visible
        // instead of half hiding.
        int ballSize = DensityUtil.dip2px(this, 44);
        Drawable ballIcon = BackGroudSeletor.getdrawble("ic_floatball", this);
        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, ballIcon, FloatBallCfg.Gravity.RIGHT_CENTER);
        ballCfg.setHideHalfLater(false);
        ballCfg.mOffsetY = 800;
        mFloatballManager = new FloatBallManager(this, ballCfg);

        //防止重复监听点击悬浮框按钮的事件
        if (mFloatballManager.getMenuItemSize() == 0) {
            mFloatballManager.setOnFloatBallClickListener(() -> {
                //点击浮球打开语音界面
                Intent intent = new Intent(this, VoiceActivity.class);
                startActivity(intent);
            });
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ball is shown and hidden together with this activity's window, so it appears only on
        // the screen that owns it.
        if (mFloatballManager != null) {
            mFloatballManager.show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFloatballManager != null) {
            mFloatballManager.hide();
        }
    }


    /**
     * 连接融云IM，成功后设置当前用户信息
     */
    protected void connectRongIM(final String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("LoginActivity", "--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("LoginActivity", "--onSuccess" + userid);
                // Relies on the application still holding a login user when the connection
                // succeeds.
                LoginUser loginUser = mainApp.getLoginUser();
                Uri userPortraitUri = loginUser.getUserPortraitUri();
                String name = StringUtils.isEmpty(loginUser.getName()) ? "" : loginUser.getName().trim();
                String englishName = StringUtils.isEmpty(loginUser.getEnglishName()) ? "" : " " + loginUser.getEnglishName().trim();

                //取组织路径的最后一级
                String OrganizationName = "";
                if (loginUser.getOrganizationName() != null) {
                    // Keeps the last level of a ">"-separated path, for example "HQ>Sales>App"
                    // gives "App".
                    String[] split = loginUser.getOrganizationName().split(">");
                    OrganizationName = StringUtils.isEmpty(split[split.length - 1]) ? "" : split[split.length - 1];
                }

                // The display name is name, a space and the English name, then " - " and the
                // organization, for example "Li Tom - App"; an empty part drops out but the
                // separator stays.
                UserInfo userInfo = new UserInfo(userid, name + englishName + " - " + OrganizationName, userPortraitUri);
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                IMManager.getInstance().MessageChange();//融云消息监听器
                IMManager.getInstance().initMessageItemLongClickAction();//融云长按事件监听器
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("LoginActivity", "--onError" + errorCode);
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Every call resets the shared Resources configuration to its defaults, including font scale,
     * so the system font size does not change the layout. The locale is kept, so the chosen app
     * language holds.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        config.setLocale(res.getConfiguration().locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 初始化状态栏颜色
     */
    protected void setBarColor(int barTintResource) {
        if (!isFullFullscreen) {
            // Resets any earlier bar settings before applying the color, so leftover settings from
            // another page do not carry over.
            ImmersionBar.with(this).reset().statusBarColor(barTintResource).init();
        }
    }

    /**
     * 设置全屏
     */
    protected void setFullFullscreen() {
        // Only works before content is set; WelcomeActivity calls this before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setFlags(flag, flag);
        isFullFullscreen = true;
    }


    /**
     * 图片预览工具
     * @param imageData
     * @param imageViewer
     */
    public void showImageViewer(ImageData imageData, ImageViewer imageViewer){
        List<ViewData> mVdList = new ArrayList<>();
        List<ImageData.ImageDataBean> list = imageData.getImageData();
        // Every image gets the same start rectangle, the full screen width by 200 dp at the
        // top-left corner, which the enter and exit animations use.
        for (int i = 0, len = list.size(); i < len; i++) {
            ViewData vd = new ViewData();
            vd.setImageSrc(list.get(i).getUrl());
            vd.setTargetX(0);
            vd.setTargetY(0);
            vd.setTargetWidth(AndroidUtil.getScreenSize(this).x);
            vd.setTargetHeight(AndroidUtil.dp2px(this,200));
            mVdList.add(vd);
        }

        imageViewer
                .overlayStatusBar(false)
                .viewData(mVdList)
                .imageLoader(new PhotoLoader()) // 设置加载器，加载方式固定，所以可以写在基类里
                .playEnterAnim(true)
                .playExitAnim(true)
                .duration(300)
                .showIndex(true)
                .watch(imageData.getPosition());
        imageViewer.setOnBrowseStatusListener(status -> {
            //恢复状态栏颜色
            if (status == 0){
                ImmersionBar.with(this).reset().statusBarColor(R.color.primary).init();
            }
        });
    }

    /**
     * Makes a new presenter on each call; isQuiet hides the toasts for "already up to date" and
     * for errors, while a found update is always shown.
     */
    protected void checkVersion(boolean isQuiet) {
        checkVersionPresenter = new CheckVersionPresenter(this);
        try {
            String topActivity = AndroidUtil.getTopActivity(this);
            // Skips the check when the update screen is already on top; if the top activity name
            // cannot be loaded as a class the check is skipped and the exception printed.
            if (!Class.forName(topActivity).getName().equals(VersionUpdateDialog.class.getName())) {

                // Offline, nothing happens, not even a toast.
                if(androidUtil.hasInternetConnected()) {
                    checkVersionPresenter.checkVersion(androidUtil.getApkVersionCode(), new CheckVersionPresenter.CheckVersionListener() {
                        @Override
                        public void toNext() {
                            if (!isQuiet) {
                                ToastUtil.normal(BaseActivity.this, getString(R.string.version_update_hint));
                            }
                        }

                        @Override
                        public void updateNewVersion(Version version) {
                            // Guards against opening a second update screen when the server reply
                            // arrives after one was already started.
                            if (!AndroidUtil.isActivityRunning(BaseActivity.this, VersionUpdateDialog.class.getName())) {
                                Intent in = new Intent(BaseActivity.this, VersionUpdateDialog.class);
                                // The update screen receives the version under the "VERSION"
                                // extra.
                                in.putExtra("VERSION", version);
                                startActivity(in);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            if (!isQuiet) {
                                ToastUtil.normal(BaseActivity.this, getString(R.string.login_server_net_error));
                            }
                        }
                    });
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加吐槽入口
        initTuCao();
        //初始化状态栏颜色
        setBarColor(R.color.primary);
        if(mFloatballManager != null){
            // Speaking is enabled only while this activity is in the foreground; onPause turns it
            // off.
            mFloatballManager.isCanSpeak = true;
        }
        //校验权限(不能阻碍程序执行)
        validatePermissions();

        //友盟统计SDK
        MobclickAgent.onResume(this);
        if (mFloatballManager != null) {
            if (iRobotView == null) {
                iRobotView = new RobotView(this);
            }
            // The robot view is re-attached on every resume, since the manager belongs to this
            // activity while the view is kept.
            mFloatballManager.initAIUIRobot(iRobotView);
        }

        try {
            // Splash, login, update, sign-out and password setup screens get no watermark.
            if (this instanceof LoginActivity //登录界面
                    || this instanceof WelcomeActivity//闪现页
                    || this instanceof VersionUpdateDialog//版本更新
                    || this instanceof InvalidateActivity//被顶下线
                    || this instanceof InitPasswordActivity//初始化密码
                    ) {
                //不加入水印
                return;
            }

            //添加水印
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            if (loginUser != null && !loginUser.getIsBCIS()) {
                WaterMarkUtil.showWatermarkView(this);
            }
        } catch (Exception e) {
            // Any failure while adding the watermark is printed and swallowed so the resume still
            // finishes.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFloatballManager != null) {
            mFloatballManager.isCanSpeak = false;
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's status bar state and resets the shared toast helper.
        ImmersionBar.with(this).destroy();
        ToastUtil.reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so share and login callbacks reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置语言
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources load in the language chosen in the app instead of
        // the system one.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //当系统配置发生改变时，重新调用下该方法，重新设置状态栏字体等
        ImmersionBar.with(this).init();
    }
}
