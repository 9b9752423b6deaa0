/*
 * Turns engine conversations into ConversationInfo rows and reshapes those rows for display.
 * Conversion sets each field from the engine object and builds the id from the group id and tenant
 * id. The customer-service merge first flattens any earlier merged rows, so it can run again on
 * its own output, and then groups the rows by lead id. The file assistant merge collects one group
 * type across all tenants. Each merged row takes its display fields from its newest member, sums
 * the unread counts, and keeps its members sorted by compareTo.
 */
package com.tencent.qcloud.tuikit.tuiconversation.util;

import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.v1.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the conversation list's rows from the engine's conversations, and merges or splits the
 * rows that stand for several conversations.
 */
public class ConversationUtils {
    /** A row that merges a customer service's conversations. */
    public static final int MERGE_TYPE_CUSTOMER_SERVICE = 2;
    /** The personal file transfer assistant, one conversation per tenant. */
    private static final int GROUP_TYPE_FILE_ASSISTANT = 11;

    /** The row of an engine conversation; null when it holds none. */
    public static ConversationInfo convertV2TIMConversation(V2TIMConversation v2TIMConversation) {
        // A null wrapper and a wrapper holding no conversation both yield null, which the list
        // conversion drops.
        Conversation conversation = v2TIMConversation == null ? null : v2TIMConversation.getConversation();
        if (conversation == null) {
            return null;
        }
        ConversationInfo info = new ConversationInfo();
        info.setConversation(v2TIMConversation);
        // Example: group "g1" in tenant 7 gives "g1_7", and a null group id gives "null_7".
        info.setConversationId(conversation.getGroupID() + "_" + conversation.getTenantId());
        info.setGroupId(conversation.getGroupID());
        info.setGroupType(conversation.getGroupType());
        info.setTenantId(conversation.getTenantId());
        info.setLeadId(conversation.getLeadId());
        info.setTitle(conversation.getGroupName());
        info.setIconPath(conversation.getGroupFaceUrl());
        // A draft object is made only when the engine has a draft, so getDraft stays null
        // otherwise. The adapter checks for that null.
        if (conversation.getDraftMessage() != null) {
            DraftInfo draft = new DraftInfo();
            draft.setDraftText(conversation.getDraftMessage().getDraftText());
            draft.setDraftTime(conversation.getDraftMessage().getDraftTimestamp());
            info.setDraft(draft);
        }
        info.setTop(conversation.isPinned());
        info.setUnRead(conversation.getUnreadMessageCount());
        info.setStatus(conversation.getStatus());
        info.setGroupStatus(conversation.getGroupStatus());
        info.setOrderKey(conversation.getOrderKey());
        info.setLastMessage(conversation.getLastMessage());
        return info;
    }

