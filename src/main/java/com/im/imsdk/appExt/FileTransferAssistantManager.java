/*
 * Scans the in-memory conversation map held by ConversationManager and returns a new list of
 * conversations that pass a fixed filter.
 */
package com.im.imsdk.appExt;

import android.text.TextUtils;

import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.mapping.TenantImUserIdMapping;

import java.util.ArrayList;
import java.util.List;

public final class FileTransferAssistantManager {

    public static final String GROUP_ID = "FileTransferAssistant";

    public static final String CONVERSATION_ID = "FileTransferAssistant_0";

    private FileTransferAssistantManager() {
    }

    public static List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : ConversationManager.getInstance().getMapConversation().values()) {
            // Keeps a conversation only if it has group type 11, status 0, a non-empty group ID
            // other than the fixed FileTransferAssistant ID, and a tenant whose mapped IM user ID
            // is non-empty; the list follows the map's value iteration order.
            if (conversation.getGroupType() == 11
                    && conversation.getStatus() == 0
                    && !GROUP_ID.equals(conversation.getGroupID())
                    && !TextUtils.isEmpty(conversation.getGroupID())
                    && !TextUtils.isEmpty(TenantImUserIdMapping.getImUserIdByTenantId(conversation.getTenantId()))) {
                list.add(conversation);
            }
        }
        // Returns an empty list, never null, when no conversation matches.
        return list;
    }
}
