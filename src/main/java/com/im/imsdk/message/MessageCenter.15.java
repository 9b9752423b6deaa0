package com.im.imsdk.message;

import com.im.imsdk.bean.resp.OfflineMsgResp;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements ConnectListener and runs the offline-then-history sync for a group. Results are
 * delivered only while the group is in mGroupIdImUserIdMap, or when the sync context is marked
 * merged.
 */
public class MessageCenter implements ConnectListener {
    /**
     * Records groups that have a sync in progress, so that a second request for the same group is
     * not started.
     */
    public static final List<String> gettingOfflineAndHistoryGroupIds = new CopyOnWriteArrayList<>();

    private final Object mLockObject = new Object();
    private final Map<String, String> mGroupIdImUserIdMap = new HashMap<>();

    public static class MessageCenterHolder {
        /**
         * Holder-class singleton: the instance is created when MessageCenterHolder is first used.
         */
        private static final MessageCenter messageCenter = new MessageCenter();

        private MessageCenterHolder() {
        }

        public static MessageCenter getMessageCenter() {
            return messageCenter;
        }
    }

    private void getOfflineToService(HistorySyncContext context, boolean singleHistory, List<MessageBean> offLineMessages, IMCallback<List<Message>> callback) {
        String groupId = context.groupId;
        String myImUserId = context.myImUserId;
        boolean hasFilter = context.hasFilter;

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("groupId", groupId);
        // An empty page list means this is the first request, so paging starts from 0.
        if (context.firstPageMessages.isEmpty()) {
            // 缺少消息 / 初始化时, 传0
            requestParams.put("latestMessageId", 0);
        } else {
            // 有消息时, 传已拉取的最后一条消息id+1
            requestParams.put("latestMessageId", context.firstPageMessages.get(context.firstPageMessages.size() - 1).getMessageId() + 1);
        }
        requestParams.put("hasFilter", hasFilter);
        requestParams.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);

        String offlineMsgUrl = "$1/groupchatmessage/offlinemsg".replace("$1", myImUserId);

