/*
 * Narrows a RongCloud conversation list through the shouldFilterConversation hook, which returns
 * true for conversations to hide.
 */
package com.telmerel.workportal.module.message.view;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class MyConversationListFragment extends ConversationListFragment {

    /**
     * && binds tighter than ||, so "SystemMsg" is hidden whatever its type, while "YCYL" hides
     * only GROUP conversations.
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetID) {
        // 过滤掉群聊号包含YCYL的群聊和系统消息
        return type.equals(Conversation.ConversationType.GROUP) && targetID.contains("YCYL")
                || targetID.equals("SystemMsg");
    }
}
