/*
 * Search result holder that pairs a total count with per-conversation result items. The count is
 * stored on its own and is not derived from the item list.
 */
package com.im.imsdk.message;

import java.util.List;

/**
 * 消息搜索结果
 */
public class MessageSearchResult {
    /**
     * Set independently of the list's size, so the two can differ, for example a short list of
     * items against a larger total.
     */
    private int totalCount;
    private List<MessageSearchResultItem> messageSearchResultItemList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MessageSearchResultItem> getMessageSearchResultItemList() {
        return messageSearchResultItemList;
    }

    public void setMessageSearchResultItemList(List<MessageSearchResultItem> messageSearchResultItemList) {
        this.messageSearchResultItemList = messageSearchResultItemList;
    }
}
