/*
 * Implements the voice-assistant callbacks for an Activity: it owns a full-screen popup showing
 * the recording state, and a list of TalkBean entries that it passes to VoiceActivity.updateList
 * after each change. showTipView must run first, because every set*TipView method does nothing
 * while the popup is null; destroyTipView returns it to that state. The person, chat and robot
 * message methods post their work to the main looper, so the list is changed and the screen
 * refreshed on the main thread. Each of them first adds a greeting entry if the list is empty.
 * When the activity is not a VoiceActivity, the only message method with a visible effect is
 * addRobotMessage, which shows a toast unless the activity is an H5Activity.
 */
package com.telmerel.workportal.module.robot.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.robot.bean.TalkBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能小蜜UI层
 */

public class RobotView implements IRobotView {
    /**
     * Serves as the "popup is showing" flag: it is non-null only between showTipView and
     * destroyTipView, and the tip-view setters test it before touching any view.
     */
    private PopupWindow mRecordWindow;
    private ImageView mStateIV;
    private ImageView mWaitingIV;
    public TextView mStateTV;
    /**
     * Every updateList call receives this same list object, not a copy. Entries are built as
     * (text, payload, timestamp, type): the greeting uses timestamp 0 and type 1, robot answers
     * use type 1, user chats type 3 and person cards type 4, all with the current time.
     */
    public List<TalkBean> mTalkBeanList = new ArrayList<>();
    private Activity activity;
    private TextView mTimerTV;
    private ObjectAnimator icon_anim;

    public RobotView(Activity act) {
        this.activity = act;
        // Runs before any message can be added, so for a VoiceActivity the greeting is always the
        // first entry.
        addRobotTipMessage();
    }

    @Override
    public void showTipView() {
        // A second call while the popup is open does nothing, so the current state and animation
        // stay in place.
        if (mRecordWindow == null) {
            View view = View.inflate(activity, R.layout.popup_audio_wi_vo, null);
            mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
            mWaitingIV = (ImageView) view.findViewById(R.id.rc_audio_state);
            mStateTV = (TextView) view.findViewById(R.id.rc_audio_state_text);
            mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
            // The popup covers the whole screen.
            mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Bottom centre, anchored to the activity's content root.
            mRecordWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mRecordWindow.setFocusable(true);
            mRecordWindow.setOutsideTouchable(false);
            mRecordWindow.setTouchable(false);
            mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
            mStateTV.setText(R.string.voice_rec);
        }
    }

