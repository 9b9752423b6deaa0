/*
 * Holds one conversation's settings as plain fields, each read and written through its own getter
 * and setter with no checks, so unset numbers stay 0, flags stay false and texts stay null. Being
 * Serializable, a whole instance can be handed on in one piece. With no serialVersionUID declared,
 * the stream id is computed from the class's shape, so adding or renaming fields stops instances
 * serialized earlier from being read back. GroupInfo extends this class and copies its group name
 * into chatName.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/**
 * The conversation a chat screen shows: its group, the user's account in it, its state, and how
 * the user set it up.
 */
public class ChatInfo implements Serializable {
    /** How many members are in the group's call right now. */
    public int callingPeopleNum;
    private String groupId;
    private int groupType;
    private String chatName;
    private int tenantId;
    private int myTenantId;
    private String myImUserId;
    private String leadId;
    private String channelAvatar;
    private int groupStatus;
    private int memberStatus;
    private int workStatus;
    private int applicationType;
    private long selfDestruct;
    private boolean noDisturb;
    private boolean topChat;
    private boolean externalGroup;
    private boolean merge;
    /** How the bottom button of the chat shows its pending count (2: as a count of approvals). */
    private int appBottomButtonStyle;
    /** Whether the work-order form is sent when the chat opens. */
    private boolean needStartSubmitChat;
    /** Whether the group has a call going on. */
    private boolean voiceCalling;

    public String getGroupId() {
        return groupId;
    }

    /**
     * No null or empty check is made, so a null id is stored and returned as given.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getChatName() {
        return chatName;
    }

    /**
     * GroupInfo.setGroupName calls this too, so calling it directly on a GroupInfo afterwards
     * leaves chatName and groupName different.
     */
    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getMyTenantId() {
        return myTenantId;
    }

    /**
     * Kept apart from tenantId: neither setter touches the other field.
     */
    public void setMyTenantId(int myTenantId) {
        this.myTenantId = myTenantId;
    }

    public String getMyImUserId() {
        return myImUserId;
    }

    public void setMyImUserId(String myImUserId) {
        this.myImUserId = myImUserId;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getChannelAvatar() {
        return channelAvatar;
    }

    public void setChannelAvatar(String channelAvatar) {
        this.channelAvatar = channelAvatar;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    /** How long the messages sent now last, in seconds; 0 keeps them. */
    public long getSelfDestruct() {
        // Returns the stored value as it is; nothing here converts it or checks that it is not
        // negative.
        return selfDestruct;
    }

    public void setSelfDestruct(long selfDestruct) {
        this.selfDestruct = selfDestruct;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public boolean isExternalGroup() {
        return externalGroup;
    }

    public void setExternalGroup(boolean externalGroup) {
        this.externalGroup = externalGroup;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public int getAppBottomButtonStyle() {
        return appBottomButtonStyle;
    }

    /**
     * Stored as given; this class gives the value 2 no meaning of its own, and only the screens
     * reading it do.
     */
    public void setAppBottomButtonStyle(int appBottomButtonStyle) {
        this.appBottomButtonStyle = appBottomButtonStyle;
    }

    /**
     * Unlike the other boolean accessors this one starts with get, so callers must use this exact
     * name.
     */
    public boolean getNeedStartSubmitChat() {
        return needStartSubmitChat;
    }

    public void setNeedStartSubmitChat(boolean needStartSubmitChat) {
        this.needStartSubmitChat = needStartSubmitChat;
    }

    public boolean isVoiceCalling() {
        return voiceCalling;
    }

    /**
     * Kept apart from callingPeopleNum: setting one never changes the other, so callers must keep
     * the two in step.
     */
    public void setVoiceCalling(boolean voiceCalling) {
        this.voiceCalling = voiceCalling;
    }
}
