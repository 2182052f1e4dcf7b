/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imlib;

public class RongCommonDefine {
    /** 历史消息的查询方向：FRONT 为指定时间之前，BEHIND 为之后 */
    public enum GetMessageDirection { FRONT, BEHIND }
}
