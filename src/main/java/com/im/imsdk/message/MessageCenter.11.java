package com.im.imsdk.message;

import android.content.Context;
import android.text.TextUtils;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.bean.req.VoiceCallReceiverInfo;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationKey;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.greendao.RevokeMessageDbController;
import com.im.imsdk.greendao.SendingIndexDbController;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.utils.MD5Utils;
import com.im.imsdk.utils.SPUtil;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter implements ConnectListener {
    private static String localMessageIdUUID;
    private final String TAG = getClass().getSimpleName();

    private static final Vector<String> mMessageCancelSendList = new Vector<>();
    private final List<Message> sendFileList = new CopyOnWriteArrayList<>();
    public boolean isFileUploading = false;
    private final List<SyncMessageBean> mSyncMessageBeanSendList = new CopyOnWriteArrayList<>();

    public String getRequestLocalMessageId(String imUserId) {
        try {
            if (!TextUtils.isEmpty(localMessageIdUUID)) {
                // The id is a 16-character slice (positions 8 to 23) of the MD5 of
                // "<uuid>_<imUserId>". The same device UUID and user therefore always give the
                // same id.
                return MD5Utils.getMD5String(localMessageIdUUID + "_" + imUserId).substring(8, 24);
            } else {
                Context context = IMContext.getInstance().getApplicationContext();
                String localUUID = (String) SPUtil.get(context, "localMessageIdUUID", "");
                if (!TextUtils.isEmpty(localUUID)) {
                    localMessageIdUUID = localUUID;
                } else {
                    // The UUID is created once per install and stored in SPUtil, so ids stay
                    // stable across restarts. Changing the key "localMessageIdUUID" would change
                    // every id this method returns.
                    localMessageIdUUID = UUID.randomUUID().toString();
                    SPUtil.put(context, "localMessageIdUUID", localMessageIdUUID);
                }
                return MD5Utils.getMD5String(localMessageIdUUID + "_" + imUserId).substring(8, 24);
            }
        } catch (Exception e) {
            // ignore
            return imUserId;
        }
    }

    /**
     * Only runs for type 6 messages with localCustomNumber 0. After a successful fetch the system
     * message is saved with localCustomNumber 1, so the attached messages are fetched and stored
     * at most once.
     */
    public void getSystemMessageAttachedMessages(MessageBean messageBean, final V2TIMValueCallback<List<MessageBean>> callback) {
        if (messageBean.getMessageType() == 6 && messageBean.getLocalCustomNumber() == 0) {
            SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
            if (systemMessageBean != null && systemMessageBean.noticeType == 2 && systemMessageBean.getMessageIds().length > 0) {
                // Skips the fetch unless the receiver of this system message is one of the listed
                // users.
                if (systemMessageBean.getUserInfos().stream().anyMatch(user -> user.userId.equals(messageBean.getReceiver()))) {
                    batchFetchMsg(messageBean.getGroupId(), messageBean.getReceiver(), Arrays.asList(systemMessageBean.getMessageIds()), new V2TIMValueCallback<List<MessageBean>>() {
                        @Override
                        public void onSuccess(List<MessageBean> messageBeans) {
                            long timeStamp = messageBean.getTimeStamp();
                            // Walks backwards so each fetched message gets a timestamp just below
                            // the system message. For a system timestamp of 1000 and three
                            // results, index 2 gets 999, index 1 gets 998 and index 0 gets 997.
                            // They sort just before it in their original order.
                            for (int i = messageBeans.size() - 1; i >= 0; i--) {
                                MessageBean messageBean1 = messageBeans.get(i);
                                // Attachment messages of type 7 or 8 are flattened. An empty
                                // sorted list becomes type 0. One sorted item becomes a video (4),
                                // image (1) or file (2) built from the first element. Two sorted
                                // items that are both texts become type 0 with the first text.
                                // Anything else stays as type 24 with the stripped attachment
                                // JSON.
                                if ((messageBean1.getMessageType() == 7 || messageBean1.getMessageType() == 8) && !TextUtils.isEmpty(messageBean1.getMessage())) {
                                    BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageBean1.getMessage(), BaseSendAttachmentTextBean.class);
                                    attachmentTextBean.setReplyMessage(null);
                                    attachmentTextBean.setUsers(null);
                                    if (attachmentTextBean.getSorted().isEmpty()) {
                                        messageBean1.setMessageType(0);
                                        attachmentTextBean.setTexts(null);
                                        attachmentTextBean.setSorted(null);
                                        attachmentTextBean.setVideos(null);
                                        attachmentTextBean.setImages(null);
                                        attachmentTextBean.setFiles(null);
                                        messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean));
                                    } else {
                                        messageBean1.setMessageType(24);

                                        messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean));
                                        if (attachmentTextBean.getSorted().size() == 1) {
                                            if (!attachmentTextBean.getVideos().isEmpty()) {
                                                messageBean1.setMessageType(4);
                                                messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getVideos().get(0)));
                                            } else if (!attachmentTextBean.getImages().isEmpty()) {
                                                messageBean1.setMessageType(1);
                                                messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getImages().get(0)));
                                            } else if (!attachmentTextBean.getFiles().isEmpty()) {
                                                messageBean1.setMessageType(2);
                                                messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getFiles().get(0)));
                                            }
                                        } else if (attachmentTextBean.getSorted().size() == 2 && attachmentTextBean.getTexts().size() == 2) {
                                            messageBean1.setMessageType(0);
                                            messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getTexts().get(0)));
                                        }
                                    }
                                }
                                // The server message id is moved to customLong2, and the synthetic
                                // timestamp becomes the local messageId. This keeps the inserted
                                // copies from colliding with rows stored under server ids.
                                timeStamp = timeStamp - 1;
                                messageBeans.get(i).setCustomLong2(messageBeans.get(i).getMessageId());
                                messageBeans.get(i).setMessageId(timeStamp);
                                messageBeans.get(i).setTimeStamp(timeStamp);
                                messageBeans.get(i).setReadNumber(-1);
                                messageBeans.get(i).setMessageStatus(2);
                            }
                            GroupMessageDbController.getInstance().insertOrReplaceInTx(messageBeans);
                            if (callback != null) {
                                callback.onSuccess(messageBeans);
                            }
                            messageBean.setLocalCustomNumber(1);
                            GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            if (callback != null) {
                                callback.onError(errorCode, message);
                            }
                        }
                    });
                }
            }
        }
    }

    public synchronized void handleSyncMessageBeanSendList() {
        if (mSyncMessageBeanSendList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mSyncMessageBeanSendList.size(); i++) {
            SyncMessageBean syncMessageBean = mSyncMessageBeanSendList.get(i);
            // An entry is dropped once its try count exceeds 1. Otherwise it is resent only when
            // at least 5000 ms have passed since its last try.
            if (syncMessageBean.getTryTimes() > 1) {
                mSyncMessageBeanSendList.remove(i);
                // Step back after removing so the element shifted into slot i is not skipped.
                i--;
            } else if (System.currentTimeMillis() - syncMessageBean.getLastTryTimestamp() >= 5000) {
                sendSyncMessage(syncMessageBean);
            }
        }
    }

    public void init() {
        initMessageListener();
        // Clearing the shared list first leaves this instance as the only connect listener, even
        // if init is called more than once.
        BaseManager.getInstance().getConnectListenerList().clear();
        BaseManager.getInstance().addConnectListener(this);
    }

    /**
     * Matches by serial number, removes only the first match, and is synchronized with the resend
     * loop so an answered entry is not resent.
     */
    public synchronized boolean isAnswerSyncMessageAndRemove(SyncMessageBean syncMessageBean) {
        for (int i = 0; i < mSyncMessageBeanSendList.size(); i++) {
            if (syncMessageBean.getSerialNumber().equals(mSyncMessageBeanSendList.get(i).getSerialNumber())) {
                mSyncMessageBeanSendList.remove(i);
                return true;
            }
        }
        return false;
    }

    public boolean isMessageCanceled(String messageId) {
        // The cancel mark is consumed: only the first check after a cancel returns true, and later
        // checks for the same id return false.
        if (mMessageCancelSendList.contains(messageId)) {
            checkSendFileListByMessageId(messageId);
            mMessageCancelSendList.remove(messageId);
            sendFileList.removeIf(message -> message.getMsgID().equals(messageId));
            return true;
        }

        return false;
    }

    public void inviteVoice(String groupId, String operatorUserId, String requestId, String voiceCallName, int vadThreshold, List<VoiceCallReceiverInfo> uidInfos, IMCallback<?> callback) {
        nativeInviteVoice(groupId, operatorUserId, requestId, voiceCallName, vadThreshold, uidInfos, callback);
    }

    public void joinGroupVoice(String groupId, String operatorUserId, V2TIMCallback callback) {
        nativeJoinGroupVoice(groupId, operatorUserId, callback);
    }

    public void messageSelfDestructBatchFetch(String groupId, String operatorUserId, List<Long> messageIds, V2TIMCallback callback) {
        nativeMessageSelfDestructBatchFetch(groupId, operatorUserId, messageIds, callback);
    }

    public void messageSelfDestructBatchRead(String groupId, String operatorUserId, Map<Long, Long> messageIdSelfDestructMap, boolean handlerReadState, V2TIMCallback callback) {
        nativeMessageSelfDestructBatchRead(groupId, operatorUserId, messageIdSelfDestructMap, handlerReadState, callback);
    }

    public void nativeBatchFetchHisMsg(String operatorUserId, List<String> groupIds, long fromTimeStamp, boolean isSecondary, int num, final V2TIMValueCallback<List<MessageBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupIds", groupIds);
        map.put("lastTimeStamp", fromTimeStamp);
        // isSecondary is sent as the sort direction (sortAsc).
        map.put("sortAsc", isSecondary);
        map.put("fetchSize", num);
        String tag = "$1/groupchatmessage/batchfetchhismsg";
        // "$1" in the path is replaced with the operator's user id.
        HttpClientUtils.post(tag.replace("$1", operatorUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                if (callback != null) {
                    callback.onError(errorCode, errorDesc);
                }
            }

            @Override
            public void onSuccess(String jsonValue) {
                List<MessageBean> list = GsonUtil.jsonToList(jsonValue, MessageBean.class);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }


        });
    }

    public void nativeCancelAllMessage() {
        for (Message sendMessage : sendFileList) {
            handlerSendMessageFailed(sendMessage, 0);
        }
        // Each in-flight connection id is marked cancelled before it is disconnected, so a later
        // isMessageCanceled check for that id finds the mark.
        Map<String, ?> clientHandlerMap = HttpClientUtils.mHttpURLConnectionMap;
        for (String messageId : clientHandlerMap.keySet()) {
            mMessageCancelSendList.add(messageId);
            HttpClientUtils.disconnectHttpURLConnection(messageId);
        }
        isFileUploading = false;
    }

    public void nativeCancelMessage(Message message, boolean isHandle) {
        // Messages without a group id or message id are ignored, and nothing is marked or
        // disconnected.
        if (TextUtils.isEmpty(message.getGroupID()) || TextUtils.isEmpty(message.getMsgID())) {
            return;
        }

        // The mark is added before the disconnect so that a check made after the connection drops
        // already sees the cancel.
        mMessageCancelSendList.add(message.getMsgID());
        if (isHandle) {
            handlerSendMessageFailed(message, 0);
        }

        HttpClientUtils.disconnectHttpURLConnection(message.getMsgID());
    }

    public void nativeCleanFileAssistant(final List<GroupKey> groupKeys, final IMCallback<Object> callback) {
        // The request carries no body, and local cleanup for each key happens only after the
        // server succeeds.
        HttpClientUtils.post("group/cleanfileassistant", null, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                callback.fail(errorCode, errorDesc);
            }

            @Override
            public void onSuccess(String jsonValue) {
                for (GroupKey groupKey : groupKeys) {
                    // Pending sends are removed only when both the group and the receiving user
                    // match the key.
                    getSendMessageList(MessageCenter.this).removeIf(message -> TextUtils.equals(((Message) message).getGroupID(), groupKey.getGroupId()) && TextUtils.equals(((Message) message).getReceiverUserID(), groupKey.getMyImUserId()));
                    SendingIndexDbController.getInstance().deleteSendingIndex(groupKey.getGroupId(), groupKey.getMyImUserId());
                    ConversationManager.getInstance().refreshFailedMessageIds(groupKey.getGroupId(), groupKey.getMyImUserId());
                    ConversationManager.getInstance().clearMessages(new ConversationKey(groupKey.getGroupId(), groupKey.getMyImUserId()), null);
                }
                callback.success(null);
            }
        });
    }

    public void nativeClearGroupHistoryMessage(String groupID, String myImUserId, boolean deleteAll, String operatorNickName, final IMCallback<Object> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupID);
        map.put("deleteAll", deleteAll);
        map.put("operatorNickName", operatorNickName);
        final String TAG = "$1/group/cleanmessage";
        HttpClientUtils.post(TAG.replace("$1", myImUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                callback.fail(errorCode, errorDesc);
            }

            @Override
            public void onSuccess(String jsonValue) {
                GroupKey key = new GroupKey(groupID, myImUserId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                FileUtil.deleteChatStorage(Collections.singletonList(key), new V2TIMCallback() {
                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        callback.fail(errorCode, errorDesc);
                    }

                    @Override
                    public void onSuccess() {
                        Conversation conversation = ConversationManager.getInstance().getConversation(groupID, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                        SendingIndexDbController.getInstance().deleteSendingIndex(groupID, myImUserId);
                        ConversationManager.getInstance().refreshFailedMessageIds(groupID, myImUserId);
                        conversation.setLastMessage(null);
                        callback.success(null);
                    }
                });
                // This runs right after the storage deletion starts, without waiting for its
                // callback.
                getSendMessageList(MessageCenter.this).removeIf(message -> ((Message) message).getGroupID().equals(groupID));
            }
        });
    }

    public void nativeDeleteCloudMessageList(List<MessageKey> messageKeyList, boolean deleteAll, ExtendValueBean extendValue, boolean notLocal, final IMCallback<?> callback) {
        // An empty list succeeds at once without any request.
        if (messageKeyList.isEmpty()) {
            if (callback != null) {
                callback.success(null);
            }
            return;
        }
        List<Long> allIndexIds = new ArrayList<>();
        List<Long> localIndexIds = new ArrayList<>();
        List<Long> cloudIds = new ArrayList<>();
        for (int i = 0; i < messageKeyList.size(); i++) {
            // Every message id must parse as a long, or a NumberFormatException is thrown. For
            // example, 12345 counts as a cloud id, while 1640966400000 or more counts as a local
            // id.
            long messageId = Long.parseLong(messageKeyList.get(i).getMessageID());
            allIndexIds.add(messageId);
            // ids below this value are cloud message ids, the rest are local ones
            if (messageId < 1640966400000L) {
                cloudIds.add(messageId);
            } else {
                localIndexIds.add(messageId);
            }
        }
        Long[] allMessageIdArray = allIndexIds.toArray(new Long[0]);
        Long[] localMessageIdArray = localIndexIds.toArray(new Long[0]);
        Long[] cloudMessageIdArray = cloudIds.toArray(new Long[0]);
        // The group and user are taken from the first key, so every key in the list is expected to
        // share them.
        String groupId = messageKeyList.get(0).getGroupID();
        String myImUserId = messageKeyList.get(0).getReceiverUserID();
        int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(myImUserId);
        String TAG = "$1/groupchatmessage/delete";
        if (!cloudIds.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("groupId", groupId);
            map.put("deleteAll", deleteAll);
            map.put("messageIds", cloudMessageIdArray);
            map.put("extendValue", extendValue);
            // With notLocal set, the server delete request is skipped and deleteMessage runs
            // directly.
            if (notLocal) {
                deleteMessage(groupId, deleteAll, myImUserId, allMessageIdArray, localMessageIdArray, cloudMessageIdArray, callback);
            } else {
                HttpClientUtils.post(TAG.replace("$1", myImUserId), map, new HttpClientUtils.OnRequestCallBack() {
                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        if (callback != null) {
                            callback.fail(errorCode, errorDesc);
                        }
                    }

                    @Override
                    public void onSuccess(String jsonValue) {
                        deleteMessage(groupId, deleteAll, myImUserId, allMessageIdArray, localMessageIdArray, cloudMessageIdArray, callback);
                    }
                });
            }
        } else {
            // With only local ids, success is reported at once below. The database and send-list
            // cleanup runs later, when the file deletion succeeds. Nothing is cleaned up if the
            // file deletion fails.
            if (localMessageIdArray.length > 0) {
                FileUtil.deleteFile(groupId, myImUserId, allMessageIdArray, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess() {
                        GroupMessageDbController.getInstance().deleteLocalMessages(groupId, myImUserId, localMessageIdArray);
                        SendingIndexDbController.getInstance().deleteSendingIndexes(groupId, myImUserId, localMessageIdArray);
                        ConversationManager.getInstance().refreshFailedMessageIds(groupId, myImUserId);
                        ConversationManager.getInstance().updateConversationLastMessages(groupId, tenantId);
                        Set<Long> messageIds = new HashSet<>(Arrays.asList(localMessageIdArray));
                        for (int i = 0; i < getSendMessageList(MessageCenter.this).size(); i++) {
                            long messageId = Long.parseLong(((Message) getSendMessageList(MessageCenter.this).get(i)).getMsgID());
                            if (messageIds.contains(messageId)) {
                                // isHandle is false, so the pending send is cancelled without
                                // being reported as a failed send.
                                nativeCancelMessage((Message) getSendMessageList(MessageCenter.this).get(i), false);
                                getSendMessageList(MessageCenter.this).remove(i);
                                // Step back after removing so the next element is not skipped.
                                i--;
                            }
                        }
                    }
                });
            }
            if (callback != null) {
                callback.success(null);
            }
        }

    }

    public void nativeDeleteLocalMessage(List<MessageKey> messageKeyList, final IMCallback<Object> callback) {
        List<MessageBean> list = new ArrayList<>();
        for (MessageKey messageKey : messageKeyList) {
            MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(messageKey.getGroupID(), messageKey.getReceiverUserID(), Long.parseLong(messageKey.getMessageID()));
            if (messageBean != null) {
                // A single revoked message fails the whole batch with -1 before anything is
                // written, so no message in the batch is marked.
                if (RevokeMessageDbController.getInstance().isRevokeMessage(messageBean.getGroupId(), messageBean.getMessageId().toString())) {
                    callback.fail(-1, "");
                    return;
                } else {
                    // flag the message as locally deleted
                    messageBean.setCustomInt1(1);
                    list.add(messageBean);
                }
            }
        }

        if (!list.isEmpty()) {
            GroupMessageDbController.getInstance().insertOrReplaceInTx(list);
        }

        // Sending indexes are deleted for every key, including ids with no stored message.
        for (MessageKey messageKey : messageKeyList) {
            SendingIndexDbController.getInstance().deleteSendingIndex(messageKey.getGroupID(), messageKey.getReceiverUserID(), Long.parseLong(messageKey.getMessageID()));
            ConversationManager.getInstance().refreshFailedMessageIds(messageKey.getGroupID(), messageKey.getReceiverUserID());
        }
        if (callback != null) {
            callback.success(null);
        }
    }


    public void nativeDownloadMessageElement(DownloadParam downloadParam, IMCallback<DownloadProgressInfo> progressCallback, IMCallback<?> finishCallback) {
        IMLog.d(TAG, "文件下载开始：" + GsonUtil.toJsonString(downloadParam));
        HttpClientUtils.downloadFile(downloadParam.getDownloadUrl(), downloadParam.getPassword(), downloadParam.getFileSavePath(), progressCallback, finishCallback, false);
    }


}
