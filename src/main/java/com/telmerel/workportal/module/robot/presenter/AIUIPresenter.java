/*
 * Runs the robot assistant's dialogue. Speech or typed text goes to AIUI through AIUIManager, and
 * results come back on mAIUIListener. processResult pulls the nlp intent into a SemanticResult,
 * and handleSemantic checks the intent with the back end before dispatch picks an IntentHandler,
 * which posts messages back through this presenter. One static instance is kept: each getInstance
 * call rebinds the view, while the context, InstructionPresenter and AIUIManager from the first
 * call stay. aiuiResultString is shared state, so every chat or robot message carries the last
 * intent JSON seen.
 */
package com.telmerel.workportal.module.robot.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.PersonnelDetailsBean;
import com.telmerel.workportal.module.robot.bean.InstructionBean;
import com.telmerel.workportal.module.robot.bean.SemanticResult;
import com.telmerel.workportal.module.robot.config.AIUIConfigCenter;
import com.telmerel.workportal.module.robot.handler.HintHandler;
import com.telmerel.workportal.module.robot.handler.IntentHandler;
import com.telmerel.workportal.module.robot.handler.LeaveHandler;
import com.telmerel.workportal.module.robot.handler.NoticeHandler;
import com.telmerel.workportal.module.robot.handler.ToDoHandler;
import com.telmerel.workportal.module.robot.manager.AIUIManager;
import com.telmerel.workportal.module.robot.view.IRobotView;
import com.telmerel.workportal.utils.LogUtils;
import com.telmerel.workportal.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能小蜜：语音或文字交给AIUI理解，语义结果按意图交给对应的IntentHandler处理。
 * 单例，每次getInstance换成当前的界面。
 */
public class AIUIPresenter implements IRobotPresenter {

    /**
     * Created once by getInstance. Later calls only replace mIRobotView, so the first view's
     * application context and the AIUIManager stay for good.
     */
    public static AIUIPresenter aiuiPresenter;
    private Context context;
    private IRobotView mIRobotView;
    private AIUIManager mAIUIManager;
    private InstructionPresenter instructionPresenter;
    /**
     * 最近一次语义结果的json，随消息一起放进对话列表
     */
    private String aiuiResultString = null;

    /**
     * Listener given to AIUIManager that acts only on results and errors and ignores other event
     * types. It reads mIRobotView at call time, so events reach whichever view getInstance bound
     * last.
     */
    private AIUIListener mAIUIListener = event -> {
        switch (event.eventType) {
            case AIUIConstant.EVENT_RESULT: //语义结果
                processResult(event);
                break;
            case AIUIConstant.EVENT_ERROR:
                LogUtils.e("AIUI错误，错误码=" + event.arg1 + "，" + event.info);
                // The tip view is closed on error so the listening indicator does not stay up. The
                // toast is skipped when AIUI gives no message.
                mIRobotView.destroyTipView();
                if (!TextUtils.isEmpty(event.info)) {
                    ToastUtil.error(context, event.info);
                }
                break;
            default:
                break;
        }
    };

    private AIUIPresenter(IRobotView iRobotView) {
        // Only the application context is stored, and InstructionPresenter and AIUIManager share
        // it.
        context = iRobotView.getActivity().getApplicationContext();
        mIRobotView = iRobotView;
        instructionPresenter = new InstructionPresenter(context);
        // The AIUIManager is bound to mAIUIListener here, once. Later getInstance calls do not
        // re-create it.
        mAIUIManager = AIUIManager.getInstance(context, AIUIConfigCenter.getInstance(context), mAIUIListener);
    }

    public static AIUIPresenter getInstance(IRobotView iRobotView) {
        if (aiuiPresenter == null) {
            aiuiPresenter = new AIUIPresenter(iRobotView);
        }
        // Runs on every call, so the presenter always talks to the view supplied most recently.
        aiuiPresenter.mIRobotView = iRobotView;
        return aiuiPresenter;
    }

    @Override
    public void startSpeak() {
        // The tip view is shown before recording. processResult, the error branch or cancelSpeak
        // closes it later.
        mIRobotView.showTipView();
        mAIUIManager.startRecordAudio();
    }

    @Override
    public void endSpeak() {
        // Stops recording only. The tip view stays until a result with recognised text or an error
        // arrives.
        mAIUIManager.stopRecordAudio();
    }

    @Override
    public void cancelSpeak() {
        // Stops recording like endSpeak and also closes the tip view at once. Any result AIUI
        // still returns is processed as usual.
        mAIUIManager.stopRecordAudio();
        mIRobotView.destroyTipView();
    }

