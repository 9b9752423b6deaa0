/*
 * Holds what the search screens read about one conversation. Only the nested Builder fills it,
 * copying group fields from the engine's Conversation. The outer class has getters and a single
 * setter, for the key, so the other values stay as built. Builder unwraps a V2TIMConversation and
 * derives two values: the string key and the icon list.
 */
package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.v1.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation as the search screens show it: its key, names and avatar.
 */
public class ConversationInfo {
    private String conversationStringKey;
    private String groupId;
    private int tenantId;
    private int groupType;
    private String leadId;
    private String title;
    private String conversationName;
    private String iconPath;
    /**
     * Starts empty rather than null, so callers can iterate it without a check; build adds at most
     * the group face URL.
     */
    private List<Object> iconUrlList = new ArrayList<>();

    public String getConversationStringKey() {
        return conversationStringKey;
    }

    public void setConversationStringKey(String conversationStringKey) {
        this.conversationStringKey = conversationStringKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getLeadId() {
        return leadId;
    }

    public String getTitle() {
        return title;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    /** Builds the info of an engine conversation; null when it holds none. */
    public static class Builder {
        private V2TIMConversation v2TIMConversation;

        public Builder builderV2TIMConversation(V2TIMConversation v2TIMConversation) {
            this.v2TIMConversation = v2TIMConversation;
            return this;
        }

        public ConversationInfo build() {
            // A null wrapper and a wrapper with no conversation both make build return null, and
            // ConversationUtils drops such results.
            Conversation conversation = v2TIMConversation == null ? null : v2TIMConversation.getConversation();
            if (conversation == null) {
                return null;
            }
            ConversationInfo info = new ConversationInfo();
            // Joins group ID and tenant with an underscore, e.g. group "g1" in tenant 7 gives
            // "g1_7", the same form SearchDataBean.getConversationStringKey builds from its own
            // fields.
            info.conversationStringKey = conversation.getGroupID() + "_" + conversation.getTenantId();
            info.groupId = conversation.getGroupID();
            info.tenantId = conversation.getTenantId();
            info.groupType = conversation.getGroupType();
            info.leadId = conversation.getLeadId();
            // Both title and conversationName take the group name, so the two getters return the
            // same text.
            info.title = conversation.getGroupName();
            info.conversationName = conversation.getGroupName();
            info.iconPath = conversation.getGroupFaceUrl();
            // A null face URL leaves the list empty while iconPath holds null.
            if (conversation.getGroupFaceUrl() != null) {
                info.iconUrlList.add(conversation.getGroupFaceUrl());
            }
            return info;
        }
    }
}
