/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.message;

import io.rong.imlib.MessageTag;

/**
 * This is empty here; the library's carries width, height and size.
 */
@MessageTag("RC:GIFMsg")
public class GIFMessage extends MediaMessageContent {
}
