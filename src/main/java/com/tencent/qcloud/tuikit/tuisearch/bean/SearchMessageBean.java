/*
 * Groups one conversation's search matches: the engine's conversation key, the match count and the
 * converted messages. SearchDataBeanUtil fills all three through the setters.
 */
package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.im.imsdk.conversation.ConversationKey;

import java.util.List;

/**
 * The messages of one conversation that matched a search, and how many matched in all.
 */
public class SearchMessageBean {
    private ConversationKey conversationKey;
    /**
     * The count reported by the engine; it need not equal the size of messageInfoList.
     */
    private int messageCount;
    /**
     * Null until set; SearchDataBeanUtil always sets a list, which may be empty.
     */
    private List<MessageInfo> messageInfoList;

    public ConversationKey getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(ConversationKey conversationKey) {
        this.conversationKey = conversationKey;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public List<MessageInfo> getMessageInfoList() {
        return messageInfoList;
    }

    public void setMessageInfoList(List<MessageInfo> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }
}
