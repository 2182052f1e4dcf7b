/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not available here), written for this project from its callers. There is no microphone or cloud here: nothing is ever recognised. */
package com.iflytek.cloud;

/** 听写结果（JSON：sn、ls、ws[].cw[].w） */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
