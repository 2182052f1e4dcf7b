/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** 消息内容的基类。打包时写入类名和各字段的 JSON，取出时还原为同一子类。 */
public abstract class MessageContent implements Parcelable {
    private UserInfo user;
    private MentionedInfo mentionedInfo;

    public UserInfo getUserInfo() {
        return user;
    }

    public void setUserInfo(UserInfo info) {
        user = info;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo info) {
        mentionedInfo = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packs the runtime class name and then Gson JSON of the fields, unlike the SDK, whose
        // content classes supply their own encode() bytes.
        dest.writeString(getClass().getName());
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        public MessageContent createFromParcel(Parcel in) {
            try {
                Class<?> type = Class.forName(in.readString(), true, MessageContent.class.getClassLoader());
                return (MessageContent) new Gson().fromJson(in.readString(), type);
            } catch (ClassNotFoundException e) {
                return new UnknownMessage();
            }
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
}
