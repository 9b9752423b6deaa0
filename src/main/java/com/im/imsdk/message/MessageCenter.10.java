package com.im.imsdk.message;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.im.imsdk.appExt.NotificationApplicationBean;
import com.im.imsdk.appExt.NotificationApplicationManager;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.GroupInfoBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.greendao.SendingIndexDbController;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息类
 */
public class MessageCenter implements ConnectListener {
    /**
     * 当前 TAG
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 互斥锁
     */
    private final Object mLockObject = new Object();


    /**
     * 拉取离线消息队列
     */
    public static final List<String> gettingOfflineAndHistoryGroupIds = new CopyOnWriteArrayList<>();

    /**
     * 置顶消息，key 为 groupId + "_" + userId
     */
    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();

    private IMWebSocketClient.OnGetOfflineGroupListChangeListener mOnGetOfflineGroupListChangeListener;


    /**
     * app层监听集合
     */
    private final CopyOnWriteArrayList<MessageListener> mMessageProxyListenerList = new CopyOnWriteArrayList<>();


    public static Object getLockObject(MessageCenter center) {
        return center.mLockObject;
    }

    public static CopyOnWriteArrayList getMessageProxyListenerList(MessageCenter center) {
        return center.mMessageProxyListenerList;
    }

    public static IMWebSocketClient.OnGetOfflineGroupListChangeListener getOnGetOfflineGroupListChangeListener(MessageCenter center) {
        return center.mOnGetOfflineGroupListChangeListener;
    }


    /**
     * 上报消息读取
     *
     * @param messageId         消息ID(消息最后序号)
     * @param groupID           群组ID
     * @param userId            当前用户ID
     * @param mUse_long_connect 是否使用长链接
     */
    public void ackMessage(String messageId, String groupID, String userId, boolean mUse_long_connect) {
        // A 24-character id goes straight to the report. Any other value is taken as a
        // notification application name, and each matching application's conversation is reported
        // with its own largest stored server message id.
        if (groupID.length() == 24) {
            ackMessageFinal(messageId, groupID, userId, mUse_long_connect);
        } else {
            List<NotificationApplicationBean> list =
                    NotificationApplicationManager.getNotificationApplicationListFromName(groupID);
            for (NotificationApplicationBean bean : list) {
                Conversation conversation = ConversationManager.getInstance().getConversation(bean.imGroupID, bean.tenantId);
                if (conversation != null) {
                    long max = GroupMessageDbController.getInstance().
                            getMaxServerMessageId(bean.imGroupID, TenantImUserIdMapping.getImUserIdByTenantId(bean.tenantId));
                    // Applications with no stored server message (max 0 or less) are skipped, so
                    // nothing is reported for them.
                    if (max > 0) {
                        ackMessageFinal("" + max, bean.imGroupID, TenantImUserIdMapping.getImUserIdByTenantId(bean.tenantId), mUse_long_connect);
                    }
                }
            }
        }
    }


