/*
 * Holds one row of the conversation list, either built from a single engine conversation or made
 * by merging several of these rows into one. ConversationUtils sets the fields from a
 * V2TIMConversation and builds the merged rows, while the list adapter reads the fields to draw
 * the row. compareTo sorts pinned rows before unpinned ones, and within each of those groups the
 * larger getCompareKey comes first. A merged row keeps its members in mergeConversationInfo.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.im.imsdk.message.Message;
import com.im.imsdk.v1.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the conversation list: the engine's conversation and what the row shows of it. A
 * merged row (customerServiceMergeType 2) stands for the conversations in mergeConversationInfo.
 * Rows sort pinned first, then the most recent first.
 */
public class ConversationInfo implements Serializable, Comparable<ConversationInfo> {
    /**
     * The engine object the row came from. The other fields are set from it once, by
     * ConversationUtils, and nothing here refreshes them from it.
     */
    private V2TIMConversation conversation;
    private String conversationId;
    private String groupId;
    private int groupType;
    private int tenantId;
    private String leadId;
    private String title;
    private String iconPath;
    private DraftInfo draft;
    /**
     * For a merged customer-service row, this is true when any member is pinned.
     */
    private boolean top;
    /**
     * For a merged row, this is the sum of the members' unread counts.
     */
    private long unRead;
    private int status;
    private int groupStatus;
    private long orderKey;
    private Message lastMessage;
    /** 2 for a row that merges a customer service's conversations, else 0. */
    private int customerServiceMergeType;
    /**
     * Empty for an ordinary row. A merge stores its own sorted member list here, so the first
     * element is the member whose fields the row shows.
     */
    private List<ConversationInfo> mergeConversationInfo = new ArrayList<>();

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** "groupId_tenantId", the key the engine keeps the conversation under. */
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public long getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(long orderKey) {
        this.orderKey = orderKey;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** The time the row sorts by: the order key, or the last message's time when later. */
    public long getCompareKey() {
        // A missing last message counts as time 0, so the row sorts by orderKey alone. Example:
        // orderKey 500 and a last message at 800 give 800.
        long messageTime = lastMessage == null ? 0 : lastMessage.getTimestamp();
        return Math.max(orderKey, messageTime);
    }

    public int getCustomerServiceMergeType() {
        return customerServiceMergeType;
    }

    public void setCustomerServiceMergeType(int customerServiceMergeType) {
        this.customerServiceMergeType = customerServiceMergeType;
    }

    public List<ConversationInfo> getMergeConversationInfo() {
        return mergeConversationInfo;
    }

    public void setMergeConversationInfo(List<ConversationInfo> mergeConversationInfo) {
        this.mergeConversationInfo = mergeConversationInfo;
    }

    @Override
    public int compareTo(ConversationInfo other) {
        // The pinned state decides first: a pinned row compares as less than an unpinned one, so
        // it sorts earlier. other must not be null.
        if (top != other.top) {
            return top ? -1 : 1;
        }
        // The arguments are reversed so larger keys sort first. Keys 800 and 500 give -1 for the
        // 800 row. Equal keys give 0, and because Collections.sort is stable, those rows keep
        // their input order.
        return Long.compare(other.getCompareKey(), getCompareKey());
    }
}
