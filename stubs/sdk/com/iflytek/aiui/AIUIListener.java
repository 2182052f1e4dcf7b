/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not available here), written for this project from its callers. No cloud or microphone here: typed text is understood locally from a small phrase table (IntentTable); audio is never recognised. */
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
