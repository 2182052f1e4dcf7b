/*
 * Exercises the voice assistant and the screens around it under Robolectric: typed and spoken
 * questions, commands that open pages, the leave form, voice input inside a form, and the picture
 * screen. setUp clears three static instances before signing in, so nothing an earlier test built
 * is reused. voice, ask and talk build the assistant, send a typed question and lay out its
 * conversation list so shows can find visible text. touch and hold drive the hold-to-talk button
 * with synthetic motion events, and pick fills a picker dialog's wheels and confirms it. Where an
 * answer comes from the network, the tests wait with TestApp.await.
 */
package com.telmerel.workportal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.module.mycenter.view.AttendanceNoteActivity;
import com.telmerel.workportal.module.robot.PictureActivity;
import com.telmerel.workportal.module.robot.manager.AIUIManager;
import com.telmerel.workportal.module.robot.presenter.AIUIPresenter;
import com.telmerel.workportal.module.robot.presenter.SpeechPresenter;
import com.telmerel.workportal.module.robot.view.LeaveApplyActivity;
import com.telmerel.workportal.module.robot.view.VoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends TestApp {

    @Before
    public void setUp() throws Exception {
        // These static fields would otherwise keep instances created under an earlier test's
        // activities.
        AIUIPresenter.aiuiPresenter = null;
        AIUIManager.aiuiManager = null;
        SpeechPresenter.speechPresenter = null;
        TestApp.signIn("zhangsan", "abc123");
    }

    /**
     * Depth-first search for a TextView whose text contains the substring and which isShown,
     * meaning it and every ancestor are visible and attached; returns on the first match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Pre-order walk that adds the root too, so callers can take "last in tree order" as the last
     * element.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle then runs
     * work those callbacks posted.
     */
    private static VoiceActivity voice() {
        VoiceActivity a = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Calls the field's editor-action handling as the keyboard's send key would, then idles so the
     * send and any reply posted to the main looper run.
     */
    private static void ask(VoiceActivity a, String text) {
        EditText et = a.findViewById(R.id.et_msg);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView that has not been laid out has no child views. An exact 320 by 4000 pass
     * creates rows for the whole conversation, so shows can find them.
     */
    private static View talk(VoiceActivity a) {
        View list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list;
    }

    /** A touch on the view, dy pixels below (negative: above) its top left corner. */
    private static void touch(View v, int action, int dy) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 1, at[1] + 1 + dy, 0));
    }

    /** Holds the button past the 400 ms long press and runs the main looper until the popup shows. */
    private static PopupWindow hold(View button) throws InterruptedException {
        // Down only; the real-time sleep lets the press outlast the long-press delay before looper
        // tasks run.
        touch(button, MotionEvent.ACTION_DOWN, 0);
        Thread.sleep(600);
        PopupWindow popup;
        // Runs one main-looper task at a time and stops as soon as the popup shows, so tasks
        // queued after it have not run when the test resumes.
        do {
            shadowOf(Looper.getMainLooper()).runOneTask();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        } while (popup == null || !popup.isShowing());
        return popup;
    }

    @Test
    public void floatBallOpensAssistantThatAnswersTypedQuestions() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra(IH5View.H5_URL, "http://h5portal.example/#/page");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> images = new ArrayList<>();
        collect(h5.getWindow().getDecorView(), ImageView.class, images);
        // Takes the last ImageView in tree order on the H5 page as the float ball; the assert
        // checks that the click opens VoiceActivity.
        images.get(images.size() - 1).performClick();
        assertEquals(VoiceActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());

        // Built fresh rather than from the captured intent; the conversation starts with the
        // greeting row.
        VoiceActivity a = voice();
        assertTrue(shows(talk(a), a.getString(R.string.talk_first)));
        ask(a, "今天天气怎么样");
        assertTrue(shows(talk(a), "今天天气怎么样"));
        // The reply arrives from the network, so the test waits for the wrong-instruction answer.
        TestApp.await(() -> shows(talk(a), a.getString(R.string.wrong_instruction)));
    }

    @Test
    public void emptyAndOfflineQuestionsAreNotSentAndServerFailureIsSaid() {
        VoiceActivity a = voice();
        // An empty question adds nothing: the adapter still holds only the greeting row.
        ask(a, "");
        assertEquals(1, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be put back after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ask(a, "我的假期");
        // Offline, the question stays in the field and no row is added.
        assertEquals("我的假期", ((EditText) a.findViewById(R.id.et_msg)).getText().toString());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With sessions expired on the backend, the request fails, and the assistant answers with
        // server_net_error while the question row stays.
        backend.expireSessions();
        ask(a, "我的假期");
        TestApp.await(() -> shows(talk(a), a.getString(R.string.server_net_error)));
        assertTrue(shows(talk(a), "我的假期"));
    }

    /** The next screen started from the application, once the backend has answered. */
    private static Intent started() {
        // peek leaves the intent queued, so getNextStartedActivity returns the one the wait saw.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void commandsOpenTheirPagesFromTheUsersCommandList() {
        VoiceActivity a = voice();
        ask(a, "我的假期");
        // One search request, then the holiday page opens in H5 with its right-button text.
        TestApp.await(() -> backend.count("SearchQuery") == 1 && shadowOf(a).peekNextStartedActivity() != null);
        Intent holiday = shadowOf(a).getNextStartedActivity();
        assertEquals("http://app.example/#/HolidayQuery", holiday.getStringExtra(IH5View.H5_URL));
        assertEquals(a.getString(R.string.hr_my_leave), holiday.getStringExtra(IH5View.H5_RIGHT_BUTTON_TEXT));

        ask(a, "我要请年假");
        Intent leave = started();
        assertEquals(LeaveApplyActivity.class.getName(), leave.getComponent().getClassName());
        LeaveApplyActivity form = Robolectric.buildActivity(LeaveApplyActivity.class, leave).setup().get();
        // The form built from the command's intent arrives with the leave type already chosen.
        assertEquals("年假", ((TextView) form.findViewById(R.id.leave_type_tv)).getText().toString());

        ask(a, "看看公告");
        Intent notice = started();
        // The notice URL carries the signed-in user's access token.
        assertEquals("http://portalh5.workgroup.example/#/notice?from=robot&accessToken=" + MainApp.getApp().getLoginUser().getAccess_token(),
                notice.getStringExtra(IH5View.H5_URL));
        ask(a, "我的待办");
        assertTrue(started().getStringExtra(IH5View.H5_URL).contains("#/todo"));

        // This account is refused commands: the next question ends in the permission toast.
        TestApp.signIn("wangwu", "bcis123");
        ask(a, "最近的新闻");
        TestApp.await(() -> a.getString(R.string.robot_toast_permission).equals(ShadowToast.getTextOfLatestToast()));
        // Five questions were asked, and each one, the refused one included, made exactly one
        // search request.
        assertEquals(5, backend.count("SearchQuery"));
    }

    @Test
    public void holdToTalkShowsRecordingCancelsBySlidingAwayAndSaysNoMicrophone() throws Exception {
        VoiceActivity a = voice();
        Button button = a.findViewById(R.id.voice_btn);
        // The popup first shows the recording text; moving 300 px above the button switches it to
        // cancel.
        PopupWindow popup = hold(button);
        assertTrue(shows(popup.getContentView(), a.getString(R.string.voice_rec)));
        touch(button, MotionEvent.ACTION_MOVE, -300);
        assertTrue(shows(popup.getContentView(), a.getString(R.string.voice_cancel)));
        // Letting go outside the button closes the popup and puts the button label back.
        touch(button, MotionEvent.ACTION_UP, -300);
        assertFalse(popup.isShowing());
        assertEquals(a.getString(R.string.normal), button.getText().toString());

        popup = hold(button);
        // Letting go on the button switches to recognizing; idling then runs the recorder start,
        // which fails under the test, closing the popup and showing the failure toast.
        touch(button, MotionEvent.ACTION_UP, 0);
        assertTrue(shows(popup.getContentView(), a.getString(R.string.recognization)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals("录音失败：没有可用的麦克风", ShadowToast.getTextOfLatestToast());
    }

    /** Sets the picker dialog's wheels and presses its confirm button. */
    private static void pick(int... values) {
        // Values go to the visible wheels in tree order. Extra values are ignored, and wheels past
        // the last value keep their settings, so pick(0) sets only the first wheel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        int i = 0;
        for (View w : wheels) {
            if (w.getVisibility() == View.VISIBLE && i < values.length) ((NumberPicker) w).setValue(values[i++]);
        }
        List<View> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        // The confirm button is taken as the last Button in the dialog's tree; the idle runs what
        // the confirm posts.
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaveApplicationIsCheckedThenSubmitted() {
        org.robolectric.android.controller.ActivityController<LeaveApplyActivity> form = Robolectric.buildActivity(LeaveApplyActivity.class).setup();
        LeaveApplyActivity a = form.get();
        TextView project = a.findViewById(R.id.leave_project_tv);
        // The project name comes from the backend, so the form is ready once it is shown; the
        // balance line is built from "5", "2" and the unit.
        TestApp.await(() -> "应用开发".contentEquals(project.getText()));
        assertEquals(a.getString(R.string.leave_apply_balance, "5", "2", "天"), ((TextView) a.findViewById(R.id.leave_balance_tv)).getText().toString());
        View submit = a.findViewById(R.id.leave_submit_btn);
        submit.performClick();
        // Submitting without a leave type stops with a toast before any request is made.
        assertEquals(a.getString(R.string.leave_apply_need_type), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.leave_type_tv).performClick();
        pick(0);
        assertEquals("年假", ((TextView) a.findViewById(R.id.leave_type_tv)).getText().toString());
        a.findViewById(R.id.leave_start_tv).performClick();
        pick(2027, 1, 5, 9, 0);
        a.findViewById(R.id.leave_end_tv).performClick();
        // An end a day before the start makes the submit stop with the time-order toast.
        pick(2027, 1, 4, 18, 0);
        submit.performClick();
        assertEquals(a.getString(R.string.leave_apply_time_order), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.leave_end_tv).performClick();
        pick(2027, 1, 6, 18, 0);
        ((EditText) a.findViewById(R.id.leave_total_et)).setText("8");
        ((EditText) a.findViewById(R.id.leave_reason_et)).setText("回老家");
        submit.performClick();
        // Waits for one leave request and for the button to be enabled again. The backend refuses
        // the 8-unit request with the insufficient-balance message.
        TestApp.await(() -> backend.count("ask4leave") == 1 && submit.isEnabled());
        assertEquals("年假余额不足", ShadowToast.getTextOfLatestToast());

        project.performClick();
        // Choosing the second project changes the text, and the total drops to 2 for the request
        // that succeeds.
        pick(1);
        assertEquals("基础架构", project.getText().toString());
        ((EditText) a.findViewById(R.id.leave_total_et)).setText("2");
        submit.performClick();
        // On success the activity finishes itself, so the test waits for that and then the success
        // toast.
        TestApp.await(a::isFinishing);
        assertEquals(a.getString(R.string.leave_apply_success), ShadowToast.getTextOfLatestToast());
        form.pause().stop().destroy();
        // The seed's current-year surplus for E1001 reads 3.0 after the accepted 2-unit request;
        // the refused 8-unit one did not change it.
        assertEquals("3.0", backend.seed.getAsJsonObject("leave").getAsJsonObject("surplus").getAsJsonObject("E1001").get("curYearSurplus").getAsString());
    }

    @Test
    public void voiceInputInAFormSaysNoSpeechAndClears() {
        AttendanceNoteActivity a = Robolectric.buildActivity(AttendanceNoteActivity.class).setup().get();
        // The form field is a compound view holding its own text field, voice button and clear
        // button.
        View form = a.findViewById(R.id.et_dialog_one);
        EditText text = form.findViewById(R.id.et_msg);
        form.findViewById(R.id.iv_voice).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shows(popup.getContentView(), a.getString(R.string.listening)));
        // Advances the looper's clock 6 seconds with no speech: the listening popup closes with
        // the no-speech toast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(a.getString(R.string.no_speak), ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        text.setText("外出");
        // Any text makes the clear button visible, and tapping it empties the field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_clear).getVisibility());
        form.findViewById(R.id.iv_clear).performClick();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void pictureShowsItsTypeSwitchesOnTapAndSends() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class).putExtra("type", "利润表");
        PictureActivity a = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        View picture = a.findViewById(R.id.sj_iv);
        // The "type" extra picks the starting picture; the shadow reports which resource the
        // background drawable came from.
        assertEquals(R.mipmap.lirun, shadowOf(picture.getBackground()).getCreatedFromResId());
        // A tap switches to the other picture; the idle runs what the click posted.
        picture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.video, shadowOf(picture.getBackground()).getCreatedFromResId());
        a.findViewById(R.id.bottom_tv_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom button shows the sent toast; the top one finishes the screen at once.
        assertEquals("成功发送申请", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_click).performClick();
        assertTrue(a.isFinishing());
    }
}
