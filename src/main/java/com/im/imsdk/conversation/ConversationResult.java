/*
 * Wraps one list of conversations; the final field fixes the reference, but the list is returned
 * as given and stays mutable.
 */
package com.im.imsdk.conversation;

import java.util.List;

/**
 * 一页会话列表：会话、下一页的起点与是否已到末尾
 */
public class ConversationResult {
    private final List<Conversation> conversationList;

    public ConversationResult(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }
}
