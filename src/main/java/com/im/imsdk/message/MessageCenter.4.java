package com.im.imsdk.message;
import android.text.TextUtils;
import android.util.Pair;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.common.HttpClientUtils;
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
import com.im.imsdk.enums.IMErrorCode;
import com.im.imsdk.greendao.DeleteMessageDbController;
import com.im.imsdk.greendao.SendingIndexDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.v1.V2TIMValueCallback;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageCenter implements ConnectListener {


    /**
     * Static, so pinned messages are shared by every MessageCenter instance.
     */
    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();
    private final Object mLockObject = new Object();
    private final List<Message> sendMessageList = new CopyOnWriteArrayList<>();
    private final Set<String> messageSendQueue = new HashSet<>();
    public static class GetHistoryToServiceUpdateLastMessageKey {
        public GetHistoryToServiceUpdateLastMessageKey(String groupId, String myImUserId) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
        }
        public String groupId;
        public String myImUserId;
    }

    /**
     * Applies the system notices in a batch in this order: clear, revoke, edit, delete,
     * announcement. Mutates list by dropping beans before the clear point and rewriting status or
     * content of targets found in it. A null or empty list does nothing.
     */
    private void handleOfflineMessages(final List<MessageBean> list, boolean onConversation) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Every bean in the list is treated as part of the first bean's conversation. This groupId
        // and receiver are reused for cloud deletes, the delete lookup and the announcement.
        String groupId = list.get(0).getGroupId();
        String receiver = list.get(0).getReceiver();
        //撤回系统消息
        List<MessageBean> revokeMessageBeanList = new ArrayList<>();
        //编辑系统消息
        List<MessageBean> editMessageBeanList = new ArrayList<>();
        //删除系统消息
        List<MessageBean> deleteMessageBeanList = new ArrayList<>();
        MessageKey clearMessageKey = null;
        MessageBean announcementMessageBean = null;
        for (MessageBean messageBean : list) {
            if (messageBean.isRevokeSysMsg()) {
                revokeMessageBeanList.add(messageBean);
            } else if (messageBean.isEditSysMsg()) {
                editMessageBeanList.add(messageBean);
            } else if (messageBean.isDeleteSysMsgForMe()) {
                deleteMessageBeanList.add(messageBean);
            } else if (messageBean.getMessageType() == 6) {
                SystemMessageBean messageBean1 = messageBean.parseSystemMessageBean();
                if (messageBean1 != null && messageBean1.noticeType == 22) {
                    if (messageBean1.getUserInfos().isEmpty() || messageBean1.getUserInfos().get(0).userId.equals(messageBean.getReceiver())) {
                        // When several clear notices arrive, the one with the earliest timestamp
                        // is kept.
                        if (clearMessageKey == null || clearMessageKey.getTimeStamp() > messageBean.getTimeStamp()) {
                            clearMessageKey = MessageMapping.getTMessage(messageBean).getMessageKey();
                        }
                    }
                }
            } else if (messageBean.getAnnouncementId() > 0) {
                if (announcementMessageBean == null) {
                    // Among announcement messages, the one with the highest message id is kept.
                    announcementMessageBean = messageBean;
                } else {
                    if (messageBean.getMessageId() > announcementMessageBean.getMessageId()) {
                        announcementMessageBean = messageBean;
                    }
                }
            }
        }
        if (clearMessageKey != null) {
            GroupMessageDbController.getInstance().clearRange(clearMessageKey);
            BaseManager.getInstance().getMessageListener().onReceiveMessageCleaned(clearMessageKey);

            // Drops beans older than the clear point from the caller's list. i is stepped back
            // because removal shifts the next bean into slot i, which would otherwise be skipped.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTimeStamp() < clearMessageKey.getTimeStamp()) {
                    list.remove(i);
                    i--;
                }
            }
        }
        if (!revokeMessageBeanList.isEmpty()) {
            List<MessageKey> revokeList = new ArrayList<>();
            if (!revokeMessageBeanList.isEmpty()) {
                for (MessageBean revokeMessageBean : revokeMessageBeanList) {
                    boolean hasRevokeMessageBean = false;
                    for (MessageBean messageBean : list) {
                        // Revoke targets found in this batch are only marked in memory. They are
                        // not saved to the database, kept by MessageRevokeManager or reported to
                        // the listener.
                        if (Objects.equals(revokeMessageBean.getRevokeMsgId(), messageBean.getMessageId())) {
                            messageBean.setMessageStatus(6);
                            hasRevokeMessageBean = true;
                            break;
                        }
                    }
                    // Targets not in the batch are looked up in the database, marked, saved and
                    // reported. Ids found in neither place are dropped without notice.
                    if (!hasRevokeMessageBean) {
                        MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(revokeMessageBean.getGroupId(), revokeMessageBean.getReceiver(), revokeMessageBean.getRevokeMsgId());
                        if (messageBean != null) {
                            messageBean.setMessageStatus(6);
                            GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                            SystemMessageBean systemMessageBean = revokeMessageBean.parseSystemMessageBean();
                            if (systemMessageBean != null) {
                                MessageKey messageKey = new MessageKey();
                                messageKey.setNikeName(systemMessageBean.extendValue.nikeName);
                                messageKey.setFaceUrl(systemMessageBean.extendValue.faceUrl);
                                messageKey.setMessageID(systemMessageBean.getMessageId().toString());
                                messageKey.setGroupID(messageBean.getGroupId());
                                messageKey.setReceiverUserID(messageBean.getReceiver());
                                messageKey.setServerTime(messageBean.getTimeStamp());
                                revokeList.add(messageKey);
                            }
                        }
                    }
                }
            }
            if (!revokeList.isEmpty()) {
                //保存本地撤回消息
                List<RevokeMessageBean> revokeMessageBeans = new ArrayList<>();
                for (MessageKey messageKey : revokeList) {
                    RevokeMessageBean revokeMessageBean = new RevokeMessageBean();
                    revokeMessageBean.setGroupId(messageKey.getGroupID());
                    revokeMessageBean.setMessageId(messageKey.getMessageID());
                    revokeMessageBean.setRevokeTime(messageKey.getTimeStamp());
                    revokeMessageBeans.add(revokeMessageBean);
                }
                if (!revokeMessageBeans.isEmpty()) {
                    MessageRevokeManager.getInstance().setRevokeMessageBeanList(revokeMessageBeans);
                }
                BaseManager.getInstance().getMessageListener().onReceiveMessageRevoked(revokeList);
            }
        }
        if (!editMessageBeanList.isEmpty()) {
            for (MessageBean editMessageBean : editMessageBeanList) {
                boolean hasEditMessageBean = false;
                for (MessageBean messageBean : list) {
                    // A parse failure moves on to the next bean. The first match that is applied
                    // ends the search at the break below.
                    try {
                        if (!Objects.equals(editMessageBean.getEditMsgId(), messageBean.getMessageId())) {
                            continue;
                        }
                        //已有编辑记录且该编辑不早于它时跳过
                        if (messageBean.getEditActMessageId() != 0L && editMessageBean.getMessageId() >= messageBean.getEditActMessageId()) {
                            continue;
                        }
                        hasEditMessageBean = true;
                        EditMessageBean editMessageBean1 = GsonUtil.jsonToBean(editMessageBean.getMessage(), EditMessageBean.class);

                        //编辑内容为空时按删除处理
                        if (editMessageBean1.getMessageContentBean() != null) {
                            messageBean.setMessageType(editMessageBean1.getMessageContentBean().getMessageType());
                            messageBean.setMessage(editMessageBean1.getMessageContentBean().getMessage());
                            messageBean.setEditActMessageId(editMessageBean1.getEditActMessageId());
                        } else {
                            messageBean.setMessage("");
                            messageBean.setMessageStatus(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    break;
                }
                if (!hasEditMessageBean) {
                    // When nothing in the batch was applied, the database is searched using the
                    // message id carried inside the edit payload, not getEditMsgId.
                    EditMessageBean editMessageBean1 = GsonUtil.jsonToBean(editMessageBean.getMessage(), EditMessageBean.class);

                    MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(editMessageBean.getGroupId(), editMessageBean.getReceiver(), editMessageBean1.getMessageId());
                    if (messageBean != null) {
                        //编辑内容为空时按删除处理
                        if (editMessageBean1.getMessageContentBean() != null) {
                            messageBean.setMessageType(editMessageBean1.getMessageContentBean().getMessageType());
                            messageBean.setMessage(editMessageBean1.getMessageContentBean().getMessage());
                            messageBean.setEditActMessageId(editMessageBean1.getEditActMessageId());
                        } else {
                            messageBean.setMessage("");
                            messageBean.setMessageStatus(4);
                        }
                        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                    }
                }

            }
        }
        if (!deleteMessageBeanList.isEmpty()) {
            // Keyed by message id, so when several delete notices name the same id, the one later
            // in list order wins.
            Map<Long, SystemMessageBean> deleteMsgIdList = new HashMap<>();
            for (MessageBean deleteMessageBean : deleteMessageBeanList) {
                SystemMessageBean systemMessageBean = deleteMessageBean.parseSystemMessageBean();
                if (systemMessageBean != null) {
                    systemMessageBean.setGroupId(deleteMessageBean.getGroupId());
                    systemMessageBean.setFromId(deleteMessageBean.getFromId());
                    Long[] messageIds = systemMessageBean.getMessageIds();
                    for (Long messageId : messageIds) {
                        deleteMsgIdList.put(messageId, systemMessageBean);
                    }
                }
            }
            Iterator<Map.Entry<Long, SystemMessageBean>> iterator = deleteMsgIdList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, SystemMessageBean> next = iterator.next();
                // One delete call per id. The sender id is passed only when the notice has no
                // self-destruct value and no user list; otherwise an empty string is passed.
                GroupMessageDbController.getInstance().deleteCloudMessages(groupId,receiver, new Long[]{next.getKey()}, TextUtils.isEmpty(next.getValue().getExtendValue().selfdestruct) && (next.getValue().getUserInfos() ==null || next.getValue().getUserInfos().isEmpty()) ? next.getValue().getFromId() : "");
            }

            List<MessageKey> deleteMsgList = new ArrayList<>();
            if (!deleteMessageBeanList.isEmpty()) {
                for (MessageBean list1 : list) {
                    if (deleteMsgIdList.containsKey(list1.getMessageId())) {
                        list1.setMessage("");
                        SystemMessageBean systemMessageBean = deleteMsgIdList.get(list1.getMessageId());
                        // The deleter id is recorded only for notices without a user list.
                        if (systemMessageBean != null && systemMessageBean.getUserInfos().isEmpty()) {
                            list1.getExtendValue().setDeleteimuserid(systemMessageBean.fromId);
                        }
                        list1.setMessageStatus(4);
                    }
                }
                Long[] selectMessageList = deleteMsgList.toArray(new Long[0]);
                List<MessageBean> default_Message = GroupMessageDbController.getInstance().searchMessagesById(groupId, receiver, selectMessageList);
                if (default_Message != null && !default_Message.isEmpty()) {
                    for (MessageBean messageBean : default_Message) {
                        MessageKey messageKey = new MessageKey();
                        messageKey.setMessageID(messageBean.getMessageId().toString());
                        messageKey.setGroupID(messageBean.getGroupId());
                        messageKey.setReceiverUserID(messageBean.getReceiver());
                        messageKey.setServerTime(messageBean.getTimeStamp());
                        deleteMsgList.add(messageKey);
                    }
                }
                if (!deleteMsgList.isEmpty()) {
                    //保存本地删除消息
                    List<DeleteMessageBean> revokeMessageBeans = new ArrayList<>();
                    for (MessageKey messageKey : deleteMsgList) {
                        DeleteMessageBean deleteMessageBean = new DeleteMessageBean();
                        deleteMessageBean.setGroupId(messageKey.getGroupID());
                        deleteMessageBean.setMessageId(messageKey.getMessageID());
                        revokeMessageBeans.add(deleteMessageBean);
                    }
                    if (!revokeMessageBeans.isEmpty()) {
                        DeleteMessageDbController.getInstance().insertOrReplaceInTx(revokeMessageBeans);
                    }
                    BaseManager.getInstance().getMessageListener().onReceiveMessageDeleted(deleteMsgList);
                }
            }
        }
        if (announcementMessageBean != null) {
            Conversation conver = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(receiver));
            if (conver != null) {
                // Only a higher announcement id is applied, so an older batch cannot roll the
                // conversation's announcement back. Listeners fire only in that case.
                if (conver.getGroupAnnouncementId() < announcementMessageBean.getAnnouncementId()) {
                    conver.setGroupAnnouncementId(announcementMessageBean.getAnnouncementId());

                    // When the conversation list is being built, the list entry is refreshed;
                    // otherwise the conversation is written straight to storage.
                    if (onConversation) {
                        ConversationManager.getInstance().refreshConversationList(conver, false, 6);
                    } else {
                        ConversationManager.getInstance().insertOrReplaceConversation(conver, 10);
                    }

                    Message message = MessageMapping.getTMessage(announcementMessageBean);
                    if (message != null) {
                        final List<GroupAnnouncementListener> groupAnnouncementListenerList = BaseManager.getInstance().getGroupAnnouncementListenerList();
                        for (GroupAnnouncementListener listener : groupAnnouncementListenerList) {
                            listener.onGroupAnnouncement(message);
                        }
                    }
                }
            }
        }
    }


    /**
     * Does nothing when callback is null. With no matching pins it reports an empty list, never
     * null.
     */
    private void handlerGetPinnedMessageListSuccessCallBack(String groupID, String userID, IMCallback<List<Message>> callback) {
        if (callback != null) {
            List<Message> pinnedMessageBeans = new ArrayList<>();
            List<PinnedMessageBean> messageBeanList = new ArrayList<>();
            for (String key: pinnedMessageBeanMap.keySet()) {
                // Keys are matched by substring, so every key that contains groupID is included.
                if (key.contains(groupID)) {
                    messageBeanList.add(pinnedMessageBeanMap.get(key));
                }
            }
            if (!messageBeanList.isEmpty()) {
                // Most recently pinned first.
                messageBeanList.sort((o1, o2) -> Long.compare(o2.getPinnedTimestamp(), o1.getPinnedTimestamp()));
                for (PinnedMessageBean pinnedMessageBean: messageBeanList) {
                    MessageBean messageBean = pinnedMessageBean.toMessageBean();
                    // The receiver is set to the requesting user before mapping, whatever the
                    // stored bean held.
                    messageBean.getExtendValue().setReceiver(userID);
                    Message message = MessageMapping.getTMessage(messageBean);
                    pinnedMessageBeans.add(message);
                }
                callback.success(pinnedMessageBeans);
            } else {
                callback.success(new ArrayList<>());
            }
        }
    }

    private void handlerLoadDBMessage(List<MessageBean> messageBeanList, String groupID, String userID, MessageListGetOption option, MessageKey messageKey, IMCallback<List<Message>> callback) {
        final boolean needUpdate = option.isUpdateConversionLastMessage();
        GetHistoryToServiceUpdateLastMessageKey getHistoryToServiceUpdateLastMessageKey = null;
        if (needUpdate) {
            getHistoryToServiceUpdateLastMessageKey = new GetHistoryToServiceUpdateLastMessageKey(groupID, userID);
        }

        if (option.isOnlyLocal()) {
             // Local-only returns whatever the database had, even an empty or short page. A
             // last-message update is never requested when paging to older messages.
             sMessageToTMessage(messageBeanList, callback, option.isToOlderMessage(), option.isToOlderMessage() ? null : getHistoryToServiceUpdateLastMessageKey);
            return;
        }

        if (messageBeanList.isEmpty()) {
            getHistoryToService2(groupID, userID, option, messageBeanList, messageKey, callback, getHistoryToServiceUpdateLastMessageKey);
        } else {
            if (option.isToOlderMessage()) {
                Collections.reverse(messageBeanList);
            }
            List<MessageBean> messageBeans = new ArrayList<>(messageBeanList);
            // A full page is served locally only when a filter is set or checkMessageListIsFull
            // accepts it. A short page, or a full one that fails the check, goes to the server
            // together with the local beans.
            if (messageBeans.size() == option.getCount() && (option.isHasFilter() || checkMessageListIsFull(messageBeans))) {
                synchronized (mLockObject) {
                    sMessageToTMessage(messageBeanList, callback, option.isToOlderMessage(), option.isToOlderMessage() ? null : getHistoryToServiceUpdateLastMessageKey);
                }
            } else {
                if (option.isOnlyLocal()) {
                     sMessageToTMessage(messageBeanList, callback, option.isToOlderMessage(), option.isToOlderMessage() ? null : getHistoryToServiceUpdateLastMessageKey);
                    return;
                }
                getHistoryToService2(groupID, userID, option, messageBeanList, messageKey, callback, getHistoryToServiceUpdateLastMessageKey);
            }
        }
    }

    private void handlerLoadDBMessageMerge(Set<Pair<String, String>> mEntries, MessageKey messageKey, MessageListGetOption option, final IMCallback<List<Message>> callback) {
        List<Message> messages = new ArrayList<>();
        // One pending task per conversation; the counter reaches zero only when every conversation
        // has finished.
        AtomicInteger multipleTasks = new AtomicInteger(mEntries.size());
        final boolean isToOlderMessage = option.isToOlderMessage();
        final int count = option.getCount();
        for (Pair<String, String> value : mEntries) {
            String groupID = value.first;
            String userID = value.second;
            boolean isCurrentGroup = TextUtils.equals(groupID, messageKey.getGroupID()) && TextUtils.equals(userID, messageKey.getReceiverUserID());
            List<MessageBean> messageBeanList = GroupMessageDbController.getInstance().searchMergedPaging(groupID, userID, messageKey, count, isToOlderMessage);
            MessageListGetOption messageListGetOption = new MessageListGetOption();
            messageListGetOption.setCount(count);
            messageListGetOption.setToOlderMessage(isToOlderMessage);
            messageListGetOption.setHasFilter(option.isHasFilter());
            messageListGetOption.setGetCloudMessage(option.isGetCloudMessage());
            messageListGetOption.setUpdateConversionLastMessage(option.isUpdateConversionLastMessage());
            messageListGetOption.setOnlyLocal(option.isOnlyLocal());
            MessageKey messageKeyItem = new MessageKey();
            messageKeyItem.setGroupID(groupID);
            messageKeyItem.setReceiverUserID(userID);
            // Every conversation reuses the caller's timestamp; only the id anchor differs per
            // conversation.
            messageKeyItem.setServerTime(messageKey.getTimeStamp());
            String msgID = messageKey.getMessageID();
            if (!isCurrentGroup) {
                //非当前会话以时间上最近的成功消息为锚点
                MessageBean messageBean = GroupMessageDbController.getInstance().getNearSuccessMessage(groupID, userID, messageKey.getTimeStamp(), isToOlderMessage);
                if (messageBean == null) {
                    // With no successful message near the timestamp in this conversation, a fixed
                    // id is used as the anchor.
                    msgID = String.valueOf(1640966400000L + 1);
                } else {
                    long id = messageBean.getMessageId();
                    // The nearest successful id is shifted by one in the paging direction. For
                    // example, nearest id 500 gives anchor 501 when paging older and 499 when
                    // paging newer.
                    msgID = String.valueOf(isToOlderMessage ? id + 1 : id - 1);
                }
            }
            messageKeyItem.setMessageID(msgID);
            messageListGetOption.setMessageKey(messageKeyItem);
            MessageKey finalMessageKey = messageKey;
            V2TIMValueCallback<List<Message>> valueCallback = new V2TIMValueCallback<List<Message>>() {
                private boolean isFinish;

                // Synchronized and guarded by isFinish, so each conversation counts down the
                // shared counter exactly once, even if an error and a success both arrive.
                private synchronized void finish(List<Message> data) {
                    if (isFinish) {
                        return;
                    }
                    isFinish = true;
                    synchronized (messages) {
                        for (Message message : data) {
                            // Only messages strictly beyond the caller's anchor in the requested
                            // direction are kept: a negative compare counts when paging older, a
                            // positive one when paging newer, so the anchor itself is always
                            // dropped.
                            int compare = compareHistoryPosition(message.getTimestamp(), message.getGroupID(), message.getReceiverUserID(), Long.parseLong(message.getMsgID()), finalMessageKey);
                            boolean isValid = isToOlderMessage ? compare < 0 : compare > 0;
                            if (isValid) {
                                messages.add(message);
                            }
                        }
                        // The merged page is delivered once, by whichever conversation finishes
                        // last, and is cut to count by getMergedHistoryPage.
                        if (multipleTasks.decrementAndGet() == 0) {
                            callback.success(getMergedHistoryPage(messages, isToOlderMessage, count), true);
                        }
                    }
                }

                @Override
                public void onSuccess(List<Message> messageList, Boolean isLoadFinish) {
                    // Intermediate deliveries whose isLoadFinish is not TRUE are ignored; only the
                    // final one counts toward the merge.
                    if (Boolean.TRUE.equals(isLoadFinish)) {
                        finish(messageList);
                    }
                }

                @Override
                public void onSuccess(List<Message> data) {
                    finish(data);
                }

                @Override
                public void onError(int code, String desc) {
                    finish(new ArrayList<>());
                }
            };

            handlerLoadDBMessage(messageBeanList, groupID, userID, messageListGetOption, messageKey, new IMCallback<List<Message>>(valueCallback) {});
        }
    }

    private void handlerSendMessageFailed(Message message, int code) {
        // Always leaves the send queue, even when the rest is skipped.
        messageSendQueue.remove(message.getMsgID());
        // Only messages still tracked in sendMessageList are marked failed. Code 54 is excluded,
        // and a message already in status 3 is not processed again.
        if (sendMessageList.contains(message) && code != 54 && message.getMessageStatus() != 3) {

            IMLog.d("===MessageFailed", GsonUtil.toJsonString(message));
            // Client time is reset to server time before saving, so the stored message and its
            // SendingIndex carry the same timestamp.
            message.setClientTime(BaseManager.getInstance().getServerTime());
            message.setMessageStatus(3);
            // Messages whose first element has type 13 are marked failed in memory only, not
            // persisted, indexed or shown in the conversation. The element list must not be empty.
            if (message.getMessageBaseElements().get(0).getElementType() != 13) {
                GroupMessageDbController.getInstance().saveSendMessage(message);
                SendingIndex sendingIndex = new SendingIndex();
                sendingIndex.setGroupId(message.getGroupID());
                sendingIndex.setMyImUserId(message.getSenderUserID());
                sendingIndex.setMessageId(Long.parseLong(message.getMsgID()));
                sendingIndex.setTimeStamp(message.getClientTime());
                SendingIndexDbController.getInstance().insertOrReplace(sendingIndex);

                //更新会话
                Conversation conver = ConversationManager.getInstance().getConversation(message.getGroupID(), TenantImUserIdMapping.getTenantIdByImUserId(message.getSenderUserID()));

                if (conver != null) {
                    // Moves the conversation by its order key to the current server time.
                    conver.setOrderKey(BaseManager.getInstance().getServerTime());
                    ConversationManager.getInstance().updateLocalConversation(conver, message, 0L, 0, 0L);
                }
                ConversationManager.getInstance().markMessageSendFailed(message.getGroupID(), message.getSenderUserID(), Long.parseLong(message.getMsgID()));
            }
        }
    }

    private void httpSendMessage(HashMap<String, Object> mapTemp, Message message, IMCallback<Message> callback) {
        // The id at send time. It is passed to the success handler and used to unregister the
        // connection on error.
        final String tempMsgId = message.getMsgID();
        // A non-empty edit target switches to the edit endpoint. "$1" becomes the sender id, for
        // example sender u1 gives "u1/groupchatmessage/sendmsg".
        String api = TextUtils.isEmpty(message.getEditTargetMessageId()) ? "$1/groupchatmessage/sendmsg" : "$1/groupchatmessage/edit";
        if (!TextUtils.isEmpty(message.getEditTargetMessageId())) {
            // mapTemp is changed in place. The edit target must be numeric, or parseLong throws
            // before any request is made.
            mapTemp.put("messageId", Long.parseLong(message.getEditTargetMessageId()));
        }
        HttpClientUtils.post(api.replace("$1", message.getSenderUserID()), mapTemp, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onHttpURLConnection(HttpURLConnection httpsURLConnection) {
                HttpClientUtils.putHttpURLConnection(message.getMsgID(), httpsURLConnection);
            }

            @Override
            public void onSuccess(String content) {
                MessageCenter.dispatchParseSendMessageSuccess(MessageCenter.this, message, content, mapTemp, tempMsgId, callback);
            }

            @Override
            public void onError(int errorCode, String failMessage) {
                HttpClientUtils.removeHttpURLConnection(tempMsgId);
                // Errors are reported only while the message is still in the send list and a
                // callback exists. Otherwise the failure handling below is skipped too.
                if (MessageCenter.getSendMessageList(MessageCenter.this).contains(message) && callback != null) {
                    if (errorCode == IMErrorCode.GROUP_DISSOLVE.getCode()) {
                        callback.fail(33, failMessage, message);
                    } else if (errorCode == IMErrorCode.USER_NOT_BELONG_TO_GROUP.getCode()) {
                        callback.fail(35, failMessage, message);
                    } else if (errorCode == IMErrorCode.GROUP_MUTE_TO_YOU.getCode()) {
                        callback.fail(52, failMessage, message);
                    } else if (errorCode == IMErrorCode.GROUP_MUTE_TO_ALL.getCode()) {
                        callback.fail(53, failMessage, message);
                    } else if (errorCode == IMErrorCode.MESSAGE_STATUS_CHANGED.getCode()) {
                        callback.fail(56, failMessage, message);
                    } else if (errorCode == IMErrorCode.EDIT_MESSAGE_TIMEOUT.getCode()) {
                        callback.fail(57, failMessage, message);
                    } else if (errorCode == IMErrorCode.ONLY_EDIT_SELF_MESSAGE.getCode()) {
                        callback.fail(58, failMessage, message);
                    } else if (errorCode == IMErrorCode.YOU_NOT_BELONG_TO_GROUP.getCode()) {
                        callback.fail(41, failMessage, message);
                    } else {
                        // Any server code not listed above maps to 3.
                        callback.fail(3, failMessage, message);
                    }
                    MessageCenter.dispatchSendMessageFailed(MessageCenter.this, message, errorCode);
                }
            }
        });
    }
}
