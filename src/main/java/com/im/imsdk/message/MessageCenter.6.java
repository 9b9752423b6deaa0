package com.im.imsdk.message;
import android.text.TextUtils;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.bean.req.VoiceCallReceiverInfo;
import com.im.imsdk.bean.resp.MessageSelfDestructBatchFetchBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.entitys.SelfDestructReadBean;
import com.im.imsdk.enums.IMErrorCode;
import com.im.imsdk.greendao.PinnedMessageDbController;
import com.im.imsdk.greendao.SelfDestructReadDbController;
import com.im.imsdk.greendao.SendingIndexDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.SM2Utils;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles group message sending, pinning, self-destruct and voice-call requests, and keeps a
 * shared pinned-message cache plus a per-instance set of local ids of messages still being sent.
 */
public class MessageCenter implements ConnectListener {
    //置顶消息缓存，key 为 groupId_messageId
    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();
    //正在发送的消息id
    private final Set<String> messageSendQueue = new HashSet<>();

    /**
     * The lookup is synchronous and callback must not be null.
     */
    private void nativeGetMessageByMessageTime(String groupId, String userId, long messageTime, IMCallback<Message> callback) {
        callback.success(MessageMapping.getTMessage(GroupMessageDbController.getInstance().searchMessageByTime(groupId, userId, messageTime)));
    }

    /**
     * The cache is first filled from the local table. The callback then runs on both success and
     * error, so on error it is served whatever the cache holds.
     */
    private void nativeGetPinnedMessageList(String groupId, String myImUserId, IMCallback<List<Message>> callback) {
        //先用本地数据库中的置顶消息填充缓存
        for (PinnedMessageBean pinnedMessageBean : PinnedMessageDbController.getInstance().getList(groupId)) {
            // Each entry gets the group id it is cached under.
            pinnedMessageBean.setGroupId(groupId);
            pinnedMessageBeanMap.put(groupId + "_" + pinnedMessageBean.getMessageId(), pinnedMessageBean);
        }
        HttpClientUtils.get("$1/pinnedmessages/$2".replace("$1", myImUserId).replace("$2", groupId), null, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The group's cached entries are cleared first so pins removed on the server drop
                // out. The local table is only inserted or replaced here, never pruned.
                MessageCenter.removePinnedMessageBean(groupId);
                List<PinnedMessageBean> pinnedMessageBeans = GsonUtil.jsonToList(result, PinnedMessageBean.class);
                for (PinnedMessageBean pinnedMessageBean : pinnedMessageBeans) {
                    MessageCenter.getPinnedMessageBeanMap().put(groupId + "_" + pinnedMessageBean.getMessageId(), pinnedMessageBean);
                }
                PinnedMessageDbController.getInstance().insertOrReplaceInTx(pinnedMessageBeans);
                // The list is loaded after the cache and table are updated, so it reflects the
                // server reply.
                if (callback != null) {
                    MessageCenter.dispatchLoadPinnedMessageList(MessageCenter.this, groupId, myImUserId, callback);
                }
                // Message contents are fetched only when there are pins. Failures are ignored, so
                // a pin may refer to a message not yet stored locally.
                if (!pinnedMessageBeans.isEmpty()) {
                    List<Long> messageIds = new ArrayList<>();
                    for (PinnedMessageBean pinnedMessageBean : pinnedMessageBeans) {
                        messageIds.add(pinnedMessageBean.getMessageId());
                    }
                    //拉取置顶消息内容并保存到本地数据库
                    MessageCenter.dispatchGetMessagesByIds(MessageCenter.this, groupId, myImUserId, messageIds, new V2TIMValueCallback<List<MessageBean>>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onSuccess(List<MessageBean> messageBeans) {
                            GroupMessageDbController.getInstance().insertOrReplaceInTx(messageBeans);
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    MessageCenter.dispatchLoadPinnedMessageList(MessageCenter.this, groupId, myImUserId, callback);
                }
            }
        });
    }

