package com.im.imsdk.message;
import android.text.TextUtils;
import android.util.Pair;
import com.im.imsdk.R;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ReadNumBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.greendao.CollectMessageDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.CollectFileCopyHelper;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.support.AppLog;

public class MessageCenter implements ConnectListener {
    private final String TAG = getClass().getSimpleName();

    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();
    private final List<Message> sendMessageList = new CopyOnWriteArrayList<>();

    /**
     * Total order for merging pages from several conversations: timestamp first, then group,
     * receiver and numeric message id, so equal timestamps always sort the same way. A msgID that
     * is not a decimal long makes parseLong throw.
     */
    public static final Comparator<Message> MERGED_HISTORY_ORDER = Comparator
            .comparingLong(Message::getTimestamp)
            .thenComparing(Message::getGroupID)
            .thenComparing(Message::getReceiverUserID)
            .thenComparingLong(m -> Long.parseLong(m.getMsgID()));

    private final Map<String, String> mGroupIdImUserIdMap = new HashMap<>();

    // Forwards native listener events to the registered listeners on the main thread.
    private void initMessageListener() {
        nativeSetMessageListener(new MessageListener() {
            @Override
            public void onReceiveNewMessage(List<Message> messages) {
                IMContext.getInstance().runOnMainThread(() -> {
                    // Listeners are called on the main thread while holding the lock, so
                    // registration changes guarded by the same lock wait until delivery finishes.
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveNewMessage(messages);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageRead(String groupId, String receiverUserId, Map<Integer, List<Long>> msgRead) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageRead(groupId, receiverUserId, msgRead);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageReceipt(List<MessageReceipt> receipts) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageReceipt(receipts);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageRevoked(List<MessageKey> messageKeys) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageRevoked(messageKeys);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageModified(List<Message> messages) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageModified(messages);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageEdited(List<Message> messages) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageEdited(messages);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageDeleted(List<MessageKey> messageKeys) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageDeleted(messageKeys);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageCleaned(MessageKey messageKey) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageCleaned(messageKey);
                        }
                    }
                });
            }

            @Override
            public void onReceiveMessageSelfDestructStart(String parent, String childGroupId, long childCreateTime, long ttl) {
                IMContext.getInstance().runOnMainThread(() -> {
                    synchronized (getLockObject(MessageCenter.this)) {
                        for (MessageListener listener : (CopyOnWriteArrayList<MessageListener>) getMessageProxyListenerList(MessageCenter.this)) {
                            listener.onReceiveMessageSelfDestructStart(parent, childGroupId, childCreateTime, ttl);
                        }
                    }
                });
            }
        });
    }

    private void isOpenAndSendMessage(HashMap<String, Object> params, Message message, MessageBaseElement messageBaseElement, IMCallback<Message> callback) {
        // Sends only while the message is still queued and has not been canceled. Otherwise it
        // returns without calling the callback.
        if (sendMessageList.contains(message) && !isMessageCanceled(message.getMsgID())) {
            if (IMWebSocketClient.getIsOpen()) {
                postSendMessage(params, message, callback);
            } else {
                // Puts the given element back at index 0 before reporting the failure with code 3,
                // so the failed message carries that element.
                message.getMessageBaseElements().set(0, messageBaseElement);
                callback.fail(3, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail), message);
                handlerSendMessageFailed(message, 0);
            }
        }
    }

    public static boolean isPinned(String groupId, long messageId) {
        // The key is groupId + "_" + messageId and must match the format the map is filled with.
        // The map is static, so it is shared by every instance.
        return pinnedMessageBeanMap.containsKey(groupId + "_" + messageId);
    }

    private void syncMergedFirstPageUnlessDone(boolean isMergedHistoryDone, Set targetPairs, MessageListGetOption option, IMCallback callback) {
        // Does nothing once the merged history has been fully loaded.
        if (!isMergedHistoryDone) {
            syncMergedFirstPage(targetPairs, option, callback);
        }
    }

    private void resumeSingleGroupOffline() {
        // Resumes offline fetching only when exactly one group is tracked, and only if that group
        // is not already in the socket's group list. The last argument is true only for group type
        // 8.
        if (mGroupIdImUserIdMap.size() == 1) {
            String groupId = mGroupIdImUserIdMap.keySet().iterator().next();
            String imUserId = mGroupIdImUserIdMap.get(groupId);
            Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(imUserId));
            if (conversation != null && !IMWebSocketClient.getGroupIdList().contains(groupId)) {
                getOfflineToService(groupId, imUserId, 0, conversation.getGroupType() == 8);
            }
        }
    }

    // Updates the quoted message of a sent reply with its revoked, deleted or edited state.
    private void fillReplyMessageFromCache(Message message) {
        // Only messages with original type 7 and status 2 are updated. Revoke wins over delete,
        // and delete wins over edit. An edit with no content is shown as a deleted, empty quote.
        if (message.getOriginalMessageType() == 7
                && message.getMessageStatus() == 2) {
            // Any parse failure or a missing reply leaves originalMessage unchanged, because it is
            // only rewritten after the quote has been updated.
            try {
                BaseSendAttachmentTextBean baseSendAttachmentTextBean = GsonUtil.jsonToBean(message.getOriginalMessage(), BaseSendAttachmentTextBean.class);
                ReplyMessage replyMessage = baseSendAttachmentTextBean.getReplyMessage();
                long revokeTime = MessageRevokeManager.getInstance().getRevokeTime(message.getGroupID(), replyMessage.getMessageId());
                if (revokeTime > 0) {
                    replyMessage.setRevokeTime(revokeTime);
                    baseSendAttachmentTextBean.setReplyMessage(replyMessage);
                    message.setOriginalMessage(GsonUtil.toJsonString(baseSendAttachmentTextBean));
                } else if (MessageDeleteManager.getInstance().isDeleted(message.getGroupID(), replyMessage.getMessageId())) {
                    replyMessage.setDelete(true);
                    baseSendAttachmentTextBean.setReplyMessage(replyMessage);
                    message.setOriginalMessage(GsonUtil.toJsonString(baseSendAttachmentTextBean));
                } else {
                    EditMessageBean editMessageBean = MessageEditManager.getInstance().getEditMessageBean(message.getGroupID(), replyMessage.getMessageId());
                    if (editMessageBean != null) {
                        if (editMessageBean.getMessageContentBean() != null) {
                            replyMessage.setMessage(editMessageBean.getMessageContentBean().getMessage());
                            replyMessage.setMessageType(editMessageBean.getMessageContentBean().getMessageType());
                        } else {
                            replyMessage.setMessage("");
                            replyMessage.setDelete(true);
                        }
                        baseSendAttachmentTextBean.setReplyMessage(replyMessage);
                        message.setOriginalMessage(GsonUtil.toJsonString(baseSendAttachmentTextBean));
                    }
                }
            } catch (Exception e) {
                AppLog.error(TAG, e.getMessage());
            }
        }
    }

    private void convertHistoryMessages(List messages) {
        sMessageToTMessage(messages, null, true, null);
    }

    private void loadLocalMergedFirstPage(Set<Pair<String, String>> targetPairs,
                                          MessageListGetOption option,
                                          IMCallback<List<Message>> callback,
                                          boolean reportFinish,
                                          Runnable afterCallback) {
        final int onePageCount = option.getCount();
        final List<Message> allLocal = new ArrayList<>();
        // Counts down once per pair so the merged page is built and delivered exactly once, after
        // the last pair reports. If targetPairs is empty, neither callback nor afterCallback runs.
        final AtomicInteger pairDone = new AtomicInteger(targetPairs.size());
        for (Pair<String, String> pair : targetPairs) {
            // Each pair is read for up to a full page on its own, so the merged result can still
            // fill onePageCount even when one pair holds all the newest rows.
            List<MessageBean> items = GroupMessageDbController.getInstance().searchMergedPaging(pair.first, pair.second, null, onePageCount, option.isToOlderMessage());
            sMessageToTMessage(items, new IMCallback<List<Message>>(new V2TIMValueCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> data) {
                    allLocal.addAll(data);
                    if (pairDone.decrementAndGet() == 0) {
                        List<Message> page = mergedHistoryPage(allLocal, option.isToOlderMessage(), onePageCount);
                        callback.success(page, reportFinish);
                        // Runs only after the callback has been given the page.
                        if (afterCallback != null) {
                            afterCallback.run();
                        }
                    }
                }

                @Override
                public void onSuccess(List<Message> data, Boolean isAll) {
                    onSuccess(data);
                }

                @Override
                public void onError(int code, String desc) {
                    // A failed conversion counts as an empty result, so the countdown still
                    // reaches zero and the page is still delivered.
                    onSuccess(Collections.EMPTY_LIST);
                }
            }) {
            }, option.isToOlderMessage(), null);
        }
    }

    // Copies the local file path and url cache of the stored message onto a collected one.
    private static void mergeCollectMessageLocalCache(MessageBean messageBean, String tenantImUserId) {
        // A zero or missing message id, an empty group or an empty user id skips the lookup
        // entirely.
        if (messageBean != null
                && !TextUtils.isEmpty(messageBean.getGroupId())
                && messageBean.getMessageId() != null
                && messageBean.getMessageId() != 0
                && !TextUtils.isEmpty(tenantImUserId)) {
            MessageBean cache = GroupMessageDbController.getInstance().searchMessageById(messageBean.getGroupId(),
                    tenantImUserId, messageBean.getMessageId());
            // Copies the cache only when the texts agree or either one is empty, so a stored row
            // with different content does not lend its file path to this message. Existing values
            // are kept when the cached ones are empty.
            if (cache != null && (TextUtils.isEmpty(messageBean.getMessage())
                    || TextUtils.isEmpty(cache.getMessage())
                    || messageBean.getMessage().equals(cache.getMessage()))) {
                if (!TextUtils.isEmpty(cache.getPath())) {
                    messageBean.setPath(cache.getPath());
                }
                if (!TextUtils.isEmpty(cache.getUrlCacheMap())) {
                    messageBean.setUrlCacheMap(cache.getUrlCacheMap());
                }
            }
        }
    }

    /**
     * True sorts newest first, false oldest first; the result is then cut to onePageCount. For
     * example, two pairs returning 20 rows each give 40 merged messages, and only the first 20 in
     * this order are kept.
     */
    private static List<Message> mergedHistoryPage(List<Message> merged, boolean queryForward, int onePageCount) {
        return merged.stream()
                .sorted(queryForward ? MERGED_HISTORY_ORDER.reversed() : MERGED_HISTORY_ORDER)
                .limit(onePageCount)
                .collect(Collectors.toList());
    }

    private void nativeAnswerGroupVoice(String groupId, String channelName, String imUserId, V2TIMCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("channelName", channelName);
        // The user id is the first path segment of every request URL built in this class.
        HttpClientUtils.post("$1/groupchatmessage/answergroupvoice".replace("$1", imUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    private void nativeBatchFetchMsg(String groupId, String imUserId, List<Long> messageIds, V2TIMValueCallback<List<MessageBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("messageIds", messageIds);
        HttpClientUtils.post("$1/groupchatmessage/batchfetchmsg".replace("$1", imUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                List<MessageBean> messageBeans = GsonUtil.jsonToList(result, MessageBean.class);
                for (MessageBean messageBean : messageBeans) {
                    // Every message type except 6 gets local custom number 1. Statuses are mapped
                    // to local values, and the receiver is set to the requesting user, which
                    // requires getExtendValue to be non-null.
                    if (messageBean.getMessageType() != 6) {
                        messageBean.setLocalCustomNumber(1);
                    }
                    messageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(messageBean.getMessageStatus()));
                    messageBean.getExtendValue().setReceiver(imUserId);
                }
                if (callback != null) {
                    callback.onSuccess(messageBeans);
                }
            }

            @Override
            public void onError(int code, String error) {
                // Errors are reported as an empty successful result, so callers cannot tell a
                // failure from "no messages".
                if (callback != null) {
                    callback.onSuccess(new ArrayList<>());
                }
            }
        });
    }

    private void nativeCollectMessage(String groupId, String imUserId, long messageId, String message, int messageType,
                                      boolean isGeneratePermanentMessage, V2TIMCallback callback) {
        // True adds a favorite and false removes it. When adding, a zero messageType or an empty
        // message is filled from the stored copy, if there is one. Otherwise originalMessage stays
        // null.
        if (isGeneratePermanentMessage) {
            Message originalMessage = null;
            MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(groupId, imUserId, messageId);
            if (messageBean != null){
                originalMessage = MessageMapping.getTMessage(messageBean);
                if (messageType == 0) {
                    messageType = messageBean.getMessageType();
                }
                if (TextUtils.isEmpty(message)) {
                    message = messageBean.getMessage();
                }
            }
            CollectFileCopyHelper.copyThenRun(originalMessage, message, messageType, copyMessage -> {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId", groupId);
                params.put("messageId", messageId);
                params.put("message", copyMessage);
                HttpClientUtils.post("$1/favoritesmessages".replace("$1", imUserId), params, new HttpClientUtils.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
            });
        } else {
            // For example, imUserId "u1", groupId "g1" and messageId 42 give
            // "u1/favoritesmessages/g1/42".
            String path = "$1/favoritesmessages/$2/$3".replace("$1", imUserId).replace("$2", groupId).replace("$3", messageId + "");
            HttpClientUtils.delete(path, null, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // Unlike the add branch, this branch requires a non-null callback.
                    callback.onSuccess();
                }

                @Override
                public void onError(int code, String error) {
                    callback.onError(code, error);
                }
            });
        }
    }

    private void nativeGetAllChatHistoryByGroupId(String groupId, String imUserId, IMCallback<List<Long>> callback) {
        // Completes synchronously on the calling thread, straight from the local database.
        callback.success(GroupMessageDbController.getInstance().searchAllMessageByGroupId(groupId, imUserId));
    }

    private void nativeGetBatchAckNum(String groupId, String myImUserId, List<Long> messageIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("messageIds", messageIds);
        HttpClientUtils.post("$1/groupchatmessage/batchacknum".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Results for a group that is no longer in the group-to-user map are dropped.
                if (!getGroupIdImUserIdMap(MessageCenter.this).isEmpty() && getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    try {
                        List<Integer> readNumList = GsonUtil.jsonToList(result, Integer.class);
                        List<ReadNumBean> readNumBeans = new ArrayList<>();
                        // The server's counts are matched to messageIds by position, so the reply
                        // must keep the request order. A shorter reply leaves the extra ids out. A
                        // longer reply makes messageIds.get throw, and the catch below swallows
                        // it.
                        for (int i = 0; i < readNumList.size(); i++) {
                            ReadNumBean readNumBean = new ReadNumBean();
                            readNumBean.setReadNum(readNumList.get(i));
                            readNumBean.setGroupId(groupId);
                            readNumBean.setMessageId(messageIds.get(i));
                            readNumBeans.add(readNumBean);
                        }
                        if (!readNumBeans.isEmpty()) {
                            // Groups message ids by read count. For example, counts [2, 2, 5] for
                            // ids [10, 11, 12] give {2: [10, 11], 5: [12]}.
                            Map<Integer, List<Long>> readNumMap = new HashMap<>();
                            for (ReadNumBean readNumBean : readNumBeans) {
                                int readNum = readNumBean.getReadNum();
                                long messageId = readNumBean.getMessageId();
                                readNumMap.computeIfAbsent(readNum, k -> new ArrayList<>()).add(messageId);
                            }
                            // Stores the counts before notifying listeners, so a listener that
                            // reads the database sees the new values.
                            GroupMessageDbController.getInstance().updateReadNum(groupId, myImUserId, readNumMap);
                            BaseManager.getInstance().getMessageListener().onReceiveMessageRead(groupId, myImUserId, readNumMap);
                        }
                    } catch (Exception e) {
                        IMLog.e("nativeGetBatchAckNum", e.getMessage());
                    }
                }
            }

            // Failures are ignored: no counts are stored and no listener is called.
            @Override
            public void onError(int code, String error) {

            }
        });
    }

    private void nativeGetChatHistoryByImUserId(String groupId, String tenantImUserId, String imUserId, IMCallback<List<Message>> callback) {
        List<MessageBean> messageBeanList = GroupMessageDbController.getInstance().searchMessageByImUserId(groupId, tenantImUserId, imUserId);
        List<Message> messageList = new ArrayList<>();
        // A bean that fails to map is logged and skipped, and the rest are still returned.
        for (MessageBean messageBean : messageBeanList) {
            try {
                messageList.add(MessageMapping.getTMessage(messageBean));
            } catch (Exception e) {
                IMLog.e(TAG, e.getMessage());
            }
        }
        callback.success(messageList);
    }

    private void nativeGetCollectMessageList(String imUserId, int lastTimeStamp, IMCallback<List<Message>> callback) {
        // Fetches up to 100 favorites older or newer than lastTimeStamp, depending on the server.
        // The path is imUserId/favoritesmessages/lastTimeStamp/100.
        HttpClientUtils.get("$1/favoritesmessages/$2/100".replace("$1", imUserId).replace("$2", String.valueOf(lastTimeStamp)), null, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                List<CollectMessageBean> collectOriginMessageBeans = GsonUtil.jsonToList(result, CollectMessageBean.class);
                for (CollectMessageBean collectMessageBean : collectOriginMessageBeans) {
                    // Statuses are mapped first, so the status 2 check below compares mapped
                    // values.
                    collectMessageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(collectMessageBean.getMessageStatus()));
                }

                List<Message> messages = new ArrayList<>();
                for (CollectMessageBean collectOriginMessageBean : collectOriginMessageBeans) {
                    // Only status 2 entries become returned messages, but every fetched entry is
                    // still written to the collect table below.
                    if (collectOriginMessageBean.getMessageStatus() != 2) {
                        continue;
                    }
                    MessageBean messageBean = collectOriginMessageBean.toMessageBean(imUserId);
                    MessageCenter.mergeCollectMessageLocalCache(messageBean, imUserId);
                    messages.add(MessageMapping.getTMessage(messageBean));
                }
                CollectMessageDbController.getInstance().insertOrReplaceInTx(collectOriginMessageBeans);
                if (callback != null) {
                    callback.success(messages);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.fail(code, error);
                }
            }
        });
    }

}
