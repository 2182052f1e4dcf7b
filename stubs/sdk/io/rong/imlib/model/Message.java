/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** 一条消息：本地 id、全局 UId、收发时间、方向和已读状态 */
public class Message implements Parcelable {
    public enum MessageDirection { SEND, RECEIVE }

    private int messageId;
    private String uId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private long sentTime;
    private long receivedTime;
    private MessageDirection messageDirection;
    /**
     * This is a plain flag here; the library keeps read state in a ReceivedStatus object.
     */
    private boolean read;
    private transient MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public int getMessageId() { return messageId; }

    public void setMessageId(int id) { messageId = id; }

    public String getUId() { return uId; }

    public void setUId(String id) { uId = id; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getSenderUserId() { return senderUserId; }

    public void setSenderUserId(String id) { senderUserId = id; }

    public String getObjectName() { return objectName; }

    public void setObjectName(String name) { objectName = name; }

    public long getSentTime() { return sentTime; }

    public void setSentTime(long time) { sentTime = time; }

    public long getReceivedTime() { return receivedTime; }

    public void setReceivedTime(long time) { receivedTime = time; }

    public MessageDirection getMessageDirection() { return messageDirection; }

    public void setMessageDirection(MessageDirection direction) { messageDirection = direction; }

    public boolean isRead() { return read; }

    public void setRead(boolean read) { this.read = read; }

    public MessageContent getContent() { return content; }

    public void setContent(MessageContent content) { this.content = content; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
        dest.writeParcelable(content, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Gson().fromJson(in.readString(), Message.class);
            message.content = in.readParcelable(Message.class.getClassLoader());
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