    /**
     * 文字语义理解
     */
    public void understandText(String text) {
        // text.getBytes() encodes with the platform default charset, which is UTF-8 on Android.
        // The reply comes back through the same listener as speech results.
        mAIUIManager.sendMessage(new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0, "data_type=text", text.getBytes()));
    }

    /**
     * 清除对话历史，新的对话界面从头开始
     */
    public void clearDialogHistory() {
        mAIUIManager.sendMessage(new AIUIMessage(AIUIConstant.CMD_CLEAN_DIALOG_HISTORY, 0, 0, null, null));
    }

    /**
     * 结果的描述在info里：data[0].params.sub为结果类型，content.result[0].cnt_id为结果在data里的键。只处理语义结果nlp。
     */
    private void processResult(AIUIEvent event) {
        try {
            // Only the first entry of info.data is read. A missing key makes getJSONArray or
            // getJSONObject throw, and the catch below absorbs it.
            JSONObject data = new JSONObject(event.info).getJSONArray("data").getJSONObject(0);
            String sub = data.getJSONObject("params").optString("sub");
            // Any other sub value ends processing here, and so does a missing one, for which
            // optString gives "".
            if (!"nlp".equals(sub)) {
                return;
            }
            String cntId = data.getJSONObject("content").getJSONArray("result").getJSONObject(0).getString("cnt_id");
            // cnt_id is the key of the byte array in the event's Bundle that holds the nlp JSON,
            // which is decoded as UTF-8.
            JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cntId), "utf-8"));
            JSONObject intent = cntJson.optJSONObject("intent");
            // An empty recognised text stops here and leaves the tip view as it is.
            if (intent == null || TextUtils.isEmpty(intent.optString("text"))) {
                return;
            }
            mIRobotView.destroyTipView();
            // Stored before handleSemantic, so messages added by the handlers or by postError
            // carry this result's JSON.
            aiuiResultString = intent.toString();
            SemanticResult result = new SemanticResult();
            result.text = intent.optString("text");
            JSONObject answer = intent.optJSONObject("answer");
            result.answer = answer == null ? "" : answer.optString("text");
            JSONArray semantic = intent.optJSONArray("semantic");
            // Only the first semantic entry is used. When it is null, the result goes to
            // HintHandler with no back-end call.
            result.semantic = semantic == null ? null : semantic.optJSONObject(0);
            result.data = intent.optJSONObject("data");
            // Defaults to true when the field is absent.
            result.shouldEndSession = intent.optBoolean("shouldEndSession", true);
            handleSemantic(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有意图的先到后台查询该语音指令，再交给对应的handler；没有意图的给出提示
     */
    private void handleSemantic(final SemanticResult result) {
        // An empty intent matches no case in dispatch, so it falls through to HintHandler.
        if (result.semantic == null) {
            dispatch(result, "");
            return;
        }
        final String intent = result.semantic.optString("intent");
        // score is sent as a string. slots is sent as the JSON text of the array, or "null" when
        // the array is absent, because String.valueOf of a null reference gives "null".
        instructionPresenter.getInstruction(intent, result.semantic.optString("score"),
                String.valueOf(result.semantic.optJSONArray("slots")), result.semantic.optString("template"),
                result.text, new CommonPostView<InstructionBean>() {
                    @Override
                    public void postSuccess(ResultInfo<InstructionBean> resultInfo) {
                        // The returned InstructionBean is not used. A successful reply only lets
                        // the intent go on to its handler.
                        dispatch(result, intent);
                    }

                    @Override
                    public void postError(String message) {
                        // On failure the user's words and the server message are still shown, but
                        // no handler runs.
                        addChatMessage(result.text);
                        addRobotMessage(message);
                    }
                });
    }

    /**
     * Maps intent names to handlers. For example, "my_leave" gives LeaveHandler, while "" or any
     * unlisted intent gives HintHandler. The handler first gets this presenter, then adds the user
     * message, and then its formatted content is added as the robot reply, in that order.
     */
    private void dispatch(SemanticResult result, String intent) {
        IntentHandler handler;
        switch (intent) {
            case "open_leave":
            case "my_leave":
                handler = new LeaveHandler(result);
                break;
            case "search_news":
            case "search_notice":
                handler = new NoticeHandler(result);
                break;
            case "my_to_do_list":
                handler = new ToDoHandler(result);
                break;
            default:
                handler = new HintHandler(result);
                break;
        }
        handler.setRobotPresenter(this);
        handler.addChatMessage();
        addRobotMessage(handler.getFormatContent());
    }

    @Override
    public Activity getActivity() {
        return mIRobotView.getActivity();
    }

    @Override
    public void addChatMessage(String question) {
        // Both message kinds attach aiuiResultString, so a message added after a newer result
        // carries that newer JSON.
        mIRobotView.addChatMessage(question, aiuiResultString);
    }

    @Override
    public void addRobotMessage(String answerText) {
        mIRobotView.addRobotMessage(answerText, aiuiResultString);
    }

    @Override
    public void addPersonDetailsMessage(PersonnelDetailsBean personnelDetailsBean) {
        // Person details are passed on without the AIUI JSON.
        mIRobotView.addPersonDetailsMessage(personnelDetailsBean);
    }
}
