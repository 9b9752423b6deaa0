/*
 * Holds the inputs of a local message search as mutable fields that the caller fills through
 * setters: keywords, message types, one conversation, and a page size and index.
 */
package com.im.imsdk.v1;

import com.im.imsdk.conversation.ConversationKey;

import java.util.List;

/**
 * 本地消息搜索参数：关键词、消息类型、会话与分页
 */
public class V2TIMMessageSearchParam {
    /**
     * Lists are kept by reference, so a caller that changes a list after setting it also changes
     * this object.
     */
    private List<String> keywordList;
    private List<Integer> messageTypeList;
    private ConversationKey conversationKey;
    /**
     * If left unset, pageSize and pageIndex stay 0 and the other fields stay null. No setter
     * checks its value.
     */
    private int pageSize;
    private int pageIndex;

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

    public ConversationKey getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(ConversationKey conversationKey) {
        this.conversationKey = conversationKey;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
