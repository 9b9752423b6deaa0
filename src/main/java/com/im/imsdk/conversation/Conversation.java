/*
 * Mutable record for one entry of the conversation list. It holds the entry's identity (row id,
 * group id, tenant), its display data, read and message-id counters, pinned and no-disturb flags,
 * and the last message, draft and @ reminders. Every field has a setter, and the full constructor
 * assigns all fields; neither path checks values. Only three methods derive anything:
 * getMyImUserId looks up the IM user for tenantId, getConversationKey pairs groupID with that user
 * id, and compareTo delegates to the comparator held by ConversationManager.
 */
package com.im.imsdk.conversation;

import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.DraftMessage;
import com.im.imsdk.message.Message;
import java.util.List;

/**
 * 会话：群或单聊的会话信息、未读数、最后一条消息与草稿，按 groupID + tenantId 唯一
 */
public class Conversation implements Comparable<Conversation> {
    /**
     * A boxed Long, so unlike the primitive fields it can hold null; every other number defaults
     * to 0 and every boolean to false.
     */
    private Long id;
    /**
     * Combined with the IM user id derived from tenantId to build the ConversationKey.
     */
    private String groupID;
    private String groupName;
    private String leadId;
    private String groupFaceUrl;
    /**
     * These counters and message ids are independent longs; no relation between them, such as read
     * id not exceeding max id, is enforced here.
     */
    private long groupReadSequence;
    /**
     * Nothing in this class reads orderKey; the ordering used by compareTo lives in
     * ConversationManager.CONVERSATION_ORDER.
     */
    private long orderKey;
    private long unreadMessageCount;
    private long currentReadMaxMessageId;
    private long currentMaxMessageId;
    /**
     * Message, DraftMessage and the @ list are the types that ConversationConvert,
     * DraftMessageConvert and ConversationAtConvert turn into text and back; for empty text those
     * converters return null, null and an empty list.
     */
    private Message lastMessage;
    private DraftMessage draftMessage;
    private List<ConversationAtInfo> conversationAtInfoList;
    private boolean pinned;
    private int customGroupType;
    private int groupType;
    private int expressionReplyCount;
    private boolean hasGroupAnnouncement;
    private int groupAnnouncementId;
    private long markReadNumber;
    private long markUnReadNumber;
    private int status;
    private int groupStatus;
    private int chatSessionStatus;
    private long minMessageId;
    private long maxMessageId;
    private boolean isExternalGroup;
    private long inviteJoinMessageId;
    /**
     * Not a user id itself; getMyImUserId maps it to one on every call.
     */
    private int tenantId;
    private boolean isNoDisturb;
    /**
     * Can stay null: neither the no-arg constructor nor the setter supplies an empty list.
     */
    private List<Long> failedMessageIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getGroupFaceUrl() {
        return groupFaceUrl;
    }

    public void setGroupFaceUrl(String groupFaceUrl) {
        this.groupFaceUrl = groupFaceUrl;
    }

    public long getGroupReadSequence() {
        return groupReadSequence;
    }

    public void setGroupReadSequence(long groupReadSequence) {
        this.groupReadSequence = groupReadSequence;
    }

    public long getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(long orderKey) {
        this.orderKey = orderKey;
    }

