/*
 * Keeps one AIUIAgent per process behind a singleton and rebuilds it whenever the config source
 * emits a new config. The first config also runs a reflective MSC setup once and marks a pending
 * dialog-history clean. The internal listener forwards every agent event to the caller's listener,
 * then records the agent state and the recording flag. sendMessage uses that state to send a
 * wakeup before any command when the agent is not working. The start and stop record calls are
 * guarded by the flag so repeated calls send nothing.
 */
package com.telmerel.workportal.module.robot.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.telmerel.workportal.module.robot.config.AIUIConfigCenter;
import com.telmerel.workportal.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AIUIManager {
    private Context mContext;
    /**
     * Set by the first getInstance call; later calls return it and ignore their arguments.
     */
    public static AIUIManager aiuiManager = null;
    private AIUIConfigCenter mConfigManager;
    private AIUIListener mAIUIManagerListener;
    /**
     * Raised only for the first agent, so the history is cleaned once on the first server
     * connection; later rebuilds do not request it.
     */
    private boolean mPendingHistoryClear = false;
    /**
     * Reset on agent creation and on a record error as well as by stopRecordAudio.
     */
    private boolean mAudioRecording = false;
    private boolean mMSCInitialized = false;
    private boolean isTranslationEnable = false;

    private AIUIAgent mAgent;
    /**
     * sendMessage compares this with STATE_WORKING to decide whether a wakeup must come first.
     */
    private int mCurrentState = AIUIConstant.STATE_IDLE;

    @SuppressLint("CheckResult")
    private AIUIManager(Context context, AIUIConfigCenter configManager, AIUIListener aiuiListener) {
        this.mContext = context;
        this.mConfigManager = configManager;
        this.mAIUIManagerListener = aiuiListener;
        //调用初始化
        mConfigManager.getConfig().observeForever(aiuiConfigModel -> {
            if (!mMSCInitialized) {
                initializeMSCIfExist(context, aiuiConfigModel.runtimeConfig());
                mMSCInitialized = true;
            }

            isTranslationEnable = aiuiConfigModel.isTranslationEnable();

            if (mAgent != null) {
                if (mAgent != null) {
                    // The field is cleared before destroy so sendMessage, which checks for null,
                    // sends nothing to the agent being torn down.
                    AIUIAgent oldAgent = mAgent;
                    mAgent = null;
                    oldAgent.destroy();
                }
                initAIUIAgent(mContext, aiuiConfigModel.runtimeConfig());
            } else {
                mPendingHistoryClear = true;
                initAIUIAgent(mContext, aiuiConfigModel.runtimeConfig());
            }
        });
    }

    private AIUIListener mAIUIListener = event -> {
        // The external listener sees every event before the bookkeeping below.
        mAIUIManagerListener.onEvent(event);
        switch (event.eventType) {
            case AIUIConstant.EVENT_CONNECTED_TO_SERVER:    //与服务端建立连接事件
                Log.i("Robot", "与服务端建立起连接事件");
                if (mPendingHistoryClear) {
                    // Cleared before sending so a repeated connection event does not clean the
                    // history again.
                    mPendingHistoryClear = false;
                    // 21: 清除对话历史
                    AIUIMessage historyClearMsg = new AIUIMessage(AIUIConstant.CMD_CLEAN_DIALOG_HISTORY, 0, 0, null, null);
                    sendMessage(historyClearMsg);
                }
                break;
            case AIUIConstant.EVENT_SERVER_DISCONNECTED: //与服务端连接断开事件
                ToastUtil.normal(mContext, "与服务端断开连接");
                break;
            case AIUIConstant.EVENT_WAKEUP: //唤醒事件
                break;
            case AIUIConstant.EVENT_SLEEP: //休眠事件
                break;
            case AIUIConstant.EVENT_VAD: //vad事件
                break;
            case AIUIConstant.EVENT_RESULT: //结果事件，获得识别、语义结果的JSON描述
                break;
            case AIUIConstant.EVENT_ERROR: //错误事件
                // 20006: 录音失败
                if (event.arg1 == AIUIConstant.ERROR_RECORD) {
                    mAudioRecording = false;
                }
                break;
            case AIUIConstant.EVENT_START_RECORD: //开始录音事件
                break;
            case AIUIConstant.EVENT_STOP_RECORD: //停止录音事件
                break;
            case AIUIConstant.EVENT_STATE: {    // 状态事件
                // arg1 carries the new agent state.
                mCurrentState = event.arg1;
                break;
            }
            case AIUIConstant.EVENT_CMD_RETURN: {   //其他相关事件，如获取音频数据等
                ToastUtil.log(mContext, "arg1:" + event.arg1 + ",arg2: " + event.arg2 + ", info:" + event.info);
                break;
            }
            case AIUIConstant.EVENT_TTS: {
                ToastUtil.log(mContext, "语音合成事件");
                break;
            }
            default:
                break;
        }
    };

    public static AIUIManager getInstance(Context context, AIUIConfigCenter configManager, AIUIListener aiuiListener) {
        if (aiuiManager == null) {
            aiuiManager = new AIUIManager(context, configManager, aiuiListener);
        }
        return aiuiManager;
    }

    private void initAIUIAgent(Context context, JSONObject jsonObject) {
        mAudioRecording = false;
        // A new agent starts with no recording, so the flag is reset to match.
        mAgent = AIUIAgent.createAgent(context, jsonObject.toString(), mAIUIListener);
    }

    public void sendMessage(AIUIMessage msg) {
        // Before the first config or after destroy, the message is dropped without notice.
        if (null != mAgent) {
            // For example, with the state still idle, CMD_WAKEUP is sent and then msg.
            if (mCurrentState != AIUIConstant.STATE_WORKING) {
                AIUIMessage wakeupMsg = new AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null);
                mAgent.sendMessage(wakeupMsg);
            }

            mAgent.sendMessage(msg);
        }
    }

    // 开启录音
    public void startRecordAudio() {
        if (!mAudioRecording) {

            String params = "data_type=audio,sample_rate=16000";
            if (!isTranslationEnable) {
                // With translation off the params become
                // "data_type=audio,sample_rate=16000,dwa=wpgs".
                params += ",dwa=wpgs";
            }

            sendMessage(new AIUIMessage(AIUIConstant.CMD_START_RECORD, 0, 0, params, null));
            // Set as soon as the command is sent, not on EVENT_START_RECORD.
            mAudioRecording = true;
        }
    }

    // 关闭录音机
    public void stopRecordAudio() {
        if (mAudioRecording) {
            String params = "data_type=audio,sample_rate=16000";
            sendMessage(new AIUIMessage(AIUIConstant.CMD_STOP_RECORD, 0, 0, params, null));
            mAudioRecording = false;
        }
    }

    //使用中文场景数据
    public void contextualModelZH() {
        String setParams = "{\"global\":{\"scene\":\"chinese\"}}";
        // Sent through sendMessage, so a wakeup precedes it when the agent is not working.
        sendMessage(new AIUIMessage(AIUIConstant.CMD_SET_PARAMS, 0, 0, setParams, null));
    }

    //使用英文场景数据
    public void contextualModelEN() {
        String setParams = "{\"global\":{\"scene\":\"english\"}}";
        sendMessage(new AIUIMessage(AIUIConstant.CMD_SET_PARAMS, 0, 0, setParams, null));
    }

    private void initializeMSCIfExist(Context context, JSONObject jsonObject) {
        try {
            // Loading the class by name lets this run whether or not that library is present; if
            // it is absent, the exception is swallowed and the step is skipped.
            Class<?> speechUtility = getClass().getClassLoader().loadClass("com.iflytek.cloud.SpeechUtility");
            //同步调用
            Method createUtility = speechUtility.getDeclaredMethod("createUtility", Context.class, String.class);
            // Static call with a null receiver, passing the appid from the config's login object
            // plus engine_start=ivw.
            createUtility.invoke(null, context, "appid=" + jsonObject.optJSONObject("login").optString("appid") + ",engine_start=ivw");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }

    }

    @SuppressLint("CheckResult")
    public void destroy() {
        // The config observer stays registered, so a later emitted config creates a new agent
        // after this.
        if (mAgent != null) {
            AIUIAgent agent = mAgent;
            mAgent = null;
            agent.destroy();
        }
    }
}
