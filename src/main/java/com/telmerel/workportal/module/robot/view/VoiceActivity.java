/*
 * Runs the voice-assistant chat screen. Text sent from et_msg or speech recorded by holding
 * voice_btn goes to AIUIPresenter, whose results come back through RobotView, and RobotView calls
 * updateList to refresh the RecyclerView. The MY_CHAT, ROBOT_ANSWER and PERSONNERL_BEAN extras add
 * messages in onCreate and again in each onNewIntent. A press held for 400 ms starts recording
 * through handler message 1. On release, recording ends or is cancelled depending on where the
 * finger is, and five seconds later ROBOT_TIMEOUT cancels speech and closes the popup. onPause
 * stops any recording and blocks new ones until onResume.
 */
package com.telmerel.workportal.module.robot.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.robot.adapter.TalkListAdapter;
import com.telmerel.workportal.module.robot.bean.TalkBean;
import com.telmerel.workportal.module.robot.presenter.AIUIPresenter;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.widget.ConfirmDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceActivity extends BaseActivity {

    /**
     * what code for the post-release timeout; kept apart from 1, the long-press code.
     */
    public static final int ROBOT_TIMEOUT = 404;
    public static final String MY_CHAT = "my_chat";
    public static final String ROBOT_ANSWER = "robot_answer";
    /**
     * Extra key for a Serializable List of PersonnelDetailsBean; each element becomes one person
     * entry.
     */
    public static final String PERSONNERL_BEAN = "personnelDetailsBean";
    private RecyclerView recyclerView;
    private TalkListAdapter mTalkListAdapter;
    private AIUIPresenter aiuiPresenter;
    private RobotView robotView;
    private Context context;
    private Button voice_btn;
    private ImageView iv_talk;
    private ConfirmDialog dialog;
    private EditText et_msg;
    private String myChat = "";
    private String answer = "";
    private boolean isLongClick = false;
    private boolean isClick = false;
    @BindView(R.id.voice_title)
    RelativeLayout voiceTitle;
    private List<PersonnelDetailsBean> personnelDetailsBeanList;
    /**
     * Delay in milliseconds (5000) between releasing voice_btn and the forced cancel of speech
     * recognition.
     */
    private long robotTimeOut = 5 * 1000;
    Timer longClickTimer;
    Timer robotTimer;
    /**
     * Cleared in onPause and set in onResume, so a long-press message handled while paused does
     * not open the microphone.
     */
    private boolean isCanSpeak = true;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Recording starts only when the device is online and the activity is resumed.
                    // Without audio permission, a permissions dialog is shown instead.
                    if (androidUtil.hasInternetConnected() && isCanSpeak) {

                        if (MainApp.getApp().hasAudioPermission) {
                            robotView.showTipView();
                            AndroidUtil.vSimple(context, 100);
                            aiuiPresenter.startSpeak();
                        } else {
                            androidUtil.showPermissionsDialog(VoiceActivity.this, androidUtil.getString(R.string.lack_voice_permissions), new ToSettingPermissions(context).Initialize());
                        }
                    }
                    break;
                // Abandons any recognition still pending five seconds after release and closes the
                // popup; both references are checked because onDestroy may already have cleared
                // them.
                case ROBOT_TIMEOUT:
                    if (aiuiPresenter != null) {
                        aiuiPresenter.cancelSpeak();
                    }
                    if (robotView != null) {
                        robotView.destroyTipView();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            myChat = intent.getStringExtra(MY_CHAT);
            answer = intent.getStringExtra(ROBOT_ANSWER);
            // Unchecked cast; the list is null when the extra is absent, and the loop below then
            // adds nothing.
            personnelDetailsBeanList = (List<PersonnelDetailsBean>) intent.getSerializableExtra(PERSONNERL_BEAN);
        }
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        // The adapter must exist before RobotView, because the RobotView constructor calls
        // updateList with the greeting, and updateList does nothing while mTalkListAdapter is
        // null.
        mTalkListAdapter = new TalkListAdapter(this);
        robotView = new RobotView(this);
        aiuiPresenter = AIUIPresenter.getInstance(robotView);
        recyclerView.setAdapter(mTalkListAdapter);
        // Initial messages go through the presenter rather than straight to robotView, in the
        // order chat, answer, then person cards.
        if (!StringUtils.isEmpty(myChat)) {
            aiuiPresenter.addChatMessage(myChat);
        }
        if (!StringUtils.isEmpty(answer)) {
            aiuiPresenter.addRobotMessage(answer);
        }
        if (personnelDetailsBeanList != null) {
            for (int i = 0; i < personnelDetailsBeanList.size(); i++) {
                aiuiPresenter.addPersonDetailsMessage(personnelDetailsBeanList.get(i));
            }
        }
    }

    /**
     * Each new intent replaces the three extras. The chat is added only when the top activity is
     * not VoiceActivity, while the answer and person cards are always added.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            myChat = intent.getStringExtra(MY_CHAT);
            answer = intent.getStringExtra(ROBOT_ANSWER);
            personnelDetailsBeanList = (List<PersonnelDetailsBean>) intent.getSerializableExtra(PERSONNERL_BEAN);
        }
        if (robotView == null) {
            robotView = new RobotView(this);
        }
        try {
            // If the top activity's class name can't be loaded, the exception is printed and only
            // the chat is skipped; the answer and person cards below still run.
            String topAct = AndroidUtil.getTopActivity(MainApp.getApp());
            if (!StringUtils.isEmpty(myChat)) {
                if (!Class.forName(topAct).getName().equals(VoiceActivity.class.getName())) {
                    aiuiPresenter.addChatMessage(myChat);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(answer)) {
            aiuiPresenter.addRobotMessage(answer);
        }
        if (personnelDetailsBeanList != null) {
            for (int i = 0; i < personnelDetailsBeanList.size(); i++) {
                aiuiPresenter.addPersonDetailsMessage(personnelDetailsBeanList.get(i));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.cancel();
        }
        if (robotView == null) {
            robotView = new RobotView(this);
        }
        // Fetches the presenter again on every start, passing the current robotView.
        aiuiPresenter = AIUIPresenter.getInstance(robotView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        voice_btn = findViewById(R.id.voice_btn);
        et_msg = findViewById(R.id.et_msg);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideKeyBoard(context, et_msg);
                finish();
            }
        });
        // The keyboard shows a Send action on a single-line text field.
        et_msg.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_msg.setInputType(InputType.TYPE_CLASS_TEXT);
        et_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends only when online, for the Send action and non-empty text. Returning true
                // consumes the event after clearing the field; any other case returns false,
                // leaving the event to default handling.
                if (androidUtil.hasInternetConnected()) {
                    String text = et_msg.getText().toString();
                    if (actionId == EditorInfo.IME_ACTION_SEND && !StringUtils.isEmpty(text)) {
                        aiuiPresenter.understandText(text);
                        et_msg.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        // Returns false for every action, so the button's own touch handling still runs alongside
        // this listener.
        voice_btn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset on each press, so a previous long press does not carry over to a short
                    // tap.
                    isLongClick = false;
                    isClick = false;
                    //定义长按的时间间隔，定义为400毫秒
                    int longPressTime = 400;
                    //定时器
                    longClickTimer = new Timer();
                    // Runs on the Timer's thread: it marks the press as long and hands the UI work
                    // to mHandler as message 1.
                    longClickTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isLongClick = true;
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    }, longPressTime);
                    // Cancels the timeout armed by the previous release, so it cannot cancel the
                    // recording this press may start.
                    if (robotTimer != null) {
                        robotTimer.cancel();
                        robotTimer = null;
                    }
                    voice_btn.setText(R.string.normal_end);
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing within 400 ms stops the pending long-press task, so no recording
                    // starts and isLongClick stays false. The timeout below is still armed on
                    // every release.
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    robotTimeOutCancelVoice();
                    if (isLongClick && MainApp.getApp().hasAudioPermission) {
                        // A release outside the cancel zone's bounds abandons the speech.
                        // Otherwise speech ends and the spinner shows until recognition answers or
                        // the timeout fires.
                        if (isCancelled(v, event)) {
                            aiuiPresenter.cancelSpeak();
                            robotView.destroyTipView();
                            voice_btn.setText(R.string.normal);
                        } else {
                            aiuiPresenter.endSpeak();
                            robotView.setRecognizationTipView();
                        }
                    }
                    voice_btn.setText(R.string.normal);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While recording, dragging out of or back into the zone switches the popup
                    // between its cancel and recording looks.
                    if (isLongClick) {
                        if (isCancelled(v, event)) {
                            robotView.setCancelTipView();
                            voice_btn.setText(R.string.voice_rec);
                        } else {
                            robotView.setRecordingTipView();
                        }
                    }

                    break;
                // Any other action, such as ACTION_CANCEL, stops the long-press timer, cancels
                // speech, closes the popup and resets the label.
                default:
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    robotTimeOutCancelVoice();
                    aiuiPresenter.cancelSpeak();
                    robotView.destroyTipView();
                    voice_btn.setText(R.string.normal);
                    break;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCanSpeak = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also cancels a pending long press and any speech in progress, so no recording outlives
        // the visible screen.
        isCanSpeak = false;
        if (longClickTimer != null) {
            longClickTimer.cancel();
            longClickTimer = null;
        }
        if (aiuiPresenter != null) {
            aiuiPresenter.cancelSpeak();
        }
        if (robotView != null) {
            robotView.destroyTipView();
        }
    }

    /**
     * Replaces robotTimer with a new Timer each time. When it fires after robotTimeOut (5000 ms),
     * it sends ROBOT_TIMEOUT and then cancels the Timer held in robotTimer.
     */
    private void robotTimeOutCancelVoice() {
        robotTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ROBOT_TIMEOUT;
                mHandler.sendMessage(message);
                if (robotTimer != null) {
                    robotTimer.cancel();
                    robotTimer.purge();
                }
            }
        };
        robotTimer.schedule(timerTask, robotTimeOut);
    }

    /**
     * Counts the touch as cancelled when it is left or right of the button, or more than 40 px
     * above its top; positions below the button never cancel. For example, with the button's top
     * at screen y 1800, raw y 1750 cancels (below 1760) and 1770 does not.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard and finishes. Every key returns false without calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyBoardUtils.hideKeyBoard(context, et_msg);
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's dialog history before dropping both references, which the
        // handler's timeout branch then finds null.
        super.onDestroy();
        if (aiuiPresenter != null) {
            aiuiPresenter.clearDialogHistory();
            aiuiPresenter = null;
        }
        if (robotView != null) {
            robotView = null;
        }
    }

    /**
     * Does nothing until both the adapter and recyclerView exist. Otherwise it refreshes the
     * adapter with the shared list and smoothly scrolls toward the end of it.
     */
    public void updateList(List<TalkBean> talkBeanList) {
        if (mTalkListAdapter != null && recyclerView != null) {
            mTalkListAdapter.onRefresh(talkBeanList);
            recyclerView.smoothScrollToPosition(mTalkListAdapter.getItemCount());
        }
    }
}