    public long getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * No lower bound is checked, so a negative count is stored as given.
     */
    public void setUnreadMessageCount(long unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getCurrentReadMaxMessageId() {
        return currentReadMaxMessageId;
    }

    public void setCurrentReadMaxMessageId(long currentReadMaxMessageId) {
        this.currentReadMaxMessageId = currentReadMaxMessageId;
    }

    public long getCurrentMaxMessageId() {
        return currentMaxMessageId;
    }

    public void setCurrentMaxMessageId(long currentMaxMessageId) {
        this.currentMaxMessageId = currentMaxMessageId;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public DraftMessage getDraftMessage() {
        return draftMessage;
    }

    public void setDraftMessage(DraftMessage draftMessage) {
        this.draftMessage = draftMessage;
    }

    /**
     * The list is returned as held, not copied, so adding to it changes this conversation
     * directly.
     */
    public List<ConversationAtInfo> getConversationAtInfoList() {
        return conversationAtInfoList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also show
     * up here.
     */
    public void setConversationAtInfoList(List<ConversationAtInfo> conversationAtInfoList) {
        this.conversationAtInfoList = conversationAtInfoList;
    }

    /**
     * Returns the same single pinned field as isPinned.
     */
    public boolean getPinned() {
        return pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getCustomGroupType() {
        return customGroupType;
    }

    public void setCustomGroupType(int customGroupType) {
        this.customGroupType = customGroupType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getExpressionReplyCount() {
        return expressionReplyCount;
    }

    public void setExpressionReplyCount(int expressionReplyCount) {
        this.expressionReplyCount = expressionReplyCount;
    }

    /**
     * Boolean fields here use get-prefixed accessors such as getHasGroupAnnouncement and
     * getIsNoDisturb; only pinned also has an is-form.
     */
    public boolean getHasGroupAnnouncement() {
        return hasGroupAnnouncement;
    }

    public void setHasGroupAnnouncement(boolean hasGroupAnnouncement) {
        this.hasGroupAnnouncement = hasGroupAnnouncement;
    }

    public int getGroupAnnouncementId() {
        return groupAnnouncementId;
    }

    public void setGroupAnnouncementId(int groupAnnouncementId) {
        this.groupAnnouncementId = groupAnnouncementId;
    }

    public long getMarkReadNumber() {
        return markReadNumber;
    }

    public void setMarkReadNumber(long markReadNumber) {
        this.markReadNumber = markReadNumber;
    }

    public long getMarkUnReadNumber() {
        return markUnReadNumber;
    }

    public void setMarkUnReadNumber(long markUnReadNumber) {
        this.markUnReadNumber = markUnReadNumber;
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

    public int getChatSessionStatus() {
        return chatSessionStatus;
    }

    public void setChatSessionStatus(int chatSessionStatus) {
        this.chatSessionStatus = chatSessionStatus;
    }

    public long getMinMessageId() {
        return minMessageId;
    }

    public void setMinMessageId(long minMessageId) {
        this.minMessageId = minMessageId;
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }

    public void setMaxMessageId(long maxMessageId) {
        this.maxMessageId = maxMessageId;
    }

    public boolean getIsExternalGroup() {
        return isExternalGroup;
    }

    public void setIsExternalGroup(boolean isExternalGroup) {
        this.isExternalGroup = isExternalGroup;
    }

    public long getInviteJoinMessageId() {
        return inviteJoinMessageId;
    }

    public void setInviteJoinMessageId(long inviteJoinMessageId) {
        this.inviteJoinMessageId = inviteJoinMessageId;
    }

    public int getTenantId() {
        return tenantId;
    }

    /**
     * Changing tenantId also changes what getMyImUserId and getConversationKey return.
     */
    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public boolean getIsNoDisturb() {
        return isNoDisturb;
    }

    public void setIsNoDisturb(boolean isNoDisturb) {
        this.isNoDisturb = isNoDisturb;
    }

    public List<Long> getFailedMessageIds() {
        return failedMessageIds;
    }

    public void setFailedMessageIds(List<Long> failedMessageIds) {
        this.failedMessageIds = failedMessageIds;
    }

    /**
     * Leaves object fields null, numbers 0 and flags false until setters fill them.
     */
    public Conversation() {
    }

    /**
     * Assigns each argument straight to its field in declaration order. Many neighbouring
     * parameters share the type long or int, so swapping two of them still compiles and silently
     * stores values in the wrong fields.
     */
    public Conversation(Long id, String groupID, String groupName, String leadId, String groupFaceUrl, long groupReadSequence, long orderKey, long unreadMessageCount, long currentReadMaxMessageId, long currentMaxMessageId, Message lastMessage, DraftMessage draftMessage, List<ConversationAtInfo> conversationAtInfoList, boolean pinned, int customGroupType, int groupType, int expressionReplyCount, boolean hasGroupAnnouncement, int groupAnnouncementId, long markReadNumber, long markUnReadNumber, int status, int groupStatus, int chatSessionStatus, long minMessageId, long maxMessageId, boolean isExternalGroup, long inviteJoinMessageId, int tenantId, boolean isNoDisturb, List<Long> failedMessageIds) {
        this.id = id;
        this.groupID = groupID;
        this.groupName = groupName;
        this.leadId = leadId;
        this.groupFaceUrl = groupFaceUrl;
        this.groupReadSequence = groupReadSequence;
        this.orderKey = orderKey;
        this.unreadMessageCount = unreadMessageCount;
        this.currentReadMaxMessageId = currentReadMaxMessageId;
        this.currentMaxMessageId = currentMaxMessageId;
        this.lastMessage = lastMessage;
        this.draftMessage = draftMessage;
        this.conversationAtInfoList = conversationAtInfoList;
        this.pinned = pinned;
        this.customGroupType = customGroupType;
        this.groupType = groupType;
        this.expressionReplyCount = expressionReplyCount;
        this.hasGroupAnnouncement = hasGroupAnnouncement;
        this.groupAnnouncementId = groupAnnouncementId;
        this.markReadNumber = markReadNumber;
        this.markUnReadNumber = markUnReadNumber;
        this.status = status;
        this.groupStatus = groupStatus;
        this.chatSessionStatus = chatSessionStatus;
        this.minMessageId = minMessageId;
        this.maxMessageId = maxMessageId;
        this.isExternalGroup = isExternalGroup;
        this.inviteJoinMessageId = inviteJoinMessageId;
        this.tenantId = tenantId;
        this.isNoDisturb = isNoDisturb;
        // The lists are kept by reference, not copied.
        this.failedMessageIds = failedMessageIds;
    }

    /**
     * 当前用户在该会话所属租户下的 IM 用户 id
     */
    public String getMyImUserId() {
        // Not cached: the lookup runs on every call, so the result follows any later change to
        // tenantId or to the mapping.
        return TenantImUserIdMapping.getImUserIdByTenantId(tenantId);
    }

    public ConversationKey getConversationKey() {
        // Builds a new key on every call from groupID and the looked-up IM user id, so the key
        // reflects the current tenantId.
        return new ConversationKey(groupID, getMyImUserId());
    }

    /**
     * 会话列表的顺序：置顶在前，其余按最新在前
     */
    @Override
    public int compareTo(Conversation other) {
        // Sorting conversations by natural order therefore matches ConversationManager's
        // comparator, and changing that comparator changes both.
        return ConversationManager.CONVERSATION_ORDER.compare(this, other);
    }
}
