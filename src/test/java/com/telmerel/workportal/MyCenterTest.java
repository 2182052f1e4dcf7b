/*
 * Drives the personal-center screens end to end after TestApp.signIn: account security and the
 * gesture lock, changing and resetting the password, gesture-guarded salary links, profile,
 * notices, HR pages, BCIS settings, language, work cards and attendance forms. Most tests build an
 * activity, act on it with click, setText, toggle or touch events, and then check four things: the
 * intent it started, the latest toast or dialog, SharePreferenceUtil values keyed with the
 * signed-in user name, and the records in backend. open and next take intents off a queue of
 * started intents, so each intent can be read once and checks must follow the order of launches.
 * Steps that wait on backend replies go through TestApp.await.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.lockpattern.widget.LockPatternView;
import com.suke.widget.SwitchButton;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.mycenter.view.AccountSecurityActivity;
import com.telmerel.workportal.module.mycenter.view.AttendanceAppealActivity;
import com.telmerel.workportal.module.mycenter.view.AttendanceHandlingActivity;
import com.telmerel.workportal.module.mycenter.view.AttendanceNoteActivity;
import com.telmerel.workportal.module.mycenter.view.BCISHRFragment;
import com.telmerel.workportal.module.mycenter.view.BCISSettingsFragment;
import com.telmerel.workportal.module.mycenter.view.CreateGestureActivity;
import com.telmerel.workportal.module.mycenter.view.ForgotOldPasswordActivity;
import com.telmerel.workportal.module.mycenter.view.ForgotOldPasswordCodeActivity;
import com.telmerel.workportal.module.mycenter.view.GestureLoginActivity;
import com.telmerel.workportal.module.mycenter.view.HRActivity;
import com.telmerel.workportal.module.mycenter.view.ModifyPasswordActivity;
import com.telmerel.workportal.module.mycenter.view.MsgNoticeActivity;
import com.telmerel.workportal.module.mycenter.view.MultilingualActivity;
import com.telmerel.workportal.module.mycenter.view.MyDetailActivity;
import com.telmerel.workportal.module.mycenter.view.PasswordDialogActivity;
import com.telmerel.workportal.module.mycenter.view.PreviewCardActivityActivity;
import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static com.telmerel.workportal.TestApp.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends TestApp for the backend field and its signIn, await and click helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest extends TestApp {

    /** Starts the screen its openActivity asks for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type) {
        // Reads the application's queue rather than an activity's because the tests call
        // openActivity with the application context; the assert fails if some other screen was
        // started first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that same intent carries its extras, such as the card mode or the
        // attendance date, into the screen under test.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String next(Activity activity) {
        // Takes the next intent this activity started; null means it started nothing since the
        // last read, which the tests check with assertNull.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void toastIs(String text) {
        // Polls until the latest toast has exactly this text, for checks whose toast follows an
        // asynchronous reply.
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SharePreferenceUtil prefs() {
        return new SharePreferenceUtil(RuntimeEnvironment.getApplication());
    }

    private static String user() {
        // Needs a signed-in user; the gesture and sound keys below append this name, as in
        // GESTURE_PASSWORD + user().
        return MainApp.getApp().getLoginUser().getLoginUserName();
    }

    /** Draws the pattern through the cells (index row*3+col) with touch events. */
    private static void draw(LockPatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        // Each cell spans a third of the view each way and is hit at its centre; cell 5 is row 5/3
        // = 1, column 5%3 = 2, so it is touched at (2.5w, 1.5h).
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // The first cell starts the stroke with DOWN and every later cell extends it with
            // MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        // UP ends the stroke; its position is not read by the cell arithmetic above.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling runs whatever the touch handling posted, so results are visible to asserts as
        // soon as draw returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        // A plain FragmentActivity hosts the fragment in android.R.id.content; commitNow adds it
        // at once, so its views can be found when host returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void gestureLockSwitchesOnAndOffBehindThePassword() {
        TestApp.signIn("zhangsan", "abc123");
        AccountSecurityActivity.openActivity(RuntimeEnvironment.getApplication());
        AccountSecurityActivity activity = open(AccountSecurityActivity.class);
        SwitchButton button = activity.findViewById(R.id.gesture_password_button);
        // Switching on starts CreateGestureActivity and already stores the flag as true before any
        // pattern exists; the list is then written directly, as if a gesture had been created.
        button.toggle(false);
        assertEquals(CreateGestureActivity.class.getName(), next(activity));
        assertTrue(prefs().getBoolean(AccountSecurityActivity.GESTURE_PASSWORD + user(), false));
        prefs().setDataList(CreateGestureActivity.GESTURE_PASSWORD_LIST + user(), Arrays.asList(0, 4, 8));

        // 关闭：密码错误时保持开启
        button.toggle(false);
        // Switching off asks for the login password in a dialog; a wrong one shows password_error
        // and leaves both the switch and the stored flag on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_one)).setText("wrong");
        click(dialog.findViewById(R.id.tv_dialog_confirm));
        toastIs(activity.getString(R.string.password_error));
        assertTrue(button.isChecked());
        assertTrue(prefs().getBoolean(AccountSecurityActivity.GESTURE_PASSWORD + user(), false));

        // With the sign-in password, the flag turns false and the stored pattern list is removed.
        button.toggle(false);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_one)).setText("abc123");
        click(dialog.findViewById(R.id.tv_dialog_confirm));
        toastIs(activity.getString(R.string.create_gesture_complete_closure));
        assertFalse(prefs().getBoolean(AccountSecurityActivity.GESTURE_PASSWORD + user(), true));
        assertNull(prefs().getDataList(CreateGestureActivity.GESTURE_PASSWORD_LIST + user()));

        // 关闭后再开启：重新创建手势
        button.toggle(false);
        // Once off, switching on again starts the create screen anew.
        assertEquals(CreateGestureActivity.class.getName(), next(activity));

        // The modify_password row opens the password change screen.
        click(activity.findViewById(R.id.modify_password));
        assertEquals(ModifyPasswordActivity.class.getName(), next(activity));
    }

    @Test
    public void gestureSwitchFollowsTheStoredGestureAndCreatesOnlyWhenSwitchedOn() {
        TestApp.signIn("zhangsan", "abc123");
        ActivityController<AccountSecurityActivity> screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        SwitchButton button = screen.get().findViewById(R.id.gesture_password_button);
        // 开启后未保存就离开创建页：回来时开关为关闭，不要密码
        button.toggle(false);
        // The create intent is kept so the create screen can be built from it and left with BACK
        // before any pattern is saved.
        Intent create = shadowOf(screen.get()).getNextStartedActivity();
        // pause and stop here, then restart and resume after, mimic leaving for the create screen
        // and coming back.
        screen.pause().stop();
        Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get()
                .onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.restart().resume();
        // A second of looper time lets the resume work finish; with no stored gesture the switch
        // shows off and no password dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(button.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
        // 手势在别处设好后回到本页：开关恢复为开启，不打开创建页
        screen.pause().stop();
        // The flag and list written while the screen is stopped are what resume reads; the switch
        // comes back on without starting the create screen.
        prefs().setBoolean(AccountSecurityActivity.GESTURE_PASSWORD + user(), true);
        prefs().setDataList(CreateGestureActivity.GESTURE_PASSWORD_LIST + user(), Arrays.asList(0, 4, 8));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isChecked());
        assertNull(next(screen.get()));
    }

    @Test
    public void modifyPasswordChecksThenChangesIt() {
        TestApp.signIn("zhangsan", "abc123");
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        EditText current = activity.findViewById(R.id.current_password_et);
        EditText fresh = activity.findViewById(R.id.new_password_et);
        EditText confirm = activity.findViewById(R.id.confirm_password_et);
        View save = activity.findViewById(R.id.save_btn);
        // Each save stops at the first failing check, in this order: current empty, new empty,
        // confirm empty, new value rejected, new and confirm differ, current wrong on the server.
        click(save);
        toastIs(activity.getString(R.string.old_password_hint));
        current.setText("abc123");
        click(save);
        toastIs(activity.getString(R.string.my_password_input_new));
        fresh.setText("abcdef");
        click(save);
        toastIs(activity.getString(R.string.confirm_password_hint));
        // abcdef typed into both fields is still rejected with new_password_input_new, while
        // abc456 later passes, so this check looks at the new value itself.
        confirm.setText("abcdef");
        click(save);
        toastIs(activity.getString(R.string.new_password_input_new));
        fresh.setText("abc456");
        click(save);
        toastIs(activity.getString(R.string.my_password_input_compare));
        confirm.setText("abc456");
        current.setText("wrong1");
        click(save);
        toastIs(activity.getString(R.string.old_password_error));
        // A wrong current password leaves the stored password unchanged.
        assertEquals("abc123", backend.staff("zhangsan").get("password").getAsString());
        current.setText("abc123");
        click(save);
        toastIs(activity.getString(R.string.my_password_save_success));
        // On success the screen finishes and the backend holds the new password.
        assertTrue(activity.isFinishing());
        assertEquals("abc456", backend.staff("zhangsan").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordResetBySmsCode() {
        TestApp.signIn("zhangsan", "abc123");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        click(modify.findViewById(R.id.forgot_password));
        // Confirming the forgot-password dialog through button2 leads to the code screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertEquals(ForgotOldPasswordCodeActivity.class.getName(), next(modify));

        ForgotOldPasswordCodeActivity code = Robolectric.buildActivity(ForgotOldPasswordCodeActivity.class).setup().get();
        // Opening the code screen sends a code to the user's phone, the same number the profile
        // shows; the backend records it under authCodes, which is awaited before it is read.
        TestApp.await(() -> backend.seed.has("authCodes") && backend.seed.getAsJsonObject("authCodes").has("13800001001"));
        TextView obtain = code.findViewById(R.id.obtain_text);
        // After 2 s the button shows a countdown ending in s; after 60 s more it reads regain, so
        // the countdown ends somewhere after 2 s and by 62 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(obtain.getText().toString().endsWith("s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(code.getString(R.string.regain), obtain.getText().toString());
        EditText input = code.findViewById(R.id.verification_code);
        // Empty input gives input_verification_code; a wrong code gives the error toast; the
        // recorded code finishes the screen and opens the reset screen.
        click(code.findViewById(R.id.next));
        toastIs(code.getString(R.string.input_verification_code));
        input.setText("000000x");
        click(code.findViewById(R.id.next));
        toastIs(code.getString(R.string.my_verification_code_error));
        input.setText(backend.seed.getAsJsonObject("authCodes").get("13800001001").getAsString());
        click(code.findViewById(R.id.next));
        TestApp.await(() -> code.isFinishing());
        assertEquals(ForgotOldPasswordActivity.class.getName(), next(code));

        ForgotOldPasswordActivity reset = Robolectric.buildActivity(ForgotOldPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.new_password_et)).setText("new123");
        ((EditText) reset.findViewById(R.id.confirm_password_et)).setText("new124");
        // Differing new and confirm values are refused before anything is sent.
        click(reset.findViewById(R.id.save_btn));
        toastIs(reset.getString(R.string.my_password_input_compare));
        ((EditText) reset.findViewById(R.id.confirm_password_et)).setText("new123");
        click(reset.findViewById(R.id.save_btn));
        // The reset reaches the backend asynchronously, so the stored password is polled.
        TestApp.await(() -> "new123".equals(backend.staff("zhangsan").get("password").getAsString()));
    }

    @Test
    public void salaryOpensOnlyWithTheStoredGestureOrThePassword() {
        TestApp.signIn("zhangsan", "abc123");
        // The stored pattern is the top row and then the middle of the right column.
        prefs().setDataList(CreateGestureActivity.GESTURE_PASSWORD_LIST + user(), Arrays.asList(0, 1, 2, 5));
        GestureLoginActivity.openActivity(RuntimeEnvironment.getApplication());
        GestureLoginActivity gesture = open(GestureLoginActivity.class);
        LockPatternView pattern = gesture.findViewById(R.id.lockPatternView);
        // 0,1,2 is only the start of the stored pattern; it is refused with gesture_error and
        // starts nothing.
        draw(pattern, 0, 1, 2);
        assertEquals(gesture.getString(R.string.gesture_error), ((TextView) gesture.findViewById(R.id.messageTv)).getText().toString());
        assertNull(next(gesture));
        draw(pattern, 0, 1, 2, 5);
        // The full pattern opens H5Activity on an https url ending in SalaryQueryHR.
        Intent salary = shadowOf(gesture).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), salary.getComponent().getClassName());
        assertTrue(salary.getStringExtra("url").startsWith("https://") && salary.getStringExtra("url").endsWith("SalaryQueryHR"));

        // 忘记手势：用登录密码
        GestureLoginActivity again = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        click(again.findViewById(R.id.forgetGestureBtn));
        Intent forgot = shadowOf(again).getNextStartedActivity();
        // Built twice from the same forgot intent: once to check the password, and once to follow
        // set_password to the create screen.
        PasswordDialogActivity password = Robolectric.buildActivity(PasswordDialogActivity.class, forgot).setup().get();
        assertEquals(View.VISIBLE, password.findViewById(R.id.set_password).getVisibility());
        ((EditText) password.findViewById(R.id.et_dialog_one)).setText("nope");
        // A wrong password shows my_password_error and starts nothing.
        click(password.findViewById(R.id.tv_dialog_confirm));
        toastIs(password.getString(R.string.my_password_error));
        assertNull(next(password));
        ((EditText) password.findViewById(R.id.et_dialog_one)).setText("abc123");
        // The login password finishes the dialog screen and starts the salary url.
        click(password.findViewById(R.id.tv_dialog_confirm));
        TestApp.await(() -> password.isFinishing());
        String url = shadowOf(password).getNextStartedActivity().getStringExtra("url");
        assertTrue(url.startsWith("https://") && url.endsWith("SalaryQueryHR"));
        PasswordDialogActivity reset = Robolectric.buildActivity(PasswordDialogActivity.class, forgot).setup().get();
        click(reset.findViewById(R.id.set_password));
        assertEquals(CreateGestureActivity.class.getName(), next(reset));
    }

    @Test
    public void myProfileShowsContactsAndLinks() {
        TestApp.signIn("zhangsan", "abc123");
        MyDetailActivity activity = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        TextView superior = activity.findViewById(R.id.my_mmediate_superior_tv);
        // The superior's name arrives from the backend, so the test waits for it before reading
        // the other fields.
        TestApp.await(() -> superior.getText().length() > 0);
        assertEquals("13800001001", ((TextView) activity.findViewById(R.id.my_phone_tv)).getText().toString());
        click(activity.findViewById(R.id.my_mmediate_superior));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
        // Tapping the superior opens their contact page with their Guid as extra.
        assertEquals("6f1c2a10-0000-4000-8000-000000001004", info.getStringExtra("Guid"));
        click(activity.findViewById(R.id.my_phone_tv));
        Intent call = shadowOf(activity).getNextStartedActivity();
        // Tapping the phone and email rows builds tel: and mailto: intents from the shown values.
        assertEquals("tel:13800001001", call.getDataString());
        click(activity.findViewById(R.id.my_email_tv));
        assertEquals("mailto:zhangsan@corp.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noticeSwitchesSetTheReceiversPreferences() {
        TestApp.signIn("zhangsan", "abc123");
        MsgNoticeActivity.openActivity(RuntimeEnvironment.getApplication());
        MsgNoticeActivity activity = open(MsgNoticeActivity.class);
        ((SwitchButton) activity.findViewById(R.id.voice_button)).toggle(false);
        ((SwitchButton) activity.findViewById(R.id.synergy_button)).toggle(false);
        assertFalse(prefs().getBoolean("sound" + user(), true));
        // The synergy key carries no user suffix.
        assertFalse(prefs().getBoolean("synergy", true));
        ((SwitchButton) activity.findViewById(R.id.meeting_button)).toggle(false);
        // The meeting switch goes through the backend before the preference changes, hence the
        // wait; the staff record's isSyncMeeting turns false too.
        TestApp.await(() -> !prefs().getBoolean("meeting", true));
        assertFalse(backend.staff("zhangsan").get("isSyncMeeting").getAsBoolean());
    }

    @Test
    public void hrForGroupUsersListsPagesAndGuardsContract() {
        TestApp.signIn("zhangsan", "abc123");
        HRActivity.openActivity(RuntimeEnvironment.getApplication());
        HRActivity activity = open(HRActivity.class);
        RecyclerView list = activity.findViewById(R.id.hr_list);
        // A group user's HR list has five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        // Service length is counted in whole years by Period, so a span one day short of a full
        // year counts one year less.
        assertEquals(String.valueOf(java.time.Period.between(java.time.LocalDate.of(2018, 3, 1), java.time.LocalDate.now()).getYears()),
                ((TextView) activity.findViewById(R.id.join_company_year)).getText().toString());
        // Row 1, the contract, goes through PasswordDialogActivity with the target url as extra.
        click(list.getChildAt(1));
        Intent contract = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordDialogActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("url").endsWith("Contract"));
        click(list.getChildAt(4));
        // Row 4 starts an intent carrying the salary url directly.
        assertEquals("https://h5.portal.example/#/SalaryQueryHR", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void hrForBcisUsersCountsDaysAndGuardsSalary() {
        TestApp.signIn("wangwu", "bcis123");
        FragmentActivity activity = host(new BCISHRFragment());
        // A BCIS user's service length is shown in days, counted with ChronoUnit.DAYS.
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2015, 7, 15), java.time.LocalDate.now());
        assertEquals(String.valueOf(days), ((TextView) activity.findViewById(R.id.join_company)).getText().toString());
        // The salary entry asks for a password in a dialog.
        click(activity.findViewById(R.id.xzcx));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_one)).setText("bcis123");
        click(dialog.findViewById(R.id.tv_dialog_confirm));
        // 密码与代码中的固定值比较（见报告），登录密码也不放行
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The wdzl entry opens H5Activity with no password dialog.
        click(activity.findViewById(R.id.wdzl));
        assertEquals(H5Activity.class.getName(), next(activity));
    }

    @Test
    public void bcisSettingsShowVersionAndOpenLanguagePasswordAndExit() {
        TestApp.signIn("wangwu", "bcis123");
        FragmentActivity activity = host(new BCISSettingsFragment());
        // The version line starts with the version_number label.
        assertTrue(((TextView) activity.findViewById(R.id.version)).getText().toString().startsWith(activity.getString(R.string.version_number)));
        click(activity.findViewById(R.id.language_settings));
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultilingualActivity.class.getName(), language.getComponent().getClassName());
        // The language screen is opened with isShowFangYan set to false.
        assertFalse(language.getBooleanExtra("isShowFangYan", true));
        click(activity.findViewById(R.id.modify_password));
        assertEquals(ModifyPasswordActivity.class.getName(), next(activity));
        click(activity.findViewById(R.id.exit_btn));
        // Confirming exit clears the login user and starts LoginActivity from the application
        // context.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertNull(MainApp.getApp().getLoginUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageSwitchesScreensBetweenChineseAndEnglish() {
        TestApp.signIn("zhangsan", "abc123");
        // Sets Chinese first so both directions of the switch are exercised.
        MultiLanguageUtil.getInstance().setLanguage("zh");
        try {
            MultilingualActivity activity = Robolectric.buildActivity(MultilingualActivity.class).setup().get();
            click(activity.findViewById(R.id.language_en));
            // Choosing English restarts MainActivity; screens built afterwards show English
            // strings, as the toast proves.
            assertEquals(MainActivity.class.getName(), next(activity));
            ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
            click(modify.findViewById(R.id.save_btn));
            toastIs("Please enter the current password");
            MultilingualActivity back = Robolectric.buildActivity(MultilingualActivity.class).setup().get();
            // Switching back to Chinese makes newly built screens use Chinese strings again.
            click(back.findViewById(R.id.language_zh));
            modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
            click(modify.findViewById(R.id.save_btn));
            toastIs("请输入原密码");
        } finally {
            // The default locale is put back to US whatever happens in the try block, so later
            // tests start from it.
            java.util.Locale.setDefault(java.util.Locale.US);
        }
    }

    @Test
    public void workCardDrawsCardsFollowsPartTimeJobsAndShares() {
        TestApp.signIn("sunqi", "sq123456");
        // true opens the preview mode, with one checkbox per job under the card.
        PreviewCardActivityActivity.openActivity(RuntimeEnvironment.getApplication(), true);
        PreviewCardActivityActivity activity = open(PreviewCardActivityActivity.class);
        ImageView card = activity.findViewById(R.id.preview_card_iv);
        Bitmap both = ((BitmapDrawable) card.getDrawable()).getBitmap();
        LinearLayout boxes = activity.findViewById(R.id.checkbox_ll);
        // Two boxes: the main job and the user's one part-time job.
        assertEquals(2, boxes.getChildCount());
        CheckBox partTime = boxes.getChildAt(1).findViewById(R.id.my_jobs_check);
        assertEquals("信息中心架构组组长", partTime.getText().toString());
        partTime.setChecked(true);
        Bitmap withPartTime = ((BitmapDrawable) card.getDrawable()).getBitmap();
        // Checking the part-time job redraws the card into a new bitmap; assertNotSame compares
        // the objects, not their pixels.
        assertNotSame(both, withPartTime);
        click(activity.findViewById(R.id.login_btn));
        // Sharing with no app to receive the image shows application_not_found.
        assertEquals(activity.getString(R.string.application_not_found), ShadowToast.getTextOfLatestToast());

        // false opens the work-card mode, which shows work_card_iv with a drawable set.
        PreviewCardActivityActivity.openActivity(RuntimeEnvironment.getApplication(), false);
        PreviewCardActivityActivity work = open(PreviewCardActivityActivity.class);
        assertEquals(View.VISIBLE, work.findViewById(R.id.work_card_iv).getVisibility());
        assertTrue(((ImageView) work.findViewById(R.id.work_card_iv)).getDrawable() != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real drawing, so two different cards differ in pixels
    public void bcisCardStaysWhenAPartTimeJobIsToggled() {
        // The part-time job is added before signIn so the login record carries it.
        backend.staff("wangwu").addProperty("partTimeJobs", "顾问");
        TestApp.signIn("wangwu", "bcis123");
        PreviewCardActivityActivity.openActivity(RuntimeEnvironment.getApplication(), true);
        PreviewCardActivityActivity activity = open(PreviewCardActivityActivity.class);
        ImageView card = activity.findViewById(R.id.preview_card_iv);
        Bitmap bcis = ((BitmapDrawable) card.getDrawable()).getBitmap();
        ((CheckBox) ((LinearLayout) activity.findViewById(R.id.checkbox_ll)).getChildAt(1).findViewById(R.id.my_jobs_check)).setChecked(true);
        // For a BCIS user, checking the part-time job leaves the card pixels unchanged.
        assertTrue(bcis.sameAs(((BitmapDrawable) card.getDrawable()).getBitmap()));
    }

    @Test
    public void appealWithoutASignBackTimeIsNotRejectedForItsOrder() {
        TestApp.signIn("zhangsan", "abc123");
        AttendanceHandlingActivity.openActivity(RuntimeEnvironment.getApplication(), -1, "2026-12-10");
        AttendanceHandlingActivity handling = open(AttendanceHandlingActivity.class);
        // The check-in time loads from the backend and is awaited before the form row is tapped.
        TestApp.await(() -> ((TextView) handling.findViewById(R.id.actual_check_in_time)).getText().length() > 0);
        click(handling.findViewById(R.id.appeal_form_rl));
        // 该日没有应签退时间：更正签退只有日期，不按先后拒绝
        Intent intent = shadowOf(handling).getNextStartedActivity().putExtra("expectedClockEndTime", "");
        AttendanceAppealActivity appeal = Robolectric.buildActivity(AttendanceAppealActivity.class, intent).setup().get();
        click(appeal.findViewById(R.id.save_btn));
        // Saving with only the default values still succeeds.
        toastIs(appeal.getString(R.string.appeal_success));
    }

    @Test
    public void travelFormWithoutItsAddressOpensNothing() {
        // Emptying YCMobile before signIn leaves the screen with no travel address.
        backend.seed.getAsJsonObject("attendance").getAsJsonObject("settings").add("YCMobile", new com.google.gson.JsonArray());
        TestApp.signIn("zhangsan", "abc123");
        AttendanceHandlingActivity.openActivity(RuntimeEnvironment.getApplication(), -1, "2026-12-10");
        AttendanceHandlingActivity handling = open(AttendanceHandlingActivity.class);
        TestApp.await(() -> ((TextView) handling.findViewById(R.id.actual_check_in_time)).getText().length() > 0);
        click(handling.findViewById(R.id.travel_form_rl));
        // With no address, tapping the travel form starts nothing.
        assertNull(next(handling));
    }

    @Test
    public void noteClockInClosesWithItsLoadingDialogAndStillReports() {
        TestApp.signIn("zhangsan", "abc123");
        AttendanceNoteActivity.openActivity(RuntimeEnvironment.getApplication(), "望京SOHO", 1);
        ActivityController<AttendanceNoteActivity> note = Robolectric.buildActivity(AttendanceNoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Saving shows a loading dialog and finishes the screen at once, before the clock-in reply
        // arrives.
        note.get().findViewById(R.id.save_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(note.get().isFinishing());
        // Destroying the screen while the request is pending dismisses its loading dialog.
        note.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // The success toast still appears after the screen is gone.
        toastIs(note.get().getString(R.string.sign_success));
    }
}
