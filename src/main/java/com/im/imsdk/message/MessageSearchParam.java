/*
 * Mutable holder for message search criteria: one conversation, a list of keywords and a list of
 * message type codes, set through plain setters and returned unchanged by the getters.
 */
package com.im.imsdk.message;

import com.im.imsdk.conversation.ConversationKey;
import java.util.List;

/**
 * 消息搜索参数：会话、关键词与消息类型
 */
public class MessageSearchParam {
    private ConversationKey conversationKey;
    /**
     * The lists are stored by reference, so later changes the caller makes to them show through
     * the getters.
     */
    private List<String> keywordList;
    /**
     * Null stays null; no default empty list is put in its place.
     */
    private List<Integer> messageTypeList;

    public ConversationKey getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(ConversationKey conversationKey) {
        this.conversationKey = conversationKey;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public List<Integer> getMessageTypeList() {
        return messageTypeList;
    }

    public void setMessageTypeList(List<Integer> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }
}
