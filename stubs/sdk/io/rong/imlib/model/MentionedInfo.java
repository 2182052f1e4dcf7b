/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imlib.model;

import java.util.List;

/** @ 提醒：ALL 为 @所有人，PART 为 @ 列表中的人 */
public class MentionedInfo {
    public enum MentionedType { NONE, ALL, PART }

    private final MentionedType type;
    private final List<String> userIdList;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    /**
     * Only the type can be read here; the library also returns the user id list and content.
     */
    public MentionedType getType() {
        return type;
    }
}
