/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not available here), written for this project from its callers. No cloud or microphone here: typed text is understood locally from a small phrase table (IntentTable); audio is never recognised. */
package com.iflytek.aiui;

public class AIUIConstant {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_SLEEP = 5;
    public static final int EVENT_VAD = 6;
    public static final int EVENT_CMD_RETURN = 8;
    public static final int EVENT_START_RECORD = 11;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int EVENT_CONNECTED_TO_SERVER = 13;
    public static final int EVENT_SERVER_DISCONNECTED = 14;
    public static final int EVENT_TTS = 15;

    public static final int CMD_WRITE = 2;
    public static final int CMD_WAKEUP = 7;
    public static final int CMD_SET_PARAMS = 10;
    /** 清除对话历史 */
    public static final int CMD_CLEAN_DIALOG_HISTORY = 21;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;

    /** 录音失败 */
    public static final int ERROR_RECORD = 20006;
}
