/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imlib.model;

/** 会话：类型加目标 id；置顶、免打扰、未读数和最后一条消息由本地库维护 */
public class Conversation {
    public enum ConversationType {
        /**
         * Only three conversation types exist in this stub, whereas the SDK enum also has others
         * such as DISCUSSION and CHATROOM.
         */
        PRIVATE(1, "private"), GROUP(3, "group"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() { return value; }

        /** 小写名，用在会话页的 uri 里 */
        public String getName() { return name; }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private int unreadMessageCount;
    private Message latest;

    public Conversation(ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }

    public ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }

    public void setNotificationStatus(ConversationNotificationStatus status) { notificationStatus = status; }

    public int getUnreadMessageCount() { return unreadMessageCount; }

    public void setUnreadMessageCount(int count) { unreadMessageCount = count; }

    public MessageContent getLatestMessage() { return latest == null ? null : latest.getContent(); }

    public int getLatestMessageId() { return latest == null ? 0 : latest.getMessageId(); }

    public long getSentTime() { return latest == null ? 0 : latest.getSentTime(); }

    /** 由本地库在消息变动后设置 */
    public void setLatest(Message message) { latest = message; }
}
