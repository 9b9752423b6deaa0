/*
 * Wraps an internal Conversation and reads its draft, ids, group name, avatar and tenant from it
 * on each call, so changes to the wrapped object show through at once.
 */
package com.im.imsdk.v1;

import com.im.imsdk.conversation.Conversation;

/**
 * 对外的会话，包装 SDK 内部的 Conversation
 */
public class V2TIMConversation {
    /**
     * This is null after the no-arg constructor until setConversation runs; only the two draft
     * getters handle that case, and the others throw NullPointerException.
     */
    private Conversation conversation;

    public V2TIMConversation() {
    }

    public V2TIMConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getDraftText() {
        // The result is null when there is no conversation or no draft, and getDraftTimestamp
        // returns 0 in the same cases.
        return conversation == null || conversation.getDraftMessage() == null ? null : conversation.getDraftMessage().getDraftText();
    }

    public long getDraftTimestamp() {
        return conversation == null || conversation.getDraftMessage() == null ? 0L : conversation.getDraftMessage().getDraftTimestamp();
    }

    /**
     * 会话 id：群 id 与本人所在企业，如 "g1_3"
     */
    public String getConversationID() {
        return conversation.getConversationKey().getConversationId();
    }

    public String getGroupID() {
        return conversation.getGroupID();
    }

    public String getLeadId() {
        return conversation.getLeadId();
    }

    public String getGroupName() {
        return conversation.getGroupName();
    }

    public String getFaceUrl() {
        return conversation.getGroupFaceUrl();
    }

    /**
     * 单聊对方的 id；本 SDK 的单聊也是群会话，只有群 id，所以为 null
     */
    public String getUserID() {
        return null;
    }

    public int getTenantId() {
        return conversation.getTenantId();
    }
}