    /**
     * Same body as starting a call, sent to the invitation endpoint. callback may be null, and
     * success passes null.
     */
    private void nativeInviteVoice(String groupId, String myImUserId, String sendNickName, String channelName, int channelType, List<VoiceCallReceiverInfo> receiverInfoList, IMCallback<?> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("sendNickName", sendNickName);
        params.put("receiverInfo", receiverInfoList);
        params.put("channelName", channelName);
        params.put("channelType", channelType);
        HttpClientUtils.post("$1/groupchatmessage/invitationgroupvoice".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.fail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.success(null);
                }
            }
        });
    }

    private void nativeJoinGroupVoice(String channelName, String myImUserId, V2TIMCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelName", channelName);
        HttpClientUtils.post("$1/groupchatmessage/joingroupvoice".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Only messages the server reports as read get an expiry. The column and the listener both
     * receive readTime plus the duration in seconds times 1000. For example, readTime
     * 1,700,000,000,000 and 30 give 1,700,000,030,000.
     */
    private void nativeMessageSelfDestructBatchFetch(String groupId, String myImUserId, List<Long> messageIds, V2TIMCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("messageIds", messageIds);
        HttpClientUtils.post("$1/messageselfdestruct/batchfetch".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                for (MessageSelfDestructBatchFetchBean fetchBean : GsonUtil.jsonToList(result, MessageSelfDestructBatchFetchBean.class)) {
                    //已读的消息开始自毁倒计时
                    if (fetchBean.readTime > 0L) {
                        GroupMessageDbController.getInstance().updateMessageCustomLong2(groupId, myImUserId, fetchBean.messageId, fetchBean.readTime + fetchBean.messageSelfDestruct * 1000L);
                        BaseManager.getInstance().getMessageListener().onReceiveMessageSelfDestructStart(groupId, myImUserId, fetchBean.messageId, fetchBean.readTime + fetchBean.messageSelfDestruct * 1000L);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The meaning of each map value depends on isRetry. On a first attempt it is a duration in
     * seconds. On a retry it is an absolute expiry time, passed through unchanged at the status
     * update.
     */
    private void nativeMessageSelfDestructBatchRead(String groupId, String myImUserId, Map<Long, Long> messageIdAndSelfDestructMap, boolean isRetry, V2TIMCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Only the ids go to the server; the durations are used locally to compute each expiry.
        params.put("messageIds", messageIdAndSelfDestructMap.keySet());
        HttpClientUtils.post("$1/messageselfdestruct/batchread".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A first attempt stores the local expiry even when the report fails. For example,
                // server time 1,700,000,000,000 and selfDestruct 10 give 1,700,000,010,000. The
                // row is also saved with status 2 so it can be reported again later.
                if (!isRetry) {
                    messageIdAndSelfDestructMap.forEach((messageId, selfDestruct) -> GroupMessageDbController.getInstance().updateMessageCustomLong2(groupId, myImUserId, messageId, BaseManager.getInstance().getServerTime() + selfDestruct * 1000L));
                    //上报失败，保存到本地等待重试
                    List<SelfDestructReadBean> readBeans = new ArrayList<>();
                    messageIdAndSelfDestructMap.forEach((messageId, selfDestruct) -> {
                        SelfDestructReadBean readBean = new SelfDestructReadBean();
                        readBean.setGroupId(groupId);
                        readBean.setReceiverUserId(myImUserId);
                        readBean.setMessageId(messageId);
                        readBean.setMessageSelfDestruct(BaseManager.getInstance().getServerTime() + selfDestruct * 1000L);
                        readBean.setStatus(2);
                        readBeans.add(readBean);
                    });
                    SelfDestructReadDbController.getInstance().insertOrReplaceList(readBeans);
                }
                // The callback reports success even on a failed report, so callers cannot tell the
                // two apart. A failed retry changes nothing locally.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The first attempt writes the same server-time-based expiry as the failure path,
                // so the countdown starts either way.
                if (!isRetry) {
                    messageIdAndSelfDestructMap.forEach((messageId, selfDestruct) -> GroupMessageDbController.getInstance().updateMessageCustomLong2(groupId, myImUserId, messageId, BaseManager.getInstance().getServerTime() + selfDestruct * 1000L));
                } else {
                    List<SelfDestructReadBean> readBeans = new ArrayList<>();
                    messageIdAndSelfDestructMap.forEach((messageId, selfDestruct) -> {
                        SelfDestructReadBean readBean = new SelfDestructReadBean();
                        readBean.setGroupId(groupId);
                        readBean.setReceiverUserId(myImUserId);
                        readBean.setMessageId(messageId);
                        readBean.setMessageSelfDestruct(selfDestruct);
                        readBean.setStatus(1);
                        readBeans.add(readBean);
                    });
                    SelfDestructReadDbController.getInstance().updateStatus(readBeans);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * callback is used without a null check, so it must not be null. The pinned cache is not
     * touched here.
     */
    private void nativePinMessage(String groupId, String myImUserId, long messageId, boolean isPin, V2TIMCallback callback) {
        if (isPin) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("groupId", groupId);
            params.put("messageId", messageId);
            HttpClientUtils.post("$1/pinnedmessages".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(String result) {
                    callback.onSuccess();
                }
            });
            return;
        }
        // Unpinning identifies the message by path, not by body.
        HttpClientUtils.delete("$1/pinnedmessages/$2/$3".replace("$1", myImUserId).replace("$2", groupId).replace("$3", "" + messageId), null, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess();
            }
        });
    }

    /**
     * synchronized so concurrent command frames are serialized and written one at a time.
     */
    private synchronized void nativeSendCommandMessage(String groupId, String userId, int commandType) {
        String data = GsonUtil.toJsonString(new SendCommandMessageBean(groupId, userId, commandType));
        CMDMessageBean<String> cmdMessageBean = new CMDMessageBean<>(0, data);
        cmdMessageBean.setExtendValue(new CMDMessageBean.ExtendValue(userId));
        IMWebSocketClient.sendMsg(GsonUtil.toJsonExcludeFieldsWithoutExposeAnnotation(cmdMessageBean));
    }

    /**
     * Both branches send command 4. When the serial number lacks this device id, the frame is
     * built by string concatenation instead of through CMDMessageBean.
     */
    private synchronized void nativeSendSyncMessage(SyncMessageBean syncMessageBean) {
        if (!syncMessageBean.getSerialNumber().contains(BaseManager.myDeviceId)) {
            IMWebSocketClient.sendMsg("{cmd:4,data:" + GsonUtil.toJsonExcludeFieldsWithoutExposeAnnotation(syncMessageBean) + "}");
            return;
        }
        IMWebSocketClient.sendMsg(GsonUtil.toJsonExcludeFieldsWithoutExposeAnnotation(new CMDMessageBean<>(4, syncMessageBean)));
    }

    /**
     * callback must not be null.
     */
    private void nativeSetMessageSelfDestruct(String groupId, String myImUserId, String operatorNickName, long messageSelfDestruct, V2TIMCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("operatorNickName", operatorNickName);
        params.put("messageSelfDestruct", messageSelfDestruct);
        HttpClientUtils.post("$1/group/setmessageselfdestruct".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess();
            }
        });
    }

    /**
     * callback may be null, and success passes null.
     */
    private void nativeStartGroupVoice(String groupId, String myImUserId, String sendNickName, String channelName, int channelType, List<VoiceCallReceiverInfo> receiverInfoList, IMCallback<?> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("sendNickName", sendNickName);
        params.put("receiverInfo", receiverInfoList);
        params.put("channelName", channelName);
        params.put("channelType", channelType);
        HttpClientUtils.post("$1/groupchatmessage/startgroupvoice".replace("$1", myImUserId), params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.fail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.success(null);
                }
            }
        });
    }

    /**
     * Order matters here. The sending index is deleted and the local row is saved using the local
     * id, so both must run with the value read before msgID is replaced by the server id. Local
     * ids must parse as long.
     */
    private void parseSendMessageSuccess(Message message, String result, HashMap<String, Object> params, String messageUrl, IMCallback<Message> callback) {
        MessageBean bean = GsonUtil.jsonToBean(result, MessageBean.class);
        String serverMessageId = bean.getMessageId().toString();
        long serverTime = bean.getTimeStamp();

        // Only these types carry an expiry date in the server payload. It is copied onto every
        // image, video, file or sound element. The original message is replaced by the server's
        // only when an expiry was found.
        if (bean.getMessageType() == 1
                || bean.getMessageType() == 4
                || bean.getMessageType() == 2
                || bean.getMessageType() == 3
                || bean.getMessageType() == 24) {
            try {
                String expiryDate = getExpiryDateFromServerMessageBean(bean.getMessage());
                if (!TextUtils.isEmpty(expiryDate)) {
                    for (MessageBaseElement messageElement : message.getMessageBaseElements()) {
                        if (messageElement instanceof ImageElement) {
                            ((ImageElement) messageElement).setExpiryDate(expiryDate);
                        } else if (messageElement instanceof VideoElement) {
                            ((VideoElement) messageElement).setExpiryDate(expiryDate);
                        } else if (messageElement instanceof FileElement) {
                            ((FileElement) messageElement).setExpiryDate(expiryDate);
                        } else if (messageElement instanceof SoundElement) {
                            ((SoundElement) messageElement).setExpiryDate(expiryDate);
                        }
                    }
                    message.setOriginalMessage(bean.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This key must match the one the request was registered under; the resend path passes the
        // local message id here.
        HttpClientUtils.removeHttpURLConnection(messageUrl);
        //通知服务端消息已经收到，服务端不再发这条消息
        ackMessage(serverMessageId, message.getGroupID(), message.getSenderUserID(), true);
        //保存本地的localMsgId
        String localMsgId = message.getMsgID();
        //移除队列
        messageSendQueue.remove(localMsgId);
        //删除数据库中保存的发送索引
        SendingIndexDbController.getInstance().deleteSendingIndex(message.getGroupID(), message.getSenderUserID(), Long.parseLong(localMsgId));
        // From here on msgID holds the server id, not the local one.
        message.setMsgID(serverMessageId);
        //设置服务端时间戳
        message.setServerTime(serverTime);
        //更新发送消息转态
        message.setMessageStatus(2);
        message.setSelfDestruct(bean.getSelfDestruct());
        //保存成功发送的消息到本地数据库
        if (!TextUtils.isEmpty(serverMessageId) && Long.parseLong(serverMessageId) > 0) {
            GroupMessageDbController.getInstance().saveSendMessage(message, Long.parseLong(localMsgId));
        }
        ConversationManager.getInstance().refreshFailedMessageIds(message.getGroupID(), message.getSenderUserID());
        if (null != callback) {
            callback.success(message);
        }
    }

    /**
     * Nothing is sent unless saveSendingMessage returns true. params must already contain
     * "message", or requireNonNull throws before any request is made.
     */
    private void postSendMessage(HashMap<String, Object> params, Message message, IMCallback<Message> callback) {
        if (saveSendingMessage(message, params)) {
            ExtendValueBean extendValueBean = new ExtendValueBean();
            extendValueBean.setNickName(message.getNickName());
            extendValueBean.setFaceUrl(message.getFaceUrl());
            extendValueBean.setPlatform(message.getPlatform());
            extendValueBean.setForwardSourceBean(message.getForwardSource());
            if (message.getSelfDestruct() > 0) {
                extendValueBean.setSelfdestruct("" + message.getSelfDestruct());
            }
            params.put("extendValue", extendValueBean);

            // The plain text is kept on the message before params may be overwritten with
            // ciphertext.
            String originalMessage = Objects.requireNonNull(params.get("message")).toString();
            message.setOriginalMessage(originalMessage);
            // messageEncrypt is set only when at least one encrypt call returns a non-empty
            // string. If every call returns empty, the plain text is sent without the flag.
            if (BaseManager.isMessageEncrypt) {
                if (message.getOriginalMessageType() == 0) {
                    String encrypt = SM2Utils.encrypt(originalMessage, BaseManager.messageEncryptPublicKey);
                    if (!TextUtils.isEmpty(encrypt)) {
                        params.put("messageEncrypt", true);
                        params.put("message", encrypt);
                    }
                } else if (message.getOriginalMessageType() == 24 || message.getOriginalMessageType() == 7 || message.getOriginalMessageType() == 8) {
                    BaseSendAttachmentTextBean baseSendAttachmentTextBean = GsonUtil.jsonToBean(originalMessage, BaseSendAttachmentTextBean.class);

                    if (!TextUtils.isEmpty(baseSendAttachmentTextBean.getMsg())) {
                        String encrypt = SM2Utils.encrypt(baseSendAttachmentTextBean.getMsg(), BaseManager.messageEncryptPublicKey);
                        if (!TextUtils.isEmpty(encrypt)) {
                            params.put("messageEncrypt", true);
                            baseSendAttachmentTextBean.setMsg(encrypt);
                        }
                    } else {
                        if (!baseSendAttachmentTextBean.getTexts().isEmpty()) {
                            for (int i = 0; i < baseSendAttachmentTextBean.getTexts().size(); i++) {
                                String text = baseSendAttachmentTextBean.getTexts().get(i);
                                if (!TextUtils.isEmpty(text)) {
                                    String encrypt = SM2Utils.encrypt(text, BaseManager.messageEncryptPublicKey);
                                    if (!TextUtils.isEmpty(encrypt)) {
                                        baseSendAttachmentTextBean.getTexts().set(i, encrypt);
                                        params.put("messageEncrypt", true);
                                    }
                                }
                            }
                        }
                    }

                    // A quoted reply is encrypted by the same rules as the outer message, based on
                    // the reply's own type.
                    if (baseSendAttachmentTextBean.getReplyMessage() != null) {
                        ReplyMessage replyMessage = baseSendAttachmentTextBean.getReplyMessage();
                        int messageType = replyMessage.getMessageType();
                        String replyMessageText = replyMessage.getMessage();
                        if (messageType == 0) {
                            String encrypt = SM2Utils.encrypt(replyMessageText, BaseManager.messageEncryptPublicKey);
                            if (!TextUtils.isEmpty(encrypt)) {
                                replyMessage.setMessage(encrypt);
                                params.put("messageEncrypt", true);
                            }
                        } else if (messageType == 24 || messageType == 7 || messageType == 8) {
                            BaseSendAttachmentTextBean baseSendAttachmentTextBean2 = GsonUtil.jsonToBean(replyMessageText, BaseSendAttachmentTextBean.class);
                            if (!TextUtils.isEmpty(baseSendAttachmentTextBean2.getMsg())) {
                                String encrypt = SM2Utils.encrypt(baseSendAttachmentTextBean2.getMsg(), BaseManager.messageEncryptPublicKey);
                                if (!TextUtils.isEmpty(encrypt)) {
                                    baseSendAttachmentTextBean2.setMsg(encrypt);
                                    params.put("messageEncrypt", true);
                                }
                            } else {
                                if (!baseSendAttachmentTextBean2.getTexts().isEmpty()) {
                                    for (int i = 0; i < baseSendAttachmentTextBean2.getTexts().size(); i++) {
                                        String encrypt = SM2Utils.encrypt(baseSendAttachmentTextBean2.getTexts().get(i), BaseManager.messageEncryptPublicKey);
                                        if (!TextUtils.isEmpty(encrypt)) {
                                            baseSendAttachmentTextBean2.getTexts().set(i, encrypt);
                                            params.put("messageEncrypt", true);
                                        }
                                    }
                                }
                            }
                            // Only the attachment-text reply types are re-serialized into the
                            // reply; a type-0 reply was already replaced in place.
                            baseSendAttachmentTextBean.getReplyMessage().setMessage(GsonUtil.toJsonString(baseSendAttachmentTextBean2));
                        }
                    }
                    // The bean is re-serialized even when nothing was encrypted, so "message" is
                    // always re-encoded JSON for these types.
                    params.put("message", GsonUtil.toJsonString(baseSendAttachmentTextBean));
                }
            }
            final String key = message.getMsgID();
            // A resend first asks the server whether this localMessageId already arrived, which
            // avoids posting the same message twice.
            if (params.containsKey("reSend")) {
                //重发前先查询服务端是否已经收到这条消息
                HashMap<String, Object> requestParams = new HashMap<>();
                requestParams.put("groupId", params.get("groupId"));
                requestParams.put("localMessageId", params.get("localMessageId"));
                HttpClientUtils.get("$1/groupchatmessage/getmessageidbylocalmessageid".replace("$1", message.getSenderUserID()), requestParams, new HttpClientUtils.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Any result other than empty, "null" or "0" is treated as the stored
                        // server message and handled as a completed send.
                        if (!TextUtils.isEmpty(result) && !result.equals("null") && !result.equals("0")) {
                            dispatchParseSendMessageSuccess(MessageCenter.this, message, result, params, key, callback);
                        } else {
                            dispatchCheckFileNeedCopyBeforeHttpSend(MessageCenter.this, params, message, callback);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        HttpClientUtils.removeHttpURLConnection(key);
                        //检查发送队列里面是否还有此消息
                        if (getSendMessageList(MessageCenter.this).contains(message) && callback != null) {
                            if (errorCode == IMErrorCode.GROUP_DISSOLVE.getCode()) {
                                callback.fail(33, errorMsg, message);
                            } else if (errorCode == IMErrorCode.USER_NOT_BELONG_TO_GROUP.getCode()) {
                                callback.fail(35, errorMsg, message);
                            } else if (errorCode == IMErrorCode.GROUP_MUTE_TO_YOU.getCode()) {
                                callback.fail(52, errorMsg, message);
                            } else if (errorCode == IMErrorCode.GROUP_MUTE_TO_ALL.getCode()) {
                                callback.fail(53, errorMsg, message);
                            } else {
                                callback.fail(3, errorMsg, message);
                            }
                            dispatchSendMessageFailed(MessageCenter.this, message, errorCode);
                        }
                    }
                });
            } else {
                // A new message skips the server check.
                checkFileNeedCopyBeforeHttpSend(params, message, callback);
            }
        }
    }
}
