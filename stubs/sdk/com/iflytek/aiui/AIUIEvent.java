/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not available here), written for this project from its callers. No cloud or microphone here: typed text is understood locally from a small phrase table (IntentTable); audio is never recognised. */
package com.iflytek.aiui;

import android.os.Bundle;

public class AIUIEvent {
    public final int eventType;
    public final int arg1;
    public final int arg2;
    /** 事件描述（JSON），结果事件里是 {"data":[{"params":{"sub":"nlp"},"content":{"result":[{"cnt_id":"0"}]}}]} */
    public final String info;
    /** 结果事件里按 cnt_id 存放结果内容（UTF-8 的 JSON） */
    public final Bundle data;

    public AIUIEvent(int eventType, int arg1, int arg2, String info, Bundle data) {
        this.eventType = eventType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.info = info;
        this.data = data;
    }
}
