/*
 * Robolectric tests for the account flows: first-start agreement, login and its checks, start-up
 * with a saved or offline user, session expiry, first-login password and gesture setup, version
 * check, float ball and watermark, and language choice. Each test drives activities built by
 * Robolectric, then reads the preferences and login user the app keeps and the requests and data
 * held by the inherited backend. Answers come back on OkHttp threads, so results are awaited with
 * TestApp.await or nextStarted rather than read at once.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.star.lockpattern.widget.LockPatternView;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.db.DaoManager;
import com.telmerel.workportal.greendao.LoginUserDao;
import com.telmerel.workportal.module.mycenter.view.CreateGestureActivity;
import com.telmerel.workportal.module.mycenter.view.InitPasswordActivity;
import com.telmerel.workportal.module.robot.view.VoiceActivity;
import com.telmerel.workportal.module.update.VersionUpdateDialog;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.widget.XEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static com.telmerel.workportal.TestApp.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestApp {

    @Test
    public void firstStartShowsAgreementThenGoesToLogin() {
        // A false is_show_agreement flag makes the welcome screen treat this as a first start and
        // show the agreement dialog.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setBoolean("is_show_agreement", false);
        // pause() and resume() after setup() take the screen away and back once before the dialogs
        // are counted.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().pause().resume().get();
        // Advances the main looper clock by 300 ms so that work posted with a delay inside that
        // window runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(1, ShadowDialog.getShownDialogs().size());  // 离开后又回到本界面：协议框只弹一次
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // button2 accepts: the flag becomes true and LoginActivity is started next.
        dialog.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new SharePreferenceUtil(welcome).getBoolean("is_show_agreement", false));
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // started screen is read once.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginWithRightPasswordOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("abc123");
        login.findViewById(R.id.login_btn).performClick();
        // The login answer arrives off the main thread, so the test waits for either a started
        // screen or the activity finishing.
        TestApp.await(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals("zhangsan", new SharePreferenceUtil(login).getCurrentUserName());
        assertEquals("张三", MainApp.getApp().getLoginUser().getName());
    }

    @Test
    public void loginKeepsNoPasswordInTheDatabase() {
        TestApp.signIn("zhangsan", "abc123");
        LoginUserDao dao = DaoManager.getInstance(RuntimeEnvironment.getApplication()).getUserDao();
        // detachAll empties greenDAO's identity scope, so the query below reads the row from the
        // database instead of returning a cached entity that could still hold the password in
        // memory.
        dao.detachAll();
        LoginUser stored = dao.queryBuilder().where(LoginUserDao.Properties.Username.eq("zhangsan")).unique();
        assertNotNull(stored.getAccess_token());
        assertNull(stored.getPassword());
    }

    @Test
    public void loginWithWrongPasswordShowsUserError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        // The wrong password is reported by toast once the request answers, and the login screen
        // stays open.
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_user_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void notUsingTheAgreementExits() {
        // With the flag false the dialog opens on setup; button1 declines, so the app finishes,
        // starts nothing and leaves the flag false for the next start.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setBoolean("is_show_agreement", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        assertTrue(welcome.isFinishing());
        assertFalse(new SharePreferenceUtil(welcome).getBoolean("is_show_agreement", false));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void savedUserIsRefreshedThenOpensMainOrInitPassword() {
        TestApp.signIn("zhangsan", "abc123");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        // Offline the same count ends at 1 after signIn alone, so here the welcome screen's
        // refresh adds exactly one request.
        assertEquals(2, backend.count("RequestLoginedInfo"));

        // lisi's account leads the welcome screen to InitPasswordActivity instead of Main, so the
        // route depends on the refreshed user.
        TestApp.signIn("lisi", "init123");
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(InitPasswordActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void offlineStartOpensMainWithCachedUser() {
        TestApp.signIn("zhangsan", "abc123");
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Only signIn's request is counted: offline the welcome screen skips the refresh and keeps
        // the cached user.
        assertEquals(1, backend.count("RequestLoginedInfo"));
        assertEquals("张三", MainApp.getApp().getLoginUser().getName());
    }

    @Test
    public void loginChecksEmptyFieldsAndReportsFailedRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Fields are checked in order, username before password, and no login request goes out
        // while either is empty.
        click(login.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.login_username_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_username_et)).setText("zhangsan");
        click(login.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count("RequestLoginToken"));

        // From here the login token endpoint answers HTTP 500, so a complete form still fails with
        // the network error toast.
        backend.route("/api/Login/RequestLoginToken", false, q -> new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        ((EditText) login.findViewById(R.id.login_password_et)).setText("abc123");
        click(login.findViewById(R.id.login_btn));
        TestApp.await(() -> login.getString(R.string.login_server_net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void expiredSessionShowsInvalidateThenRelogin() {
        TestApp.signIn("zhangsan", "abc123");
        backend.expireSessions();
        // After expireSessions, the answer to the visitHistory request starts InvalidateActivity
        // from the application context, so nextStarted reads the application's queue.
        MainApp.getApp().visitHistory("home");
        Intent shown = nextStarted(MainApp.getApp());
        assertEquals(InvalidateActivity.class.getName(), shown.getComponent().getClassName());
        // Building with the started intent gives the screen the extras the app put on it.
        InvalidateActivity invalidate = Robolectric.buildActivity(InvalidateActivity.class, shown).setup().get();
        assertEquals(invalidate.getString(R.string.lost_session),
                ((TextView) invalidate.findViewById(R.id.invalidate_message_tv)).getText().toString());
        click(invalidate.findViewById(R.id.invalidate_ok_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted(MainApp.getApp()).getComponent().getClassName());
        assertTrue(invalidate.isFinishing());
        // Confirming logs out completely: the stored user name becomes empty and the app holds no
        // login user.
        assertEquals("", new SharePreferenceUtil(invalidate).getCurrentUserName());
        assertNull(MainApp.getApp().getLoginUser());
    }

    @Test
    public void firstLoginSetsPasswordThenGestureThenMain() {
        TestApp.signIn("lisi", "init123");
        InitPasswordActivity init = Robolectric.buildActivity(InitPasswordActivity.class).setup().get();
        ((XEditText) init.findViewById(R.id.new_password_et)).setText("abc12345");
        ((XEditText) init.findViewById(R.id.confirm_password_et)).setText("abc12345");
        click(init.findViewById(R.id.save_btn));
        Intent next = nextStarted(init);
        // The new password reaches the backend's staff record for lisi.
        assertEquals("abc12345", backend.staff("lisi").get("password").getAsString());

        CreateGestureActivity gesture = Robolectric.buildActivity(CreateGestureActivity.class, next).setup().get();
        // The skip button is visible when the gesture screen is opened from the password step.
        assertEquals(View.VISIBLE, gesture.findViewById(R.id.create_gesture_skip).getVisibility());
        LockPatternView pattern = gesture.findViewById(R.id.lockPatternView);
        // The same four-cell pattern drawn twice, first to enter and then to confirm, is what
        // stores the gesture flag.
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        String user = MainApp.getApp().getLoginUser().getLoginUserName();
        // The gesture flag key is the user's login name appended to gesture_password.
        assertTrue(new SharePreferenceUtil(gesture).getBoolean("gesture_password" + user, false));
        assertMainAlone(shadowOf(gesture).getNextStartedActivity());
    }

    @Test
    public void initPasswordAndGestureRejectBadInput() {
        TestApp.signIn("lisi", "init123");
        InitPasswordActivity init = Robolectric.buildActivity(InitPasswordActivity.class).setup().get();
        XEditText first = init.findViewById(R.id.new_password_et), second = init.findViewById(R.id.confirm_password_et);
        click(init.findViewById(R.id.save_btn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入新密码"));
        first.setText("abcdef");
        second.setText("abcdef");
        click(init.findViewById(R.id.save_btn));
        // abcdef has six characters and is still refused with this message, so the rule checks
        // more than length.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("新密码为6-16位"));
        second.setText("abc12345");
        first.setText("abc12346");
        click(init.findViewById(R.id.save_btn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("两次输入的密码不一致"));
        // None of the refused forms sends a ForcePassword request.
        assertEquals(0, backend.count("ForcePassword"));

        CreateGestureActivity gesture = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        LockPatternView pattern = gesture.findViewById(R.id.lockPatternView);
        TextView message = gesture.findViewById(R.id.messageTv);
        // Three cells are too few for a gesture.
        draw(pattern, 0, 1, 2);
        assertEquals(gesture.getString(R.string.create_gesture_less_error), message.getText().toString());
        draw(pattern, 0, 1, 2, 5);
        // A second pattern that differs from the first gives the confirm error and stores nothing.
        draw(pattern, 0, 3, 6, 7);
        assertEquals(gesture.getString(R.string.create_gesture_confirm_error), message.getText().toString());
        assertFalse(new SharePreferenceUtil(gesture).getBoolean("gesture_password" + MainApp.getApp().getLoginUser().getLoginUserName(), false));
    }

    @Test
    public void firstLoginCanSkipGestureOrLogInAgain() {
        TestApp.signIn("lisi", "init123");
        Intent skipFrom = new Intent(RuntimeEnvironment.getApplication(), CreateGestureActivity.class).putExtra("originator", "InitPasswordActivity");
        CreateGestureActivity gesture = Robolectric.buildActivity(CreateGestureActivity.class, skipFrom).setup().get();
        click(gesture.findViewById(R.id.create_gesture_skip));
        // Skipping is confirmed with the dialog's button2, and Main then opens in a cleared task.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertMainAlone(shadowOf(gesture).getNextStartedActivity());

        InitPasswordActivity init = Robolectric.buildActivity(InitPasswordActivity.class).setup().get();
        // Re-login from the password step starts Login from the application context and clears the
        // login user.
        click(init.findViewById(R.id.login_relogin));
        assertEquals(LoginActivity.class.getName(), nextStarted(MainApp.getApp()).getComponent().getClassName());
        assertTrue(init.isFinishing());
        assertNull(MainApp.getApp().getLoginUser());
    }

    @Test
    public void mainOffersNewerVersionOnly() {
        TestApp.signIn("zhangsan", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A count of 1 only shows that the request was made; the sleep and idle give its answer
        // time to be handled on the main looper before checking that no update screen opened.
        TestApp.await(() -> backend.count("GetNewVersion") == 1);
        sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Raising the seeded version changes the next GetNewVersion answer, so a fresh
        // MainActivity starts the update dialog.
        backend.seed.getAsJsonObject("version").addProperty("versionCode", 91);
        backend.seed.getAsJsonObject("version").addProperty("versionName", "1.9.0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent update = nextStarted(main);
        assertEquals(VersionUpdateDialog.class.getName(), update.getComponent().getClassName());
        VersionUpdateDialog dialog = Robolectric.buildActivity(VersionUpdateDialog.class, update).setup().get();
        // The title is the version_new string formatted with the seeded versionName.
        assertEquals(dialog.getString(R.string.version_new, "1.9.0"), ((TextView) dialog.findViewById(R.id.version_name_tv)).getText().toString());
        click(dialog.findViewById(R.id.version_cancel_btn));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void floatBallAndWatermarkForOrdinaryUsers() {
        TestApp.signIn("zhangsan", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The watermark is found by its tag among the views under the content frame.
        assertNotNull(main.findViewById(android.R.id.content).findViewWithTag("water_mark_view"));
        floatBall(main).performClick();
        assertEquals(VoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bcisUserGetsNeitherFloatBallNorWatermark() {
        TestApp.signIn("wangwu", "bcis123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.findViewById(android.R.id.content).findViewWithTag("water_mark_view"));
        // This account gets neither view, so floatBall finds no ImageView on the decor.
        assertNull(floatBall(main));
    }

    @Test
    public void savedLanguageIsApplied() {
        // The default locale is restored in finally so the language switch cannot leak into later
        // tests in the same JVM.
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            SharePreferenceUtil spUtil = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
            spUtil.setString("language_flag", "zh");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals("同意", login.getString(R.string.agree));
            RuntimeEnvironment.setQualifiers("+land");  // 系统配置改变（系统语言仍为英文）：所选中文不变
            assertEquals("同意", login.getString(R.string.agree));
            spUtil.setString("language_flag", "en");
            assertEquals("Agree", Robolectric.buildActivity(LoginActivity.class).setup().get().getString(R.string.agree));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** Main opens in a cleared task (clear-task acts only with new-task), so back leaves no setup screen. */
    private static void assertMainAlone(Intent main) {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking with both flags checks that each one is set while ignoring any others; for
        // example NEW_TASK | CLEAR_TASK | CLEAR_TOP still passes.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, main.getFlags() & task);
    }

    /** The activity the context starts next (answers arrive on OkHttp's threads). */
    private static Intent nextStarted(Context context) {
        Intent[] next = new Intent[1];
        // The lambda stores each poll's result in the one-element array, so the intent that ended
        // the wait is the one returned; intents started from the application sit in the
        // application's own queue.
        TestApp.await(() -> (next[0] = context instanceof Activity ? shadowOf((Activity) context).getNextStartedActivity()
                : shadowOf((android.app.Application) context).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Draws a pattern through the cells (0..8, row by row) with one finger. */
    private static void draw(LockPatternView view, int... cells) {
        // Cell n is centred at ((n % 3) + 0.5) * w, ((n / 3) + 0.5) * h; on a 300 x 300 view, cell
        // 5 is at (250, 150).
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        // UP ends the gesture, and idling runs whatever the view posted in response.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The float ball BaseActivity adds to the window, or null. */
    private static ImageView floatBall(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor are searched, and the first ImageView found is
        // returned.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView) return (ImageView) decor.getChildAt(i);
        }
        return null;
    }

    /** Clicks and lets the main looper run (ButterKnife takes the next click only after that). */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Wraps the interruption as unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
