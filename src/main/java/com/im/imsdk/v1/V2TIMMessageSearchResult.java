/*
 * Carries one search result in final fields set once by the constructor: a total count and the
 * per-conversation items.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.MessageSearchResultItem;

import java.util.List;

/**
 * 本地消息搜索结果：命中的会话数与各会话的结果
 */
public class V2TIMMessageSearchResult {
    /**
     * The count is stored as given and is not derived from the list's size, so nothing ties the
     * two together.
     */
    private final int totalCount;
    private final List<MessageSearchResultItem> messageSearchResultItems;

    public V2TIMMessageSearchResult(int totalCount, List<MessageSearchResultItem> messageSearchResultItems) {
        this.totalCount = totalCount;
        this.messageSearchResultItems = messageSearchResultItems;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<MessageSearchResultItem> getMessageSearchResultItems() {
        return messageSearchResultItems;
    }
}
