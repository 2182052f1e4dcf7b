/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not available here), written for this project from its callers. There is no microphone or cloud here: nothing is ever recognised. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
