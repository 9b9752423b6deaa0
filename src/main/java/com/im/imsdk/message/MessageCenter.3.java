package com.im.imsdk.message;
import android.text.TextUtils;
import android.util.Log;
import com.im.imsdk.bean.message.UnReadBean;
import com.im.imsdk.bean.resp.OfflineMsgResp;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.group.GroupManager;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MessageCenter implements ConnectListener {

    public static MessageCenter getInstance() {
        return MessageCenterHolder.getMessageCenter();
    }

    /**
     * JVM class initialization creates the single instance once, on the first getInstance call.
     */
    public static class MessageCenterHolder {

        private static final MessageCenter messageCenter = new MessageCenter();

        private MessageCenterHolder() {
        }

        public static MessageCenter getMessageCenter() {
            return messageCenter;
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

    /**
     * Group history incremental synchronization status
     */
    public static final class HistorySyncContext {
        //Group Session ID
        final String groupId;

        //Current IM user ID
        final String myImUserId;

        final boolean hasFilter;

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter) {
            // This constructor always sets merged to false.
            this(groupId, myImUserId, hasFilter, false);
        }

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter, boolean merged) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
            this.hasFilter = hasFilter;
            this.merged = merged;
        }

        //单页消息
        final List<MessageBean> firstPageMessages = new ArrayList<>();
        //Messages newer than the local last successful one, collected newest first, to be stored
        final List<MessageBean> offList = new ArrayList<>();
        //All messages pulled during this sync
        final List<MessageBean> historyList = new ArrayList<>();

        final boolean merged;
    }

    private void getHistoryToService2(
            final String groupId,
            final String myImUserId,
            MessageListGetOption messageListGetOption,
            List<MessageBean> localList,
            //Non-null: pulled messages are filtered against this cursor
            //null: pulled messages are compared by timestamp and messageId of the option's key
            final MessageKey mergedCursor,

            final IMCallback<List<Message>> callback,
            final GetHistoryToServiceUpdateLastMessageKey getHistoryToServiceUpdateLastMessageKey

    ) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("hasFilter", messageListGetOption.isHasFilter());
        long messageId;
        MessageKey messageKey = messageListGetOption.getMessageKey();
        boolean b = messageListGetOption.isToOlderMessage();
        // The key's message ID must be a decimal number, or parseLong throws NumberFormatException
        // before any request is made.
        messageId = Long.parseLong(messageKey.getMessageID());
        // Only key IDs above this threshold are resolved against the local database. Smaller IDs,
        // including 0, are sent to the server as they are.
        if (messageId > 1640966400000L) {
            MessageBean mapMessage = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId, messageKey.getTimeStamp(), b);
            //Without a local anchor and without a shared cursor, answer with the local messages only
            if (mapMessage == null && mergedCursor == null) {
                sMessageToTMessage(localList, callback, b, Boolean.TRUE, null);
                return;
            }
            //The cursor messageId is replaced by the nearest successfully sent local message
            if (mapMessage != null) {
                //The shared cursor belongs to another session: step one past the local anchor
                if (mergedCursor != null
                        && (!TextUtils.equals(mergedCursor.getGroupID(), groupId)
                        || !TextUtils.equals(mergedCursor.getReceiverUserID(), myImUserId))) {
                    // Worked numbers for a local anchor of 500: fetching older sends 501, and
                    // fetching newer gives 499, which the newer-page step below then moves on
                    // again.
                    messageId = mapMessage.getMessageId() + (b ? 1 : -1);
                } else {
                    //Normal case: start from the local anchor
                    messageId = mapMessage.getMessageId();
                }
            } else {
                //No local anchor found: request from messageId 0
                messageId = 0L;
            }
        }

        //Fetching newer messages: move the cursor forward by one page
        if (!b && messageId != 0L) {
            // The newer-page cursor becomes messageId + 1 + OFFLINE_FETCH_SIZE. With a fetch size
            // of 20, a cursor of 499 is sent as 520. A cursor of 0 is left at 0.
            ++messageId;
            messageId += Constants.OFFLINE_FETCH_SIZE;
        }

        map.put("messageId", messageId);
        map.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);
        HttpClientUtils.get("$1/groupchatmessage/history".replace("$1", myImUserId),
                map, new HttpClientUtils.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // The response is dropped unless a shared cursor was given or the group is
                        // still registered in the group/user map. When the callback is null,
                        // nothing is stored either.
                        if (mergedCursor != null || MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                            if (callback != null) {
                                List<MessageBean> messageBeans = GsonUtil.jsonToList(data, MessageBean.class);
                                for (MessageBean messageBean : messageBeans) {
                                    if (messageBean.getMessageType() != 6) {
                                        messageBean.setLocalCustomNumber(1);
                                    }

                                    // The receiver is set before storing, because
                                    // compareHistoryPosition and the database rows both read it
                                    // back.
                                    messageBean.getExtendValue().setReceiver(myImUserId);
                                    messageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(messageBean.getMessageStatus()));
                                }

                                // The reversal, filtering and sorting run only after the batch
                                // insert reports completion. Callers therefore get their page
                                // after the rows are stored.
                                GroupMessageDbController.getInstance().insertOrReplaceInTx(messageBeans, () -> {
                                    Collections.reverse(messageBeans);
                                    // Deduplication against localList and dispatch hold the shared
                                    // lock, so they do not interleave with other work on that
                                    // lock.
                                    synchronized (MessageCenter.getLockObject(MessageCenter.this)) {
                                        List<MessageBean> arrayList = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, localList, messageBeans);
                                        // The filter compares against the ID the caller asked for,
                                        // not the adjusted messageId that was sent to the server.
                                        long msgIDL = Long.parseLong(messageKey.getMessageID());

                                        //Drop messages outside the requested range
                                        arrayList.removeIf(messageBean -> {
                                            int comparisonValue;
                                            if (mergedCursor != null) {
                                                comparisonValue = MessageCenter.compareHistoryPosition(
                                                        messageBean.getTimeStamp(),
                                                        messageBean.getGroupId(),
                                                        messageBean.getReceiver(),
                                                        messageBean.getMessageId(),
                                                        mergedCursor
                                                );
                                            } else {
                                                comparisonValue = Long.compare(messageBean.getTimeStamp(), messageKey.getTimeStamp());

                                                // When timestamps are equal, messageId breaks the
                                                // tie, so the cursor's own message gives 0 and is
                                                // removed.
                                                if (comparisonValue == 0) {
                                                    comparisonValue = Long.compare(messageBean.getMessageId(), msgIDL);
                                                }
                                            }
                                            //Older: keep only messages before the cursor; newer: only after it
                                            //The cursor itself is excluded
                                            if (b) {
                                                if (comparisonValue >= 0) {
                                                    return true;
                                                }
                                            } else {
                                                if (comparisonValue <= 0) {
                                                    return true;
                                                }
                                            }

                                            return false;
                                        });

                                        //Sort ascending by timestamp, then by messageId
                                        arrayList.sort((s, t1) -> {
                                            int result = Long.compare(s.getTimeStamp(), t1.getTimeStamp());
                                            if (result != 0) {
                                                return result;
                                            }
                                            return Long.compare(s.getMessageId(), t1.getMessageId());
                                        });

                                        // The last-message key is passed only for newer pages, so
                                        // fetching older history never changes the conversation's
                                        // last message.
                                        MessageCenter.dispatchSMessageToTMessage(MessageCenter.this, arrayList, callback, messageListGetOption.isToOlderMessage(), messageListGetOption.isToOlderMessage() ? null : getHistoryToServiceUpdateLastMessageKey);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onError(int e, String message) {
                        if (mergedCursor != null || MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                            // On failure the caller still gets the local list, and the offline
                            // group listener is notified with true.
                            MessageCenter.dispatchSMessageToTMessage(MessageCenter.this, localList, callback, messageListGetOption.isToOlderMessage(), null);
                            if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                                MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                            }
                        }
                    }
                });
    }

    /**
     * The loop ends at the first message that passes the skip checks, so at most one message
     * updates the conversation.
     */
    private void getHistoryToServiceUpdateLastMessage(List<Message> list,
                                                      String groupId, String myImUserId) {
        Log.e("TAG", "getHistoryToServiceUpdateLastMessage: " + groupId);
        if (list.isEmpty()) {
            return;
        }
        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
        if (conversation == null) {
            return;
        }
        //The first message in the list that may be shown becomes the conversation's last message
        for (int i = 0; i < list.size(); i++) {
            Message message = list.get(i);
                //Skip messages that are not shown as the conversation's last message
            if ((message.isNoShowInConversationLastMsg()
                    || (message.isGroupMemberChanges() && conversation.getGroupType() == 7)
                    || ((message.isGroupMemberChanges() || message.isNoShowInConversationLastMsg()) && conversation.getGroupType() == 8)))
                continue;

            // Revoked messages are skipped unless they are the revoke system message itself.
            if (message.getRevokeMsgId() > 0 && !message.isRevokeSysMsg()) {
                continue;
            }
            // Type 6 messages get a second check through their mapped bean, which depends on the
            // conversation's group type.
            if (message.getOriginalMessageType() == 6) {
                MessageBean messageBean = MessageMapping.getSMessage(message);
                if (messageBean == null || messageBean.isNoShowInConversationLastMsg(conversation.getGroupType())) {
                    continue;
                }
            }
        //If the message is older than the conversation's last message, it is ignored
            if (conversation.getLastMessage() != null && conversation.getLastMessage().getTimestamp() != 0 && message.getTimestamp() < conversation.getLastMessage().getTimestamp()) {
                break;
            }

//Same message with the same status: nothing to update
            if (conversation.getLastMessage() != null && conversation.getLastMessage().getMsgID().equals(message.getMsgID()) && conversation.getLastMessage().getMessageStatus() == message.getMessageStatus()) {
                break;
            } else {

                // Replacing the last message resets the at-info list, the status, and the read and
                // unread mark counts. The order key follows the new message's timestamp.
                conversation.setConversationAtInfoList(new ArrayList<>());
                conversation.setStatus(0);
                conversation.setMarkReadNumber(0L);
                conversation.setMarkUnReadNumber(0);
                conversation.setOrderKey(message.getTimestamp());

                conversation.setLastMessage(message);
                Log.e("TAG", "getHistoryToServiceUpdateLastMessage: " + GsonUtil.toJsonString(message));
                ConversationManager.getInstance().
                        updateLocalConversation(conversation, null, 0L, 0, 0L);
                break;
            }
        }

    }

    /**
     * Pulls group history page by page back to the local last successful message,
     * then stores the missing messages.
     */
    private void getHistoryToService3(
            final HistorySyncContext sync,
            long messageId,
            final long localLastSuccessMessageId,
            boolean checkGroupExitTip
    ) {
        final String groupId = sync.groupId;
        final String myImUserId = sync.myImUserId;

        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("hasFilter", sync.hasFilter);
        map.put("messageId", messageId);
        map.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);
        HttpClientUtils.get("$1/groupchatmessage/history".replace("$1", myImUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // If the group has left the map, the chain stops here and messages already
                // collected in offList are never saved.
                if (!MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).isEmpty() && MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    List<MessageBean> messageBeans = GsonUtil.jsonToList(data, MessageBean.class);
                    if (!messageBeans.isEmpty()) {
                        for (MessageBean messageBean : messageBeans) {
                            if (messageBean.getMessageType() != 6) {
                                messageBean.setLocalCustomNumber(1);
                            }

                            messageBean.getExtendValue().setReceiver(myImUserId);
                            messageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(messageBean.getMessageStatus()));
                        }

                        sync.historyList.addAll(messageBeans);
                        // The ID of the page's last message becomes the next request's messageId.
                        long messageId = messageBeans.get(messageBeans.size() - 1).getMessageId();

                        //The last message ID pulled is not continuous with the local last successful message. Keep pulling
                        if (messageId > localLastSuccessMessageId + 1) {
                            Collections.reverse(messageBeans);
                            //Collect the pages newest first until the gap is closed
                            sync.offList.addAll(0, messageBeans);
                            MessageCenter.dispatchHistoryToService3(MessageCenter.this, sync, messageId, localLastSuccessMessageId, checkGroupExitTip);
                        } else {
                            //Gap closed: keep only messages newer than the local last successful one
                            for (int j = 0; j < messageBeans.size(); j++) {
                                MessageBean messageBean = messageBeans.get(j);
                                if (messageBean.getMessageId() > localLastSuccessMessageId) {
                                    sync.offList.add(0, messageBean);
                                }
                            }

                            if (checkGroupExitTip) {
                                // The exit tip check sees every pulled message, including those
                                // not newer than the local last successful one.
                                MessageCenter.dispatchCheckAndPostGroupExitTip(MessageCenter.this, sync.historyList, myImUserId);
                            }
                            if (!sync.offList.isEmpty()) {
                                MessageCenter.dispatchSaveHistoryMessagesAndNotifyPage(MessageCenter.this, sync.offList);
                                sync.offList.clear();
                                // historyList is cleared only together with offList. When nothing
                                // new was collected, it keeps its contents.
                                sync.historyList.clear();
                            }
                        }
                    } else {//No more messages from the server: store what was collected
                        if (checkGroupExitTip) {
                            MessageCenter.dispatchCheckAndPostGroupExitTip(MessageCenter.this, sync.historyList, myImUserId);
                        }
                        if (!sync.offList.isEmpty()) {
                            //Saving the Database and Updating the Interface
                            MessageCenter.dispatchSaveHistoryMessagesAndNotifyPage(MessageCenter.this, sync.offList);
                            sync.offList.clear();
                            sync.historyList.clear();
                        }
                    }
                }
            }

            @Override
            public void onError(int e, String message) {
                // Only error 41 is acted on. Any other error ends the chain without saving the
                // pages collected so far.
                if (e == 41) {
                    MessageCenter.dispatchPostSyntheticGroupDissolveEvent(MessageCenter.this, groupId, myImUserId, 20);
                }
            }
        });
    }

    private long getXNever(Message message) {
        // The conversation is looked up under the sender's tenant. With no conversation, the
        // result is 0.
        Conversation conversation = ConversationManager.getInstance().getConversation(message.getGroupID(), TenantImUserIdMapping.getTenantIdByImUserId(message.getSenderUserID()));
        if (conversation != null && conversation.getGroupType() == 11) {
            return 1;
        } else {
            return 0;
        }
    }

    private void getNotificationHistoryMessage(String groupId, String myImUserId, Conversation conversation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("messageId", 0);
        map.put("hasFilter", true);
        map.put("fetchSize", 1);
        HttpClientUtils.get("$1/groupchatmessage/history".replace("$1", myImUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                List<MessageBean> list = GsonUtil.jsonToList(data, MessageBean.class);
                if (list.isEmpty()){
                    return;
                }

            }

            @Override
            public void onError(int e, String message) {

            }
        });
    }

    private void getNotificationOfflineMessage(String groupId, String myImUserId, Long latestMessageId, List<MessageBean> messageBeanList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("latestMessageId", latestMessageId);
        map.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);
        map.put("hasFilter", true);
        HttpClientUtils.get("$1/groupchatmessage/offlinemsg".replace("$1", myImUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                OfflineMsgResp offlineResp = GsonUtil.jsonToBean(data, OfflineMsgResp.class);
                //If there is an offline message, request the next page until there is none left
                if (!offlineResp.getData().isEmpty()) {
                    List<MessageBean> messageBeans = offlineResp.getData();
                    for (MessageBean messageBean : messageBeans) {
                        messageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(messageBean.getMessageStatus()));
                        messageBean.getExtendValue().setReceiver(myImUserId);
                    }

                    messageBeanList.addAll(messageBeans);

                    // The next page starts one past the last received ID. messageBeanList belongs
                    // to the caller and keeps growing across pages until an empty page arrives.
                    MessageCenter.dispatchNotificationOfflineMessage(MessageCenter.this, groupId, myImUserId,
                            offlineResp.getData().get(offlineResp.getData().size() - 1).getMessageId() + 1, messageBeanList);
                } else {
                    // Nothing arrived in any page, so the conversation is compared with the
                    // server's highest message ID instead.
                    if (messageBeanList.isEmpty()) {
                        //Need to fetch the last session information from the server side
                        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                        //If the locally existing conversation is behind the server side information
                        if (conversation == null || conversation.getLastMessage() == null || offlineResp.getMaxMessageId() > Long.parseLong(conversation.getLastMessage().getMsgID())) {
                            //Extract the last message
                            MessageCenter.dispatchNotificationHistoryMessage(MessageCenter.this, groupId, myImUserId, conversation);
                        }
                    } else {
                        //Batch insert message
                        GroupMessageDbController.getInstance().insertOrReplaceInTx(messageBeanList);
                        //Handle the offline messages
                        MessageCenter.dispatchHandleOfflineMessages(MessageCenter.this, messageBeanList, true);


                        MessageBean maxMessageBean = null;
                        int unRead = 0;
                        for (MessageBean messageBean : messageBeanList) {
                            // Only notification messages can add to the unread count. Messages in
                            // status 6 or 4, and messages not meant for the notification list, go
                            // through the revoke branch instead.
                            if (!messageBean.isNoShowNotificationMessage()
                                    && messageBean.getMessageStatus() != 6
                                    && messageBean.getMessageStatus() != 4) {
                                Message message = MessageMapping.getTMessage(messageBean);
                                if (message.getMessageBaseElements().isEmpty()) {
                                    continue;
                                }
                                Object baseElement = message.getMessageBaseElements().get(0);
                                if (!(baseElement instanceof NotificationBaseElement)) {
                                    continue;
                                }
                                NotificationBaseElement element = (NotificationBaseElement) baseElement;
                                // A null receiver list skips the message. An empty list counts it
                                // for every receiver, and otherwise the receiver must be listed.
                                if (element.getReceiverList() == null || !element.getReceiverList().isEmpty() && !element.getReceiverList().contains(message.getReceiverUserID())) {
                                    continue;
                                }

                                unRead += 1;

                                // maxMessageBean keeps the highest messageId. On equal IDs, the
                                // first one seen wins.
                                if (maxMessageBean != null && maxMessageBean.getMessageId() >= messageBean.getMessageId()) {
                                    continue;
                                }

                                maxMessageBean = messageBean;
                            } else {
                                // A revoke system message whose target is a notification for this
                                // receiver can become the latest message, but it never adds to the
                                // unread count.
                                if (messageBean.isRevokeSysMsg()) {
                                    Long revokeMsgId = messageBean.getRevokeMsgId();
                                    // The revoked target is looked up in this batch first and only
                                    // then in the database.
                                    MessageBean revokeBean = messageBeanList.stream().filter(messageBean1 -> Objects.equals(messageBean1.getMessageId(), revokeMsgId)).findFirst().orElse(null);
                                    if (revokeBean == null) {
                                        revokeBean = GroupMessageDbController.getInstance().searchMessageById(groupId, myImUserId, messageBean.getRevokeMsgId());
                                    }
                                    if (revokeBean == null) {
                                        continue;
                                    }
                                    Message message = MessageMapping.getTMessage(revokeBean);
                                    if (message.getMessageBaseElements().isEmpty()) {
                                        continue;
                                    }
                                    Object baseElement = message.getMessageBaseElements().get(0);
                                    if (!(baseElement instanceof NotificationBaseElement)) {
                                        continue;
                                    }
                                    NotificationBaseElement element = (NotificationBaseElement) baseElement;
                                    if (!element.getReceiverList().isEmpty() && !element.getReceiverList().contains(messageBean.getReceiver())) {
                                        continue;
                                    }

                                    if (maxMessageBean != null && maxMessageBean.getMessageId() >= messageBean.getMessageId()) {
                                        continue;
                                    }

                                    maxMessageBean = messageBean;
                                }
                            }
                        }

                        // The unread state changes only when some message qualified as the latest.
                        if (maxMessageBean != null) {
                            UnReadBean unReadBean = new UnReadBean();
                            unReadBean.setGroupId(groupId);
                            unReadBean.setUnReadNum(unRead);
                            unReadBean.setMessage(maxMessageBean);
                            unReadBean.setChatSessionStatus(0);

                            Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                            if (conversation == null) {
                                // Without a local conversation, group info is fetched first, and
                                // the unread update then runs on the conversation it returns.
                                GroupManager.getInstance().getGroupInfo(unReadBean.getGroupId(), unReadBean.getUserId(), MessageMapping.getTMessage(unReadBean.getMessage()), true, conversation1 -> {
                                    ConversationManager.getInstance().updateUnRead(unReadBean, true, conversation1, true);
                                });
                            } else {
                                //The conversation exists: update its unread state
                                ConversationManager.getInstance().updateUnRead(unReadBean, false, conversation, true);
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(int e, String message) {

            }
        });
    }

    private void getOfflineToService(String groupId, String myImUserId, long messageId, boolean hasFilter) {
        // This overload always starts a fresh context, so nothing collected by an earlier sync
        // carries over.
        getOfflineToService(new HistorySyncContext(groupId, myImUserId, hasFilter), messageId);
    }

    public static List<Message> getMergedHistoryPage(List<Message> arrayRes, boolean isToUp, int count) {
        // This is a public entry to the merged page builder, with the same arguments passed
        // through.
        return mergedHistoryPage(arrayRes, isToUp, count);
    }

}
