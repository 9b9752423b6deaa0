package com.im.imsdk.message;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.im.imsdk.R;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.bean.message.ReplyMessageBean;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.bean.message.UploadFileBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.entitys.SelfDestructReadBean;
import com.im.imsdk.greendao.SelfDestructReadDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.EncryptionUtil;
import com.im.imsdk.utils.UploadFileUtils;
import com.im.imsdk.v1.V2TIMCallback;

import json.JsonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends messages over the WebSocket and reacts to socket connect events. Media and multi-element
 * messages are kept in sendFileList, with their callbacks in iMCallbackList, until they are handed
 * on.
 */
public class MessageCenter implements ConnectListener {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Read on socket reconnect, to avoid restarting the file queue while an upload is running.
     */
    public boolean isFileUploading = false;


    //发送文件队列
    private final List<Message> sendFileList = new CopyOnWriteArrayList<>();
    //发送消息队列
    private final List<Message> sendMessageList = new CopyOnWriteArrayList<>();

    /**
     * Filled in step with sendFileList: every add to one is paired with an add to the other.
     */
    private final List<IMCallback<Message>> iMCallbackList = new CopyOnWriteArrayList<>();


    /**
     * Builds the send parameters for one message and dispatches it by type. Returns null when the
     * message has no elements. Otherwise it returns the msgID, even if the send later fails. The
     * callback must be non-null on the media, merger and socket-closed paths, because it is called
     * there without a check.
     */
    public String nativeSendMessage(Message message, IMCallback<Message> messageIMCallback) {
        IMLog.i("nativeSendMessage", new Gson().toJson(message));
        // 构建发送参数
        HashMap<String, Object> messageParams = new HashMap<>();

        // 如果消息为空，则直接返回
        if (message.getMessageBaseElements() == null || message.getMessageBaseElements().isEmpty()) {
            IMLog.e(TAG, "消息内容不能为空");
            return null;
        }

        // 以服务器时间戳作为消息ID
        String uniqueId = TextUtils.isEmpty(message.getMsgID()) || message.getMsgID().equals("0") ? BaseManager.getInstance().getServerTime() + "" : message.getMsgID();

        // 设置消息ID
        if (TextUtils.isEmpty(message.getMsgID()) || message.getMsgID().equals("0")) {
            message.setMsgID(uniqueId);
        }

        // 设置正在发送的消息列表
        sendMessageList.add(message);

        // 处理消息的唯一 ID（重发消息时使用）
        if (TextUtils.isEmpty(message.getLocalMessageId())) {
            message.setLocalMessageId(getRequestLocalMessageId(uniqueId));
        } else {
            messageParams.put("reSend", true);
        }
        messageParams.put("localMessageId", message.getLocalMessageId());
        messageParams.put("groupId", message.getGroupID());

        // 单元素消息（非回复、@ 消息）按元素类型发送
        if (message.getMessageBaseElements().size() <= 1 && message.getOriginalMessageType() != 8 && message.getOriginalMessageType() != 7) {

            // 消息类型转换
            MessageBaseElement messageBaseElement = message.getMessageBaseElements().get(0);
            int sMessageType = MessageTypeMapping.getSMessageType(messageBaseElement.getElementType());
            message.setOriginalMessageType(sMessageType);
            // A forwarded @ message goes out as type 0. In the case 7/8 branch its element is also
            // swapped for a plain TextElement holding the @ text.
            if (message.isForward() && sMessageType == 8) {
                messageParams.put("messageType", 0);
            } else {
                messageParams.put("messageType", sMessageType);
            }

            switch (sMessageType) {
                case 0:
                    TextElement textElement = (TextElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, textElement);
                    messageParams.put("message", textElement.getTextContent());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 1:
                    // Media is saved as sending and queued, and its callback is registered, only
                    // while the socket is open. When closed, it fails at once with code 3 and is
                    // marked failed with error code 0.
                    if (IMWebSocketClient.getIsOpen()) {
                        saveSendingMessage(message, messageParams);
                        sendFileList.add(message);
                        iMCallbackList.add(messageIMCallback);
                        sendImage(message, messageIMCallback, messageBaseElement, messageParams);
                    } else {
                        // The original element is put back at index 0 before the failure callback,
                        // so the caller sees the message as it handed it in.
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        messageIMCallback.fail(3, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail), message);
                        handlerSendMessageFailed(message, 0);
                    }
                    break;
                case 2:
                    if (IMWebSocketClient.getIsOpen()) {
                        saveSendingMessage(message, messageParams);
                        sendFileList.add(message);
                        iMCallbackList.add(messageIMCallback);
                        sendFile(message, messageIMCallback, messageBaseElement, messageParams);
                    } else {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        messageIMCallback.fail(3, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail), message);
                        handlerSendMessageFailed(message, 0);
                    }
                    break;
                case 3:
                    if (IMWebSocketClient.getIsOpen()) {
                        saveSendingMessage(message, messageParams);
                        sendFileList.add(message);
                        iMCallbackList.add(messageIMCallback);
                        sendSound(message, messageIMCallback, messageBaseElement, messageParams);
                    } else {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        messageIMCallback.fail(3, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail), message);
                        handlerSendMessageFailed(message, 0);
                    }
                    break;
                case 4:
                    if (IMWebSocketClient.getIsOpen()) {
                        saveSendingMessage(message, messageParams);
                        sendFileList.add(message);
                        iMCallbackList.add(messageIMCallback);
                        sendVideo(message, messageIMCallback, messageBaseElement, messageParams);
                    } else {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        messageIMCallback.fail(3, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail), message);
                        handlerSendMessageFailed(message, 0);
                    }
                    break;
                case 7:
                case 8:
                    TextAtElement atElement = (TextAtElement) messageBaseElement;
                    if (message.isForward()) {
                        TextElement atTextElement = new TextElement();
                        atTextElement.setTextContent(atElement.getAtTextContent());
                        message.getMessageBaseElements().set(0, atTextElement);
                    } else {
                        message.getMessageBaseElements().set(0, atElement);
                    }
                    if (sMessageType == 7) {
                        try {
                            // The @ element's text for a reply is a JSON object with replyMessage,
                            // msg and users fields. These are re-packed into a ReplyMessageBean
                            // before sending.
                            JSONObject jsonObject = new JSONObject(atElement.getTextContent());
                            ReplyMessage replyMessage = JsonUtil.fromJson(jsonObject.getString("replyMessage"), ReplyMessage.class);
                            ReplyMessageBean replyMessageBean = new ReplyMessageBean();
                            replyMessageBean.setReplyMessage(replyMessage);
                            replyMessageBean.setMsg(jsonObject.getString("msg"));
                            replyMessageBean.setUsers(GsonUtil.jsonToList(jsonObject.getString("users"), String.class));
                            messageParams.put("message", GsonUtil.toJsonString(replyMessageBean));
                        } catch (JSONException e) {
                        }
                    } else {
                        messageParams.put("message", atElement.getTextContent());
                    }
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 9:
                    QuickReplyEmojiElement quickReplyEmojiElement = (QuickReplyEmojiElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, quickReplyEmojiElement);
                    messageParams.put("message", quickReplyEmojiElement.getContent());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 10:
                    InvitationElement invitationElement = (InvitationElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, invitationElement);
                    messageParams.put("message", invitationElement.getInvitationMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 51:
                    ShareSchedulerElement shareSchedulerElement = (ShareSchedulerElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, shareSchedulerElement);
                    messageParams.put("message", shareSchedulerElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 50:
                    ShareCalendarElement shareCalendarElement = (ShareCalendarElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, shareCalendarElement);
                    messageParams.put("message", shareCalendarElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 59:
                    ShareMeetingElement meetingElement = (ShareMeetingElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, meetingElement);
                    messageParams.put("message", meetingElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 54:
                    ShareCloudElement shareCloudElement = (ShareCloudElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, shareCloudElement);
                    messageParams.put("message", shareCloudElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 52:
                    ShareApprovalElement shareApprovalElement = (ShareApprovalElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, shareApprovalElement);
                    messageParams.put("message", shareApprovalElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 55:
                    ShareNoticeElement shareNoticeElement = (ShareNoticeElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, shareNoticeElement);
                    messageParams.put("message", shareNoticeElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 63:
                    ShareMeetingMinutesElement shareMeetingMinutesElement = (ShareMeetingMinutesElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, shareMeetingMinutesElement);
                    messageParams.put("message", shareMeetingMinutesElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 48:
                    RichTextElement richTextElement = (RichTextElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, richTextElement);
                    messageParams.put("message", GsonUtil.toJsonString(richTextElement));
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 56:
                    ShareEmailElement emailElement = (ShareEmailElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, emailElement);
                    messageParams.put("message", emailElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 60:
                    PDFExportElement pdfExportElement = (PDFExportElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, pdfExportElement);
                    messageParams.put("message", pdfExportElement.getOriginalMessage());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 61:
                    BusinessCardElement businessCardElement = (BusinessCardElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, businessCardElement);
                    messageParams.put("message", GsonUtil.toJsonString(businessCardElement));
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 99:
                    CustomContentElement customContentElement = (CustomContentElement) messageBaseElement;
                    message.getMessageBaseElements().set(0, customContentElement);
                    messageParams.put("message", customContentElement.getCustomContent());
                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    break;
                case 49:
                    MergerElement mergerElement = (MergerElement) messageBaseElement;
                    // 合并消息内容过大时先加密写入文件并上传
                    if (GsonUtil.toJsonString(mergerElement.getMsgList()).getBytes(StandardCharsets.UTF_8).length > 1024 * 12) {
                        File file;
                        // On a resend, the encrypted file from the earlier attempt is reused if
                        // its path still exists, so the content is not encrypted again. Otherwise
                        // a new file with a random UUID name is written to the cache dir.
                        if (mergerElement.getLocalJsonMsgKey() != null && new File(mergerElement.getLocalJsonMsgKey()).exists()) {
                            file = new File(mergerElement.getLocalJsonMsgKey());
                        } else {
                            file = EncryptionUtil.encryptJson(mergerElement.msgList2JsonMsgKey(), IMContext.getInstance().getApplicationContext().getCacheDir() + "/" + UUID.randomUUID().toString() + ".sw");
                        }
                        if (file != null) {
                            mergerElement.setLocalJsonMsgKey(file.getPath());
                            UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                                @Override
                                public void onProgress(int pro) {
                                }

                                @Override
                                public void onSuccess(String jsonString) {
                                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(jsonString, UploadFileBean.class);
                                    // The server path from the upload replaces the inline list.
                                    // The message is only pushed to the socket after the upload
                                    // succeeds, so nothing is sent if the upload fails.
                                    mergerElement.setJsonMsgKey(uploadFileBean.getSourcePath());
                                    message.getMessageBaseElements().set(0, mergerElement);
                                    messageParams.put("message", mergerElement.getMergeMessage(true));
                                    isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    // The failure is reported only while the message is still in
                                    // sendMessageList. checkSendFileList runs either way.
                                    if (sendMessageList.contains(message)) {
                                        message.getMessageBaseElements().set(0, messageBaseElement);
                                        messageIMCallback.fail(3, errorMessage, message);
                                        handlerSendMessageFailed(message, errorCode);
                                    }
                                    checkSendFileList(message);
                                }
                            });
                        } else {
                            // The message has already been added to sendMessageList by this point.
                            // uniqueId is still returned, so the caller gets an ID for a message
                            // that was never sent.
                            messageIMCallback.fail(-1, "writeJsonToFile error");
                            return uniqueId;
                        }
                    } else {
                        message.getMessageBaseElements().set(0, mergerElement);
                        messageParams.put("message", mergerElement.getMergeMessage(true));
                        isOpenAndSendMessage(messageParams, message, messageBaseElement, messageIMCallback);
                    }
                    break;
                default:
                    break;
            }
        } else {
            int messageType = message.getOriginalMessageType();
            messageParams.put("messageType", messageType);
            saveSendingMessage(message, messageParams);
            sendFileList.add(message);
            iMCallbackList.add(messageIMCallback);
            // The message is saved and queued before the open check. With a closed socket it stays
            // in sendFileList and iMCallbackList without being sent. With an open socket, only
            // types 7, 8 and 24 start sending here.
            if (IMWebSocketClient.getIsOpen()) {
                switch (messageType) {
                    case 7:
                    case 8:
                    case 24:
                        sendAttachmentText(message, 0, new BaseSendAttachmentTextBean(), messageIMCallback, messageParams);
                        break;
                }
            }

        }
        IMLog.i(TAG, "nativeSendMessage  产生的LocalMsgId:" + uniqueId);
        return uniqueId;
    }

    public void nativeSetLocalCustomString(Message message, String extension) {
    }

    public void nativeSetCustomLong2(Message message, long customLong2) {
        // msgID must be a numeric string, since it is parsed as the row's long message id.
        GroupMessageDbController.getInstance().updateMessageCustomLong2(message.getGroupID(), message.getReceiverUserID(), Long.parseLong(message.getMsgID()), customLong2);
    }

    public void nativeSetLocalCustomNumber(Message message, int number) {
        if (!TextUtils.isEmpty(message.getMsgID()) && message.getMessageBaseElements() != null && !message.getMessageBaseElements().isEmpty()) {
            // For element type 9, the number is stored only if the stored row parses to a system
            // message with noticeType 23. Other element types update any row found. An empty
            // msgID, an empty element list or a missing row leaves the database untouched.
            if (message.getMessageBaseElements().get(0).getElementType() == 9) {
                MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(message.getGroupID(), message.getReceiverUserID(), Long.parseLong(message.getMsgID()));
                if (messageBean != null) {
                    SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
                    if (systemMessageBean != null && systemMessageBean.noticeType == 23) {
                        messageBean.setLocalCustomNumber(number);
                        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                    }
                }
            } else {
                MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(message.getGroupID(), message.getReceiverUserID(), Long.parseLong(message.getMsgID()));
                if (messageBean != null) {
                    messageBean.setLocalCustomNumber(number);
                    GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                }
            }
        }
    }


    /**
     * Does nothing when isForce is true. startTime is only written to the log, labelled as the
     * read sequence.
     */
    public void nativeSetGroupMessageRead(String groupID, String receiverUserId, String msgId, long startTime, boolean isForce, IMCallback<?> IMCallback) {
        if (!isForce) {
            IMLog.i(TAG, "nativeSetGroupMessageRead  groupID:" + groupID + "   msgId:  " + msgId + "   readSequence:  " + startTime);
            if (!TextUtils.isEmpty(msgId)) {
                // For groups in the socket client's group list, the ack is queued there instead of
                // being sent directly.
                if (IMWebSocketClient.getGroupIdList().contains(groupID)) {
                    IMWebSocketClient.addAckList(groupID, receiverUserId, msgId);
                } else if (Long.parseLong(msgId) <= 1640966400000L) {
                    ackMessage(msgId, groupID, receiverUserId, true);
                } else {
                    MessageBean messageBean = GroupMessageDbController.getInstance().getNearSuccessMessage(groupID, receiverUserId);
                    if (messageBean != null) {
                        ackMessage(messageBean.getMessageId().toString(), groupID, receiverUserId, true);
                    }
                }
            }
        }
    }

    public void nativeSetMessageListener(MessageListener messageListener) {
        BaseManager.getInstance().setMessageListener(messageListener);
    }

    /**
     * Fails with 6013 and returns null before the SDK is initialized. A null callback is allowed
     * here, but only on this path.
     */
    public String sendMessage(Message message, IMCallback<Message> messageIMCallback) {
        if (!BaseManager.getInstance().isInited()) {
            if (messageIMCallback != null) {
                messageIMCallback.fail(6013, "sdk not init");
            }
            return null;
        }
        return nativeSendMessage(message, messageIMCallback);
    }

    public synchronized void sendPCOnlineMessage(List<String> groupIds) {
        // Command type 5 carries the group ids. Only fields marked with @Expose are serialized.
        IMWebSocketClient.sendMsg(GsonUtil.toJsonExcludeFieldsWithoutExposeAnnotation(new CMDMessageBean<>(5, groupIds)));
    }

    /**
     * These synchronized senders share this instance's monitor, so only one of them writes to the
     * socket at a time.
     */
    public synchronized void sendCommandMessage(String groupID, String receiverUserID, int noticeType) {
        nativeSendCommandMessage(groupID, receiverUserID, noticeType);
    }

    public synchronized void sendSyncMessage(SyncMessageBean syncMessageBean) {
        nativeSendSyncMessage(syncMessageBean);
    }

    @Override
    public void onSocketConnectFail() {
        // The failure reason is not passed on. Listeners always get code -1.
        BaseManager.getInstance().getSDKListener().onConnectFailed(-1, "unknow");
    }

    @Override
    public void onSocketConnectSuccess() {
        BaseManager.getInstance().getSDKListener().onConnectSuccess();
        if (IMWebSocketClient.isReconnect) {
            ConversationManager.getInstance().getUnRead();
            // After a reconnect, command type 2 is resent for every group in the notice type map,
            // with its receiver ids joined by commas. This runs on the main looper 1000 ms after
            // the connect callback.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                for (Map.Entry<String, List<String>> entry : IMWebSocketClient.getNoticeTypeMap().entrySet()) {
                    sendCommandMessage(entry.getKey(), String.join(",", entry.getValue()), 2);
                }
            }, 1000L);
        }
        // The file queue is re-run only when no upload is in progress.
        if (!isFileUploading) {
            checkSendFileList(null);
        }

        // 重新上报之前上报失败的阅后即焚已读记录
        List<SelfDestructReadBean> failedList = SelfDestructReadDbController.getInstance().getFailedList();
        if (!failedList.isEmpty()) {
            // Failed self-destruct read records are regrouped by groupId + "_" + receiverUserId,
            // so each conversation is reported in one batch. Within a batch a repeated messageId
            // keeps the last value put.
            Map<String, List<SelfDestructReadBean>> unreadGroupMap = failedList.stream().collect(Collectors.groupingBy(unreadBean -> unreadBean.getGroupId() + "_" + unreadBean.getReceiverUserId()));
            for (List<SelfDestructReadBean> beans : unreadGroupMap.values()) {
                Map<Long, Long> selfDestructMap = new HashMap<>();
                for (SelfDestructReadBean bean : beans) {
                    selfDestructMap.put(bean.getMessageId(), bean.getMessageSelfDestruct());
                }
                messageSelfDestructBatchRead(beans.get(0).getGroupId(), beans.get(0).getReceiverUserId(), selfDestructMap, true, null);
            }
        }
    }

    public void revokeMessage(MessageKey key, IMCallback<MessageBean> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeRevokeMessage(key, callback);
    }

    public void pinMessage(String groupID, String userID, long msgId, boolean isPinned, V2TIMCallback callback) {
        nativePinMessage(groupID, userID, msgId, isPinned, callback);
    }


}
