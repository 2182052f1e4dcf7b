/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not available here), written for this project from its callers. There is no microphone or cloud here: nothing is ever recognised. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** 没有检测到说话 */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
