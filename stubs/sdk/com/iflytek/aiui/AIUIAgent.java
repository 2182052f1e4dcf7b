/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not available here), written for this project from its callers. No cloud or microphone here: typed text is understood locally from a small phrase table (IntentTable); audio is never recognised. */
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIUI 代理。事件都在主线程回调给 AIUIListener。
 * 写入的文本（CMD_WRITE，params 含 data_type=text）按 IntentTable 理解，回一个 EVENT_RESULT：
 * info 为 {"data":[{"params":{"sub":"nlp"},"content":{"result":[{"cnt_id":"0"}]}}]}，
 * data.getByteArray("0") 为 {"intent":{"rc":0,"text":..,"service":..,"semantic":[{"intent":..,"slots":[],
 * "template":..,"score":1}],"answer":{"text":..},"data":{"result":[]},"shouldEndSession":..}}；
 * 说出假期类型的请假(如“请年假”)为完成的对话：data.result[0].request 为 {"dialogState":"COMPLETED","slots":[{"name":"leaveType","normValue":..}]}。
 * 没有命中的文本为 {"intent":{"rc":4,"text":..}}（没有 service、semantic）。
 * 写入的音频不识别；开始录音回 EVENT_ERROR 20006（没有麦克风）。
 */
public class AIUIAgent {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AIUIListener listener;
    private int state = AIUIConstant.STATE_READY;
    private boolean destroyed;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
        post(AIUIConstant.EVENT_STATE, state, 0, "", null);
    }

    /**
     * Context and params are ignored; the AIUI SDK's createAgent reads the agent's configuration
     * from params.
     */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        return new AIUIAgent(listener);
    }

    public void sendMessage(AIUIMessage msg) {
        switch (msg.msgType) {
            case AIUIConstant.CMD_WAKEUP:
                state = AIUIConstant.STATE_WORKING;
                post(AIUIConstant.EVENT_WAKEUP, 0, 0, "", null);
                post(AIUIConstant.EVENT_STATE, state, 0, "", null);
                break;
            case AIUIConstant.CMD_START_RECORD:
                post(AIUIConstant.EVENT_ERROR, AIUIConstant.ERROR_RECORD, 0, "录音失败：没有可用的麦克风", null);
                break;
            case AIUIConstant.CMD_WRITE:
                if (msg.params != null && msg.params.contains("data_type=text") && msg.data != null) {
                    understand(new String(msg.data, StandardCharsets.UTF_8).trim());
                }
                break;
            // Every other command, including CMD_SET_PARAMS, CMD_CLEAN_DIALOG_HISTORY and
            // CMD_STOP_RECORD, is dropped with no event, while the SDK acts on each of them.
            default:
                break;
        }
    }

    private void understand(String text) {
        try {
            JSONObject intent = new JSONObject().put("text", text);
            String[] row = IntentTable.match(text);
            if (row == null) {
                intent.put("rc", 4);
            } else {
                intent.put("rc", 0).put("service", row[1])
                        .put("semantic", new JSONArray().put(new JSONObject().put("intent", row[2])
                                .put("slots", new JSONArray()).put("template", row[0]).put("score", 1)))
                        .put("answer", new JSONObject().put("text", row[3]))
                        .put("data", new JSONObject().put("result", row.length > 5 ? completed(row[5]) : new JSONArray()))
                        .put("shouldEndSession", Boolean.parseBoolean(row[4]));
            }
            Bundle data = new Bundle();
            data.putByteArray("0", new JSONObject().put("intent", intent).toString().getBytes(StandardCharsets.UTF_8));
            String info = "{\"data\":[{\"params\":{\"sub\":\"nlp\"},\"content\":{\"result\":[{\"cnt_id\":\"0\"}]}}]}";
            post(AIUIConstant.EVENT_RESULT, 0, 0, info, data);
        } catch (JSONException e) {
            post(AIUIConstant.EVENT_ERROR, 0, 0, e.getMessage(), null);
        }
    }

    /** 请假对话完成：request.slots 里带上说出的假期类型 */
    private static JSONArray completed(String leaveType) throws JSONException {
        JSONObject slot = new JSONObject().put("name", "leaveType").put("normValue", leaveType);
        return new JSONArray().put(new JSONObject().put("request",
                new JSONObject().put("dialogState", "COMPLETED").put("slots", new JSONArray().put(slot))));
    }

    private void post(int type, int arg1, int arg2, String info, Bundle data) {
        AIUIEvent event = new AIUIEvent(type, arg1, arg2, info, data);
        handler.post(() -> {
            if (!destroyed) {
                listener.onEvent(event);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
