/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not available here), written for this project from its callers. No cloud or microphone here: typed text is understood locally from a small phrase table (IntentTable); audio is never recognised. */
package com.iflytek.aiui;

public class AIUISetting {
    public enum LogLevel { info, none }

    /** 网络日志：这里没有云端，不写日志 */
    public static void setNetLogLevel(LogLevel level) {
    }
}
