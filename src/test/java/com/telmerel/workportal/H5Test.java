/*
 * Robolectric tests for the web page host, H5Activity and H5Fragment. open() builds the activity
 * from a URL plus extras, and system() reaches the system WebView under the X5 view so its shadow
 * can fire client callbacks and record loads, reloads and history. Bridge methods are called as
 * the page would with callFromPage, and calls back into the page are checked in handlerCalls.
 * Results of started activities such as the scanner, chooser or camera are fed back with
 * receiveResult on the captured intents. Long presses rely on real time, so sleep() waits on the
 * wall clock before idling the looper.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.Result;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.h5.view.H5Fragment;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.module.robot.presenter.SpeechPresenter;
import com.telmerel.workportal.module.robot.view.LeaveApplyActivity;
import com.telmerel.workportal.module.workbench.bean.UploadFileBean;
import com.telmerel.workportal.qrCode.QRCActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5Test extends TestApp {

    /**
     * PAGE is a plain http URL on the portal host, used wherever a test needs no page-specific
     * behaviour.
     */
    private static final String PAGE = "http://h5portal.example/#/page";

    @Before
    public void setUp() throws Exception {
        // The static SpeechPresenter is reset so that state left by an earlier test does not carry
        // into this one.
        SpeechPresenter.speechPresenter = null;
        TestApp.signIn("zhangsan", "abc123");
    }

    private H5Activity open(String url, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra(IH5View.H5_URL, url);
        // Extras come as key/value pairs: a value of "true" becomes a boolean extra and anything
        // else a string, so (H5_TITLE, title, H5_IS_SHOW_BACK, "true") gives one string and one
        // boolean. An odd-length array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1].equals("true")) intent.putExtra(extras[i], true);
            else intent.putExtra(extras[i], extras[i + 1]);
        }
        H5Activity a = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // Idling the main looper lets the first load and any posted UI setup run before the test
        // inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The system WebView the X5 WebView draws with. */
    private static android.webkit.WebView system(H5Activity a) {
        return (android.webkit.WebView) a.mWebView.getView();
    }

    private static boolean shows(View v, String text) {
        // The search walks the tree depth-first and counts a TextView only if it is shown, so
        // hidden error or no-network layouts do not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            // The sleep takes real time, because the long-press timers are measured on the wall
            // clock and would not fire by idling alone; an interrupt is rethrown unchecked.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on the view, dy pixels below (negative: above) its top left corner. */
    static void touch(View v, int action, int dy) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // The offset of one pixel keeps the point inside the view's top-left corner, and dy moves
        // it vertically. Each event uses the same timestamp for down and event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 1, at[1] + 1 + dy, 0));
    }

    /** The page with the long-press image menu, its last touched element an image. */
    private H5Activity addressPageWithAnImage() {
        H5Activity c = open("http://h5portal.example/#/contactUsAddressDetails?id=1");
        android.webkit.WebView.HitTestResult hit = new android.webkit.WebView.HitTestResult();
        // With an IMAGE_TYPE hit result whose extra is an image URL, a later long press on the
        // page is treated as a press on that picture.
        hit.setType(android.webkit.WebView.HitTestResult.IMAGE_TYPE);
        hit.setExtra("http://img.example/map.png");
        shadowOf(system(c)).setHitTestResult(hit);
        return c;
    }

    @Test
    public void openPageShowsTitleStepsBackThroughHistoryAndCloses() {
        H5Activity a = open(PAGE, IH5View.H5_TITLE, "报修", IH5View.H5_IS_SHOW_BACK, "true");
        assertEquals(PAGE, a.mWebView.getUrl());
        assertEquals(View.VISIBLE, a.head.getVisibility());
        assertEquals("报修", a.title_tv.getText().toString());
        // Two history entries let the WebView go back, so the back icon steps back instead of
        // finishing the activity.
        shadowOf(system(a)).pushEntryToHistory(PAGE);
        shadowOf(system(a)).pushEntryToHistory(PAGE + "/detail");
        ProgressBar progress = a.findViewById(R.id.ProgressBar);
        shadowOf(system(a)).getWebViewClient().onPageStarted(system(a), PAGE + "/detail", null);
        shadowOf(system(a)).getWebChromeClient().onProgressChanged(system(a), 60);
        // Progress 60 is only expected after 400 ms of looper time, so the bar's update takes that
        // long to apply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(60, progress.getProgress());
        shadowOf(system(a)).getWebChromeClient().onProgressChanged(system(a), 100);
        shadowOf(system(a)).getWebViewClient().onPageFinished(system(a), PAGE + "/detail");
        // When progress reaches 100 and the page finishes, the bar is hidden.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, a.backIv.getVisibility());
        a.backIv.performClick();
        // One back click makes exactly one goBack call on the WebView.
        assertEquals(1, shadowOf(system(a)).getGoBackInvocations());
        a.close_iv.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedSlowAndOfflinePagesShowErrorViewsThatRetry() throws Exception {
        H5Activity a = open(PAGE, IH5View.H5_TITLE, "报修");
        ShadowWebView web = shadowOf(system(a));
        // The error code -2 from onReceivedError must bring up the lay_load_error view.
        web.getWebViewClient().onReceivedError(system(a), -2, "net", PAGE);
        String error = a.getString(R.string.lay_load_error);
        assertTrue(shows(a.getWindow().getDecorView(), error));
        ((View) a.findViewById(R.id.error_msg_tv).getParent()).performClick();
        // After the error message's container is clicked, the error view is hidden and the WebView
        // is reloaded exactly once.
        assertFalse(shows(a.getWindow().getDecorView(), error));
        assertEquals(1, web.getReloadInvocations());

        // 15 s 超时：页面一直没加载完
        java.lang.reflect.Field timeout = a.getClass().getSuperclass().getDeclaredField("h5Presenter");
        // The presenter lives in a private h5Presenter field on H5Activity's superclass, and its
        // webTimeOut is lowered to 100 ms so the timeout fires during the await.
        timeout.setAccessible(true);
        Object presenter = timeout.get(a);
        java.lang.reflect.Field ms = presenter.getClass().getDeclaredField("webTimeOut");
        ms.setAccessible(true);
        ms.set(presenter, 100L);
        web.getWebViewClient().onPageStarted(system(a), PAGE, null);
        // The progress bar shows while the page is loading, and the error view appears only once
        // the timeout elapses without onPageFinished.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ProgressBar).getVisibility());
        TestApp.await(() -> shows(a.getWindow().getDecorView(), error));

        // With no active network, starting a load shows the lay_no_net view straight away.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web.getWebViewClient().onPageStarted(system(a), PAGE, null);
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.lay_no_net)));
    }

    @Test
    public void pageCallsReachTheirHandlersAndAnswersReachThePage() throws Exception {
        H5Activity a = open(PAGE);
        // Without a title extra the header starts hidden, and the page's own calls must show it.
        assertEquals(View.GONE, a.head.getVisibility());
        // Bridge arguments are JSON text, so string arguments arrive wrapped in quotes.
        a.mWebView.callFromPage("setHeaderTitle", "\"我的工单\"");
        a.mWebView.callFromPage("showVoiceButton", "true");
        a.mWebView.callFromPage("appendText", "\"你好\"");
        a.mWebView.callFromPage("syncUnread", "\"g1\"");
        a.mWebView.callFromPage("reload", null);
        a.mWebView.callFromPage("showImages", "{\"position\":0,\"imageData\":[{\"url\":\"http://img.example/a.png\",\"text\":\"a\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.head.getVisibility());
        assertEquals("我的工单", a.title_tv.getText().toString());
        assertEquals(View.VISIBLE, a.voice_btn.getVisibility());
        // Calls to the page are recorded as the handler name followed by the JSON argument array,
        // so appendText with one string yields append["..."], and syncUnread yields
        // syncUnReadMessage.
        assertTrue(a.mWebView.handlerCalls.contains("append[\"你好\"]"));
        assertTrue(a.mWebView.handlerCalls.contains("syncUnReadMessage[\"g1\"]"));
        assertEquals(1, shadowOf(system(a)).getReloadInvocations());
        assertEquals(View.VISIBLE, a.imageViewer.getVisibility());
        // setTitleBar takes a JSON object; showBack true must make the back icon visible.
        a.mWebView.callFromPage("setTitleBar", "{\"showTitleBar\":true,\"showBack\":true,\"showClose\":true,\"title\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.backIv.getVisibility());
    }

    @Test
    public void scannedCodeGoesBackToThePageByRequestCode() throws Exception {
        H5Activity a = open(PAGE);
        a.mWebView.callFromPage("scanQRCode", null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QRCActivity.class.getName(), started.intent.getComponent().getClassName());
        // The plain scan starts QRCActivity for result with request code 101, and the reply is
        // routed by that code.
        assertEquals(101, started.requestCode);

        QRCActivity scan = Robolectric.buildActivity(QRCActivity.class, started.intent).setup().get();
        // A decoded code finishes the scanner with RESULT_OK and the raw text in the result
        // intent.
        scan.handleDecode(new Result("{\"rid\":7}", null, null, null), null);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The plain scan hands the page the scanned text as one JSON string, so its inner quotes
        // are escaped.
        assertTrue(a.mWebView.handlerCalls.contains("resultQRCode[\"{\\\"rid\\\":7}\"]"));
        a.mWebView.callFromPage("scanUserQRCode", null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // scanUserQRCode reuses the same result, but the page gets only the rid value, as the
        // string "7".
        assertTrue(a.mWebView.handlerCalls.contains("getuserinfo[\"7\"]"));
        a.mWebView.callFromPage("scanAsset", "{\"asset_type\":2}");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled asset scan still answers the page, with scanCodeCallback and no arguments.
        assertTrue(a.mWebView.handlerCalls.contains("scanCodeCallback[]"));
    }

    @Test
    public void holdingTheVoiceButtonHearsNothingAndSaysSo() throws Exception {
        H5Activity a = open(PAGE);
        a.mWebView.callFromPage("showVoiceButton", "true");
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.voice_btn, MotionEvent.ACTION_DOWN, 0);
        // Holding the button for 600 ms of real time shows the voice_rec popup.
        sleep(600);
        assertTrue(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), a.getString(R.string.voice_rec)));
        touch(a.voice_btn, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // On release the popup closes; with no speech heard, the activity shows a toast and makes
        // no call into the page.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("您好像没有说话哦", ShadowToast.getTextOfLatestToast());
        assertTrue(a.mWebView.handlerCalls.isEmpty());
    }

    @Test
    public void fileInputHandsTheChosenPictureToThePage() throws Exception {
        H5Activity a = open(PAGE);
        // One-element arrays act as mutable holders that the lambda can write through.
        Uri[][] chosen = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            chosen[0] = value;
            answered[0] = true;
        };
        // The chooser parameters ask for one image file and no capture; the chooser intent is
        // built by the activity, not taken from createIntent.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        shadowOf(system(a)).getWebChromeClient().onShowFileChooser(system(a), callback, params);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Android 5 and later choosers use FILECHOOSER_RESULTCODE_FOR_ANDROID_5 as their request
        // code.
        assertEquals(IH5View.FILECHOOSER_RESULTCODE_FOR_ANDROID_5, chooser.requestCode);
        // A real 4×4 JPEG is written to the cache so the returned file URI points at an existing
        // picture.
        java.io.File picture = new java.io.File(a.getCacheDir(), "gallery.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(picture.getPath(), chosen[0][0].getPath());

        // 再选一次，取消：页面得到 null
        shadowOf(system(a)).getWebChromeClient().onShowFileChooser(system(a), callback, params);
        // A cancelled chooser still calls the callback, with null, so answered distinguishes this
        // from no answer.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(chosen[0]);
    }

    @Test
    public void shareReportsNoShareServiceAndImageMenuSavesThePicture() {
        H5Activity a = open("http://h5portal.example/#/dispatching/detail/it/T100/done", IH5View.H5_TITLE, "工单",
                IH5View.H5_IS_SHOW_SHARE_BUT, "true");
        assertEquals(View.VISIBLE, a.share_img.getVisibility());
        a.share_img.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing a detail page shares the matching share page, so
        // ".../dispatching/detail/it/T100/done" becomes ".../dispatching/share/it/T100/done".
        assertEquals("http://h5portal.example/#/dispatching/share/it/T100/done", ((com.umeng.socialize.media.UMWeb) ShareAction.lastShared).getUrl());

        H5Activity c = addressPageWithAnImage();
        touch(c.mWebView.getView(), MotionEvent.ACTION_DOWN, 0);
        sleep(600);
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the long-press menu is the save entry.
        assertEquals(c.getString(R.string.save_mobile), menu.getListView().getAdapter().getItem(2));
        shadowOf(menu).clickOnItem(2);
        DownloadManager dm = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
        // Saving enqueues exactly one DownloadManager request, for the image URL from the hit
        // result.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(Uri.parse("http://img.example/map.png"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
    }

    @Test
    public void cameraPhotoReachesThePageWhenTheCameraAnswersWithAnEmptyIntent() {
        H5Activity a = open(PAGE);
        Uri[][] chosen = new Uri[1][];
        a.openFileChooserImplForAndroid5(value -> chosen[0] = value, "image");
        // the camera wrote the photo to its output and answers with an intent that holds no data
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // Even when the returned intent holds no data, the page gets the one photo URI the camera
        // wrote to.
        assertEquals(1, chosen[0].length);
    }

    @Test
    public void imageMenuWaitsForAStillPressAndSaveReleasesItsReceiver() {
        H5Activity c = addressPageWithAnImage();
        // a vertical scroll that starts on the image
        touch(c.mWebView.getView(), MotionEvent.ACTION_DOWN, 0);
        // A 40 px move after the press makes it a scroll, so no menu appears after the delay.
        touch(c.mWebView.getView(), MotionEvent.ACTION_MOVE, 40);
        sleep(600);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        touch(c.mWebView.getView(), MotionEvent.ACTION_UP, 40);
        // a still press opens the menu; the saved picture's download says when it is done, once
        touch(c.mWebView.getView(), MotionEvent.ACTION_DOWN, 0);
        sleep(600);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        c.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(c.getString(R.string.save_complete), ShadowToast.getTextOfLatestToast());
        // After the completion broadcast the toast shows and no receiver remains for it, so a
        // second completion would not toast again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).isEmpty());
    }

    /** Keeps what the app sets for web contents debugging (Robolectric's WebView drops it). */
    @Implements(android.webkit.WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * A null value means setWebContentsDebuggingEnabled was never called, so
         * assertEquals(false, …) fails in that case.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void releaseBuildPageCannotBeDebugged() {
        // The static is reset first, so a value left by another test cannot satisfy the check.
        DebuggingWebView.debugging = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its WebView is set up before the
        // assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, H5Fragment.newInstance(PAGE)).commitNow();
        assertEquals(false, DebuggingWebView.debugging);
    }

    @Test
    public void holidayRightButtonOpensLeaveFormForGroupAndLeavePageForBcis() {
        H5Activity a = open("http://app.example/#/HolidayQuery", IH5View.H5_TITLE, "我的假期", IH5View.H5_RIGHT_BUTTON_TEXT, "请假");
        // H5_RIGHT_BUTTON_TEXT both shows the right button and sets its label.
        assertTrue(a.right_btn.isShown());
        assertEquals("请假", a.right_btn.getText().toString());
        a.right_btn.performClick();
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // After signing in as the second account, the same button opens the leave-type page in a
        // new H5Activity instead of the native form.
        TestApp.signIn("wangwu", "bcis123");
        H5Activity b = open("http://app.example/#/HolidayQuery", IH5View.H5_TITLE, "我的假期", IH5View.H5_RIGHT_BUTTON_TEXT, "请假");
        b.right_btn.performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5portal.example/#/selectLeaveType", next.getStringExtra(IH5View.H5_URL));
    }

    @Test
    public void fragmentShowsThePageWithTheBridge() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5Fragment fragment = H5Fragment.newInstance("http://portal.example/#/dispatching/orderInformation/it/T100/done");
        // commitNow is used so that the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        wendu.dsbridge.DWebView web = fragment.getView().findViewById(R.id.webview);
        assertEquals("http://portal.example/#/dispatching/orderInformation/it/T100/done", web.getUrl());
        // Gson parses the list through a TypeToken, because the generic element type is otherwise
        // lost at runtime.
        List<UploadFileBean> files = new com.google.gson.Gson().fromJson("[{\"file_id\":\"F1\",\"file_name\":\"a.png\",\"url\":\"http://doc.example/a.png\"}]",
                new com.google.gson.reflect.TypeToken<List<UploadFileBean>>() {
                }.getType());
        // An EventBus MessageEvent with code 27 carrying uploaded files is passed to the page as a
        // photoLibrary call whose argument array holds that file list.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.telmerel.workportal.bean.MessageEvent(27, files));
        assertTrue(web.handlerCalls.get(0).startsWith("photoLibrary[[{"));
        assertTrue(web.handlerCalls.get(0).contains("F1"));
    }
}
