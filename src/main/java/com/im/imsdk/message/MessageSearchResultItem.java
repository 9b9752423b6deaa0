/*
 * Holds the matches found in one conversation: its key, a message type code, a message count and
 * the matched messages, all set and read through plain accessors.
 */
package com.im.imsdk.message;

import com.im.imsdk.conversation.ConversationKey;
import java.util.List;

/**
 * 一个会话中的搜索结果
 */
public class MessageSearchResultItem {
    private ConversationKey conversationKey;
    /**
     * An int message type code, stored exactly as given.
     */
    private int messageType;
    /**
     * Stored separately from messageList and not kept in step with the list's size.
     */
    private int messageCount;
    private List<Message> messageList;

    public ConversationKey getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(ConversationKey conversationKey) {
        this.conversationKey = conversationKey;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }
}