    /**
     * 上报消息读取
     *
     * @param messageId         消息ID(消息最后序号)
     * @param groupID           群组ID
     * @param userId            当前用户ID
     * @param mUse_long_connect 是否使用长链接
     */
    public void ackMessageFinal(String messageId, String groupID, String userId, final boolean mUse_long_connect) {
        // An empty id, or one above the threshold that separates server message ids from larger
        // local ids, is replaced by the id of the nearest successfully sent message. If none
        // exists, an empty id stays empty and the method returns below, while a large local id is
        // kept. Long.parseLong throws NumberFormatException on a non-numeric id.
        if (TextUtils.isEmpty(messageId) || Long.parseLong(messageId) > 1640966400000L) {
            MessageBean message = GroupMessageDbController.getInstance().getNearSuccessMessage(groupID, userId);
            if (message != null) {
                messageId = message.getMessageId().toString();
            }
        }
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        Conversation conversation = ConversationManager.getInstance().
                getConversation(groupID, TenantImUserIdMapping.getTenantIdByImUserId(userId));
        // When the local read mark is already past this id and nothing is unread, only local state
        // changes. The read mark is moved back down to this id and no report is sent.
        if (conversation != null &&  conversation.getCurrentReadMaxMessageId() > Long.parseLong(messageId) && conversation.getUnreadMessageCount()==0) {
            IMLog.i(TAG,"getCurrentReadMaxMessageId"+conversation.getCurrentReadMaxMessageId());
            conversation.setStatus(0);
            conversation.setMarkReadNumber(0L);
            conversation.setMarkUnReadNumber(0);
            conversation.setCurrentReadMaxMessageId(Long.parseLong(messageId));
            ConversationManager.getInstance().updateLocalConversation(conversation, null, 0L, 0, 0L);
            return;
        }
        // Groups still fetching offline messages are not reported yet.
        if(IMWebSocketClient.getGroupIdList().contains(groupID) ) {
            IMLog.i(TAG,"=====ackMessage离线消息没有获取完成就不ack");
            return;
        }
        IMLog.i(TAG, "=====ackMessage上报:    " + messageId + "    " + groupID + "  " + mUse_long_connect);
        // The socket path also resets the local conversation state and sends a sync message. The
        // HTTP path below only issues the request.
        if (mUse_long_connect) {
            try {

                // The payload carries groupId and endMessageId under "data", and the user id under
                // "extendValue".
                JSONObject webSocketData = new JSONObject();
                webSocketData.put("cmd", 2);

                JSONObject data = new JSONObject();
                data.put("groupId", groupID);
                data.put("endMessageId", messageId);
                webSocketData.put("data", data);


                JSONObject extendValue = new JSONObject();
                extendValue.put("userid", userId);
                webSocketData.put("extendValue", extendValue);

                IMWebSocketClient.sendMsg(webSocketData.toString());
                // The unread count, @ list, mark counters and announcement flag are cleared only
                // after the socket send has been issued. The order key is set to the last
                // message's timestamp.
                if (conversation != null) {
                    if (conversation.getLastMessage() != null) {
                        conversation.setOrderKey(conversation.getLastMessage().getTimestamp());
                    }
                    //重置相关属性
                    conversation.setConversationAtInfoList(new ArrayList<>());
                    conversation.setStatus(0);
                    conversation.setMarkReadNumber(0L);
                    conversation.setMarkUnReadNumber(0);
                    conversation.setUnreadMessageCount(0L);
                    conversation.setHasGroupAnnouncement(false);
                    conversation.setCurrentReadMaxMessageId(Long.parseLong(messageId));

                    ConversationManager.getInstance().updateLocalConversation(conversation, null, 0L, 0, 0L);
                }

                // The key is "1_", then the device id, then the current server time, for example
                // "1_dev_1700000000000". A JSONException earlier in this block skips the sync
                // message.
                String mMessageKeyId = "1_" + BaseManager.myDeviceId + "_" + BaseManager.getInstance().getServerTime();
                JSONObject mData = new JSONObject();
                mData.put("groupId", groupID);
                mData.put("ackMsgId", messageId);
                SyncMessageBean mModel = new SyncMessageBean(5, userId, mData.toString(), mMessageKeyId);
                sendSyncMessage(mModel);


            } catch (JSONException e) {
                IMLog.e(TAG, "ackMessage   JSONException:" + e.getMessage());
            }
        } else {
            // The user id replaces the "$1" placeholder in the path. Both callbacks ignore the
            // result, and no local conversation state is reset on this path.
            String url = "$1/groupchatmessage/ackmsg".replace("$1", userId);
            HashMap<String, Object> params = new HashMap<>();
            params.put("groupId", groupID);
            params.put("endMessageId", messageId);
            HttpClientUtils.get(url, params, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onError(int code, String reason) {
                }

                @Override
                public void onSuccess(String response) {
                }
            });
        }
    }


    /**
     * 添加消息监听
     *
     * @param messageListener MessageSendProxyListener
     */
    public void addMessageListener(MessageListener messageListener) {
        // Listeners are appended without a duplicate check, so adding the same one twice registers
        // it twice.
        synchronized (mLockObject) {
            mMessageProxyListenerList.add(messageListener);
        }
    }


    /**
     * 手动插入一条Tips
     */
    public void addTipsMessage(Message message) {
        List<Message> messageArrayList = new ArrayList<>();
        messageArrayList.add(message);
        // The id is set after the message was added to the list. The list holds the same object,
        // so the listener sees the server-time id.
        message.setMsgID("" + BaseManager.getInstance().getServerTime());
        BaseManager.getInstance().getMessageListener().onReceiveNewMessage(messageArrayList);


    }

    public void answerGroupVoice(String groupId, String myImUserId, String voiceId, V2TIMCallback callback) {
        nativeAnswerGroupVoice(groupId, myImUserId, voiceId, callback);
    }

    public void batchFetchMsg(String groupId, String myImUserId, List<Long> messageIds, V2TIMValueCallback<List<MessageBean>> callback) {
        nativeBatchFetchMsg(groupId, myImUserId, messageIds, callback);
    }

    public void cancelAllMessage() {
        if (!BaseManager.getInstance().isInited()) {
            return;
        }
        nativeCancelAllMessage();
    }

    public void cancelMessage(Message message) {
        if (!BaseManager.getInstance().isInited()) {
            return;
        }
        nativeCancelMessage(message, true);
    }

    public void cleanFileAssistant(List<GroupKey> groupKeys, IMCallback<Object> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                // 6013 is the code returned to callers when the SDK is not initialised. Calls
                // without a callback just return.
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        // The caller's key list is copied before it is handed on.
        nativeCleanFileAssistant(new ArrayList<>(groupKeys), callback);
    }

    public void clearGroupHistoryMessage(String groupId, String myImUserId, boolean clearAll, String extra,
                                         IMCallback<Object> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeClearGroupHistoryMessage(groupId, myImUserId, clearAll, extra, callback);
    }

    public void collectMessage(String groupId, String myImUserId, long messageId, String content, int messageType,
                               boolean isCollect, V2TIMCallback callback) {
        nativeCollectMessage(groupId, myImUserId, messageId, content, messageType, isCollect, callback);
    }

    /**
     * 创建一条本地文本消息并上报已读
     */
    public void createLocalTextMessage(GroupInfoBean groupInfoBean, String userId, String content, String messageId) {
        MessageBean messageBean = new MessageBean();
        messageBean.setFromId(userId);
        messageBean.setGroupId(groupInfoBean.getGroupId());
        messageBean.setMessage(content);
        // Long.parseLong throws on a non-numeric id before anything is stored.
        messageBean.setMessageId(Long.parseLong(messageId));
        messageBean.setMessageType(0);
        messageBean.setTimeStamp(BaseManager.getInstance().getServerTime());
        //这里要上报已读
        ackMessage(messageId, groupInfoBean.getGroupId(), userId, true);

        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
        Conversation conversation = ConversationManager.getInstance().
                getConversation(groupInfoBean.getGroupId(), TenantImUserIdMapping.getTenantIdByImUserId(userId));

        if (conversation != null) {
            conversation.setOrderKey(BaseManager.getInstance().getServerTime());
            ConversationManager.getInstance().updateLocalConversation(conversation,
                    MessageMapping.getTMessage(messageBean), 0L, conversation.getExpressionReplyCount(), 0L);

        }
    }

    public MessageBean createNotMessage(String groupId, String userId, List<String> userIds) {
        MessageBean messageBean = new MessageBean();
        messageBean.setFromId(userId);
        messageBean.setGroupId(groupId);

        JSONObject content = new JSONObject();
        try {
            content.put("noticeType", 0);
            JSONArray users = new JSONArray();
            for (String uid : userIds) {
                users.put(uid);
            }
            content.put("userIds", users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messageBean.setMessage(content.toString());
        messageBean.getExtendValue().setReceiver(userId);
        //插入数据库
        messageBean.setMessageId(1L);
        messageBean.setMessageType(6);
        messageBean.setTimeStamp(BaseManager.getInstance().getServerTime());
        // Every note built here gets message id 1 and type 6. Whether a later note replaces an
        // earlier one depends on the table's key.
        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
        return messageBean;
    }

    public void deleteCloudMessageList(List<MessageKey> messageKeys, Boolean deleteAll, ExtendValueBean extendValue,
                                       boolean deleteRemote, IMCallback<?> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeDeleteCloudMessageList(messageKeys, deleteAll, extendValue, deleteRemote, callback);
    }

    public void deleteLocalMessage(List<MessageKey> messageKeys, IMCallback<Object> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeDeleteLocalMessage(messageKeys, callback);
    }

    /**
     * 删除消息附带的文件后，删除本地与云端消息，并刷新会话最后一条消息
     */
    public void deleteMessage(String groupId, boolean deleteAll, String myImUserId, Long[] messageIds,
                              Long[] localMessageIdArray, Long[] cloudMessageIdArray, IMCallback<?> callback) {
        // The database deletes run only in onSuccess. If file deletion fails, no message row is
        // removed.
        FileUtil.deleteFile(groupId, myImUserId, messageIds, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                // Pending messages whose local id is in the list are removed from memory. Any with
                // status 1 are cancelled first.
                if (localMessageIdArray.length > 0) {
                    GroupMessageDbController.getInstance().deleteLocalMessages(groupId, myImUserId, localMessageIdArray);
                    SendingIndexDbController.getInstance()
                            .deleteSendingIndexes(groupId, myImUserId, localMessageIdArray);
                    Set<Long> localIdSet = new HashSet<>(Arrays.asList(localMessageIdArray));
                    // The list is re-read on every pass, and after removing index i the index is
                    // stepped back so the next element is not skipped.
                    for (int i = 0; i < MessageCenter.getPendingMessageList(MessageCenter.this).size(); i++) {
                        Message message = (Message) MessageCenter.getPendingMessageList(MessageCenter.this).get(i);
                        // Long.parseLong throws if a pending message id is not numeric.
                        if (localIdSet.contains(Long.parseLong(message.getMsgID()))) {
                            if (message.getMessageStatus() == 1) {
                                MessageCenter center = MessageCenter.this;
                                center.nativeCancelMessage((Message) MessageCenter.getPendingMessageList(center).get(i), false);
                            }
                            MessageCenter.getPendingMessageList(MessageCenter.this).remove(i);
                            i--;
                        }
                    }
                }
                ConversationManager.getInstance().refreshFailedMessageIds(groupId, myImUserId);
                // With deleteAll, the cloud ids are split by the selfDestruct flag. Normal
                // messages pass the user id as the last argument, and self-destructing ones pass
                // null.
                if (deleteAll) {
                    List<MessageBean> messageBeans = GroupMessageDbController.getInstance()
                            .searchMessagesById(groupId, myImUserId, cloudMessageIdArray);
                    List<Long> normalMessageIds = new ArrayList<>();
                    List<Long> selfDestructMessageIds = new ArrayList<>();
                    for (MessageBean bean : messageBeans) {
                        if (bean.getSelfDestruct() == 0) {
                            normalMessageIds.add(bean.getMessageId());
                            continue;
                        }
                        selfDestructMessageIds.add(bean.getMessageId());
                    }
                    if (!normalMessageIds.isEmpty()) {
                        GroupMessageDbController.getInstance()
                                .deleteCloudMessages(groupId, myImUserId, normalMessageIds.toArray(new Long[0]),
                                        myImUserId);
                    }
                    if (!selfDestructMessageIds.isEmpty()) {
                        GroupMessageDbController.getInstance()
                                .deleteCloudMessages(groupId, myImUserId, selfDestructMessageIds.toArray(new Long[0]), null);
                    }
                } else {
                    GroupMessageDbController.getInstance()
                            .deleteCloudMessages(groupId, myImUserId, cloudMessageIdArray, null);
                }
                // The last-message refresh runs 500 ms later on the main thread, after the deletes
                // above.
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> ConversationManager.getInstance()
                                .updateConversationLastMessages(groupId,
                                        TenantImUserIdMapping.getTenantIdByImUserId(myImUserId)), 500L);
            }
        });
        // The callback is reported immediately and does not wait for the file or database deletes.
        if (callback != null) {
            callback.success(null);
        }
    }

    public void downloadMessageElement(DownloadParam param, IMCallback<DownloadProgressInfo> progressCallback,
                                       IMCallback<?> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeDownloadMessageElement(param, progressCallback, callback);
    }

    public void downloadRelayMessageList(Message message, IMCallback<List<Message>> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeDownloadRelayMessageList(message, callback);
    }

    public void findMessageByMessageId(List<String> messageIdList, IMCallback<List<Message>> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeFindMessageByMessageID(messageIdList, callback);
    }

    public void findMessageBySearchKey(MessageSearchParam param, IMCallback<MessageSearchResult> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeFindMessageBySearchKey(param, callback);
    }

    public void getAllChatHistoryByGroupId(String userId, String groupId, IMCallback<List<Long>> callback) {
        nativeGetAllChatHistoryByGroupId(userId, groupId, callback);
    }

    public void getBatchAckNum(String groupId, String myImUserId, List<Long> messageIds) {
        nativeGetBatchAckNum(groupId, myImUserId, messageIds);
    }

    public void getChatHistoryByImUserId(String conversationId,
                                         String imUserId,
                                         String userId,
                                         IMCallback<List<Message>> callback) {
        nativeGetChatHistoryByImUserId(conversationId, imUserId, userId, callback);
    }

    public void getCollectMessageList(String myImUserId, int page, IMCallback<List<Message>> callback) {
        nativeGetCollectMessageList(myImUserId, page, callback);
    }

    public void getDownloadUrl(DownloadParam params, IMCallback<String> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeGetDownloadUrl(params, callback);
    }

    public void getGroupHistoryMessageList(String userId,
                                           String groupId,
                                           MessageListGetOption option,
                                           IMCallback<List<Message>> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeGetGroupHistoryMessageList(userId, groupId, option, callback);
    }

    /**
     * 为每条邀请入群的系统消息拉取其附带的消息并插入到列表中，全部请求结束后统一处理
     */
    public void getInviteJoinGroupWithMessageList(List<MessageBean> list, IMCallback<List<Message>> callback,
                                                  Boolean isNeedSort, Boolean isFinal, HashMap<MessageBean, Long[]> map,
                                                  GetHistoryToServiceUpdateLastMessageKey updateLastMessageKey) {
        // The final handling runs once every entry has answered. With an empty map, no request is
        // made and the callback is never invoked.
        int totalCount = map.size();
        AtomicInteger requestFinishCount = new AtomicInteger(0);
        for (Map.Entry<MessageBean, Long[]> item : map.entrySet()) {
            getSystemMessageAttachedMessages(item.getKey(), new V2TIMValueCallback<List<MessageBean>>() {
                @Override
                public void onSuccess(List<MessageBean> attachedMessages) {
                    requestFinishCount.incrementAndGet();
                    // Attached messages go in at the system message's current position, ahead of
                    // it. If the system message is not in the list, they are appended.
                    int indexOf = list.indexOf(item.getKey());
                    if (indexOf >= 0) {
                        list.addAll(indexOf, attachedMessages);
                    } else {
                        list.addAll(attachedMessages);
                    }
                    if (requestFinishCount.get() == totalCount) {
                        // On the last success, the result is handed on before that entry's system
                        // message is written to the database.
                        MessageCenter.handleHistoryMessageResult(MessageCenter.this, list, callback, isNeedSort, isFinal, updateLastMessageKey);
                    }
                    GroupMessageDbController.getInstance().insertOrReplace(item.getKey());
                }

                @Override
                public void onError(int code, String desc) {
                    // Failures count toward the total, so one failed entry does not prevent the
                    // final handling.
                    requestFinishCount.incrementAndGet();
                    if (requestFinishCount.get() == totalCount) {
                        MessageCenter.handleHistoryMessageResult(MessageCenter.this, list, callback, isNeedSort, isFinal, updateLastMessageKey);
                    }
                }
            });
        }
    }

    public PinnedMessageBean getLastPinnedMessage(String groupId) {
        // Keys are matched by substring, and ConcurrentHashMap iteration order is unspecified.
        // When several users have pins in one group, which pin is returned is not fixed.
        for (String key : pinnedMessageBeanMap.keySet()) {
            if (key.contains(groupId)) {
                return pinnedMessageBeanMap.get(key);
            }
        }
        return null;
    }

    public void getMessageByMessageTime(String userId, String groupId, long timestamp, IMCallback<Message> callback) {
        nativeGetMessageByMessageTime(userId, groupId, timestamp, callback);
    }

    public void getNotificationUnread(String groupId, String userId) {

    }

    /**
     * 拉取会话的离线消息与历史消息
     *
     * @param conversation 会话
     * @param minMessageId 大于0时先从本地查找最小的服务端消息ID
     * @param fetchCount   回拉消息的条数
     */
    public void getOfflineAndHistoryMessageAfterUnread(final Conversation conversation, long minMessageId, long startId, long fetchCount) {
        // Group type 8 returns before the unread counter is touched.
        if (conversation.getGroupType() == 8) return;
        boolean isNotify = conversation.getGroupType() == 8;
        ConversationManager.getInstance().getUnreadCounterIncrementAndGet();

        String groupId = conversation.getGroupID();
        String imUserId = TenantImUserIdMapping.getImUserIdByTenantId(conversation.getTenantId());

        // Only one fetch per group may run at a time. The counter incremented above is decremented
        // here so it stays balanced when this call is skipped.
        if (gettingOfflineAndHistoryGroupIds.contains(groupId)) {
            ConversationManager.getInstance().getUnreadCounterDecrementAndGet();
            return;
        }

        /**
         * 小于该值的消息ID视为服务端消息ID
         */
        final long OFFLINE_DEADLINE_MILL_TIME_STAMP = 1640966400000L;
        // Stays 0 unless a full local page contains a message id below the threshold. The first
        // such id in page order is used.
        long serverMinMessageId = 0L;
        if (minMessageId > 0) {
            List<MessageBean> list = GroupMessageDbController.getInstance().searchPaging(groupId, imUserId, "", 0, Constants.OFFLINE_FETCH_SIZE, true);
            if (checkMessageListIsFull(list)) {
                for (int i = 0; i < list.size(); i++) {
                    MessageBean messageBean = list.get(i);
                    if (messageBean.getMessageId() < OFFLINE_DEADLINE_MILL_TIME_STAMP) {
                        serverMinMessageId = messageBean.getMessageId();
                        break;
                    }

                }
            }
        }

        if (conversation.getGroupType() == 11) {
            // Group type 11 has no fetch limit.
            fetchCount = Integer.MAX_VALUE;
        }

        getOfflineAndHistoryMessageAfterUnread(groupId, imUserId, serverMinMessageId, startId, fetchCount, isNotify);


    }

    public PinnedMessageBean getPinnedMessage(String groupId, String userId) {
        // Keys are built as groupId + "_" + userId. For example, group "g1" and user "u1" give
        // "g1_u1".
        return pinnedMessageBeanMap.get(groupId + "_" + userId);
    }

    public String getPinnedMessageDate(String groupId, String userId) {
        PinnedMessageBean pinnedMessageBean = pinnedMessageBeanMap.get(groupId + "_" + userId);
        if (pinnedMessageBean == null) {
            return "";
        }
        // Any exception from reading the date is returned as an empty string, the same as when no
        // pin exists.
        try {
            return pinnedMessageBean.getPinnedDate();
        } catch (Exception e) {
            return "";
        }
    }

    public void getPinnedMessageList(String groupId, String myImUserId, IMCallback<List<Message>> callback) {
        nativeGetPinnedMessageList(groupId, myImUserId, callback);
    }

    /**
     * 拉取历史消息后用于更新会话最后一条消息的键
     */
    public static class GetHistoryToServiceUpdateLastMessageKey {
        public String groupId;
        public String myImUserId;

        /**
         * Both fields are public and stored as passed; null is not checked.
         */
        public GetHistoryToServiceUpdateLastMessageKey(String groupId, String myImUserId) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
        }
    }

}