    /**
     * A null list gives an empty list. Entries that convert to null are skipped, so the result can
     * be shorter than the input while keeping its order.
     */
    public static List<ConversationInfo> convertV2TIMConversationList(List<V2TIMConversation> conversations) {
        List<ConversationInfo> infos = new ArrayList<>();
        if (conversations != null) {
            for (V2TIMConversation conversation : conversations) {
                ConversationInfo info = convertV2TIMConversation(conversation);
                if (info != null) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /** The customer-service user type of the row's group (1 for the agent's side), -1 when unknown. */
    public static int resolveCustomerServiceUserType(ConversationInfo info) {
        // Returns -1 for a null row, when SGroupManager returns no group, or when the group has no
        // customer-service info.
        SGroupInfoBean group = info == null ? null : SGroupManager.getGroupInfo(info.getGroupId(), info.getTenantId());
        return group == null || group.getCustomerService() == null ? -1 : group.getCustomerService().getCustomerServiceUserType();
    }

    /**
     * One row per customer service: the conversations that share a lead id are merged into a row
     * that shows the most recent of them; a lead with one conversation keeps its own row.
     */
    public static List<ConversationInfo> mergeCustomerServiceConversationListByLeadId(List<ConversationInfo> infos) {
        // Insertion-ordered, so lead groups come out in the order in which each lead id first
        // appears.
        Map<String, List<ConversationInfo>> byLead = new LinkedHashMap<>();
        List<ConversationInfo> result = new ArrayList<>();
        for (ConversationInfo info : flattenCustomerServiceConversationList(infos)) {
            // Rows with a null or empty lead id go straight into the result, ahead of all lead
            // groups.
            if (info.getLeadId() == null || info.getLeadId().isEmpty()) {
                result.add(info);
            } else {
                byLead.computeIfAbsent(info.getLeadId(), key -> new ArrayList<>()).add(info);
            }
        }
        for (List<ConversationInfo> group : byLead.values()) {
            if (group.size() == 1) {
                result.add(group.get(0));
                continue;
            }
            // Sorting in place puts the pinned member, then the newest, first. That member
            // supplies the merged row's display fields.
            Collections.sort(group);
            ConversationInfo latest = group.get(0);
            ConversationInfo merged = new ConversationInfo();
            merged.setConversation(latest.getConversation());
            merged.setConversationId(latest.getConversationId());
            merged.setGroupId(latest.getGroupId());
            merged.setGroupType(latest.getGroupType());
            merged.setTenantId(latest.getTenantId());
            merged.setLeadId(latest.getLeadId());
            merged.setTitle(latest.getTitle());
            merged.setIconPath(latest.getIconPath());
            merged.setOrderKey(latest.getOrderKey());
            merged.setLastMessage(latest.getLastMessage());
            // Example: members with 2 and 3 unread, one of them pinned, give a pinned row with 5
            // unread.
            long unread = 0;
            boolean top = false;
            for (ConversationInfo info : group) {
                unread += info.getUnRead();
                top |= info.isTop();
            }
            merged.setUnRead(unread);
            merged.setTop(top);
            merged.setCustomerServiceMergeType(MERGE_TYPE_CUSTOMER_SERVICE);
            // The sorted group list itself is stored, so a later flatten returns the members in
            // this order.
            merged.setMergeConversationInfo(group);
            result.add(merged);
        }
        // The result is not sorted again: unmerged rows come first, then each lead group in its
        // first-seen order.
        return result;
    }

    /** The rows with each merged row replaced by the conversations it stands for. */
    public static List<ConversationInfo> flattenCustomerServiceConversationList(List<ConversationInfo> infos) {
        List<ConversationInfo> result = new ArrayList<>();
        if (infos != null) {
            for (ConversationInfo info : infos) {
                // Only rows of merge type 2 are expanded. Their members replace the row, in their
                // stored order.
                if (info.getCustomerServiceMergeType() == MERGE_TYPE_CUSTOMER_SERVICE) {
                    result.addAll(info.getMergeConversationInfo());
                } else {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * The file transfer assistant's conversations of every tenant as one row, showing the most
     * recent; null when there is none.
     */
    public static ConversationInfo mergeFileTransferAssistantConversations(List<ConversationInfo> infos) {
        List<ConversationInfo> assistants = new ArrayList<>();
        if (infos != null) {
            for (ConversationInfo info : infos) {
                // Group type 11 is matched across all tenants, so the assistants of different
                // tenants end up in one row.
                if (info.getGroupType() == GROUP_TYPE_FILE_ASSISTANT) {
                    assistants.add(info);
                }
            }
        }
        // With no assistant conversation the method returns null, not an empty row.
        if (assistants.isEmpty()) {
            return null;
        }
        // Sorting in place puts the pinned, then newest, assistant first, and that assistant
        // supplies the shown fields.
        Collections.sort(assistants);
        ConversationInfo latest = assistants.get(0);
        ConversationInfo merged = new ConversationInfo();
        merged.setConversation(latest.getConversation());
        // No conversation id or lead id is set, and the merge type stays 0, so
        // flattenCustomerServiceConversationList treats this as a single row.
        merged.setGroupId(latest.getGroupId());
        merged.setGroupType(GROUP_TYPE_FILE_ASSISTANT);
        merged.setTenantId(latest.getTenantId());
        merged.setTitle(latest.getTitle());
        merged.setIconPath(latest.getIconPath());
        merged.setOrderKey(latest.getOrderKey());
        merged.setLastMessage(latest.getLastMessage());
        long unread = 0;
        for (ConversationInfo info : assistants) {
            unread += info.getUnRead();
        }
        merged.setUnRead(unread);
        // The members are kept in the same sorted list, even though the merge type is not set.
        merged.setMergeConversationInfo(assistants);
        return merged;
    }
}
