package com.im.imsdk.message;
import android.text.TextUtils;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.DeleteMessageBean;
import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.entitys.SendingIndex;
import com.im.imsdk.event.IMEventManager;
import com.im.imsdk.event.SystemMessageEvent;
import com.im.imsdk.greendao.EditMessageDbController;
import com.im.imsdk.greendao.PinnedMessageDbController;
import com.im.imsdk.greendao.SendingIndexDbController;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class MessageCenter implements ConnectListener {
    /**
     * Key is groupId + "_" + messageId, as built in removePinnedMessageBean.
     */
    private static final ConcurrentHashMap<String/*groupId_messageId*/, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();
    //发送消息时根据 消息的时间计算这个消息在群会话时间排序的唯一标识符，scoreMsgIdMap 是用来保存 不同时间戳的 scoreMap对应的消息id，下次如果还是对应时间戳需要判断
    public static final ConcurrentHashMap<String/*groupId_myImUserId*/, Long/*messageId*/> scoreMsgIdMap = new ConcurrentHashMap<>();
    /**
     * Written in putScoreIfMaxMsgId together with scoreMsgIdMap, so each score pairs with the
     * largest message id seen for its key.
     */
    public static final ConcurrentHashMap<String/*groupId_myImUserId*/, Double/*score*/> scoreMap = new ConcurrentHashMap<>();
    private final String TAG = getClass().getSimpleName();
    private final Object mLockObject = new Object();
    private final Map<String/*groupId*/, String /*myImUserId*/> mGroupIdImUserIdMap = new HashMap<>();
    private final Set<String/*messageId*/> messageSendQueue = new HashSet<>();

    public static class GetHistoryToServiceUpdateLastMessageKey {
        public String groupId;
        public String myImUserId;

        public GetHistoryToServiceUpdateLastMessageKey(String groupId, String myImUserId) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
        }
    }

    /**
     * Posts a dissolve notice with an empty MessageBean and no sender, under the tenant of
     * absentImUserId, then drops the group from mGroupIdImUserIdMap.
     */
    private void postSyntheticGroupDissolveEvent(String groupId, String absentImUserId, int noticeType) {
        int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(absentImUserId);
        SystemMessageBean systemMessageBean = new SystemMessageBean(noticeType);
        systemMessageBean.myTenantId = tenantId;
        systemMessageBean.timeStamp = System.currentTimeMillis();
        systemMessageBean.groupId = groupId;
        systemMessageBean.fromId = "";
        IMEventManager.post(new SystemMessageEvent(new MessageBean(), systemMessageBean, groupId, tenantId));
        mGroupIdImUserIdMap.remove(groupId);
    }
    public static void putScoreIfMaxMsgId(String groupImUserIdKey, double score, long messageId) {
        // Empty keys and non-positive ids are ignored.
        if (TextUtils.isEmpty(groupImUserIdKey) || messageId <= 0) {
            return;
        }
        // compute runs atomically per key, so the id check and the score write happen together.
        // The score is replaced only for a strictly larger id. Example: with id 100 stored, id 99
        // changes nothing, and id 101 with score 6.0 replaces both entries.
        scoreMsgIdMap.compute(groupImUserIdKey, (key, oldMsgId) -> {
            if (oldMsgId == null || messageId > oldMsgId) {
                scoreMap.put(key, score);
                oldMsgId = messageId;
            }
            return oldMsgId;
        });
    }
    /**
     * Removes the entry from both the in-memory map and the database.
     */
    public static void removePinnedMessageBean(String groupId, long messageId) {
        pinnedMessageBeanMap.remove(groupId + "_" + messageId);
        PinnedMessageDbController.getInstance().delete(groupId, messageId);
    }
    /**
     * @param tMessageList   原始转换消息
     * @param iMCallback     sdk回调
     * @param noLastMessages 是否自然加载到初始最后一条消息
     * @param getHistoryKey  只有主动从服务器拉取的才有值
     */
    private void sMessageToTMessage(
            List<MessageBean> tMessageList, IMCallback<List<Message>> iMCallback, Boolean noLastMessages, GetHistoryToServiceUpdateLastMessageKey getHistoryKey) {
        // Passes isFinished as true.
        sMessageToTMessage(tMessageList, iMCallback, noLastMessages, true, getHistoryKey);
    }

    /**
     * @param messages       原始转换消息
     * @param callback       sdk回调
     * @param noLastMessages 是否自然加载到初始最后一条消息
     * @param isFinished     回调中返回的完成标记
     * @param getHistoryKey  只有主动从服务器拉取的才有值
     */
    private void sMessageToTMessageFinal(List<MessageBean> messages, IMCallback<List<Message>> callback, Boolean noLastMessages, Boolean isFinished, GetHistoryToServiceUpdateLastMessageKey getHistoryKey) {
        // The whole conversion runs under mLockObject, serialising it with any other holder of
        // that lock.
        synchronized (mLockObject) {
            // An empty batch still gets a callback, with an empty list and the given isFinished.
            if (messages.isEmpty()) {
                if (callback != null) {
                    callback.success(new ArrayList<>(), isFinished);
                }
                return;
            }
            long firstBreathMessageTimeSpan = 0;
            // This is the span from first to last item in the order given. Positive means
            // ascending input, negative means descending, and zero means a single item or equal
            // ends. Example: first at 1000 and last at 4000 give 3000. With noLastMessages it
            // stays 0. It picks the sort below.
            if (!noLastMessages && messages.size() > 1) {
                firstBreathMessageTimeSpan = messages.get(messages.size() - 1).getTimeStamp() - messages.get(0).getTimeStamp();
            }

            // One receiver is kept per group. On duplicates the later message's receiver wins, and
            // only that receiver's rows are looked up for the group.
            Map<String, String> groupMyImUserIdMutableMap = messages.stream().collect(Collectors.toMap(MessageBean::getGroupId, MessageBean::getReceiver, (existing, replacement) -> replacement));
            List<MessageBean> dbMessages = new ArrayList<>();
            for (String groupId :
                    groupMyImUserIdMutableMap.keySet()) {
                String myImUserId = groupMyImUserIdMutableMap.get(groupId);
                Long[] groupMessageIds = messages.stream().filter(it -> it.getGroupId().equals(groupId) && it.getReceiver().equals(myImUserId)).map(MessageBean::getMessageId).toArray(Long[]::new);
                // The stored rows, not the beans passed in, are processed from here on. A message
                // with no stored row produces no output.
                List<MessageBean> dbMessagesTemp = GroupMessageDbController.getInstance().searchMessagesById(groupId, myImUserId, groupMessageIds);
                dbMessages.addAll(dbMessagesTemp);
            }
            List<Message> messageMessages = new ArrayList<>();
            List<MessageKey> revokeMessageKeys = new ArrayList<>();
            Map<String, MessageKey> deleteMessageKeys = new HashMap<>();
            List<EditMessageBean> editMessageBeans = new ArrayList<>();
            List<MessageBean> tMessageBeans = duplicateRemoval(dbMessages);
            for (MessageBean messageBean : tMessageBeans) {
                // Each row has its own try, so a malformed system message is logged and the rest
                // are still handled.
                try {
                    if (messageBean.isRevokeSysMsg()) {//处理撤回消息的系统消息
                        MessageKey messageKey = new MessageKey();
                        messageKey.setMessageID(messageBean.getRevokeMsgId().toString());
                        messageKey.setReceiverUserID(messageBean.getReceiver());
                        messageKey.setGroupID(messageBean.getGroupId());
                        messageKey.setFaceUrl(messageBean.getFaceUrl());
                        messageKey.setNikeName(messageBean.getNickName());
                        messageKey.setServerTime(messageBean.getTimeStamp());
                        revokeMessageKeys.add(messageKey);
                    } else if (messageBean.isDeleteSysMsgForMe()) {
                        boolean deleteAll = messageBean.isDeleteAll();
                        for (Long deleteId : messageBean.getDeleteMsgIds()) {
                            MessageKey messageKey = new MessageKey();
                            messageKey.setMessageID(deleteId.toString());
                            // The sender is recorded only for delete-all. Otherwise deleteImUserId
                            // stays null.
                            if (deleteAll) {
                                messageKey.setSenderUserID(messageBean.getFromId());
                            }
                            messageKey.setGroupID(messageBean.getGroupId());
                            messageKey.setReceiverUserID(messageBean.getReceiver());
                            messageKey.setServerTime(messageBean.getTimeStamp());
                            // One key per deleted id. The later timestamp wins, and a tie keeps
                            // the first.
                            deleteMessageKeys.merge(messageKey.getMessageID(), messageKey, (oldValue, newValue) -> {
                                if (newValue.getTimeStamp() > oldValue.getTimeStamp()) {
                                    return newValue;
                                }
                                return oldValue;
                            });
                        }
                    } else if (messageBean.isEditSysMsg()) {
                        editMessageBeans.add(messageBean.toEditMessageBean());
                    }
                } catch (Exception e) {
                    IMLog.e(TAG, e.getMessage());
                }
            }
            if (!editMessageBeans.isEmpty()) {
                // One edit per message id, keeping the highest editActMessageId, with a tie
                // keeping the first. Example: act ids 7 and 9 for message 42 keep 9. The key does
                // not include the group.
                Map<Long, EditMessageBean> editMessageBeanMap = editMessageBeans.stream().collect(Collectors.toMap(EditMessageBean::getMessageId, it -> it, (existing, replacement) -> existing.getEditActMessageId() >= replacement.getEditActMessageId() ? existing : replacement));
                editMessageBeans = new ArrayList<>(editMessageBeanMap.values());
                MessageEditManager.getInstance().setEditMessageBeanList(editMessageBeans);
            }
            for (MessageBean messageBean : tMessageBeans) {
                if (!editMessageBeans.isEmpty()) {
                    for (EditMessageBean editMessageBean : editMessageBeans) {
                        // An edit is applied only when it is newer than the row's own
                        // editActMessageId.
                        if (messageBean.getGroupId().equals(editMessageBean.getGroupId()) && messageBean.getMessageId().longValue() == editMessageBean.getMessageId() && messageBean.getEditActMessageId() < editMessageBean.getEditActMessageId()) {
                            if (editMessageBean.getMessageContentBean() != null) {
                                messageBean.setEditActMessageId(editMessageBean.getEditActMessageId());
                                messageBean.setMessage(editMessageBean.getMessageContentBean().getMessage());
                                messageBean.setMessageType(editMessageBean.getMessageContentBean().getMessageType());
                            } else {//删除
                                // Null content removes the message: status 4 and empty text, the
                                // same status used for deletes below.
                                messageBean.setMessageStatus(4);
                                messageBean.setMessage("");
                            }
                            // The edit is removed and the loop breaks at once, which keeps the
                            // for-each from throwing ConcurrentModificationException. Whatever
                            // stays in editMessageBeans afterwards was not applied to a row of
                            // this batch.
                            editMessageBeans.remove(editMessageBean);
                            EditMessageDbController.getInstance().insertOrReplace(editMessageBean);
                            break;
                        }
                    }
                }
                messageMessages.add(MessageMapping.getTMessage(messageBean));
            }
            // These sizes are taken before the loop below removes matched keys, so the revoke and
            // delete blocks still run when every key was matched. editMessageSize counts only the
            // edits left over by the loop above.
            int revokeMessageSize = revokeMessageKeys.size();
            List<MessageKey> deleteMessageKeyList = new ArrayList<>(deleteMessageKeys.values());
            int deleteMessageSize = deleteMessageKeyList.size();
            int editMessageSize = editMessageBeans.size();
            List<RevokeMessageBean> revokeMessageBeanList = new ArrayList<>();
            List<DeleteMessageBean> deleteMessageBeanList = new ArrayList<>();
            for (Message message : messageMessages) {
                // 不在发送队列中的发送中消息视为发送失败
                if (message.getMessageStatus() == 1 && !messageSendQueue.contains(message.getMsgID())) {
                    message.setMessageStatus(3);
                }
                for (MessageKey messageKey : revokeMessageKeys) {
                    if (messageKey.getGroupID().equals(message.getGroupID()) && messageKey.getMessageID().equals(message.getMsgID())) {
                        message.setMessageStatus(6);
                        RevokeMessageBean revokeMessageBean = new RevokeMessageBean();
                        revokeMessageBean.setGroupId(messageKey.getGroupID());
                        revokeMessageBean.setMessageId(messageKey.getMessageID());
                        revokeMessageBean.setRevokeTime(messageKey.getTimeStamp());
                        revokeMessageBeanList.add(revokeMessageBean);
                        // Same pattern: remove, then break. Keys left in revokeMessageKeys
                        // afterwards target messages outside this batch.
                        revokeMessageKeys.remove(messageKey);
                        break;
                    }
                }
                for (MessageKey messageKey : deleteMessageKeyList) {
                    if (messageKey.getGroupID().equals(message.getGroupID()) && messageKey.getMessageID().equals(message.getMsgID())) {
                        // Deletes are checked after revokes, so a message hit by both ends with
                        // status 4.
                        message.setMessageStatus(4);
                        message.setDeleteImUserId(messageKey.getSenderUserID());
                        DeleteMessageBean deleteMessageBean = new DeleteMessageBean();
                        deleteMessageBean.setGroupId(messageKey.getGroupID());
                        deleteMessageBean.setMessageId(messageKey.getMessageID());
                        deleteMessageBean.setDeleteImUserId(messageKey.getSenderUserID());
                        deleteMessageBeanList.add(deleteMessageBean);
                        deleteMessageKeyList.remove(messageKey);
                        break;
                    }
                }
            }

            if (revokeMessageSize > 0) {
                for (MessageKey messageKey : revokeMessageKeys) {
                    RevokeMessageBean revokeMessageBean = new RevokeMessageBean();
                    revokeMessageBean.setGroupId(messageKey.getGroupID());
                    revokeMessageBean.setMessageId(messageKey.getMessageID());
                    revokeMessageBean.setRevokeTime(messageKey.getTimeStamp());
                    revokeMessageBeanList.add(revokeMessageBean);
                }
                if (!revokeMessageBeanList.isEmpty()) {
                    MessageRevokeManager.getInstance().setRevokeMessageBeanList(revokeMessageBeanList);
                }
                if (!revokeMessageKeys.isEmpty()) {
                    // The listener only hears about revokes whose target was not in the batch,
                    // since matched ones already carry status 6 in the returned list. The revoke
                    // manager gets both kinds.
                    BaseManager.getInstance().getMessageListener().onReceiveMessageRevoked(revokeMessageKeys);
                }
            }
            if (deleteMessageSize > 0) {
                for (MessageKey deleteMessageKey : deleteMessageKeyList) {
                    DeleteMessageBean deleteMessageBean = new DeleteMessageBean();
                    deleteMessageBean.setGroupId(deleteMessageKey.getGroupID());
                    deleteMessageBean.setMessageId(deleteMessageKey.getMessageID());
                    deleteMessageBean.setDeleteImUserId(deleteMessageKey.getSenderUserID());
                    deleteMessageBeanList.add(deleteMessageBean);
                    // One callback per unmatched delete, each with a single-key list.
                    BaseManager.getInstance().getMessageListener().onReceiveMessageDeleted(
                            Collections.singletonList(deleteMessageKey));
                }
                if (!deleteMessageBeanList.isEmpty()) {
                    MessageDeleteManager.getInstance().setDeleteMessageBeanList(deleteMessageBeanList);
                }
            }
            if (editMessageSize > 0) {
                List<Message> modifyMessages = new ArrayList<>();
                // Edits not applied in the batch are applied to stored rows instead, written back,
                // and reported through onReceiveMessageModified. The lookup uses the first row's
                // receiver for every group.
                for (EditMessageBean editMessageBean : editMessageBeans) {
                    MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(editMessageBean.getGroupId(), tMessageBeans.get(0).getReceiver(), editMessageBean.getMessageId());
                    if (messageBean != null && messageBean.getEditActMessageId() < editMessageBean.getMessageId()) {
                        try {
                            if (editMessageBean.getMessageContentBean() != null) {
                                messageBean.setMessageType(editMessageBean.getMessageContentBean().getMessageType());
                                messageBean.setMessage(editMessageBean.getMessageContentBean().getMessage());
                                messageBean.setEditActMessageId(editMessageBean.getEditActMessageId());
                                GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                                Message tMessage = MessageMapping.getTMessage(messageBean);
                                if (tMessage != null) {
                                    modifyMessages.add(tMessage);
                                }
                            } else {//删除
                                messageBean.setMessage("");
                                messageBean.setMessageStatus(4);
                                GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                                Message tMessage = MessageMapping.getTMessage(messageBean);
                                if (tMessage != null) {
                                    modifyMessages.add(tMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!modifyMessages.isEmpty()) {
                    BaseManager.getInstance().getMessageListener().onReceiveMessageModified(modifyMessages);
                }
            }

            // 查找本轮消息中时间最晚的 noticeType 为 22 的系统消息，作为清除本地消息的界线
            MessageKey clearMessageKey = null;
            for (MessageBean messageBean : tMessageBeans) {
                if (messageBean.getMessageType() == 6) {
                    SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
                    if (systemMessageBean != null
                            && systemMessageBean.noticeType == 22
                            && (systemMessageBean.getUserInfos().isEmpty() || systemMessageBean.getUserInfos().stream().anyMatch(it -> it.userId.equals(messageBean.getReceiver())))
                            && (clearMessageKey == null || clearMessageKey.getTimeStamp() < messageBean.getTimeStamp())) {
                        clearMessageKey = MessageMapping.getTMessage(messageBean).getMessageKey();
                    }
                }
            }
            if (clearMessageKey != null) {
                // The range is cleared in the database before the listener is told.
                GroupMessageDbController.getInstance().clearRange(clearMessageKey);
                BaseManager.getInstance().getMessageListener().onReceiveMessageCleaned(clearMessageKey);

                // 本轮消息内，发于删库时刻之前的直接丢弃
                for (int index = 0; index < messageMessages.size(); index++) {
                    if (messageMessages.get(index).getTimestamp() < clearMessageKey.getTimeStamp()) {
                        messageMessages.remove(index);
                        // Step back after removing so the element shifted into this index is
                        // checked too. Only strictly earlier timestamps are dropped, so the clear
                        // message itself stays.
                        index--;
                    }
                }
            }

            // Pinned state is updated only for messages that survived the clear.
            messageMessages.forEach(this::updateGroupMessagePinnedInDb);

            if (callback != null) {
                if (noLastMessages) {
                    Collections.sort(messageMessages);
                } else {
                    if (firstBreathMessageTimeSpan > 0) {
                        // When exactly one of the pair is sending (status 1), the higher status
                        // comes first. Otherwise the older timestamp comes first. Example: status
                        // 1 at t=3 and status 2 at t=5 put the status 2 message first.
                        messageMessages.sort((o1, o2) -> {
                            boolean s1 = o1.getMessageStatus() == 1;
                            boolean s2 = o2.getMessageStatus() == 1;
                            if (s1 ^ s2) {
                                return Integer.compare(o2.getMessageStatus(), o1.getMessageStatus());
                            }

                            return Long.compare(o1.getTimestamp(), o2.getTimestamp());
                        });
                    } else if (firstBreathMessageTimeSpan < 0) {
                        Collections.sort(messageMessages);
                    }
                }
                callback.success(messageMessages, isFinished);
            } else {
                // Without a callback the batch goes to the listener as new messages, in reverse
                // natural order.
                messageMessages.sort(Collections.reverseOrder());
                BaseManager.getInstance().getMessageListener().onReceiveNewMessage(messageMessages);
            }
            // This receives the list after sorting and clearing.
            if (getHistoryKey != null) {
                getHistoryToServiceUpdateLastMessage(messageMessages, getHistoryKey.groupId, getHistoryKey.myImUserId);
            }
        }
    }

    /**
     * 处理和保存历史消息
     */
    private void saveHistoryMessagesAndNotifyPage(List<MessageBean> noticeMessages) {
        // This is a copy, so handling and the save do not change the size or order of the caller's
        // list.
        List<MessageBean> messageBeans = new ArrayList<>(noticeMessages);
        // 处理离线消息
        handleOfflineMessages(messageBeans, true);
        GroupMessageDbController.getInstance().insertOrReplaceInTx(messageBeans, () -> onHistoryMessagesSaved(messageBeans));
    }

    /**
     * 保存将要发送的消息
     *
     * @param message 消息信息
     * @return 是否添加成功
     */
    private boolean saveSendingMessage(Message message, HashMap<String, Object> httpBody) {
        message.setClientTime(BaseManager.getInstance().getServerTime());
        message.setMessageStatus(1);
        Conversation conversation = ConversationManager.getInstance().getConversation(message.getGroupID(), TenantImUserIdMapping.getTenantIdByImUserId(message.getSenderUserID()));
        if (conversation != null) {
            // msgID must parse as a long; Long.parseLong throws NumberFormatException otherwise.
            ConversationManager.getInstance().updateFailedMessageTimeForRetry(conversation, message.getSenderUserID(), Long.parseLong(message.getMsgID()));
            conversation.setOrderKey(BaseManager.getInstance().getServerTime());
            ConversationManager.getInstance().updateLocalConversation(conversation, message, 0L, 0, 0L);
        }
        // The id is queued before saving, so a status 1 row of this message read back in
        // sMessageToTMessageFinal is not turned into failed (3).
        messageSendQueue.add(message.getMsgID());
        SendingIndex sendingIndex = new SendingIndex();
        sendingIndex.setGroupId(message.getGroupID());
        sendingIndex.setMyImUserId(message.getSenderUserID());
        sendingIndex.setMessageId(Long.parseLong(message.getMsgID()));
        sendingIndex.setTimeStamp(message.getClientTime());
        SendingIndexDbController.getInstance().insertOrReplace(sendingIndex);
        // Only the message save decides the result. The queue entry and the sending index stay
        // even when it returns false.
        return GroupMessageDbController.getInstance().saveSendMessage(message);
    }

}
