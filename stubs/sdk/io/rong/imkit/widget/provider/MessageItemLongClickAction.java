/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

/** 长按消息弹出的一项操作 */
public class MessageItemLongClickAction {
    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    /** 返回 true 时对这条消息显示此项 */
    public interface Filter {
        boolean filter(UIMessage message);
    }

    public final MessageItemLongClickListener listener;
    private final String title;
    private final int titleResId;
    private final Filter filter;

    private MessageItemLongClickAction(Builder builder) {
        listener = builder.listener;
        title = builder.title;
        titleResId = builder.titleResId;
        filter = builder.filter;
    }

    public String getTitle(Context context) {
        return title != null ? title : context.getString(titleResId);
    }

    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public static class Builder {
        private MessageItemLongClickListener listener;
        private String title;
        private int titleResId;
        private Filter filter;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleResId(int resId) {
            titleResId = resId;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
