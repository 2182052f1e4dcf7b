/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/** 未登记类型的消息 */
@MessageTag(value = "RC:UnknownMsg", flag = MessageTag.ISPERSISTED)
public class UnknownMessage extends MessageContent {
}
