/*
 * Bundles the parameters of one message-list fetch: an anchor key, a page size, a direction, and
 * switches for filtering, local-only reads, cloud fetch, updating the conversation's last message
 * and merging several conversations. It holds no logic and validates nothing.
 */
package com.im.imsdk.message;

import com.im.imsdk.conversation.Conversation;
import java.util.ArrayList;
import java.util.List;

/**
 * 拉取消息列表的参数：锚点消息、方向、条数，以及是否过滤、仅本地、合并多个会话等
 */
public class MessageListGetOption {
    /**
     * The count defaults to 20 when setCount is never called. No bound is enforced, so zero or
     * negative values pass through unchanged.
     */
    private int count = 20;
    /**
     * This is null until set. Every boolean switch below defaults to false.
     */
    private MessageKey messageKey;
    private boolean toOlderMessage;
    private boolean hasFilter;
    private boolean onlyLocal;
    private boolean getCloudMessage;
    private boolean updateConversionLastMessage;
    /**
     * The list starts empty rather than null, but setMergeConversations stores whatever it is
     * given, including null.
     */
    private List<Conversation> mergeConversations = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public boolean isToOlderMessage() {
        return toOlderMessage;
    }

    public void setToOlderMessage(boolean toOlderMessage) {
        this.toOlderMessage = toOlderMessage;
    }

    public boolean isHasFilter() {
        return hasFilter;
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public boolean isOnlyLocal() {
        return onlyLocal;
    }

    public void setOnlyLocal(boolean onlyLocal) {
        this.onlyLocal = onlyLocal;
    }

    public boolean isGetCloudMessage() {
        return getCloudMessage;
    }

    public void setGetCloudMessage(boolean getCloudMessage) {
        this.getCloudMessage = getCloudMessage;
    }

    public boolean isUpdateConversionLastMessage() {
        return updateConversionLastMessage;
    }

    public void setUpdateConversionLastMessage(boolean updateConversionLastMessage) {
        this.updateConversionLastMessage = updateConversionLastMessage;
    }

    public List<Conversation> getMergeConversations() {
        return mergeConversations;
    }

    public void setMergeConversations(List<Conversation> mergeConversations) {
        this.mergeConversations = mergeConversations;
    }
}