        HttpClientUtils.get(offlineMsgUrl, requestParams, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String resp) {
                // If the group was removed while the request was in flight, the response is
                // dropped unless the sync is merged.
                if (!context.merged) {
                    if (!MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                        return;
                    }
                }

                // With no callback, the whole response is ignored: no paging, no listeners and no
                // database write.
                if (callback != null) {
                    OfflineMsgResp offlineMsgResp = GsonUtil.jsonToBean(resp, OfflineMsgResp.class);
                    List<MessageBean> offlineMsgList = offlineMsgResp.getData();
                    for (MessageBean messageBean : offlineMsgList) {
                        messageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(messageBean.getMessageStatus()));
                        // The receiver is always set to the current user, whatever the server
                        // sent.
                        messageBean.getExtendValue().setReceiver(myImUserId);
                    }

                    if (!offlineMsgList.isEmpty()) {// 离线拉取第一条未读消息 推送
                        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                        if (conversation != null && MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId) && !BaseManager.getInstance().getOfflineMessageListenerList().isEmpty()) {
                            // Only the first request sent 0. Later requests send id + 1, so the
                            // first-offline-message notice fires once per sync, for the first
                            // message that is shown.
                            if (Objects.equals(requestParams.get("latestMessageId"), 0)) {
                                for (int i = 0; i < offlineMsgList.size(); i++) {
                                    if (!offlineMsgList.get(i).isNoShowMsg(conversation.getGroupType())) {
                                        for (OfflineMessageListener offlineMessageListener : BaseManager.getInstance().getOfflineMessageListenerList()) {
                                            offlineMessageListener.onFirstOfflineMessage(MessageMapping.getTMessage(offlineMsgList.get(i)));
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // 是否继续拉取离线
                    synchronized (MessageCenter.getLockObject(MessageCenter.this)) {
                        context.firstPageMessages.addAll(offlineMsgList);
                        // Paging continues only when the page is full and the server's max id is
                        // beyond the last id received. A short page, or reaching maxMessageId,
                        // ends the offline phase.
                        if (!offlineMsgList.isEmpty() && offlineMsgList.size() == Constants.OFFLINE_FETCH_SIZE &&
                                offlineMsgResp.getMaxMessageId() > offlineMsgList.get(offlineMsgList.size() - 1).getMessageId()) {
                            MessageCenter.dispatchOfflineToServiceWithCallback(MessageCenter.this, context, singleHistory, offLineMessages, callback);
                        } else {
                            // 群离线消息拉取完成监听
                            if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                                MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                            }

                            // 离线消息条数监听
                            if (MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                                for (OfflineMessageListener offlineMessageListener : BaseManager.getInstance().getOfflineMessageListenerList()) {
                                    // Listeners get a copy, so later changes to firstPageMessages
                                    // do not reach them.
                                    offlineMessageListener.onOfflineMessageCount(new CopyOnWriteArrayList<>(context.firstPageMessages));
                                }
                            }
                            if (!context.firstPageMessages.isEmpty()) {
                                MessageCenter.dispatchHandleOfflineMessages(MessageCenter.this, context.firstPageMessages, true);
                                // The history step runs in the write's completion callback, after
                                // the offline messages are handed to the database.
                                GroupMessageDbController.getInstance().insertOrReplaceInTx(context.firstPageMessages, () ->
                                        MessageCenter.getHistoryToDB(MessageCenter.this, context, singleHistory, offLineMessages, callback));
                            } else {
                                MessageCenter.getHistoryToDB(MessageCenter.this, context, singleHistory, offLineMessages, callback);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (context.merged || MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    // Code 41 is handled like the end of offline data: the pages gathered so far
                    // are saved and the history step still runs.
                    if (code == 41) {
                        if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                            MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                        }

                        synchronized (MessageCenter.getLockObject(MessageCenter.this)) {
                            if (!context.firstPageMessages.isEmpty()) {
                                MessageCenter.dispatchHandleOfflineMessages(MessageCenter.this, context.firstPageMessages, true);
                                GroupMessageDbController.getInstance().insertOrReplaceInTx(context.firstPageMessages, () ->
                                        MessageCenter.getHistoryToDB(MessageCenter.this, context, singleHistory, offLineMessages, callback));
                            } else {
                                MessageCenter.getHistoryToDB(MessageCenter.this, context, singleHistory, offLineMessages, callback);
                            }
                        }
                    } else {
                        if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                            MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                        }
                        // In a merged sync, pages already fetched are saved before the failure is
                        // reported.
                        if (context.merged) {
                            if (!context.firstPageMessages.isEmpty()) {
                                MessageCenter.dispatchHandleOfflineMessages(MessageCenter.this, context.firstPageMessages, true);
                                GroupMessageDbController.getInstance().insertOrReplaceInTx(context.firstPageMessages, () ->
                                        callback.fail(code, error));
                                return;
                            }
                        }
                        if (callback != null) {
                            callback.fail(code, error);
                        }
                    }
                }
            }
        });
    }

    public void getOfflineAndHistoryMessageAfterUnread(String groupId,
                                                       String imUserId,
                                                       long messageId,
                                                       long timeStamp,
                                                       long sequence,
                                                       boolean bus) {
        // A repeated request for a group that is already syncing only decrements the unread
        // counter.
        if (!MessageCenter.gettingOfflineAndHistoryGroupIds.contains(groupId)) {
            gettingOfflineAndHistoryGroupIds.add(groupId);

            // 走历史消息
            getHistoryMessageAfterUnread(groupId, imUserId, timeStamp + 1, messageId, new ArrayList<>(), sequence, bus);
        } else {
            ConversationManager.getInstance().getUnreadCounterDecrementAndGet();
        }
    }
    /**
     * Reads one page from the database, anchored at the oldest fetched message. It then decides
     * whether the server history is needed or the database page can stand in for the first page.
     */
    private void getHistoryToDB(HistorySyncContext context, boolean singleHistory, List<MessageBean> offList, IMCallback<List<Message>> callback) {
        String groupId = context.groupId;
        String myImUserId = context.myImUserId;
        boolean hasFilter = context.hasFilter;

        // With no fetched messages, the search uses an empty id and timestamp 0.
        List<MessageBean> databaseSearchMessageBeans = GroupMessageDbController.getInstance().searchPaging(groupId, myImUserId, !context.firstPageMessages.isEmpty() ? context.firstPageMessages.get(0).getMessageId().toString() : "", !context.firstPageMessages.isEmpty() ? context.firstPageMessages.get(0).getTimeStamp() : 0L, Constants.OFFLINE_FETCH_SIZE, singleHistory);
        if (databaseSearchMessageBeans.isEmpty()) {
            // 数据库无消息, 直接拉取历史
            getHistoryToService(context, context.firstPageMessages, offList, callback, -1);
        } else {
            // The database page is reversed before it is compared with and merged into
            // firstPageMessages.
            Collections.reverse(databaseSearchMessageBeans);
            synchronized (mLockObject) {
                List<MessageBean> databaseSearchMessageBeansDuplicateRemoval = duplicateRemoval(databaseSearchMessageBeans, context.firstPageMessages);

                // A gap exists when the first fetched id is more than one past the last database
                // id. For example, if the database ends at 100, a first page starting at 102 is a
                // gap, but 101 is not.
                if (hasFilter && (context.firstPageMessages.isEmpty() || context.firstPageMessages.get(0).getMessageId() > (databaseSearchMessageBeans.get(databaseSearchMessageBeans.size() - 1).getMessageId() + 1))) {
                    // 过滤模式下第一页为空或与数据库消息不连续: 用数据库消息替换第一页数据后拉历史
                    context.firstPageMessages.clear();
                    context.firstPageMessages.addAll(databaseSearchMessageBeansDuplicateRemoval);
                    getHistoryToService(context, databaseSearchMessageBeansDuplicateRemoval, offList, callback, 1);
                } else {
                    if (context.firstPageMessages.isEmpty()) {
                        if (checkMessageListIsFull(databaseSearchMessageBeansDuplicateRemoval)) {
                            // 第一页数据为空 且数据库消息已满一页
                            context.firstPageMessages.clear();
                            context.firstPageMessages.addAll(databaseSearchMessageBeansDuplicateRemoval);
                            getHistoryToService(context, databaseSearchMessageBeansDuplicateRemoval, offList, callback, 1);
                        } else {
                            // 第一页无数据 且数据库消息不满一页, 按第一页数据拉历史
                            getHistoryToService(context, context.firstPageMessages, offList, callback, -1);
                        }
                    } else {
                        // 过滤模式或数据库消息已满一页时, 用数据库消息替换第一页数据
                        if (hasFilter || checkMessageListIsFull(databaseSearchMessageBeansDuplicateRemoval)) {
                            context.firstPageMessages.clear();
                            context.firstPageMessages.addAll(databaseSearchMessageBeansDuplicateRemoval);
                            // A short database page still needs server history.
                            if (databaseSearchMessageBeansDuplicateRemoval.size() < Constants.OFFLINE_FETCH_SIZE) {
                                getHistoryToService(context, databaseSearchMessageBeansDuplicateRemoval, offList, callback, -1);
                            } else {
                                // A full database page skips the server. Offline messages not
                                // already in that page are delivered, but only while the group is
                                // registered or the sync is merged.
                                if (context.merged || mGroupIdImUserIdMap.containsKey(groupId)) {
                                    sMessageToTMessage(duplicateRemoval(offList, databaseSearchMessageBeansDuplicateRemoval), callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                                }
                            }
                        } else {
                            // 非过滤模式且数据库消息不满一页, 按第一页数据拉历史
                            getHistoryToService(context, context.firstPageMessages, offList, callback, -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-sync state shared across the request callbacks. firstPageMessages gathers the offline
     * pages and is only changed inside synchronized blocks.
     */
    public static final class HistorySyncContext {
        final String groupId;
        final String myImUserId;
        final boolean hasFilter;
        final boolean merged;
        final List<MessageBean> firstPageMessages = new ArrayList<>();
        final List<MessageBean> offList = new ArrayList<>();
        final List<MessageBean> historyList = new ArrayList<>();

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter) {
            // A sync is not merged unless stated.
            this(groupId, myImUserId, hasFilter, false);
        }

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter, boolean merged) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
            this.hasFilter = hasFilter;
            this.merged = merged;
        }
    }

    public static class GetHistoryToServiceUpdateLastMessageKey {
        public String groupId;
        public String myImUserId;

        public GetHistoryToServiceUpdateLastMessageKey(String groupId, String myImUserId) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
        }
    }
}
