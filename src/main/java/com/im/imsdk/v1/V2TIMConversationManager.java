/*
 * Sits between callers and ConversationManager, the conversation database and the HTTP client.
 * Paged lists come from ConversationManager and are wrapped in V2TIMConversation. Pin and read
 * first change the shared in-memory Conversation and then ask ConversationManager to refresh the
 * list. The unread total and the pin and read lookups use the in-memory conversation map, while
 * the key-based list reads the database. Pin, read and local delete report success as soon as
 * their local steps are done, while a cloud delete waits for the HTTP reply.
 */
package com.im.imsdk.v1;

import com.im.imsdk.common.Api;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationKey;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.conversation.ConversationResult;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.greendao.ConversationDbController;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.MessageCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理：分页取会话、总未读数、置顶、已读与删除；conversationID 为群 id，agentId 为租户 id
 */
public class V2TIMConversationManager {
    /**
     * The instance is created once when the class loads, and all callers share it; it keeps no
     * state of its own.
     */
    private static final V2TIMConversationManager instance = new V2TIMConversationManager();

    public static V2TIMConversationManager getInstance() {
        return instance;
    }

    /**
     * Builds a new list with one wrapper per conversation in the same order, and each wrapper
     * holds the same Conversation object rather than a copy.
     */
    private static ArrayList<V2TIMConversation> wrap(List<Conversation> conversations) {
        ArrayList<V2TIMConversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            list.add(new V2TIMConversation(conversation));
        }
        return list;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        ConversationManager.getInstance().getConversationList(nextSeq, count, new IMCallback<ConversationResult>(new V2TIMValueCallback<ConversationResult>() {
            @Override
            public void onSuccess(ConversationResult result) {
                List<Conversation> page = result.getConversationList();
                // The next seq is the requested seq plus the page size, and a short page means the
                // list is finished. For example, seq 0 and count 20 with 20 returned gives next
                // seq 20, not finished; a following call that returns 7 gives next seq 27,
                // finished.
                callback.onSuccess(new V2TIMConversationResult(wrap(page), nextSeq + page.size(), page.size() < count));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }) {
        });
    }

    public void getConversationList(List<ConversationKey> conversationKeys, V2TIMValueCallback<ArrayList<V2TIMConversation>> callback) {
        // Reads the conversations for the given keys from the local database and calls onSuccess
        // before returning; this method never calls onError.
        callback.onSuccess(wrap(ConversationDbController.getInstance().searchAll(conversationKeys)));
    }

    /**
     * 显示中的会话的未读数之和
     */
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total = 0;
        for (Conversation conversation : ConversationManager.getInstance().getMapConversation().values()) {
            // For example, two shown conversations with 3 and 4 unread plus one with status 1 and
            // 5 unread give a total of 7.
            if (conversation.getStatus() == 0) {
                total += conversation.getUnreadMessageCount();
            }
        }
        callback.onSuccess(total);
    }

    public void pinConversation(String conversationID, int agentId, boolean isTop, V2TIMCallback callback) {
        // Looks up the in-memory conversation by group id and tenant; an unknown pair fails with
        // code -1 and changes nothing.
        Conversation conversation = ConversationManager.getInstance().getConversation(conversationID, agentId);
        if (conversation == null) {
            callback.onError(-1, "conversation not found");
            return;
        }
        conversation.setPinned(isTop);
        // The pin flag is set on the shared object before the refresh, so the refreshed list sees
        // the new state.
        ConversationManager.getInstance().refreshConversationList(conversation, false, 11);
        callback.onSuccess();
    }

    /**
     * 清空未读与 @ 提醒，并把最后一条消息上报为已读
     */
    public void readConversation(String conversationID, int agentId, V2TIMCallback callback) {
        Conversation conversation = ConversationManager.getInstance().getConversation(conversationID, agentId);
        if (conversation == null) {
            callback.onError(-1, "conversation not found");
            return;
        }
        // Both the unread count and the @ list are cleared on the shared object before the
        // refresh, so listeners see zero unread and no @ entries.
        conversation.setUnreadMessageCount(0);
        conversation.setConversationAtInfoList(new ArrayList<>());
        ConversationManager.getInstance().refreshConversationList(conversation, false, 12);
        // With no last message only the local state changes. The read report gets a null callback,
        // so its result never reaches the caller, who gets success either way.
        if (conversation.getLastMessage() != null) {
            MessageCenter.getInstance().setGroupMessageRead(conversationID, TenantImUserIdMapping.getImUserIdByTenantId(agentId),
                    conversation.getLastMessage().getMsgID(), BaseManager.getInstance().getServerTime(), false, null);
        }
        callback.onSuccess();
    }

    /**
     * 从会话列表移除，clearCloudMessage 为 true 时同时删除服务端的会话
     */
    public void deleteConversation(String conversationID, int agentId, Boolean clearCloudMessage, V2TIMCallback callback) {
        // The local removal runs first and is not undone if the server call below fails.
        removeConversation(conversationID, agentId);
        // Both null and false mean a local-only delete.
        if (!Boolean.TRUE.equals(clearCloudMessage)) {
            callback.onSuccess();
            return;
        }
        // In the API template, $1 becomes this tenant's IM user id and $2 the group id.
        String url = Api.DELETE_CHAT_SESSION.replace("$1", TenantImUserIdMapping.getImUserIdByTenantId(agentId)).replace("$2", conversationID);
        HttpClientUtils.delete(url, null, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void removeConversation(String groupId, int tenantId) {
        // The in-memory map entry is removed by group id alone, while the database row is deleted
        // by group id and tenant.
        ConversationManager.getInstance().getMapConversation().remove(groupId);
        ConversationDbController.getInstance().delete(groupId, tenantId);
    }

    /**
     * 删除本地消息后以剩下的最后一条消息更新会话
     */
    public void deleteMessagesAndUpdateConversation(String groupId, int tenantId, Long[] messageIds, String fromId, V2TIMCallback callback) {
        // The messages are deleted before the update so that the conversation's last message is
        // taken from what remains.
        GroupMessageDbController.getInstance().deleteLocalMessages(groupId, TenantImUserIdMapping.getImUserIdByTenantId(tenantId), messageIds);
        ConversationManager.getInstance().updateConversationLastMessages(groupId, tenantId);
        callback.onSuccess();
    }
}
