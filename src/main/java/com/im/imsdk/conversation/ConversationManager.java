package com.im.imsdk.conversation;

import android.text.TextUtils;

import com.im.imsdk.bean.message.UnReadBean;
import com.im.imsdk.common.Api;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.greendao.ConversationDbController;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.group.GroupManager;
import com.im.imsdk.interfaces.AddLocalConversationListener;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.Message;
import com.im.imsdk.v1.V2TIMSDKListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 会话管理：内存中的会话表（以群 id 为键）与数据库保持一致，负责会话的创建、最后一条消息、
 * 未读数、排序（置顶在前，再按 orderKey 从新到旧）以及发送失败的消息记录
 */
public class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();

    /**
     * 会话列表的排序：置顶在前，再按 orderKey 从新到旧
     */
    public static final Comparator<Conversation> CONVERSATION_ORDER = (a, b) -> {
        if (a.getPinned() != b.getPinned()) {
            return a.getPinned() ? -1 : 1;
        }
        return Long.compare(b.getOrderKey(), a.getOrderKey());
    };

    public final Map<String, Conversation> mapConversation = new ConcurrentHashMap<>();
    /**
     * 正在从服务端拉取未读数时为 true，此时历史消息不向服务端同步
     */
    public volatile boolean isUnreadGetting;
    /**
     * 未读数拉取后仍在进行的离线消息拉取数，归零时统一刷新标记过的会话
     */
    private final AtomicInteger unreadCounter = new AtomicInteger();
    private final Map<String, Conversation> offlineBatchRefreshMap = new ConcurrentHashMap<>();
    /**
     * The database (one per IM user) whose chats the map holds: after another user signs in, the
     * map starts afresh from that user's database.
     */
    private volatile String mapDbName = "";

    private void followUser() {
        if (!BaseManager.dbName.equals(mapDbName)) {
            mapConversation.clear();
            offlineBatchRefreshMap.clear();
            mapDbName = BaseManager.dbName;
        }
    }

    public static ConversationManager getInstance() {
        return instance;
    }

    public Map<String, Conversation> getMapConversation() {
        followUser();
        return mapConversation;
    }

    /**
     * 先查内存，再查数据库；数据库中的会话会放入内存
     */
    public Conversation getConversation(String groupId, int tenantId) {
        Conversation conversation = getConversationNotQueryDB(groupId, tenantId);
        if (conversation == null && !TextUtils.isEmpty(groupId)) {
            conversation = ConversationDbController.getInstance().searchByGroupId(groupId, tenantId);
            if (conversation != null) {
                mapConversation.put(groupId, conversation);
            }
        }
        return conversation;
    }

    /**
     * 只查内存；tenantId 为 0 时不比较租户
     */
    public Conversation getConversationNotQueryDB(String groupId, int tenantId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        followUser();
        Conversation conversation = mapConversation.get(groupId);
        if (conversation != null && (tenantId == 0 || conversation.getTenantId() == tenantId)) {
            return conversation;
        }
        return null;
    }

    /**
     * 按排序取一页显示中的会话（status 为 0）
     *
     * @param nextSeq 起始位置
     */
    public void getConversationList(long nextSeq, int count, IMCallback<ConversationResult> callback) {
        followUser();
        for (Conversation conversation : ConversationDbController.getInstance().searchAll()) {
            mapConversation.putIfAbsent(conversation.getGroupID(), conversation);
        }
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : mapConversation.values()) {
            if (conversation.getStatus() == 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, CONVERSATION_ORDER);
        // A negative start is the first page; a count up to Int.MAX_VALUE takes the rest.
        int from = (int) Math.max(0, Math.min(nextSeq, list.size()));
        int to = (int) Math.min((long) from + count, list.size());
        callback.success(new ConversationResult(new ArrayList<>(list.subList(from, to))));
    }

    public List<Conversation> getCustomerServiceConversationList(int customerServiceUserType) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : mapConversation.values()) {
            if (conversation.getGroupType() == 6 && conversation.getCustomGroupType() == customerServiceUserType) {
                list.add(conversation);
            }
        }
        Collections.sort(list, CONVERSATION_ORDER);
        return list;
    }

    public void createConversation(GroupKey groupKey, String groupName, String faceUrl, int groupType, String leadId, Message message) {
        createConversation(groupKey, groupName, faceUrl, groupType, leadId, false, message, null);
    }

    public void createConversation(GroupKey groupKey, String groupName, String faceUrl, int groupType, String leadId, boolean isExternalGroup,
                                   Message message, AddLocalConversationListener listener) {
        createConversation(null, groupKey, groupName, faceUrl, groupType, leadId, isExternalGroup, true, message, listener);
    }

    /**
     * 新建或更新本地会话，isShow 为 false 时会话保存但不显示（status 1）
     */
    public void createConversation(UnReadBean unReadBean, GroupKey groupKey, String groupName, String faceUrl, int groupType, String leadId,
                                   boolean isExternalGroup, boolean isShow, Message message, AddLocalConversationListener listener) {
        Conversation conversation = createConversationFromUnread(unReadBean, groupKey, groupName, faceUrl, groupType, leadId, isExternalGroup, isShow, message);
        refreshConversationList(conversation, true, 1);
        if (listener != null) {
            IMContext.getInstance().runOnMainThread(() -> listener.onConversationAdded(conversation));
        }
    }

    /**
     * 由群信息与未读信息建立会话对象，只放入内存，由调用方批量保存
     */
    public Conversation createConversationFromUnread(UnReadBean unReadBean, GroupKey groupKey, String groupName, String faceUrl, int groupType, String leadId,
                                                     boolean isExternalGroup, boolean isShow, Message message) {
        Conversation conversation = getConversation(groupKey.getGroupId(), groupKey.getMyTenantId());
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setGroupID(groupKey.getGroupId());
            conversation.setTenantId(groupKey.getMyTenantId());
            conversation.setConversationAtInfoList(new ArrayList<>());
            conversation.setFailedMessageIds(new ArrayList<>());
            // A conversation without a message sorts as just created.
            conversation.setOrderKey(message == null ? BaseManager.getInstance().getServerTime() : message.getTimestamp());
        }
        conversation.setGroupName(groupName);
        conversation.setGroupFaceUrl(faceUrl);
        conversation.setGroupType(groupType);
        conversation.setLeadId(leadId);
        conversation.setIsExternalGroup(isExternalGroup);
        conversation.setStatus(isShow ? 0 : 1);
        if (message != null) {
            setLastMessage(conversation, message);
        }
        if (unReadBean != null) {
            conversation.setUnreadMessageCount(unReadBean.getUnReadNum());
        }
        mapConversation.put(conversation.getGroupID(), conversation);
        return conversation;
    }

    private void setLastMessage(Conversation conversation, Message message) {
        // A message older than the shown one (its answer came late) leaves the row as it is; one
        // still being sent has no server time yet and shows.
        synchronized (conversation) {
            Message last = conversation.getLastMessage();
            if (last == null || message.getTimestamp() == 0 || message.compareTo(last) >= 0) {
                conversation.setLastMessage(message);
            }
        }
        if (message.getTimestamp() > conversation.getOrderKey()) {
            conversation.setOrderKey(message.getTimestamp());
        }
        try {
            long messageId = Long.parseLong(message.getMsgID());
            if (messageId > conversation.getCurrentMaxMessageId()) {
                conversation.setCurrentMaxMessageId(messageId);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * 收到或发出消息后更新会话：未读数、快捷回复数与入群邀请消息均为新的取值
     */
    public void updateLocalConversation(Conversation conversation, Message message, long unReadCount, int expressionReplyCount, long inviteJoinMessageId) {
        if (conversation == null) {
            return;
        }
        if (message != null) {
            setLastMessage(conversation, message);
        }
        conversation.setUnreadMessageCount(unReadCount);
        conversation.setExpressionReplyCount(expressionReplyCount);
        conversation.setInviteJoinMessageId(inviteJoinMessageId);
        conversation.setStatus(0);
        refreshConversationList(conversation, false, 2);
    }

    /**
     * 以服务端的未读信息更新会话
     *
     * @param isNew  会话是否刚建立
     * @param notify 是否通知会话列表
     */
    public void updateUnRead(UnReadBean unReadBean, boolean isNew, Conversation conversation, boolean notify) {
        if (conversation == null) {
            return;
        }
        conversation.setUnreadMessageCount(unReadBean.getUnReadNum());
        if (unReadBean.getMessage() != null) {
            Message message = MessageMapping.getTMessage(unReadBean.getMessage());
            if (message != null) {
                setLastMessage(conversation, message);
            }
        }
        if (notify) {
            refreshConversationList(conversation, isNew, 3);
        } else {
            insertOrReplaceConversation(conversation, 3);
        }
    }

    /**
     * 从服务端拉取各会话的未读信息
     */
    public void getUnRead() {
        isUnreadGetting = true;
        HttpClientUtils.get(Api.GET_UNREAD_MSG, null, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
                isUnreadGetting = false;
            }

            @Override
            public void onSuccess(String result) {
                List<UnReadBean> unReadBeans = GsonUtil.jsonToList(result, UnReadBean.class);
                for (UnReadBean unReadBean : unReadBeans) {
                    int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(unReadBean.getUserId());
                    Conversation conversation = getConversation(unReadBean.getGroupId(), tenantId);
                    if (conversation == null) {
                        GroupManager.getInstance().getGroupInfo(unReadBean, null);
                    } else {
                        updateUnRead(unReadBean, false, conversation, true);
                    }
                }
                isUnreadGetting = false;
                notifyUnreadStatus();
            }
        });
    }

    private void notifyUnreadStatus() {
        V2TIMSDKListener listener = BaseManager.getInstance().getSDKListener();
        if (listener == null) {
            return;
        }
        // Counted on the main thread when told, so that counts made on several threads can't
        // arrive out of order (an older, lower total last).
        IMContext.getInstance().runOnMainThread(() -> {
            long total = 0;
            for (Conversation conversation : mapConversation.values()) {
                if (conversation.getStatus() == 0) {
                    total += conversation.getUnreadMessageCount();
                }
            }
            listener.onGetUnreadStatus((int) total);
        });
    }

    public int getUnreadCounterIncrementAndGet() {
        return unreadCounter.incrementAndGet();
    }

    /**
     * 最后一个离线拉取结束时，保存并通知所有标记过的会话
     */
    public int getUnreadCounterDecrementAndGet() {
        int count = unreadCounter.decrementAndGet();
        if (count <= 0) {
            unreadCounter.set(0);
            List<Conversation> conversations = new ArrayList<>(offlineBatchRefreshMap.values());
            offlineBatchRefreshMap.clear();
            if (!conversations.isEmpty()) {
                ConversationDbController.getInstance().insertOrReplaceInTx(conversations);
                onConversationChanged(conversations);
            }
        }
        return count;
    }

    /**
     * 群的历史被清空后，丢弃它待统一刷新的会话
     */
    public void delPendingChangedConversationList(String groupId, int tenantId) {
        Conversation pending = offlineBatchRefreshMap.get(groupId);
        if (pending != null && pending.getTenantId() == tenantId) {
            offlineBatchRefreshMap.remove(groupId);
        }
    }

    /**
     * 离线拉取进行中时会话的刷新留到全部拉取结束后统一进行
     */
    public void markConversationForOfflineBatchRefresh(Conversation conversation) {
        if (unreadCounter.get() > 0) {
            offlineBatchRefreshMap.put(conversation.getGroupID(), conversation);
        } else {
            refreshConversationList(conversation, false, 4);
        }
    }

    /**
     * 保存会话
     *
     * @param source 调用来源，仅用于区分日志
     */
    public void insertOrReplaceConversation(Conversation conversation, int source) {
        mapConversation.put(conversation.getGroupID(), conversation);
        ConversationDbController.getInstance().insertOrReplace(conversation);
    }

    /**
     * Saves several conversations in one transaction; the caller notifies the list.
     */
    public void insertOrReplaceInTxConversation(List<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            mapConversation.put(conversation.getGroupID(), conversation);
        }
        ConversationDbController.getInstance().insertOrReplaceInTx(conversations);
    }

    /**
     * 保存会话并通知会话列表
     *
     * @param isNew 会话是否刚建立
     */
    public void refreshConversationList(Conversation conversation, boolean isNew, int source) {
        insertOrReplaceConversation(conversation, source);
        List<Conversation> list = new ArrayList<>();
        list.add(conversation);
        onConversationChanged(list);
    }

    public void onConversationChanged(List<Conversation> conversations) {
        ConversationListener listener = BaseManager.getInstance().getConversationListener();
        if (listener != null) {
            IMContext.getInstance().runOnMainThread(() -> listener.onConversationChanged(conversations));
        }
        notifyUnreadStatus();
    }

    /**
     * 用数据库中的最后一条可显示消息更新会话
     */
    public void updateConversationLastMessages(String groupId, int tenantId) {
        Conversation conversation = getConversation(groupId, tenantId);
        if (conversation == null) {
            return;
        }
        MessageBean lastMessageBean = GroupMessageDbController.getInstance().getLastShowMessage(groupId, conversation.getMyImUserId(), conversation.getGroupType());
        conversation.setLastMessage(lastMessageBean == null ? null : MessageMapping.getTMessage(lastMessageBean));
        refreshConversationList(conversation, false, 5);
    }

    /**
     * 清空会话的最后一条消息与未读数
     */
    public void clearMessages(ConversationKey conversationKey, IMCallback<?> callback) {
        Conversation conversation = getConversation(conversationKey.getGroupId(), conversationKey.getTenantId());
        if (conversation != null) {
            conversation.setLastMessage(null);
            conversation.setUnreadMessageCount(0);
            conversation.setConversationAtInfoList(new ArrayList<>());
            conversation.setFailedMessageIds(new ArrayList<>());
            refreshConversationList(conversation, false, 7);
        }
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * 记录发送失败的消息
     */
    public void markMessageSendFailed(String groupId, String myImUserId, long messageId) {
        Conversation conversation = getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
        if (conversation == null) {
            return;
        }
        List<Long> failedMessageIds = failedMessageIds(conversation);
        if (!failedMessageIds.contains(messageId)) {
            failedMessageIds.add(messageId);
            insertOrReplaceConversation(conversation, 8);
        }
    }

    /**
     * 失败的消息重新发送时不再算作失败
     */
    public void updateFailedMessageTimeForRetry(Conversation conversation, String myImUserId, long messageId) {
        if (failedMessageIds(conversation).remove(messageId)) {
            insertOrReplaceConversation(conversation, 9);
        }
    }

    /**
     * 只保留数据库中仍为发送失败（状态 3）的消息
     */
    public void refreshFailedMessageIds(String groupId, String myImUserId) {
        Conversation conversation = getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
        if (conversation == null || failedMessageIds(conversation).isEmpty()) {
            return;
        }
        List<Long> stillFailed = new ArrayList<>();
        Long[] ids = conversation.getFailedMessageIds().toArray(new Long[0]);
        for (MessageBean messageBean : GroupMessageDbController.getInstance().searchMessagesById(groupId, myImUserId, ids)) {
            if (messageBean.getMessageStatus() == 3) {
                stillFailed.add(messageBean.getMessageId());
            }
        }
        conversation.setFailedMessageIds(stillFailed);
        refreshConversationList(conversation, false, 10);
    }

    private List<Long> failedMessageIds(Conversation conversation) {
        if (conversation.getFailedMessageIds() == null) {
            conversation.setFailedMessageIds(new ArrayList<>());
        }
        return conversation.getFailedMessageIds();
    }
}
