/*
 * Holds one recent conversation offered as a forward target: the target id, display name, portrait
 * and the Rong conversation type. Values are set and read through plain accessors, with no checks.
 */
package com.telmerel.workportal.module.im.bean;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

/**
 * 转发界面的最近会话(单聊或群聊)
 */
public class ConversationsBean {
    private String id;
    private String name;
    private Uri portraitUri;
    /**
     * The Rong type tells a single chat from a group chat, since both use the same id field.
     */
    private Conversation.ConversationType conversationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }
}
