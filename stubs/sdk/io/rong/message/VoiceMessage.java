/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * This is empty here; the library's carries a uri and a duration.
 */
@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