    @Override
    public void setRecognizationTipView() {
        if (mRecordWindow != null) {
            // Recognition state: the timer and the volume icon are hidden, and the waiting image
            // spins while the result is pending.
            mTimerTV.setVisibility(View.GONE);
            mStateTV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.recognization);
            mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
            mStateIV.setVisibility(View.GONE);
            mWaitingIV.setImageResource(R.mipmap.waiting);
            // One full turn every 1000 ms at constant speed, repeating with no end; a new animator
            // is built on each call.
            icon_anim = ObjectAnimator.ofFloat(mWaitingIV, "rotation", 0f, 360f);
            icon_anim.setRepeatCount(ValueAnimator.INFINITE);
            icon_anim.setDuration(1000);
            icon_anim.setInterpolator(new LinearInterpolator());
            icon_anim.start();
        }
    }

    @Override
    public void setRecordingTipView() {
        // Brings back the volume icon and the normal text and background after a cancel state,
        // e.g. when the finger returns over the button.
        if (mRecordWindow != null) {
            mStateIV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.voice_rec);
            mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
            mTimerTV.setVisibility(View.GONE);
        }
    }

    /**
     * Not part of IRobotView, so it can only be reached through a RobotView reference. It changes
     * the icon and text but not their visibility.
     */
    public void setAudioShortTipView() {
        if (mRecordWindow != null) {
            mStateIV.setImageResource(R.mipmap.ic_volume_wraning);
            mStateTV.setText(R.string.voice_short);
        }
    }

    @Override
    public void setCancelTipView() {
        // The cancel state uses the corner_voice_style background; the recording and recognition
        // states switch back to bg_voice_popup.
        if (mRecordWindow != null) {
            mTimerTV.setVisibility(View.GONE);
            mStateIV.setVisibility(View.VISIBLE);
            mStateIV.setImageResource(R.mipmap.ic_volume_cancel);
            mStateTV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.voice_cancel);
            mStateTV.setBackgroundResource(R.drawable.corner_voice_style);
        }
    }

    /**
     * Dismisses the popup and drops view references so the next showTipView inflates fresh views;
     * mWaitingIV is not cleared.
     */
    @Override
    public void destroyTipView() {
        if (mRecordWindow != null) {
            mStateIV.setVisibility(View.VISIBLE);
            mRecordWindow.dismiss();
            mRecordWindow = null;
            mStateIV = null;
            mStateTV = null;
            mTimerTV = null;
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setVoiceChanged(int vol) {
        // Guarded on the icon instead of the popup, so volume updates that arrive after
        // destroyTipView are ignored.
        if (mStateIV != null) {
            // Integer division puts each step of 4 into one icon. For example, vol 13 gives 3 and
            // so ic_volume_4, and vol 28 or more gives ic_volume_8. Java truncates toward zero, so
            // -1 to -3 give ic_volume_1 and -4 or lower fall to the default, ic_volume_8.
            switch (vol / 4) {
                case 0:
                    mStateIV.setImageResource(R.mipmap.ic_volume_1);
                    break;
                case 1:
                    mStateIV.setImageResource(R.mipmap.ic_volume_2);
                    break;
                case 2:
                    mStateIV.setImageResource(R.mipmap.ic_volume_3);
                    break;
                case 3:
                    mStateIV.setImageResource(R.mipmap.ic_volume_4);
                    break;
                case 4:
                    mStateIV.setImageResource(R.mipmap.ic_volume_5);
                    break;
                case 5:
                    mStateIV.setImageResource(R.mipmap.ic_volume_6);
                    break;
                case 6:
                    mStateIV.setImageResource(R.mipmap.ic_volume_7);
                    break;
                default:
                    mStateIV.setImageResource(R.mipmap.ic_volume_8);
                    break;
            }
        }
    }

    @Override
    public void addRobotTipMessage() {
        // Adds the greeting only when the list is empty, and calls the activity directly rather
        // than posting. It does nothing for an activity that is not a VoiceActivity.
        if (mTalkBeanList.size() == 0) {
            if (activity instanceof VoiceActivity) {
                VoiceActivity voiceActivity = (VoiceActivity) activity;
                TalkBean talkBean = new TalkBean(activity.getString(R.string.talk_first), "这个Json是空的！！！", 0, 1);
                mTalkBeanList.clear();
                if (!mTalkBeanList.contains(talkBean)) {
                    mTalkBeanList.add(talkBean);
                }
                voiceActivity.updateList(mTalkBeanList);
            }
        }
    }

    @Override
    public void addPersonDetailsMessage(final PersonnelDetailsBean personnelDetailsBean) {
        if (activity instanceof VoiceActivity) {
            final VoiceActivity voiceActivity = (VoiceActivity) activity;
            // Posting lets callers on any thread use this method, because the list and the adapter
            // are touched only inside the Runnable on the main thread. Entries appear in the order
            // they were posted.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Keeps the greeting as the first entry if the list is empty when the post
                    // runs.
                    if (mTalkBeanList.size() == 0) {
                        TalkBean talkBean = new TalkBean(AndroidUtil.getString(RobotView.this.activity, R.string.talk_first), "这个Json是空的！！！", 0, 1);
                        mTalkBeanList.add(talkBean);
                    }
                    TalkBean talkBean;
                    // A null or empty full name gives an empty title. The whole bean is always
                    // carried as the payload.
                    if (!StringUtils.isEmpty(personnelDetailsBean.getFullName())) {
                        talkBean = new TalkBean(personnelDetailsBean.getFullName(), personnelDetailsBean, System.currentTimeMillis(), 4);
                    } else {
                        talkBean = new TalkBean("", personnelDetailsBean, System.currentTimeMillis(), 4);
                    }
                    mTalkBeanList.add(talkBean);
                    voiceActivity.updateList(mTalkBeanList);
                }
            });

        }
    }

    @Override
    public void addChatMessage(final String chat,final String semanticResult) {
        if (activity instanceof VoiceActivity) {
            final VoiceActivity voiceActivity = (VoiceActivity) activity;
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTalkBeanList.size() == 0) {
                        TalkBean greeting = new TalkBean(AndroidUtil.getString(RobotView.this.activity, R.string.talk_first), "这个Json是空的！！！", 0, 1);
                        mTalkBeanList.add(greeting);
                    }
                    // A user utterance is stored as type 3, together with its semantic result
                    // string.
                    TalkBean talkBean = new TalkBean(chat, semanticResult, System.currentTimeMillis(), 3);
                    mTalkBeanList.add(talkBean);
                    voiceActivity.updateList(mTalkBeanList);
                }
            });

        }
    }

    @Override
    public void addRobotMessage(final String answerText, final String semanticResult) {
        // An empty answer adds nothing anywhere. Only a non-empty answer on a VoiceActivity is
        // added to the chat.
        if (!TextUtils.isEmpty(answerText) && activity instanceof VoiceActivity) {
            final VoiceActivity voiceActivity = (VoiceActivity) activity;
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTalkBeanList.size() == 0) {
                            TalkBean greeting = new TalkBean(AndroidUtil.getString(RobotView.this.activity, R.string.talk_first), "这个Json是空的！！！", 0, 1);
                            mTalkBeanList.add(greeting);
                        }
                        // A robot answer uses type 1, like the greeting, but is stamped with the
                        // current time.
                        TalkBean talkBean = new TalkBean(answerText, semanticResult, System.currentTimeMillis(), 1);
                        mTalkBeanList.add(talkBean);
                        voiceActivity.updateList(mTalkBeanList);
                    }
                });


        } else {
            // Reached when the answer is empty or the activity is not a VoiceActivity. This check
            // means only the second case produces a toast.
            if (!TextUtils.isEmpty(answerText)) {
                if (!(activity instanceof H5Activity)) {
                    ToastUtil.normal(activity, answerText);
                }
            }
        }

    }

}
