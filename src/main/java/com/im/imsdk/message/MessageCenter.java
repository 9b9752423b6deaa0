package com.im.imsdk.message;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.ImageMessageBean;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.bean.message.VideoMessageBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.event.IMEventManager;
import com.im.imsdk.event.SystemMessageEvent;
import com.im.imsdk.greendao.PinnedMessageDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.FileExpiryUtil;
import com.im.imsdk.utils.UploadFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import app.support.AppLog;
import com.google.gson.Gson;
import com.im.imsdk.R;
import com.im.imsdk.appExt.NotificationApplicationBean;
import com.im.imsdk.appExt.NotificationApplicationManager;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.ReadNumBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.bean.message.ReplyMessageBean;
import com.im.imsdk.bean.message.SoundMessageBean;
import com.im.imsdk.bean.message.UnReadBean;
import com.im.imsdk.bean.message.UploadFileBean;
import com.im.imsdk.bean.req.VoiceCallReceiverInfo;
import com.im.imsdk.bean.resp.MessageSelfDestructBatchFetchBean;
import com.im.imsdk.bean.resp.OfflineMsgResp;
import com.im.imsdk.bean.resp.UserCallStatusBean;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationKey;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.entitys.DeleteMessageBean;
import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.GroupInfoBean;
import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.entitys.SelfDestructReadBean;
import com.im.imsdk.entitys.SendingIndex;
import com.im.imsdk.enums.IMErrorCode;
import com.im.imsdk.greendao.CollectMessageDbController;
import com.im.imsdk.greendao.DeleteMessageDbController;
import com.im.imsdk.greendao.EditMessageDbController;
import com.im.imsdk.greendao.RevokeMessageDbController;
import com.im.imsdk.greendao.SelfDestructReadDbController;
import com.im.imsdk.greendao.SendingIndexDbController;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.group.GroupManager;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.progress.ProgressPresenter;
import com.im.imsdk.utils.CollectFileCopyHelper;
import com.im.imsdk.utils.EncryptionUtil;
import com.im.imsdk.utils.FileCutUtil;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.utils.ImageUtils;
import com.im.imsdk.utils.MD5Utils;
import com.im.imsdk.utils.UrlUtil;
import com.im.imsdk.utils.SM2Utils;
import com.im.imsdk.utils.SPUtil;
import com.im.imsdk.utils.ToastUtils;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter implements ConnectListener {
    public static final long TimeStamp2022 = 1640966400000L;
    private static String localMessageIdUUID;
    /**
     * Shared across instances. The copy-on-write list allows iteration while other threads add or
     * remove group IDs.
     */
    public static final List<String> gettingOfflineAndHistoryGroupIds = new CopyOnWriteArrayList<>();
    private static final Vector<String> mMessageCancelSendList = new Vector<>();
    public static final ConcurrentHashMap<String, Integer> approveOverMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, List<ApproveNodeMapValueBean>> approveNodeMap = new ConcurrentHashMap<>();
    /**
     * Keys are groupId + "_" + messageId.
     */
    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Double> scoreMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> scoreMsgIdMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Integer> agreeEndMap = new ConcurrentHashMap<>();
    /**
     * Ties on timestamp fall back to group, then receiver, then msgID compared as a number, so
     * "10" sorts after "9". Long.parseLong throws NumberFormatException if any msgID is not
     * numeric.
     */
    public static final Comparator<Message> MERGED_HISTORY_ORDER = Comparator.comparingLong(Message::getTimestamp)
            .thenComparing(Message::getGroupID).thenComparing(Message::getReceiverUserID)
            .thenComparingLong(message -> Long.parseLong(message.getMsgID()));
    private final String TAG = this.getClass().getSimpleName();
    private final Object mLockObject = new Object();
    private final Map<String, String> mGroupIdImUserIdMap = new HashMap<>();
    //正在发送的文件进入队列
    private final List<Message> sendFileList = new CopyOnWriteArrayList<>();
    //发送的消息进入顺序队列
    private final List<Message> sendMessageList = new CopyOnWriteArrayList<>();
    /**
     * Index-aligned with sendFileList. Add and remove entries in both lists together.
     */
    private final List<IMCallback<Message>> iMCallbackList = new CopyOnWriteArrayList<>();
    public boolean isFileUploading = false;
    private final List<SyncMessageBean> mSyncMessageBeanSendList = new CopyOnWriteArrayList<>();
    private final Set<String> messageSendQueue = new HashSet<>();
    private final CopyOnWriteArrayList<MessageListener> mMessageProxyListenerList = new CopyOnWriteArrayList<>();
    private IMWebSocketClient.OnGetOfflineGroupListChangeListener mOnGetOfflineGroupListChangeListener;

    public static void addPinnedMessageBean(PinnedMessageBean pinnedMessageBean, final String myImUserId) {
        // The pin is stored in memory and in the database before the message lookup. A pin whose
        // message is not in the local database is still kept, just without message fields.
        pinnedMessageBeanMap.put(pinnedMessageBean.getGroupId() + "_" + pinnedMessageBean.getMessageId(), pinnedMessageBean);
        PinnedMessageDbController.getInstance().insertOrReplace(pinnedMessageBean);
        MessageBean messageBean = GroupMessageDbController.getInstance()
                .searchMessageById(pinnedMessageBean.getGroupId(), myImUserId, pinnedMessageBean.getMessageId());
        if (messageBean != null) {
            pinnedMessageBean.setFromId(messageBean.getFromId());
            pinnedMessageBean.setMessage(messageBean.getMessage());
            pinnedMessageBean.setMessageType(messageBean.getMessageType());
            pinnedMessageBean.setMessageStatus(messageBean.getMessageStatus());
            pinnedMessageBean.setTimeStamp(messageBean.getTimeStamp());
            pinnedMessageBean.setExtendValue(messageBean.getExtendValue());
            // Same key as the first put, so the enriched bean replaces the bare one in both the
            // map and the database.
            pinnedMessageBeanMap.put(pinnedMessageBean.getGroupId() + "_" + pinnedMessageBean.getMessageId(), pinnedMessageBean);
            PinnedMessageDbController.getInstance().insertOrReplace(pinnedMessageBean);
        }
    }

    private void checkAndPostGroupExitTip(List<MessageBean> list, String imUserId) {
        // Only the first message of the list is inspected. Later entries are never checked here.
        if (!list.isEmpty()) {
            MessageBean offMessageBean = list.get(0);
            int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(imUserId);
            // An event is posted only for message type 6 whose system payload parses to non-null.
            // Parse errors are printed and otherwise ignored.
            if (offMessageBean != null && offMessageBean.getMessageType() == 6) {
                try {
                    SystemMessageBean systemMessageBean = offMessageBean.parseSystemMessageBean();
                    if (systemMessageBean != null) {
                        // The sender ID is copied from the stored message onto the parsed system
                        // bean before posting.
                        systemMessageBean.setFromId(offMessageBean.getFromId());
                        IMEventManager.post(new SystemMessageEvent(offMessageBean, systemMessageBean, offMessageBean.getGroupId(), tenantId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void checkFileNeedCopyBeforeHttpSend(HashMap<String, Object> postParams, Message message, IMCallback<Message> callback) {
        // Forwarded media are copied on the server first, so the new message points at the copy.
        // Every branch ends in exactly one httpSendMessage call, including copy failure and
        // nothing to copy.
        if (message.isForward()) {
            //判断转发的图片或者文件是否已经过期
            List<String> needCopySourcePathList = new ArrayList<>();
            Map<String, String> resourceMap = new HashMap<>();
            if (message.getOriginalMessageType() == 1) {
                if (message.getMessageBaseElements() != null && !message.getMessageBaseElements().isEmpty()) {
                    ImageElement imageElement = (ImageElement) message.getMessageBaseElements().get(0);
                    // An expired source is not copied, and the message is sent with its original
                    // URL.
                    if (!FileExpiryUtil.isExpiry(imageElement.getExpiryDate())) {
                        needCopySourcePathList.add(imageElement.getOriginImageUrl());
                    }
                }
                if (!needCopySourcePathList.isEmpty()) {
                    UploadFileUtils.copyFile(needCopySourcePathList, getXNever(message), new HttpClientUtils.OnRequestCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            UploadFileUtils.CopyFileResources copyFileResources = GsonUtil.jsonToBean(response, UploadFileUtils.CopyFileResources.class);
                            for (UploadFileUtils.CopyFileResources.CopyFileResourceItemBean copyFileResourceItemBean : copyFileResources.copyFileResources) {
                                resourceMap.put(copyFileResourceItemBean.sourcePath, copyFileResourceItemBean.destinationPath);
                                // Each copy result is stored under both the raw source path and
                                // its lookup key, so the URL in the payload finds it in either
                                // form.
                                resourceMap.put(UrlUtil.toFullUrl(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
                            }
                            // The payload is rebuilt from postParams and written back under
                            // "message" before sending. The copied URL goes out with an empty
                            // expiry date.
                            ImageMessageBean imageMessageBean = GsonUtil.jsonToBean((String) postParams.getOrDefault("message", ""), ImageMessageBean.class);
                            imageMessageBean.setUrl(resourceMap.get(imageMessageBean.getUrl()));
                            imageMessageBean.setExpiryDate("");
                            postParams.put("message", GsonUtil.toJsonString(imageMessageBean));
                            httpSendMessage(postParams, message, callback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            //复制失败时直接发送
                            httpSendMessage(postParams, message, callback);
                        }
                    });
                } else {
                    httpSendMessage(postParams, message, callback);
                }
            } else if (message.getOriginalMessageType() == 4) {
                if (message.getMessageBaseElements() != null && !message.getMessageBaseElements().isEmpty()) {
                    VideoElement videoElement = (VideoElement) message.getMessageBaseElements().get(0);
                    if (!FileExpiryUtil.isExpiry(videoElement.getExpiryDate())) {
                        needCopySourcePathList.add(videoElement.getVideoDownloadUrl());
                    }
                }
                if (!needCopySourcePathList.isEmpty()) {
                    UploadFileUtils.copyFile(needCopySourcePathList, getXNever(message), new HttpClientUtils.OnRequestCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            UploadFileUtils.CopyFileResources copyFileResources = GsonUtil.jsonToBean(response, UploadFileUtils.CopyFileResources.class);
                            for (UploadFileUtils.CopyFileResources.CopyFileResourceItemBean copyFileResourceItemBean : copyFileResources.copyFileResources) {
                                resourceMap.put(copyFileResourceItemBean.sourcePath, copyFileResourceItemBean.destinationPath);
                                resourceMap.put(UrlUtil.toFullUrl(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
                            }
                            VideoMessageBean videoMessageBean = GsonUtil.jsonToBean((String) postParams.getOrDefault("message", ""), VideoMessageBean.class);
                            videoMessageBean.setVideoUrl(resourceMap.get(videoMessageBean.getVideoUrl()));
                            videoMessageBean.setExpiryDate("");
                            postParams.put("message", GsonUtil.toJsonString(videoMessageBean));
                            httpSendMessage(postParams, message, callback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            //复制失败时直接发送
                            httpSendMessage(postParams, message, callback);
                        }
                    });
                } else {
                    httpSendMessage(postParams, message, callback);
                }
            } else if (message.getOriginalMessageType() == 2) {
                if (message.getMessageBaseElements() != null && !message.getMessageBaseElements().isEmpty()) {
                    FileElement fileElement = (FileElement) message.getMessageBaseElements().get(0);
                    if (!FileExpiryUtil.isExpiry(fileElement.getExpiryDate())) {
                        needCopySourcePathList.add(fileElement.getFileDownloadUrl());
                    }
                }
                if (!needCopySourcePathList.isEmpty()) {
                    UploadFileUtils.copyFile(needCopySourcePathList, getXNever(message), new HttpClientUtils.OnRequestCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            UploadFileUtils.CopyFileResources copyFileResources = GsonUtil.jsonToBean(response, UploadFileUtils.CopyFileResources.class);
                            for (UploadFileUtils.CopyFileResources.CopyFileResourceItemBean copyFileResourceItemBean : copyFileResources.copyFileResources) {
                                resourceMap.put(copyFileResourceItemBean.sourcePath, copyFileResourceItemBean.destinationPath);
                                resourceMap.put(UrlUtil.toFullUrl(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
                            }
                            FileMessageBean fileMessageBean = GsonUtil.jsonToBean((String) postParams.getOrDefault("message", ""), FileMessageBean.class);
                            fileMessageBean.setUrl(resourceMap.get(fileMessageBean.getUrl()));
                            fileMessageBean.setExpiryDate("");
                            postParams.put("message", GsonUtil.toJsonString(fileMessageBean));
                            httpSendMessage(postParams, message, callback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            //复制失败时直接发送
                            httpSendMessage(postParams, message, callback);
                        }
                    });
                } else {
                    httpSendMessage(postParams, message, callback);
                }
            } else if (message.getOriginalMessageType() == 24) {
                if (message.getMessageBaseElements() != null && !message.getMessageBaseElements().isEmpty()) {
                    for (MessageBaseElement messageBaseElement : message.getMessageBaseElements()) {
                        if (messageBaseElement instanceof ImageElement) {
                            ImageElement imageElement = (ImageElement) messageBaseElement;
                            // For type 24, an attachment is copied only if its local file path is
                            // set and the file exists. Attachments not downloaded keep their
                            // original URL and expiry.
                            if (!imageElement.getOriginImageFilePath().isEmpty()) {
                                //无法转发未下载的信息
                                if (new File(imageElement.getOriginImageFilePath()).exists()) {
                                    needCopySourcePathList.add(imageElement.getOriginImageUrl());
                                }
                            }
                        } else if (messageBaseElement instanceof VideoElement) {
                            VideoElement videoElement = (VideoElement) messageBaseElement;
                            if (!videoElement.getVideoFilePath().isEmpty()) {
                                //无法转发未下载的信息
                                if (new File(videoElement.getVideoFilePath()).exists()) {
                                    needCopySourcePathList.add(videoElement.getVideoDownloadUrl());
                                }
                            }
                        } else if (messageBaseElement instanceof FileElement) {
                            FileElement fileElement = (FileElement) messageBaseElement;
                            if (!fileElement.getFilePath().isEmpty()) {
                                //无法转发未下载的信息
                                if (new File(fileElement.getFilePath()).exists()) {
                                    needCopySourcePathList.add(fileElement.getFileDownloadUrl());
                                }
                            }
                        }
                    }
                }
                if (!needCopySourcePathList.isEmpty()) {
                    UploadFileUtils.copyFile(needCopySourcePathList, getXNever(message), new HttpClientUtils.OnRequestCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            UploadFileUtils.CopyFileResources copyFileResources = GsonUtil.jsonToBean(response, UploadFileUtils.CopyFileResources.class);
                            for (UploadFileUtils.CopyFileResources.CopyFileResourceItemBean copyFileResourceItemBean : copyFileResources.copyFileResources) {
                                resourceMap.put(copyFileResourceItemBean.sourcePath, copyFileResourceItemBean.destinationPath);
                                resourceMap.put(UrlUtil.toFullUrl(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
                            }
                            // Type 24 rebuilds the payload from the message's original JSON, not
                            // from postParams. The result then replaces postParams' "message".
                            BaseSendAttachmentTextBean baseSendAttachmentTextBean = GsonUtil.jsonToBean(message.getOriginalMessage(), BaseSendAttachmentTextBean.class);
                            for (ImageMessageBean imageMessageBean : baseSendAttachmentTextBean.getImages()) {
                                // Only attachments found in the copy result are rewritten. The
                                // rest pass through unchanged.
                                if (resourceMap.containsKey(imageMessageBean.getUrl())) {
                                    imageMessageBean.setUrl(resourceMap.get(imageMessageBean.getUrl()));
                                    imageMessageBean.setExpiryDate("");
                                }
                            }
                            for (VideoMessageBean videoMessageBean : baseSendAttachmentTextBean.getVideos()) {
                                if (resourceMap.containsKey(videoMessageBean.getVideoUrl())) {
                                    videoMessageBean.setVideoUrl(resourceMap.get(videoMessageBean.getVideoUrl()));
                                    videoMessageBean.setExpiryDate("");
                                }
                            }
                            for (FileMessageBean fileMessageBean : baseSendAttachmentTextBean.getFiles()) {
                                if (resourceMap.containsKey(fileMessageBean.getUrl())) {
                                    fileMessageBean.setUrl(resourceMap.get(fileMessageBean.getUrl()));
                                    fileMessageBean.setExpiryDate("");
                                }
                            }
                            postParams.put("message", GsonUtil.toJsonString(baseSendAttachmentTextBean));
                            httpSendMessage(postParams, message, callback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            //复制失败时直接发送
                            httpSendMessage(postParams, message, callback);
                        }
                    });
                } else {
                    httpSendMessage(postParams, message, callback);
                }
            } else {
                httpSendMessage(postParams, message, callback);
            }
        } else {
            httpSendMessage(postParams, message, callback);
        }
    }

    /**
     * 检查当前消息列表是否完整
     *
     * @param list 传入消息列表
     * @return true 消息ID连续, false 消息ID有缺失
     */
    private boolean checkMessageListIsFull(final List<MessageBean> list) {
        // Only messages with status 2, 4 or 6 and an ID below TimeStamp2022 are counted. An empty
        // list, or one with no such messages, returns true.
        boolean isFull = true;
        int offNumber = 0;
        long minFullMessageId = 0;
        long maxFullMessageId = 0;
        for (int index = 0; index < list.size(); index++) {
            //只统计状态为2、4、6且ID小于2022年时间戳的消息
            if ((list.get(index).getMessageStatus() == 2
                    || list.get(index).getMessageStatus() == 4
                    || list.get(index).getMessageStatus() == 6)
                    && list.get(index).getMessageId() < TimeStamp2022) {
                offNumber++;
                long messageId = list.get(index).getMessageId();
                if (minFullMessageId == 0) {
                    minFullMessageId = messageId;
                    maxFullMessageId = minFullMessageId;
                } else {
                    minFullMessageId = Math.min(minFullMessageId, messageId);
                    maxFullMessageId = Math.max(maxFullMessageId, messageId);
                }
            }
        }
        if (offNumber != 0) {
            long number = maxFullMessageId - minFullMessageId;
            // A gap shows as a span wider than the count allows. IDs 100, 101, 102 give a span of
            // 2 against 3 - 1 = 2, so the list is full. IDs 100, 102, 103 give a span of 3 against
            // 2, so one is missing. Duplicate IDs each add to the count and can hide a gap: 100,
            // 100, 102 passes.
            isFull = number <= (offNumber - 1);
        }
        return isFull;
    }

    private void checkSendFileList(final Message message) {
        // The flag is cleared before the next head is started. A null message only advances the
        // queue and removes nothing.
        isFileUploading = false;
        if (message != null) {
            for (int i = 0; i < sendFileList.size(); i++) {
                if (sendFileList.get(i).getMsgID().equals(message.getMsgID())) {
                    // sendFileList and iMCallbackList are parallel lists, so the callback at the
                    // same index belongs to this message and is removed with it. The size check
                    // keeps a shorter callback list from throwing.
                    sendFileList.remove(i);
                    if (iMCallbackList.size() > i) {
                        iMCallbackList.remove(i);
                    }
                    break;
                }
            }
        }
        if (!sendFileList.isEmpty()) {
            Message sendMessage = sendFileList.get(0);
            // The callback stays null when no callback is queued, and the send still goes ahead.
            IMCallback<Message> callback = null;
            if (!iMCallbackList.isEmpty()) {
                callback = iMCallbackList.get(0);
            }
            // The next file is started only while the socket is open. Otherwise it stays at the
            // head of sendFileList until this method runs again.
            if (IMWebSocketClient.getIsOpen()) {
                HashMap<String, Object> postParams = new HashMap<>();
                postParams.put("groupId", sendMessage.getGroupID());
                // More than one element means text with attachments. Only original types 7, 8 and
                // 24 are sent from here. Any other type stays queued without a send.
                if (sendMessage.getMessageBaseElements().size() > 1) {
                    //携带文本附件的
                    int originalMessageType = sendMessage.getOriginalMessageType();
                    postParams.put("messageType", originalMessageType);
                    if (originalMessageType == 7
                            || originalMessageType == 8
                            || originalMessageType == 24) {
                        BaseSendAttachmentTextBean baseSendAttachmentTextBean = new BaseSendAttachmentTextBean();
                        sendAttachmentText(sendMessage, 0, baseSendAttachmentTextBean, callback, postParams);
                    }
                } else {
                    // Assumes at least one element. Only mapped types 1 (image), 4 (video) and 2
                    // (file) are dispatched. Other types leave the message queued.
                    MessageBaseElement messageBaseElement = sendMessage.getMessageBaseElements().get(0);
                    postParams.put("messageType", MessageTypeMapping.getSMessageType(messageBaseElement.getElementType()));
                    int mtype = MessageTypeMapping.getSMessageType(messageBaseElement.getElementType());
                    switch (mtype) {
                        case 1:
                            sendImage(sendMessage, callback, messageBaseElement, postParams);
                            break;
                        case 4:
                            sendVideo(sendMessage, callback, messageBaseElement, postParams);
                            break;
                        case 2:
                            sendFile(sendMessage, callback, messageBaseElement, postParams);
                            break;
                    }
                }

            }
        }
    }

    public static final class HistorySyncContext {
        final String groupId;
        final String myImUserId;
        final boolean hasFilter;
        final boolean merged;
        /**
         * The three lists start empty and are only filled after construction, since the fields are
         * final.
         */
        final List<MessageBean> firstPageMessages = new ArrayList<>();
        final List<MessageBean> offList = new ArrayList<>();
        final List<MessageBean> historyList = new ArrayList<>();

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter) {
            // Defaults merged to false.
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

    /**
     * Only the first message with a matching id is passed on. An id that is not in the list does
     * nothing.
     */
    private void checkSendFileListByMessageId(String messageId) {
        for (int i = 0; i < sendFileList.size(); i++) {
            Message message = sendFileList.get(i);
            if (message.getMsgID().equals(messageId)) {
                checkSendFileList(message);
                return;
            }
        }
    }

    /**
     * Orders by timestamp, then group id, then receiver id, then numeric message id. A negative
     * result places the given position before tMessageKey.
     */
    private static int compareMergedHistoryPosition(long timeStamp, String groupId, String receiverUserId, long messageId, MessageKey tMessageKey) {
        int result = Long.compare(timeStamp, tMessageKey.getTimeStamp());
        if (result == 0) {
            result = groupId.compareTo(tMessageKey.getGroupID());
        }
        if (result == 0) {
            result = receiverUserId.compareTo(tMessageKey.getReceiverUserID());
        }
        if (result != 0) {
            return result;
        }
        // The message id of tMessageKey must parse as a long, or a NumberFormatException is
        // thrown.
        return Long.compare(messageId, Long.parseLong(tMessageKey.getMessageID()));
    }

    private void copyForwardFile(Message message) {
        //转发的文件，如果发向不同群，则复制文件
        if (!message.getGroupID().equals(message.getForwardFromGroupId())) {
            int type = MessageTypeMapping.getSMessageType(message.getMessageBaseElements().get(0).getElementType());
            if (type == 1) {
                ImageElement originalImageElement = (ImageElement) message.getMessageBaseElements().get(0);
                String originalThumbImagePath = FileUtil.getImageDownloadDir(message.getForwardFromGroupId(), message.getReceiverUserID()) + originalImageElement.getThumbImageUUID();
                String newThumbImagePath = FileUtil.getImageDownloadDir(message.getGroupID(), message.getReceiverUserID()) + originalImageElement.getThumbImageUUID();
                String originalOriginImagePath = FileUtil.getImageDownloadDir(message.getForwardFromGroupId(), message.getReceiverUserID()) + originalImageElement.getOriginImageUUID();
                String newOriginImagePath = FileUtil.getImageDownloadDir(message.getGroupID(), message.getReceiverUserID()) + originalImageElement.getOriginImageUUID();
                // The copy runs on a separate thread. The caller does not wait for it, and copy
                // results are not checked here.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtil.copyFile(originalThumbImagePath, newThumbImagePath);
                        FileUtil.copyFile(originalOriginImagePath, newOriginImagePath);
                    }
                }.start();

            } else if (type == 2) {
                FileElement originalFileElement = (FileElement) message.getMessageBaseElements().get(0);
                String originalFilePath = FileUtil.getFileDownloadDir(message.getForwardFromGroupId(), message.getReceiverUserID()) + originalFileElement.getFileUUID();
                String newFilePath = FileUtil.getFileDownloadDir(message.getGroupID(), message.getReceiverUserID()) + originalFileElement.getFileUUID();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtil.copyFile(originalFilePath, newFilePath);
                    }
                }.start();
            } else if (type == 3) {
                SoundElement originalSoundElement = (SoundElement) message.getMessageBaseElements().get(0);
                String originalSoundPath = FileUtil.getRecordDownloadDir(message.getForwardFromGroupId(), message.getReceiverUserID()) + originalSoundElement.getSoundUUID();
                String newSoundPath = FileUtil.getRecordDownloadDir(message.getGroupID(), message.getReceiverUserID()) + originalSoundElement.getSoundUUID();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtil.copyFile(originalSoundPath, newSoundPath);
                    }
                }.start();
            } else if (type == 4) {
                VideoElement originalVideoElement = (VideoElement) message.getMessageBaseElements().get(0);
                String originalVideoPath = FileUtil.getVideoDownloadDir(message.getForwardFromGroupId(), message.getReceiverUserID()) + originalVideoElement.getVideoUUID();
                String newVideoPath = FileUtil.getVideoDownloadDir(message.getGroupID(), message.getReceiverUserID()) + originalVideoElement.getVideoUUID();
                // A video's snapshot lives in the image directory, so it is copied there
                // separately from the video file.
                String originalSnapShotPath = FileUtil.getImageDownloadDir(message.getForwardFromGroupId(), message.getReceiverUserID()) + originalVideoElement.getSnapshotUUID();
                String newSnapShotPath = FileUtil.getImageDownloadDir(message.getGroupID(), message.getReceiverUserID()) + originalVideoElement.getSnapshotUUID();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtil.copyFile(originalVideoPath, newVideoPath);
                        FileUtil.copyFile(originalSnapShotPath, newSnapShotPath);
                    }
                }.start();
            }
        }

    }

    public static void dispatchUploadVideo(MessageCenter center, Message message, IMCallback callback, MessageBaseElement element,
            HashMap params, File file, File otherFile, Pair pair, VideoElement videoElement, String text, long firstValue, long secondValue) {
        center.uploadVideo(message, callback, element, params, file, otherFile, pair, videoElement, text, firstValue, secondValue);
    }

    private List<MessageBean> duplicateRemoval(List<MessageBean> oldList, List<MessageBean> newList) {
        List<MessageBean> newListTemp = new ArrayList<>(newList);
        List<MessageBean> listAll = new ArrayList<>(oldList);
        if (listAll.isEmpty()) {
            listAll.addAll(newListTemp);
        } else {
            // New items go first. LinkedHashSet keeps the first of any equal pair, so the copy
            // from newList wins and old duplicates are dropped. Neither input list is changed.
            listAll.addAll(0, newListTemp);
        }
        LinkedHashSet<MessageBean> set = new LinkedHashSet<>(listAll);
        listAll = new ArrayList<>(set);
        return listAll;
    }

    private List<MessageBean> newFirstWithoutDuplicates(List<MessageBean> oldList, List<MessageBean> newList) {
        List<MessageBean> listAll = new ArrayList<>();
        // Same ordering rule as duplicateRemoval: new items first, and the earliest of any equal
        // pair survives.
        listAll.addAll(newList);
        listAll.addAll(oldList);
        LinkedHashSet<MessageBean> set = new LinkedHashSet<>(listAll);
        listAll = new ArrayList<>(set);
        return listAll;
    }

    private List<MessageBean> oldNotInNewWithoutDuplicates(List<MessageBean> oldList, List<MessageBean> newList) {
        List<MessageBean> diffListTemp = new ArrayList<>();
        diffListTemp.addAll(newList);
        List<MessageBean> oldListTemp = new ArrayList<>();
        oldListTemp.addAll(oldList);

        // newList itself is changed: the old entries are prepended to the caller's list.
        newList.addAll(0, oldListTemp);
        LinkedHashSet<MessageBean> set = new LinkedHashSet<>(newList);
        List<MessageBean> listAll = new ArrayList<>(set);
        //去除新列表中原有的项
        listAll.removeAll(diffListTemp);
        return listAll;
    }

    /**
     * Returns the shared static map itself, not a copy. Changes made through it are seen by every
     * user of MessageCenter.
     */
    public static ConcurrentHashMap getPinnedMessageBeanMap() {
        return pinnedMessageBeanMap;
    }

    /**
     * Public entry point for the same ordering as compareMergedHistoryPosition.
     */
    public static int compareHistoryPosition(long timeStamp, String groupId, String receiverUserId, long messageId, MessageKey tMessageKey) {
        return compareMergedHistoryPosition(timeStamp, groupId, receiverUserId, messageId, tMessageKey);
    }

    public static void collectMessageLocalCache(MessageBean messageBean, String oldCacheTime) {
        mergeCollectMessageLocalCache(messageBean, oldCacheTime);
    }

    private String getBaseSendAttachmentTextBeanString(BaseSendAttachmentTextBean baseSendAttachmentTextBean) {
        String result = "";
        try {
            result = GsonUtil.toJsonString(baseSendAttachmentTextBean);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("msg")) {
                if (jsonObject.getString("msg").isEmpty()) {
                    jsonObject.remove("msg");
                }
            }
            if (jsonObject.has("users")) {
                List<String> uerList = GsonUtil.jsonToList(jsonObject.getString("users"), String.class);
                if (uerList.isEmpty()) {
                    jsonObject.remove("users");
                }
            }
            // Empty "msg" and empty "users" are dropped from the JSON that is sent. If parsing
            // throws, the unmodified Gson string is returned.
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Plain text scan, not a JSON parse. The first pattern found wins, and the value runs up to
     * the next double quote without unescaping. Returns null when no pattern is found or no
     * closing quote follows.
     */
    private static String getExpiryDateFromServerMessageBean(String serverGsonObjectJson) {
        String expiryDate = null;
        String[] patterns = {
                "\"expiryDate\":\"",
                "'expiryDate':'",
        };

        for (String pattern : patterns) {
            int startIndex = serverGsonObjectJson.indexOf(pattern);
            if (startIndex != -1) {
                startIndex += pattern.length();
                int endIndex = serverGsonObjectJson.indexOf("\"", startIndex);
                if (endIndex != -1) {
                    expiryDate = serverGsonObjectJson.substring(startIndex, endIndex);
                    break;
                }
            }
        }
        return expiryDate;
    }


    private void getHistoryMessageAfterUnread(String groupId, String myImUserId, long lastSeq, long currentDbMaxMessageId, List<MessageBean> messageBeanList, long maxCount, boolean hasFilter) {
        // When lastSeq is known and no id lies between the DB maximum and lastSeq, there is
        // nothing to fetch. Every exit that ends the fetch must drop the group from
        // gettingOfflineAndHistoryGroupIds and decrement the unread counter exactly once. The
        // recursive path hands both on to the next call instead.
        if (lastSeq > 0 && lastSeq - 1 <= currentDbMaxMessageId) {
            gettingOfflineAndHistoryGroupIds.remove(groupId);
            ConversationManager.getInstance().getUnreadCounterDecrementAndGet();
            return;
        }

        long fetchSize = Constants.OFFLINE_FETCH_SIZE;
        // The request is capped to the size of the gap. For example, lastSeq 120 and DB maximum
        // 100 give min(19, OFFLINE_FETCH_SIZE). With lastSeq 0 a full page is requested.
        if (lastSeq > 0) {
            fetchSize = Math.min(lastSeq - currentDbMaxMessageId - 1, fetchSize);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("messageId", lastSeq);
        map.put("hasFilter", hasFilter);
        map.put("fetchSize", fetchSize);
        long finalFetchSize = fetchSize;
        HttpClientUtils.get("$1/groupchatmessage/history".replace("$1", myImUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                List<MessageBean> list = GsonUtil.jsonToList(s, MessageBean.class);
                if (!list.isEmpty()) {
                    for (MessageBean item : list) {
                        if (item.getMessageType() != 6) {
                            item.setLocalCustomNumber(1);
                        }
                        item.setMessageStatus(MessageStatusMapping.getTMessageStatus(item.getMessageStatus()));
                        item.getExtendValue().setReceiver(myImUserId);
                    }
                    messageBeanList.addAll(list);
                }
                // On an empty page minMessageId stays Long.MAX_VALUE. The !list.isEmpty() test in
                // the paging condition keeps that value from ever becoming the next cursor.
                long minMessageId = Long.MAX_VALUE;
                for (MessageBean item : list) {
                    minMessageId = Math.min(minMessageId, item.getMessageId());
                }
                boolean hasUnRead = minMessageId > 0 && minMessageId - 1 > currentDbMaxMessageId;
                boolean isGet = true;
                // A page that starts at or above the cursor means the server did not go further
                // back, so paging stops here to avoid requesting the same range again.
                if (lastSeq != 0 && minMessageId >= lastSeq) {
                    isGet = false;
                }

                //上限条数 maxCount
                //没满则继续获取，直到上限
                if (!list.isEmpty() && maxCount > 0 && (list.size() == finalFetchSize && messageBeanList.size() < maxCount) && (hasUnRead && isGet)) {
                    dispatchHistoryMessageAfterUnread(MessageCenter.this, groupId, myImUserId, minMessageId, currentDbMaxMessageId, messageBeanList, maxCount, hasFilter);
                } else {
                    if (!messageBeanList.isEmpty()) {
                        dispatchHandleOfflineMessages(MessageCenter.this, messageBeanList, false);
                        // The last message and order key are refreshed inside the insert callback,
                        // so getLastShowMessage runs after the new rows are written.
                        GroupMessageDbController.getInstance().insertOrReplaceInTx(messageBeanList, () -> {
                            Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                            if (conversation != null) {
                                MessageBean lastMessageBean = GroupMessageDbController.getInstance().getLastShowMessage(groupId, myImUserId, conversation.getGroupType());
                                if (lastMessageBean != null) {
                                    conversation.setLastMessage(MessageMapping.getTMessage(lastMessageBean));
                                    conversation.setOrderKey(lastMessageBean.getTimeStamp());
                                    ConversationManager.getInstance().markConversationForOfflineBatchRefresh(conversation);
                                }
                            }
                        });
                    }

                    gettingOfflineAndHistoryGroupIds.remove(groupId);
                    ConversationManager.getInstance().getUnreadCounterDecrementAndGet();
                }
            }

            @Override
            public void onError(int i, String s) {
                gettingOfflineAndHistoryGroupIds.remove(groupId);
                ConversationManager.getInstance().getUnreadCounterDecrementAndGet();
            }
        });

    }

    private void getHistoryToDB(String groupId, String myImUserId, MessageListGetOption messageListGetOption, IMCallback<List<Message>> imCallback) {

        MessageKey messageKey = messageListGetOption.getMessageKey();
        // A null key means the first page. The listener is told false now and true once this path
        // has finished delivering.
        if (messageKey == null) {
            if (mOnGetOfflineGroupListChangeListener != null) {
                mOnGetOfflineGroupListChangeListener.onChanged(groupId, myImUserId, false);
            }
            List<MessageBean> list = new ArrayList<>();
            // Server sync is attempted only without a filter, with the socket available, while no
            // unread sync is running, and when this group is not already fetching.
            if (!messageListGetOption.isHasFilter() && IMWebSocketClient.isAvailable && !ConversationManager.getInstance().isUnreadGetting && !gettingOfflineAndHistoryGroupIds.contains(groupId)) {
                Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                if (conversation == null) {
                    // A group without a conversation gets an empty list, flagged true, and no
                    // server request.
                    imCallback.success(new ArrayList<>(), true);
                    if (mOnGetOfflineGroupListChangeListener != null) {
                        mOnGetOfflineGroupListChangeListener.onChanged(groupId, myImUserId, true);
                    }
                    return;
                }
                MessageBean tempMessageBean = GroupMessageDbController.getInstance().searchMessageById(groupId, myImUserId, conversation.getCurrentReadMaxMessageId());
                if (tempMessageBean != null) {
                    // Builds a page around the last-read message: the results of both searches
                    // plus that message itself, then re-sorted below.
                    List<MessageBean> forwardList = GroupMessageDbController.getInstance().searchPaging(groupId, myImUserId, tempMessageBean.getMessageId().toString(), tempMessageBean.getTimeStamp(), Constants.OFFLINE_FETCH_SIZE - 1, messageListGetOption.isToOlderMessage());
                    List<MessageBean> forwardListTemp = GroupMessageDbController.getInstance().searchPaging(groupId, myImUserId, tempMessageBean.getMessageId().toString(), tempMessageBean.getTimeStamp(), 0, false);
                    list.addAll(forwardListTemp);
                    list.add(tempMessageBean);
                    list.addAll(forwardList);
                    list.sort((o1, o2) -> {
                        // When exactly one of the pair has status 1, the two are ordered by status
                        // value. Otherwise the newest timestamp comes first.
                        if ((o1.getMessageStatus() == 1) ^ (o2.getMessageStatus() == 1)) {
                            return Integer.compare(o1.getMessageStatus(), o2.getMessageStatus());
                        }
                        return Long.compare(o2.getTimeStamp(), o1.getTimeStamp());
                    });
                } else {
                    list = GroupMessageDbController.getInstance().searchPaging(groupId, myImUserId, "", 0L, Constants.OFFLINE_FETCH_SIZE, messageListGetOption.isToOlderMessage());
                    Log.e("TAG", "getHistoryToDB: list:" + list.size());
                }
                long lastMessageId = 0;
                // Takes the first server message in list order. Local-only messages are skipped,
                // so a list holding only local messages leaves 0, and the full-page shortcut is
                // not taken.
                for (MessageBean messageBean : list) {
                    if (!messageBean.isLocalMessage()) {
                        lastMessageId = messageBean.getMessageId();
                        break;
                    }
                }
                if (lastMessageId > 0) {
                    boolean isFull = checkMessageListIsFull(list);
                    IMLog.d(TAG, "getHistoryToDB:isFull:" + isFull);
                    // Only a full page that also passes checkMessageListIsFull is served from the
                    // DB alone. Any other result falls through to the server sync below.
                    if (!ConversationManager.getInstance().isUnreadGetting && isFull && list.size() >= Constants.OFFLINE_FETCH_SIZE) {
                        if (!BaseManager.getInstance().getOfflineMessageListenerList().isEmpty()) {
                            if (conversation.getCurrentReadMaxMessageId() < lastMessageId) {
                                MessageBean firstMessageBean = null;
                                // Walks backward from the end of the list and keeps the first
                                // entry that is a server message shown in this group type, not
                                // sent by this user, and above the read mark.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    MessageBean messageBean = list.get(i);
                                    if (!messageBean.isLocalMessage() && !messageBean.isNoShowMsg(conversation.getGroupType()) && !messageBean.isSelf() && messageBean.getMessageId() > conversation.getCurrentReadMaxMessageId()) {
                                        firstMessageBean = messageBean;
                                        break;
                                    }
                                }
                                if (firstMessageBean != null) {
                                    Message firstOfflineMessage = MessageMapping.getTMessage(firstMessageBean);
                                    for (OfflineMessageListener OfflineMessageListener : BaseManager.getInstance().getOfflineMessageListenerList()) {
                                        OfflineMessageListener.onFirstOfflineMessage(firstOfflineMessage);
                                    }
                                }
                                for (OfflineMessageListener OfflineMessageListener : BaseManager.getInstance().getOfflineMessageListenerList()) {
                                    OfflineMessageListener.onOfflineMessageCount(conversation.getUnreadMessageCount());
                                }
                            }
                        }
                        sMessageToTMessage(list, imCallback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));

                        if (mOnGetOfflineGroupListChangeListener != null) {
                            mOnGetOfflineGroupListChangeListener.onChanged(groupId, myImUserId, true);
                        }

                        return;
                    }
                }
            } else {
                list = GroupMessageDbController.getInstance().searchPaging(groupId, myImUserId, "", 0L, Constants.OFFLINE_FETCH_SIZE, messageListGetOption.isToOlderMessage());
            }

            // The local page is delivered first, then the server is asked for anything newer or
            // missing.
            sMessageToTMessage(list, imCallback, true, false, null);
            HistorySyncContext syncContext = new HistorySyncContext(groupId, myImUserId, messageListGetOption.isHasFilter());
            getOfflineToService(syncContext, messageListGetOption.isToOlderMessage(), list, imCallback);

        } else {
            // With a key this is plain DB paging from that position, and the server is never
            // contacted here.
            handlerLoadDBMessage(GroupMessageDbController.getInstance().searchPaging(groupId, myImUserId, messageKey.getMessageID(), messageKey.getTimeStamp(), Constants.OFFLINE_FETCH_SIZE, messageListGetOption.isToOlderMessage()), groupId, myImUserId, messageListGetOption, null, imCallback);

        }
    }

    private void getHistoryToDBWithMerge(Set<Pair<String, String>> targetKeys, MessageListGetOption messageListGetOption, IMCallback<List<Message>> imCallback) {
        // With no target groups, an empty list flagged true is returned at once.
        if (targetKeys.isEmpty()) {
            imCallback.success(new ArrayList<>(), true);
            return;
        }
        MessageKey messageKey = messageListGetOption.getMessageKey();
        if (messageKey != null) {
            handlerLoadDBMessageMerge(targetKeys, messageKey, messageListGetOption, imCallback);
            return;
        }

        // Cloud data is skipped when local-only is requested or cloud messages are disabled. The
        // fallback runs after the local first page.
        boolean isLocalOnly = messageListGetOption.isOnlyLocal() || !messageListGetOption.isGetCloudMessage();
        loadLocalMergedFirstPage(targetKeys, messageListGetOption, imCallback, isLocalOnly, () -> runHistoryToDBWithMergeFallback(isLocalOnly, targetKeys, messageListGetOption, imCallback));
    }

    private void getHistoryToService(HistorySyncContext syncContext, List<MessageBean> messageBeanList, List<MessageBean> tDataList, IMCallback<List<Message>> imCallback, int page) {
        getHistoryToService(syncContext, messageBeanList, tDataList, imCallback, page, new ArrayList<>());
    }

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

    private void getHistoryToServiceFromKey(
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
        boolean toOlder = messageListGetOption.isToOlderMessage();
        // The key's message ID must be a decimal number, or parseLong throws NumberFormatException
        // before any request is made.
        messageId = Long.parseLong(messageKey.getMessageID());
        // Only key IDs above this threshold are resolved against the local database. Smaller IDs,
        // including 0, are sent to the server as they are.
        if (messageId > 1640966400000L) {
            MessageBean mapMessage = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId, messageKey.getTimeStamp(), toOlder);
            //Without a local anchor and without a shared cursor, answer with the local messages only
            if (mapMessage == null && mergedCursor == null) {
                sMessageToTMessage(localList, callback, toOlder, Boolean.TRUE, null);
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
                    messageId = mapMessage.getMessageId() + (toOlder ? 1 : -1);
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
        if (!toOlder && messageId != 0L) {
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
                                            if (toOlder) {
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
    private void getHistoryToServiceUntilLocalLast(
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
                            MessageCenter.dispatchHistoryToServiceUntilLocalLast(MessageCenter.this, sync, messageId, localLastSuccessMessageId, checkGroupExitTip);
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
                                    MessageBean revokeBean = messageBeanList.stream().filter(candidate -> Objects.equals(candidate.getMessageId(), revokeMsgId)).findFirst().orElse(null);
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
                                GroupManager.getInstance().getGroupInfo(unReadBean.getGroupId(), unReadBean.getUserId(), MessageMapping.getTMessage(unReadBean.getMessage()), true, fetchedConversation -> {
                                    ConversationManager.getInstance().updateUnRead(unReadBean, true, fetchedConversation, true);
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
                SystemMessageBean systemMessage = messageBean.parseSystemMessageBean();
                if (systemMessage != null && systemMessage.noticeType == 22) {
                    if (systemMessage.getUserInfos().isEmpty() || systemMessage.getUserInfos().get(0).userId.equals(messageBean.getReceiver())) {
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
                        EditMessageBean editPayload = GsonUtil.jsonToBean(editMessageBean.getMessage(), EditMessageBean.class);

                        //编辑内容为空时按删除处理
                        if (editPayload.getMessageContentBean() != null) {
                            messageBean.setMessageType(editPayload.getMessageContentBean().getMessageType());
                            messageBean.setMessage(editPayload.getMessageContentBean().getMessage());
                            messageBean.setEditActMessageId(editPayload.getEditActMessageId());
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
                    EditMessageBean editPayload = GsonUtil.jsonToBean(editMessageBean.getMessage(), EditMessageBean.class);

                    MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(editMessageBean.getGroupId(), editMessageBean.getReceiver(), editPayload.getMessageId());
                    if (messageBean != null) {
                        //编辑内容为空时按删除处理
                        if (editPayload.getMessageContentBean() != null) {
                            messageBean.setMessageType(editPayload.getMessageContentBean().getMessageType());
                            messageBean.setMessage(editPayload.getMessageContentBean().getMessage());
                            messageBean.setEditActMessageId(editPayload.getEditActMessageId());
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
                for (MessageBean offlineMessage : list) {
                    if (deleteMsgIdList.containsKey(offlineMessage.getMessageId())) {
                        offlineMessage.setMessage("");
                        SystemMessageBean systemMessageBean = deleteMsgIdList.get(offlineMessage.getMessageId());
                        // The deleter id is recorded only for notices without a user list.
                        if (systemMessageBean != null && systemMessageBean.getUserInfos().isEmpty()) {
                            offlineMessage.getExtendValue().setDeleteimuserid(systemMessageBean.fromId);
                        }
                        offlineMessage.setMessageStatus(4);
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
            getHistoryToServiceFromKey(groupID, userID, option, messageBeanList, messageKey, callback, getHistoryToServiceUpdateLastMessageKey);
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
                getHistoryToServiceFromKey(groupID, userID, option, messageBeanList, messageKey, callback, getHistoryToServiceUpdateLastMessageKey);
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
                AppLog.e2(TAG, e.getMessage());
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
                            BaseSendAttachmentTextBean replyAttachmentBean = GsonUtil.jsonToBean(replyMessageText, BaseSendAttachmentTextBean.class);
                            if (!TextUtils.isEmpty(replyAttachmentBean.getMsg())) {
                                String encrypt = SM2Utils.encrypt(replyAttachmentBean.getMsg(), BaseManager.messageEncryptPublicKey);
                                if (!TextUtils.isEmpty(encrypt)) {
                                    replyAttachmentBean.setMsg(encrypt);
                                    params.put("messageEncrypt", true);
                                }
                            } else {
                                if (!replyAttachmentBean.getTexts().isEmpty()) {
                                    for (int i = 0; i < replyAttachmentBean.getTexts().size(); i++) {
                                        String encrypt = SM2Utils.encrypt(replyAttachmentBean.getTexts().get(i), BaseManager.messageEncryptPublicKey);
                                        if (!TextUtils.isEmpty(encrypt)) {
                                            replyAttachmentBean.getTexts().set(i, encrypt);
                                            params.put("messageEncrypt", true);
                                        }
                                    }
                                }
                            }
                            // Only the attachment-text reply types are re-serialized into the
                            // reply; a type-0 reply was already replaced in place.
                            baseSendAttachmentTextBean.getReplyMessage().setMessage(GsonUtil.toJsonString(replyAttachmentBean));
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
        } else {
            // A chat opened with no row (a member scanning a group's code, say) gets one from the
            // group's info, as a message received in an unknown chat does, with this message last.
            GroupManager.getInstance().getGroupInfo(message.getGroupID(), message.getSenderUserID(), null, true,
                    c -> ConversationManager.getInstance().updateLocalConversation(c, message, 0L, 0, 0L));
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

    /**
     * 消息发送中心发送消息
     *
     * @param message   消息对象
     * @param index     消息体的下标
     * @param textBean  多条消息拼装对象
     * @param callback  回调
     * @param bodyParam 参数体
     */
    private void sendAttachmentText(final Message message, int index, BaseSendAttachmentTextBean textBean, IMCallback<Message> callback, HashMap<String, Object> bodyParam) {

        // Returns without calling the callback, so a call made while isFileUploading is true is
        // dropped silently. An index past the end also ends the chain here. Every step that moves
        // on to the next element clears the flag first, because otherwise this check would stop
        // the chain at the next element.
        if (index >= message.getMessageBaseElements().size() || isFileUploading) {
            // 下标越界或有文件正在上传时不处理
            return;
        }
        // Elements are handled strictly one at a time. The next index is visited only after the
        // current one has been appended, which for attachments means after its upload succeeded,
        // so the order of sorted matches the element order. For example, [text "a", image, text
        // "b"] yields sorted [0, 1, 0], texts ["a", "b"] and one image, and the receiver can
        // interleave them by walking sorted.
        final MessageBaseElement messageBaseElement = message.getMessageBaseElements().get(index);
        final int mSMessageType = MessageTypeMapping.getSMessageType(messageBaseElement.getElementType());
        // Types not listed here fall through with no append, no recursion and no callback, so the
        // message is neither sent nor failed.
        switch (mSMessageType) {
            case 0:
                // 文本消息
                TextElement textElement = (TextElement) messageBaseElement;
                message.getMessageBaseElements().set(index, textElement);
                textBean.getSorted().add(0);
                textBean.getTexts().add(textElement.getTextContent());
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));

                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    // Only the last element triggers the send. Text steps rewrite "message" every
                    // time, and attachment steps write it at the last step, so the body always
                    // holds the full bean when it is sent.
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
            case 1: {
                isFileUploading = true;
                //图片消息
                ImageElement imageElement = (ImageElement) messageBaseElement;
                // A non-empty UUID means the image is already on the server, so its stored URLs,
                // size and dimensions are reused and nothing is uploaded. The upload path below
                // sets this UUID, so a later resend of this element also takes this branch.
                if (!TextUtils.isEmpty(imageElement.getOriginImageUUID())) {
                    message.setForward(true);
                    copyForwardFile(message);
                } else {
                    message.setForward(false);
                }
                if (message.isForward()) {
                    ImageMessageBean imageMessageBean = new ImageMessageBean();
                    imageMessageBean.setSize(imageElement.getOriginImageFileSize());
                    imageMessageBean.setWidth(imageElement.getOriginImageWidth());
                    imageMessageBean.setHeight(imageElement.getOriginImageHeight());
                    imageMessageBean.setThumbUrl(imageElement.getThumbImageUrl());
                    imageMessageBean.setUrl(imageElement.getOriginImageUrl());

                    textBean.getSorted().add(1);
                    textBean.getImages().add(imageMessageBean);

                    if (index + 1 < message.getMessageBaseElements().size()) {
                        isFileUploading = false;
                        sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                    } else {
                        checkSendFileList(message);
                        bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                        isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                    }
                } else {
                    // The width and height sent for the image are the thumbnail dimensions from
                    // ImageUtils, not those of the original.
                    Pair<Integer, Integer> thumbPair = ImageUtils.getThumbImageSize(imageElement.getOriginImageFilePath());
                    final File imageFile = new File(imageElement.getOriginImageFilePath());
                    // Size is kept as an int. File.length() returns 0 when the path does not
                    // exist, and lengths above Integer.MAX_VALUE do not fit in an int.
                    imageElement.setOriginImageFileSize((int) imageFile.length());
                    UploadFileUtils.uploadImageFile(imageFile, "", thumbPair.first, thumbPair.second, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                        @Override
                        public void onProgress(final int progress) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                            // Records the local file against the server source path returned by
                            // the upload.
                            message.putUrlCacheMap(uploadFileBean.getSourcePath(), imageFile.getPath());
                            ImageMessageBean imageMessageBean = new ImageMessageBean();
                            imageMessageBean.setSize((int) imageFile.length());
                            imageMessageBean.setWidth(thumbPair.first);
                            imageMessageBean.setHeight(thumbPair.second);
                            imageMessageBean.setThumbUrl(UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()));
                            imageMessageBean.setUrl(UrlUtil.toFullUrl(uploadFileBean.getSourcePath()));

                            textBean.getSorted().add(1);
                            textBean.getImages().add(imageMessageBean);

                            imageElement.setOriginImageWidth(thumbPair.first);
                            imageElement.setOriginImageHeight(thumbPair.second);
                            // UUIDs are derived from the uploaded URLs. Once set, a retry of this
                            // element takes the forward branch and skips the upload.
                            imageElement.setOriginImageUUID(FileUtil.getFileUUID(imageMessageBean.getUrl()));
                            imageElement.setOriginImageUrl(UrlUtil.toFullUrl(uploadFileBean.getSourcePath()));
                            imageElement.setOriginImageFilePath(imageElement.getOriginImageFilePath());
                            imageElement.setThumbImageWidth(thumbPair.first);
                            imageElement.setThumbImageHeight(thumbPair.second);
                            imageElement.setThumbImageUUID(FileUtil.getFileUUID(imageMessageBean.getThumbUrl()));
                            imageElement.setThumbImageUrl(UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()));
                            message.getMessageBaseElements().set(index, imageElement);

                            if (index + 1 < message.getMessageBaseElements().size()) {
                                isFileUploading = false;
                                sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                            } else {
                                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                checkSendFileList(message);
                                isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                            }
                        }

                        @Override
                        public void onError(final int i, final String s) {
                            // Failure is reported only while the message is still in the send
                            // list; otherwise the error is dropped. checkSendFileList runs in both
                            // cases.
                            if (getSendMessageList().contains(message)) {
                                IMLog.e(getTag(), "上传图片失败  " + i + "   " + s);
                                // 上传失败
                                message.getMessageBaseElements().set(index, messageBaseElement);
                                // Image and video uploads report fail code 3, while the file
                                // branch passes the upload error code through.
                                callback.fail(3, s, message);
                                dispatchUploadError(message, i);
                            }
                            checkSendFileList(message);
                        }
                    });
                }
                break;
            }
            case 4:
                isFileUploading = true;
                VideoElement videoElement = (VideoElement) messageBaseElement;
                // Same forward rule as for images, keyed on the video UUID.
                if (!TextUtils.isEmpty(videoElement.getVideoUUID())) {
                    message.setForward(true);
                    copyForwardFile(message);
                } else {
                    message.setForward(false);
                }
                if (message.isForward()) {
                    VideoMessageBean videoMessageBean = new VideoMessageBean(videoElement.getVideoDownloadUrl(),
                            videoElement.getSnapshotDownloadUrl(), videoElement.getSnapshotWidth(), videoElement.getSnapshotHeight(),
                            videoElement.getVideoFileSize(), videoElement.getSnapshotFileSize(), videoElement.getVideoDuration());
                    textBean.getSorted().add(4);
                    textBean.getVideos().add(videoMessageBean);

                    if (index + 1 < message.getMessageBaseElements().size()) {
                        isFileUploading = false;
                        sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                    } else {
                        bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                        checkSendFileList(message);
                        isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                    }
                } else {
                    final File snapshotFile = new File(videoElement.getSnapshotFilePath());
                    final File videoFile = new File(videoElement.getVideoFilePath());
                    videoElement.setVideoFileSize((int) videoFile.length());
                    final Pair<Integer, Integer> thumbPair = ImageUtils.getThumbImageSize(videoElement.getSnapshotFilePath());
                    // Videos at or above FileCutUtil.cutSize take two requests. uploadFile sends
                    // the video first, then uploadVideo gets the returned source path as its third
                    // argument. Smaller videos go straight to uploadVideo with null in that place.
                    if (videoFile.length() >= FileCutUtil.cutSize) {
                        // 上传大文件
                        UploadFileUtils.uploadFile(videoFile, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                                UploadFileUtils.uploadVideo(snapshotFile, videoFile, uploadFileBean.getSourcePath(), thumbPair.first, thumbPair.second,
                                        dispatchGetXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                                            @Override
                                            public void onSuccess(String response) {
                                                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                                                message.putUrlCacheMap(uploadFileBean.getSourcePath(), videoFile.getPath());
                                                message.putUrlCacheMap(uploadFileBean.getThumbnailPath(), snapshotFile.getPath());
                                                // The snapshot dimensions serve as the video's width
                                                // and height.
                                                VideoMessageBean videoMessageBean = new VideoMessageBean(UrlUtil.toFullUrl(uploadFileBean.getSourcePath()),
                                                        UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()), thumbPair.first, thumbPair.second,
                                                        (int) videoFile.length(), (int) snapshotFile.length(), videoElement.getVideoDuration());
                                                videoElement.setVideoUUID(FileUtil.getFileUUID(videoMessageBean.getVideoUrl()));
                                                videoElement.setVideoDownloadUrl(videoMessageBean.getVideoUrl());
                                                videoElement.setVideoDuration(videoMessageBean.getDuration());
                                                videoElement.setSnapshotUUID(FileUtil.getFileUUID(videoMessageBean.getSnapshotUrl()));
                                                videoElement.setSnapshotWidth(videoMessageBean.getVideoWidth());
                                                videoElement.setSnapshotHeight(videoMessageBean.getVideoHeight());
                                                videoElement.setSnapshotDownloadUrl(videoMessageBean.getSnapshotUrl());
                                                message.getMessageBaseElements().set(index, videoElement);
                                                textBean.getSorted().add(4);
                                                textBean.getVideos().add(videoMessageBean);

                                                if (index + 1 < message.getMessageBaseElements().size()) {
                                                    isFileUploading = false;
                                                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                                                } else {
                                                    bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                                    checkSendFileList(message);
                                                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                                                }
                                            }

                                            @Override
                                            public void onError(int i, String s) {
                                                if (getSendMessageList().contains(message)) {
                                                    // 上传失败
                                                    message.getMessageBaseElements().set(index, messageBaseElement);
                                                    callback.fail(3, s, message);
                                                    dispatchUploadError(message, i);
                                                }
                                                checkSendFileList(message);
                                            }

                                            @Override
                                            public void onProgress(int i) {

                                            }
                                        });
                            }

                            @Override
                            public void onError(int i, String s) {
                                if (getSendMessageList().contains(message)) {
                                    // 上传失败
                                    message.getMessageBaseElements().set(index, messageBaseElement);
                                    callback.fail(3, s, message);
                                    dispatchUploadError(message, i);
                                }
                                checkSendFileList(message);
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    } else {
                        // 上传小文件
                        UploadFileUtils.uploadVideo(snapshotFile, videoFile, null, thumbPair.first, thumbPair.second, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                                message.putUrlCacheMap(uploadFileBean.getSourcePath(), videoFile.getPath());
                                message.putUrlCacheMap(uploadFileBean.getThumbnailPath(), snapshotFile.getPath());
                                VideoMessageBean videoMessageBean = new VideoMessageBean(UrlUtil.toFullUrl(uploadFileBean.getSourcePath()),
                                        UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()), thumbPair.first, thumbPair.second,
                                        (int) videoFile.length(), (int) snapshotFile.length(), videoElement.getVideoDuration());
                                videoElement.setVideoUUID(FileUtil.getFileUUID(videoMessageBean.getVideoUrl()));
                                videoElement.setVideoDownloadUrl(videoMessageBean.getVideoUrl());
                                videoElement.setVideoDuration(videoMessageBean.getDuration());
                                videoElement.setVideoFileSize((int) videoFile.length());
                                videoElement.setSnapshotUUID(FileUtil.getFileUUID(videoMessageBean.getSnapshotUrl()));
                                videoElement.setSnapshotWidth(videoMessageBean.getVideoWidth());
                                videoElement.setSnapshotHeight(videoMessageBean.getVideoHeight());
                                videoElement.setSnapshotDownloadUrl(videoMessageBean.getSnapshotUrl());
                                message.getMessageBaseElements().set(index, videoElement);
                                textBean.getSorted().add(4);
                                textBean.getVideos().add(videoMessageBean);

                                if (index + 1 < message.getMessageBaseElements().size()) {
                                    isFileUploading = false;
                                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                                } else {
                                    bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                    checkSendFileList(message);
                                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                if (getSendMessageList().contains(message)) {
                                    // 上传失败
                                    message.getMessageBaseElements().set(index, messageBaseElement);
                                    callback.fail(3, s, message);
                                    dispatchUploadError(message, i);
                                }
                                checkSendFileList(message);
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    }
                }
                // 视频消息
                break;
            case 2:
                isFileUploading = true;
                // 文件消息
                FileElement fileElement = (FileElement) messageBaseElement;
                // Same forward rule as for images, keyed on the file UUID.
                if (!TextUtils.isEmpty(fileElement.getFileUUID())) {
                    message.setForward(true);
                    copyForwardFile(message);
                } else {
                    message.setForward(false);
                }

                if (message.isForward()) {
                    FileMessageBean fileMessageBean = new FileMessageBean(fileElement.getFileSize(), fileElement.getFileDownloadUrl(), fileElement.getFileName());
                    textBean.getSorted().add(2);
                    textBean.getFiles().add(fileMessageBean);
                    message.getMessageBaseElements().set(index, fileElement);

                    if (index + 1 < message.getMessageBaseElements().size()) {
                        isFileUploading = false;
                        sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                    } else {
                        bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                        checkSendFileList(message);
                        isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                    }
                } else {
                    final File file = new File(fileElement.getFilePath());
                    UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                            message.putUrlCacheMap(uploadFileBean.getSourcePath(), file.getPath());
                            // The file name sent comes from the server response, not from the
                            // local file.
                            FileMessageBean fileMessageBean = new FileMessageBean((int) file.length(), UrlUtil.toFullUrl(uploadFileBean.getSourcePath()), uploadFileBean.getFileName());
                            textBean.getSorted().add(2);
                            textBean.getFiles().add(fileMessageBean);

                            fileElement.setFileUUID(FileUtil.getFileUUID(fileMessageBean.getUrl()));
                            fileElement.setFileName(fileMessageBean.getFileName());
                            fileElement.setFileSize((int) file.length());
                            fileElement.setFileDownloadUrl(fileMessageBean.getUrl());
                            fileElement.setFilePath(fileElement.getFilePath());
                            message.getMessageBaseElements().set(index, fileElement);

                            if (index + 1 < message.getMessageBaseElements().size()) {
                                isFileUploading = false;
                                sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                            } else {
                                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                checkSendFileList(message);
                                isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            if (getSendMessageList().contains(message)) {
                                // 上传失败
                                message.getMessageBaseElements().set(index, messageBaseElement);
                                callback.fail(i, s, message);
                                dispatchUploadError(message, i);
                            }
                            checkSendFileList(message);
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
                }
                break;
            case 48:
                // 富文本消息
                RichTextElement richTextElement = (RichTextElement) messageBaseElement;
                message.getMessageBaseElements().set(index, richTextElement);
                textBean.getSorted().add(48);
                // The whole rich text element is serialized into one texts entry, tagged 48 in
                // sorted.
                textBean.getTexts().add(GsonUtil.toJsonString(richTextElement));
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
            case 8:
                // 文本@消息，转发时转为普通文本
                TextAtElement textTopicElement = (TextAtElement) messageBaseElement;
                // When forwarding, the stored element becomes a plain TextElement holding the @
                // text. The payload below is still built from the original element's JSON,
                // including its users.
                if (message.isForward()) {
                    TextElement topicTextElement = new TextElement();
                    topicTextElement.setTextContent(textTopicElement.getAtTextContent());
                    message.getMessageBaseElements().set(index, topicTextElement);
                } else {
                    message.getMessageBaseElements().set(index, textTopicElement);
                }
                // A parse failure adds nothing from this element. A missing "msg" or "users" key
                // throws after the sorted tag has been added, which leaves a tag without a
                // matching text. Either way the chain continues and the message is still sent.
                try {
                    JSONObject jsonObject = new JSONObject(textTopicElement.getTextContent());
                    // The tag comes from message.getSort() at the same index, not from the
                    // constant 8. getSort() must therefore have at least index + 1 entries, and
                    // the entry at this index must be an Integer or the cast throws.
                    textBean.getSorted().add((Integer) message.getSort().get(index));
                    textBean.getTexts().add(jsonObject.getString("msg"));
                    // setUsers replaces the list, so with several @ elements only the last one's
                    // users are sent.
                    textBean.setUsers(GsonUtil.jsonToList(jsonObject.getString("users"), String.class));
                } catch (JSONException ignored) {
                }
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
            case 7:
                // 文本消息@消息
                TextAtElement textAtElement = (TextAtElement) messageBaseElement;
                try {
                    JSONObject jsonObject = new JSONObject(textAtElement.getTextContent());
                    // optString and optInt never throw. A missing "msg" gives an empty string, and
                    // a missing "textMsgType" gives 0, which tags the entry as plain text.
                    String msg = jsonObject.optString("msg");
                    int textMsgType = jsonObject.optInt("textMsgType");
                    List<String> list = GsonUtil.jsonToList(jsonObject.optString("users"), String.class);
                    textBean.getTexts().add(msg);
                    textBean.getSorted().add(textMsgType);
                    textBean.setUsers(list);
                    // getString throws when "replyMessage" is absent. The text, tag and users
                    // above are already appended by then, so they are still sent.
                    textBean.setReplyMessage(GsonUtil.jsonToBean(jsonObject.getString("replyMessage"), ReplyMessage.class));
                    message.getMessageBaseElements().set(index, textAtElement);
                } catch (JSONException e) {
                    AppLog.e2(TAG, e.getMessage());
                }
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
        }
    }

    /**
     * A message that has been canceled is skipped here, as is any call made while another upload
     * holds the gate. Both cases return without a callback.
     */
    private void sendFile(final Message message, final IMCallback<Message> callback,
                          final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (!isMessageCanceled(message.getMsgID()) && !isFileUploading) {
            isFileUploading = true;
            final FileElement fileElement = (FileElement) messageBaseElement;
            // A file that already has a download URL is treated as a forward: it reuses the existing
            // metadata and is sent in this call, with no upload and no progress updates. Any other
            // (a forward-built one of a local file, a share say) is uploaded first.
            if (!TextUtils.isEmpty(fileElement.getFileDownloadUrl())) {
                message.setForward(true);
                copyForwardFile(message);
            } else {
                message.setForward(false);
            }
            if (message.isForward()) {
                FileMessageBean fileMessageBean = new FileMessageBean(fileElement.getFileSize(),
                        fileElement.getFileDownloadUrl(), fileElement.getFileName(), fileElement.getExpiryDate());
                messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
                checkSendFileList(message);
                isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
                return;
            }
            final File file = new File(fileElement.getFilePath());
            UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    ProgressPresenter.updateProgress(message.getMsgID(), progress);
                }

                @Override
                public void onSuccess(String filePath) {
                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                    // This maps the server source path to the local file path, so the sender can
                    // find the local copy of the uploaded file.
                    message.putUrlCacheMap(uploadFileBean.getSourcePath(), fileElement.getFilePath());
                    FileMessageBean fileMessageBean = new FileMessageBean((int) file.length(),
                            UrlUtil.toFullUrl(uploadFileBean.getSourcePath()),
                            uploadFileBean.getFileName(), "");
                    fileElement.setFileUUID(FileUtil.getFileUUID(fileMessageBean.getUrl()));
                    fileElement.setFileName(fileMessageBean.getFileName());
                    fileElement.setFileSize((int) file.length());
                    fileElement.setFileDownloadUrl(fileMessageBean.getUrl());
                    fileElement.setFilePath(fileElement.getFilePath());
                    // The payload element always lives at index 0 of the message's element list.
                    // Success writes back the updated element, and failure writes back the element
                    // that was passed in.
                    message.getMessageBaseElements().set(0, fileElement);
                    messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
                    dispatchCheckSendFileList(MessageCenter.this, message);
                    dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    // A failure is reported to callback and dispatchSendFail only while the
                    // message is still in the send list. If the message is no longer there, the
                    // caller gets no failure callback. The send-file list check below runs in both
                    // cases.
                    if (getSendMessageList(MessageCenter.this).contains(message)) {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        // The file and merged-file paths pass the upload error code to callback.
                        // The image, sound and video paths pass a fixed 3 to callback and the
                        // upload code only to dispatchSendFail.
                        callback.fail(code, msg, message);
                        dispatchSendFail(MessageCenter.this, message, code);
                    }
                    dispatchCheckSendFileList(MessageCenter.this, message);
                }
            });
        }
    }

    private void sendImage(final Message message, final IMCallback<Message> callback,
                           final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (!isFileUploading) {
            isFileUploading = true;
            final ImageElement imageElement = (ImageElement) messageBaseElement;
            if (!TextUtils.isEmpty(imageElement.getOriginImageUUID())) {
                message.setForward(true);
                copyForwardFile(message);
            } else {
                message.setForward(false);
            }
            if (message.isForward()) {
                ImageMessageBean imageMessageBean = new ImageMessageBean();
                imageMessageBean.setSize(imageElement.getOriginImageFileSize());
                imageMessageBean.setWidth(imageElement.getOriginImageWidth());
                imageMessageBean.setHeight(imageElement.getOriginImageHeight());
                imageMessageBean.setThumbUrl(imageElement.getThumbImageUrl());
                imageMessageBean.setUrl(imageElement.getOriginImageUrl());
                messageHashMap.put("message", GsonUtil.toJsonString(imageMessageBean));
                checkSendFileList(message);
                isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
                return;
            }
            // Dimensions are measured from the local file before any upload. The same pair is
            // written to both the thumb and the origin fields on success.
            final Pair<Integer, Integer> imageSize = ImageUtils.getThumbImageSize(imageElement.getOriginImageFilePath());
            final File file = new File(imageElement.getOriginImageFilePath());
            // The origin size is recorded from the local file before uploading, so it is already
            // set on the element whichever upload path runs.
            imageElement.setOriginImageFileSize((int) file.length());
            // Images smaller than FileCutUtil.cutSize are handed straight to uploadImage with a
            // null object name. Larger images are first sent through uploadFile, and the resulting
            // source path is then passed to uploadImage as thumbImageObjectName.
            if (file.length() < FileCutUtil.cutSize) {
                uploadImage(message, callback, messageBaseElement, messageHashMap, file, imageSize, imageElement, null);
                return;
            }
            final File imgFile = file;
            UploadFileUtils.uploadFile(imgFile, message, file.length(), new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    ProgressPresenter.updateProgress(message.getMsgID(), progress);
                }

                @Override
                public void onSuccess(String filePath) {
                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                    dispatchUploadImage(MessageCenter.this, message, callback, messageBaseElement, messageHashMap, imgFile, imageSize, imageElement, uploadFileBean.getSourcePath());
                }

                @Override
                public void onError(int code, String msg) {
                    if (getSendMessageList(MessageCenter.this).contains(message)) {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        callback.fail(3, msg, message);
                        dispatchSendFail(MessageCenter.this, message, code);
                    }
                    dispatchCheckSendFileList(MessageCenter.this, message);
                }
            });
        }
    }

    /**
     * This follows the same rules as sendFile but does not check whether the message was canceled
     * and posts no upload progress.
     */
    private void sendMergeFile(final Message message, final IMCallback<Message> callback,
                               final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (isFileUploading) {
            return;
        }
        isFileUploading = true;
        final FileElement fileElement = (FileElement) messageBaseElement;
        // Unlike sendFile, the forward case here is detected by a non-empty file UUID rather than
        // a download URL.
        if (!TextUtils.isEmpty(fileElement.getFileUUID())) {
            message.setForward(true);
            copyForwardFile(message);
        }
        if (message.isForward()) {
            FileMessageBean fileMessageBean = new FileMessageBean(
                    fileElement.getFileSize(),
                    fileElement.getFileDownloadUrl(),
                    fileElement.getFileName());
            messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
            checkSendFileList(message);
            isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
            return;
        }
        final File file = new File(fileElement.getFilePath());
        UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String filePath) {
                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                message.putUrlCacheMap(uploadFileBean.getSourcePath(), file.getPath());
                FileMessageBean fileMessageBean = new FileMessageBean((int) file.length(),
                        UrlUtil.toFullUrl(uploadFileBean.getSourcePath()),
                        uploadFileBean.getFileName());
                fileElement.setFileUUID(FileUtil.getFileUUID(fileMessageBean.getUrl()));
                fileElement.setFileName(fileMessageBean.getFileName());
                fileElement.setFileSize((int) file.length());
                fileElement.setFileDownloadUrl(fileMessageBean.getUrl());
                fileElement.setFilePath(fileElement.getFilePath());
                message.getMessageBaseElements().set(0, fileElement);
                messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
                dispatchCheckSendFileList(MessageCenter.this, message);
                dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
            }

            @Override
            public void onError(int code, String msg) {
                if (getSendMessageList(MessageCenter.this).contains(message)) {
                    message.getMessageBaseElements().set(0, messageBaseElement);
                    callback.fail(code, msg, message);
                    dispatchSendFail(MessageCenter.this, message, code);
                }
                dispatchCheckSendFileList(MessageCenter.this, message);
            }
        });
    }

    /**
     * Sound has no forward path. The local file is always uploaded, and no progress is reported.
     */
    private void sendSound(final Message message, final IMCallback<Message> callback,
                           final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (!isFileUploading) {
            isFileUploading = true;
            final SoundElement soundElement = (SoundElement) messageBaseElement;
            final File file = new File(soundElement.getSoundFilePath());
            UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String filePath) {
                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                    message.putUrlCacheMap(uploadFileBean.getSourcePath(), file.getPath());
                    SoundMessageBean soundMessageBean = new SoundMessageBean((int) file.length(), soundElement.getSoundDuration(),
                            UrlUtil.toFullUrl(uploadFileBean.getSourcePath()), soundElement.getSoundFilePath());
                    soundElement.setSoundUUID(FileUtil.getFileUUID(soundMessageBean.getUrl()));
                    soundElement.setSoundDuration(soundMessageBean.getDuration());
                    soundElement.setSoundFileSize(soundMessageBean.getDataSize());
                    soundElement.setSoundDownloadUrl(soundMessageBean.getUrl());
                    message.getMessageBaseElements().set(0, soundElement);
                    messageHashMap.put("message", GsonUtil.toJsonString(soundMessageBean));
                    dispatchCheckSendFileList(MessageCenter.this, message);
                    dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    if (getSendMessageList(MessageCenter.this).contains(message)) {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        callback.fail(3, msg, message);
                        dispatchSendFail(MessageCenter.this, message, code);
                    }
                    dispatchCheckSendFileList(MessageCenter.this, message);
                }
            });
        }
    }

    private void sendVideo(final Message message, final IMCallback<Message> callback,
                           final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (isFileUploading) {
            return;
        }
        isFileUploading = true;
        final VideoElement videoElement = (VideoElement) messageBaseElement;
        // A video with a non-empty UUID is treated as a forward and resent from its existing URLs
        // and sizes, without reading local files.
        if (!TextUtils.isEmpty(videoElement.getVideoUUID())) {
            message.setForward(true);
            copyForwardFile(message);
        } else {
            message.setForward(false);
        }
        if (message.isForward()) {
            VideoMessageBean videoMessageBean = new VideoMessageBean(
                    videoElement.getVideoDownloadUrl(),
                    videoElement.getSnapshotDownloadUrl(),
                    videoElement.getSnapshotWidth(),
                    videoElement.getSnapshotHeight(),
                    videoElement.getVideoFileSize(),
                    videoElement.getSnapshotFileSize(),
                    videoElement.getVideoDuration(),
                    videoElement.getExpiryDate());
            messageHashMap.put("message", GsonUtil.toJsonString(videoMessageBean));
            checkSendFileList(message);
            isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
            return;
        }
        final File snapshotFile = new File(videoElement.getSnapshotFilePath());
        final File videoFile = new File(videoElement.getVideoFilePath());
        // This total covers both the snapshot and the video. For example, a 200 KB snapshot and a
        // 10 MB video give 10.2 MB, and that figure is passed to the upload so progress spans both
        // files. The cutSize check below looks at the video length alone.
        final long fileTotalSize = snapshotFile.length() + videoFile.length();
        // The video size is recorded from the local file before uploading, so it is already set on
        // the element on both paths.
        videoElement.setVideoFileSize((int) videoFile.length());
        final Pair<Integer, Integer> snapshotSize = ImageUtils.getThumbImageSize(videoElement.getSnapshotFilePath());
        if (videoFile.length() < FileCutUtil.cutSize) {
            // The small-video path passes an empty object name. The large-video path passes the
            // source path returned by the first upload.
            uploadVideo(message, callback, messageBaseElement, messageHashMap, snapshotFile, videoFile, snapshotSize, videoElement, "", fileTotalSize, getXNever(message));
            return;
        }
        final File videoUpload = videoFile;
        UploadFileUtils.uploadFile(videoUpload, message, Long.valueOf(fileTotalSize), getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
                ProgressPresenter.updateProgress(message.getMsgID(), progress);
            }

            @Override
            public void onSuccess(String filePath) {
                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                // The XNever value is fetched again here rather than reusing the one passed to the
                // first upload.
                dispatchUploadVideo(MessageCenter.this, message, callback, messageBaseElement, messageHashMap, snapshotFile, videoUpload, snapshotSize, videoElement, uploadFileBean.getSourcePath(), fileTotalSize, dispatchGetXNever(MessageCenter.this, message));
            }

            @Override
            public void onError(int code, String msg) {
                if (getSendMessageList(MessageCenter.this).contains(message)) {
                    message.getMessageBaseElements().set(0, messageBaseElement);
                    callback.fail(3, msg, message);
                    dispatchSendFail(MessageCenter.this, message, code);
                }
                dispatchCheckSendFileList(MessageCenter.this, message);
            }
        });
    }

    /**
     * Every conversation in merged is synced from the server, and the merged first page is loaded
     * only after all of them have reported back. The counter starts at merged.size() and is shared
     * by all the callbacks. If merged is empty, the loop never runs and the merged first page is
     * never loaded or reported to callback.
     */
    private void syncMergedFirstPage(Set<Pair<String, String>> merged, MessageListGetOption option, IMCallback<List<Message>> callback) {
        AtomicInteger remaining = new AtomicInteger(merged.size());
        for (Pair<String, String> pair : merged) {
            final String groupId = pair.first;
            final String imUserId = pair.second;
            // The listener is optional. When it is set, it is told about each conversation before
            // that conversation's sync starts.
            if (mOnGetOfflineGroupListChangeListener != null) {
                mOnGetOfflineGroupListChangeListener.onChanged(groupId, imUserId, false);
            }
            // The local page for this conversation is read first and handed to the server sync,
            // which is then flagged as part of a merged load.
            List<MessageBean> messages = GroupMessageDbController.getInstance().searchPaging(
                    groupId,
                    imUserId,
                    "",
                    0L,
                    option.getCount(),
                    option.isToOlderMessage());
            V2TIMValueCallback valueCallback = new V2TIMValueCallback<List<Message>>() {
                private boolean completed;

                // Counts each conversation once; the last one to finish loads the merged first page.
                private void finish() {
                    // The completed flag lets each conversation decrement the counter at most
                    // once, even if it later reports again through another path. Exactly one
                    // callback sees zero and triggers the load.
                    if (!completed) {
                        completed = true;
                        if (remaining.decrementAndGet() == 0) {
                            dispatchLoadLocalMergedFirstPage(MessageCenter.this, merged, option, callback, true, null);
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    finish();
                }

                @Override
                public void onSuccess(List<Message> messageList) {
                    finish();
                }

                @Override
                public void onSuccess(List<Message> messageList, Boolean isCompleted) {
                    // A partial page (isCompleted null or false) does not count as finished. Only
                    // the final page or an error releases this conversation's share of the
                    // counter.
                    if (Boolean.TRUE.equals(isCompleted)) {
                        finish();
                    }
                }
            };
            getOfflineToService(
                    new HistorySyncContext(groupId, imUserId, option.isHasFilter(), true),
                    option.isToOlderMessage(),
                    messages,
                    new IMCallback<List<Message>>(valueCallback) {
                    }
            );
        }
    }

    private void uploadImage(final Message message, final IMCallback<Message> callback,
                             final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap,
                             final File imgFile, final Pair<Integer, Integer> imageSize,
                             final ImageElement imageElement, String thumbImageObjectName) {
        final Conversation conversation = ConversationManager.getInstance().getConversation(message.getGroupID(), TenantImUserIdMapping.getTenantIdByImUserId(message.getSenderUserID()));
        // Group type 11 uploads with the extra flag set.
        long hlsObject = 0;
        // When no conversation is found for the group and the sender's tenant, the flag stays 0.
        if (conversation != null) {
            hlsObject = conversation.getGroupType() == 11 ? 1 : 0;
        }
        UploadFileUtils.uploadImageFile(imgFile, thumbImageObjectName,
                imageSize.first.intValue(), imageSize.second.intValue(), hlsObject, new HttpClientUtils.OnUpLoadCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is held at 99 during the upload. The value 100 is posted only
                        // when onSuccess runs, so the bar never shows complete before the server
                        // response arrives.
                        progress = progress == 100 ? 99 : progress;
                        ProgressPresenter.updateProgress(message.getMsgID(), progress);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        ProgressPresenter.updateProgress(message.getMsgID(), 100);
                        UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                        message.putUrlCacheMap(uploadFileBean.getSourcePath(), imgFile.getPath());
                        ImageMessageBean imageMessageBean = new ImageMessageBean();
                        imageMessageBean.setSize((int) imgFile.length());
                        imageMessageBean.setWidth(imageSize.first);
                        imageMessageBean.setHeight(imageSize.second);
                        imageMessageBean.setThumbUrl(UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()));
                        imageMessageBean.setUrl(UrlUtil.toFullUrl(uploadFileBean.getSourcePath()));
                        messageHashMap.put("message", GsonUtil.toJsonString(imageMessageBean));

                        imageElement.setThumbImageWidth(imageSize.first);
                        imageElement.setThumbImageHeight(imageSize.second);
                        imageElement.setThumbImageUUID(FileUtil.getFileUUID(imageMessageBean.getThumbUrl()));
                        imageElement.setThumbImageUrl(UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()));

                        imageElement.setOriginImageWidth(imageSize.first);
                        imageElement.setOriginImageHeight(imageSize.second);
                        imageElement.setOriginImageUUID(FileUtil.getFileUUID(imageMessageBean.getUrl()));
                        imageElement.setOriginImageUrl(UrlUtil.toFullUrl(uploadFileBean.getMediumPath()));

                        imageElement.setOriginImageFilePath(imageElement.getOriginImageFilePath());
                        message.getMessageBaseElements().set(0, imageElement);

                        dispatchCheckSendFileList(MessageCenter.this, message);
                        dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getSendMessageList(MessageCenter.this).contains(message)) {
                            IMLog.e(getTag(MessageCenter.this), "上传图片失败  " + code + "   " + msg);
                            message.getMessageBaseElements().set(0, messageBaseElement);
                            callback.fail(3, msg, message);
                            dispatchSendFail(MessageCenter.this, message, code);
                        }
                        dispatchCheckSendFileList(MessageCenter.this, message);
                    }
                });
    }

    private void uploadVideo(final Message message, final IMCallback<Message> callback,
                             final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap,
                             final File snapshotFile, final File videoFile,
                             final Pair<Integer, Integer> snapshotSize,
                             final VideoElement videoElement,
                             String videoObjectName, long fileTotalSize, long xNever) {
        // The length of the video alone is passed as the current part, and the snapshot-plus-video
        // total is passed as the overall size.
        UploadFileUtils.uploadVideo(snapshotFile, videoFile, videoObjectName, snapshotSize.first.intValue(), snapshotSize.second.intValue(), new AtomicLong(videoFile.length()), Long.valueOf(fileTotalSize), xNever, new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
                progress = progress == 100 ? 99 : progress;
                ProgressPresenter.updateProgress(message.getMsgID(), progress);
            }

            @Override
            public void onSuccess(String filePath) {
                ProgressPresenter.updateProgress(message.getMsgID(), 100);
                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                // Both the video and the snapshot get their own entries mapping the server path to
                // the local file.
                message.putUrlCacheMap(uploadFileBean.getSourcePath(), videoFile.getPath());
                message.putUrlCacheMap(uploadFileBean.getThumbnailPath(), snapshotFile.getPath());
                VideoMessageBean videoMessageBean = new VideoMessageBean(
                        UrlUtil.toFullUrl(uploadFileBean.getSourcePath()),
                        UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath()),
                        snapshotSize.first.intValue(),
                        snapshotSize.second.intValue(),
                        (int) videoFile.length(),
                        (int) snapshotFile.length(),
                        videoElement.getVideoDuration());
                videoElement.setVideoUUID(FileUtil.getFileUUID(videoMessageBean.getVideoUrl()));
                videoElement.setVideoDownloadUrl(videoMessageBean.getVideoUrl());
                videoElement.setVideoDuration(videoMessageBean.getDuration());
                videoElement.setVideoFileSize((int) videoFile.length());

                videoElement.setSnapshotUUID(FileUtil.getFileUUID(videoMessageBean.getSnapshotUrl()));
                // The snapshot dimensions come from the pair measured on the local snapshot before
                // upload.
                videoElement.setSnapshotWidth(videoMessageBean.getVideoWidth());
                videoElement.setSnapshotHeight(videoMessageBean.getVideoHeight());
                videoElement.setSnapshotDownloadUrl(videoMessageBean.getSnapshotUrl());
                message.getMessageBaseElements().set(0, videoElement);
                messageHashMap.put("message", GsonUtil.toJsonString(videoMessageBean));
                dispatchCheckSendFileList(MessageCenter.this, message);
                dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
            }

            @Override
            public void onError(int code, String msg) {
                if (getSendMessageList(MessageCenter.this).contains(message)) {
                    message.getMessageBaseElements().set(0, messageBaseElement);
                    callback.fail(3, msg, message);
                    dispatchSendFail(MessageCenter.this, message, code);
                }
                dispatchCheckSendFileList(MessageCenter.this, message);
            }
        });
    }

    /**
     * This static accessor lets the anonymous callbacks and dispatch helpers reach the instance's
     * log tag.
     */
    public static String getTag(MessageCenter center) {
        return center.TAG;
    }

    /**
     * This returns the live map itself, so callers' changes affect this instance directly. The raw
     * type gives no key or value checks.
     */
    public static Map getGroupIdImUserIdMap(MessageCenter center) {
        return center.mGroupIdImUserIdMap;
    }


    public static Object getLockObject(MessageCenter center) {
        return center.mLockObject;
    }

    public static CopyOnWriteArrayList getMessageProxyListenerList(MessageCenter center) {
        return center.mMessageProxyListenerList;
    }

    public String getTag() {
        return TAG;
    }

    public List<Message> getSendMessageList() {
        return sendMessageList;
    }

    public static List getSendMessageList(MessageCenter center) {
        return center.sendMessageList;
    }

    /**
     * Messages waiting in the send queue.
     */
    public static List getPendingMessageList(MessageCenter center) {
        return center.sendMessageList;
    }

    public static void dispatchCheckAndPostGroupExitTip(MessageCenter center, List<MessageBean> list, String imUserId) {
        center.checkAndPostGroupExitTip(list, imUserId);
    }

    public static void dispatchCheckFileNeedCopyBeforeHttpSend(MessageCenter center, HashMap<String, Object> postParams, Message message, IMCallback<Message> callback) {
        center.checkFileNeedCopyBeforeHttpSend(postParams, message, callback);
    }

    public static void dispatchCheckSendFileList(MessageCenter center, Message message) {
        center.checkSendFileList(message);
    }

    public static List<MessageBean> dispatchDuplicateRemoval(MessageCenter center, List<MessageBean> oldList, List<MessageBean> newList) {
        return center.duplicateRemoval(oldList, newList);
    }

    public static long dispatchGetXNever(MessageCenter center, Message message) {
        return center.getXNever(message);
    }

    public long dispatchGetXNever(Message message) {
        return getXNever(message);
    }

    public static void dispatchHandleOfflineMessages(MessageCenter center, List<MessageBean> list, boolean onConversation) {
        center.handleOfflineMessages(list, onConversation);
    }

    public static void dispatchIsOpenAndSendMessage(MessageCenter center, HashMap<String, Object> params, Message message, MessageBaseElement messageBaseElement, IMCallback<Message> callback) {
        center.isOpenAndSendMessage(params, message, messageBaseElement, callback);
    }

    public static void dispatchParseSendMessageSuccess(MessageCenter center, Message message, String result, HashMap<String, Object> params, String messageUrl, IMCallback<Message> callback) {
        center.parseSendMessageSuccess(message, result, params, messageUrl, callback);
    }

    public static void dispatchPostSyntheticGroupDissolveEvent(MessageCenter center, String groupId, String absentImUserId, int noticeType) {
        center.postSyntheticGroupDissolveEvent(groupId, absentImUserId, noticeType);
    }

    public static void dispatchSaveHistoryMessagesAndNotifyPage(MessageCenter center, List<MessageBean> noticeMessages) {
        center.saveHistoryMessagesAndNotifyPage(noticeMessages);
    }

    /**
     * A send, upload or send-failure report marks the message failed the same way.
     */
    public static void dispatchSendMessageFailed(MessageCenter center, Message message, int code) {
        center.handlerSendMessageFailed(message, code);
    }

    public static void dispatchSendFail(MessageCenter center, Message message, int code) {
        center.handlerSendMessageFailed(message, code);
    }

    public void dispatchUploadError(Message message, int code) {
        handlerSendMessageFailed(message, code);
    }

    public static void dispatchUploadImage(MessageCenter center, Message message, IMCallback<Message> callback, MessageBaseElement messageBaseElement, HashMap<String, Object> messageHashMap,
                                           File imgFile, Pair<Integer, Integer> imageSize, ImageElement imageElement, String thumbImageObjectName) {
        center.uploadImage(message, callback, messageBaseElement, messageHashMap, imgFile, imageSize, imageElement, thumbImageObjectName);
    }

    public static void dispatchMessageToTMessage(MessageCenter center, List<MessageBean> list, IMCallback<List<Message>> callback, Boolean noLastMessages, GetHistoryToServiceUpdateLastMessageKey getHistoryKey) {
        center.sMessageToTMessage(list, callback, noLastMessages, getHistoryKey);
    }

    public static void dispatchHistoryToService(MessageCenter center, HistorySyncContext syncContext, List<MessageBean> offList, List<MessageBean> historyList,
                                                IMCallback<List<Message>> callback, int start, List<MessageBean> firstPageMessages) {
        center.getHistoryToService(syncContext, offList, historyList, callback, start, firstPageMessages);
    }

    public static void dispatchHistoryToServiceUntilLocalLast(MessageCenter center, HistorySyncContext sync, long messageId, long localLastSuccessMessageId, boolean checkGroupExitTip) {
        center.getHistoryToServiceUntilLocalLast(sync, messageId, localLastSuccessMessageId, checkGroupExitTip);
    }

    public static void dispatchOfflineToService(MessageCenter center, HistorySyncContext syncContext, long latestMessageId) {
        center.getOfflineToService(syncContext, latestMessageId);
    }

    public static void dispatchOfflineToServiceWithCallback(MessageCenter center, HistorySyncContext context, boolean singleHistory, List<MessageBean> offLineMessages, IMCallback<List<Message>> callback) {
        center.getOfflineToService(context, singleHistory, offLineMessages, callback);
    }

    public static void getHistoryToDB(MessageCenter center, HistorySyncContext context, boolean singleHistory, List<MessageBean> offList, IMCallback<List<Message>> callback) {
        center.getHistoryToDB(context, singleHistory, offList, callback);
    }

    public static void dispatchHistoryMessageAfterUnread(MessageCenter center, String groupId, String myImUserId, long lastSeq, long currentDbMaxMessageId,
                                                         List<MessageBean> messageBeanList, long maxCount, boolean hasFilter) {
        center.getHistoryMessageAfterUnread(groupId, myImUserId, lastSeq, currentDbMaxMessageId, messageBeanList, maxCount, hasFilter);
    }

    public static void dispatchNotificationHistoryMessage(MessageCenter center, String groupId, String myImUserId, Conversation conversation) {
        center.getNotificationHistoryMessage(groupId, myImUserId, conversation);
    }

    public static void dispatchNotificationOfflineMessage(MessageCenter center, String groupId, String myImUserId, long latestMessageId, List<MessageBean> messageBeanList) {
        center.getNotificationOfflineMessage(groupId, myImUserId, latestMessageId, messageBeanList);
    }

    /**
     * Reads the pinned messages back from the local cache once the server answer is stored.
     */
    public static void dispatchLoadPinnedMessageList(MessageCenter center, String groupId, String myImUserId, IMCallback<List<Message>> callback) {
        center.handlerGetPinnedMessageListSuccessCallBack(groupId, myImUserId, callback);
    }

    public static void dispatchGetMessagesByIds(MessageCenter center, String groupId, String imUserId, List<Long> messageIds, V2TIMValueCallback<List<MessageBean>> callback) {
        center.nativeBatchFetchMsg(groupId, imUserId, messageIds, callback);
    }

    /**
     * Saved history rows are converted and handed to the page like any other history.
     */
    private void onHistoryMessagesSaved(List<MessageBean> messageBeans) {
        convertHistoryMessages(messageBeans);
    }

    public static void dispatchSMessageToTMessage(MessageCenter center, List<MessageBean> list, IMCallback<List<Message>> callback, Boolean noLastMessages, GetHistoryToServiceUpdateLastMessageKey getHistoryKey) {
        center.sMessageToTMessage(list, callback, noLastMessages, getHistoryKey);
    }

    public static void dispatchLoadLocalMergedFirstPage(MessageCenter center, Set<Pair<String, String>> targetPairs, MessageListGetOption option,
                                                        IMCallback<List<Message>> callback, boolean reportFinish, Runnable afterCallback) {
        center.loadLocalMergedFirstPage(targetPairs, option, callback, reportFinish, afterCallback);
    }

    /**
     * After the local first page, the cloud sync runs unless the history is local only.
     */
    private void runHistoryToDBWithMergeFallback(boolean isLocalOnly, Set<Pair<String, String>> targetPairs, MessageListGetOption option, IMCallback<List<Message>> callback) {
        syncMergedFirstPageUnlessDone(isLocalOnly, targetPairs, option, callback);
    }

    /**
     * A pinned message's stored copy follows the message's current content.
     */
    private void updateGroupMessagePinnedInDb(Message message) {
        PinnedMessageBean pinnedMessageBean = pinnedMessageBeanMap.get(message.getGroupID() + "_" + message.getMsgID());
        MessageBean messageBean = pinnedMessageBean == null ? null : MessageMapping.getSMessage(message);
        if (messageBean != null) {
            pinnedMessageBean.setMessage(messageBean.getMessage());
            pinnedMessageBean.setMessageType(messageBean.getMessageType());
            pinnedMessageBean.setMessageStatus(messageBean.getMessageStatus());
            PinnedMessageDbController.getInstance().insertOrReplace(pinnedMessageBean);
        }
    }

    public static void handleHistoryMessageResult(MessageCenter center, List<MessageBean> list, IMCallback<List<Message>> callback, Boolean noLastMessages, Boolean isFinished, GetHistoryToServiceUpdateLastMessageKey getHistoryKey) {
        center.sMessageToTMessageFinal(list, callback, noLastMessages, isFinished, getHistoryKey);
    }

    public static IMWebSocketClient.OnGetOfflineGroupListChangeListener getOfflineGroupListChangeListener(MessageCenter center) {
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
            Set<NotificationApplicationBean> list =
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
        nativeGetGroupHistoryMessageList(groupId, userId, option, callback);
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
                                MessageBean fetchedMessage = messageBeans.get(i);
                                // Attachment messages of type 7 or 8 are flattened. An empty
                                // sorted list becomes type 0. One sorted item becomes a video (4),
                                // image (1) or file (2) built from the first element. Two sorted
                                // items that are both texts become type 0 with the first text.
                                // Anything else stays as type 24 with the stripped attachment
                                // JSON.
                                if ((fetchedMessage.getMessageType() == 7 || fetchedMessage.getMessageType() == 8) && !TextUtils.isEmpty(fetchedMessage.getMessage())) {
                                    BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(fetchedMessage.getMessage(), BaseSendAttachmentTextBean.class);
                                    attachmentTextBean.setReplyMessage(null);
                                    attachmentTextBean.setUsers(null);
                                    if (attachmentTextBean.getSorted().isEmpty()) {
                                        fetchedMessage.setMessageType(0);
                                        attachmentTextBean.setTexts(null);
                                        attachmentTextBean.setSorted(null);
                                        attachmentTextBean.setVideos(null);
                                        attachmentTextBean.setImages(null);
                                        attachmentTextBean.setFiles(null);
                                        messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean));
                                    } else {
                                        fetchedMessage.setMessageType(24);

                                        messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean));
                                        if (attachmentTextBean.getSorted().size() == 1) {
                                            if (!attachmentTextBean.getVideos().isEmpty()) {
                                                fetchedMessage.setMessageType(4);
                                                messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getVideos().get(0)));
                                            } else if (!attachmentTextBean.getImages().isEmpty()) {
                                                fetchedMessage.setMessageType(1);
                                                messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getImages().get(0)));
                                            } else if (!attachmentTextBean.getFiles().isEmpty()) {
                                                fetchedMessage.setMessageType(2);
                                                messageBeans.get(i).setMessage(GsonUtil.toJsonString(attachmentTextBean.getFiles().get(0)));
                                            }
                                        } else if (attachmentTextBean.getSorted().size() == 2 && attachmentTextBean.getTexts().size() == 2) {
                                            fetchedMessage.setMessageType(0);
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

    /**
     * 通过server下载聊天数据
     *
     * @param message  合并消息
     * @param callback 回调
     */
    public void nativeDownloadRelayMessageList(Message message, final IMCallback<List<Message>> callback) {
        try {
            // With no elements the method returns without invoking the callback.
            if (message.getMessageBaseElements().isEmpty()) {
                return;
            }
            // The first element is assumed to be a MergerElement; any other type throws
            // ClassCastException and takes the outer catch.
            MergerElement mergerElement = (MergerElement) message.getMessageBaseElements().get(0);
            // An embedded message list takes priority over any file key. Each message's receiver
            // is overwritten with the outer message's receiver.
            if (mergerElement.getMsgList() != null && !mergerElement.getMsgList().isEmpty()) {
                if (callback != null) {
                    // 本地数据兼容处理
                    for (Message msg : mergerElement.getMsgList()) {
                        msg.setReceiverUserID(message.getReceiverUserID());
                    }
                    callback.success(mergerElement.getMsgList());
                }
                return;
            }
            if (TextUtils.isEmpty(mergerElement.getJsonMsgKey()) && TextUtils.isEmpty(mergerElement.getLocalJsonMsgKey())) {
                if (callback != null) {
                    callback.fail(-1, "");
                }
                return;
            }
            String path;
            //本地已缓存
            if (!TextUtils.isEmpty(mergerElement.getLocalJsonMsgKey())) {
                path = mergerElement.getLocalJsonMsgKey();
            } else {
                File filesDir = IMContext.getInstance().getApplicationContext().getFilesDir();
                File groupDir = new File(filesDir.getPath() + "/" + message.getGroupID());
                path = filesDir.getPath() + "/" + message.getGroupID() + "/" + mergerElement.getJsonMsgKey();
                // Both checks are needed, because a group ID or key containing ".." or a separator
                // could otherwise resolve outside filesDir. Canonical paths also resolve symlinks
                // before the comparison.
                if (!isInsideDir(filesDir, groupDir) || !isInsideDir(groupDir, new File(path))) {
                    if (callback != null) {
                        callback.fail(-1, "");
                    }
                    return;
                }
            }
            File relayFile = new File(path);
            if (!relayFile.exists()) {
                // 下载文件
                V2TIMCallback documentCallback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // If decryption or parsing fails here, the caller still gets success, with
                        // an empty or partial list, not fail.
                        String json = EncryptionUtil.decryptJson(path);
                        List<Message> messageList = new ArrayList<>();
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                List<MessageBean> list = GsonUtil.jsonToList(json, MessageBean.class);
                                for (MessageBean messageBean : list) {
                                    Message tMessage = MessageMapping.getTMessage(messageBean);
                                    if (tMessage != null) {
                                        messageList.add(tMessage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.success(messageList);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.fail(-1, "download error");
                        }
                    }
                };
                V2TIMCallback pathCallback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                };
                // The download goes to path. The parsed list is delivered only from
                // documentCallback.onSuccess, after the file is written.
                HttpClientUtils.downloadFile(BaseManager.fileDomain + mergerElement.getJsonMsgKey(), null, path, new IMCallback<DownloadProgressInfo>(pathCallback) {
                    @Override
                    public void fail(int i, String s) {
                        super.fail(i, s);
                    }

                    @Override
                    public void success(DownloadProgressInfo o) {
                        super.success(o);
                    }
                }, new IMCallback<String>(documentCallback) {
                    @Override
                    public void fail(int i, String s) {
                        super.fail(i, s);
                    }

                    @Override
                    public void success(String o) {
                        super.success(o);
                    }
                }, false);
            } else {
                // Any exception in this synchronous branch, including a bad cast or malformed
                // JSON, lands in the outer catch as fail(-1, "not found").
                List<MessageBean> list = GsonUtil.jsonToList(EncryptionUtil.decryptJson(relayFile.getPath()), MessageBean.class);
                List<Message> messageList = new ArrayList<>();
                for (MessageBean messageBean : list) {


                    // 本地数据兼容处理
                    messageBean.getExtendValue().setReceiver(message.getReceiverUserID());
                    Message tMessage = MessageMapping.getTMessage(messageBean);
                    if (tMessage != null) {
                        messageList.add(tMessage);
                    }
                }

                if (callback != null) {
                    callback.success(messageList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.fail(-1, "not found");
            }
        }
    }

    /**
     * Returns true only when target lies strictly below baseDir; a target equal to baseDir fails.
     * An IOException from getCanonicalPath reaches the outer catch and is reported as "not found".
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling from matching. For example, "/data/files/ab" must
        // not count as inside "/data/files/a".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * 根据消息id查询消息
     *
     * @param messageIdList 消息id
     * @param callback      回调
     */
    public void nativeFindMessageByMessageID(List<String> messageIdList, final IMCallback<List<Message>> callback) {
        IMLog.d(TAG + "nativeFindMessageByMessageID", GsonUtil.toJsonString(messageIdList));

    }

    /**
     * 根据关键词搜索消息
     *
     * @param param    参数
     * @param callback 回调
     */
    public void nativeFindMessageBySearchKey(MessageSearchParam param, final IMCallback<MessageSearchResult> callback) {
        IMLog.d(TAG + "nativeFindMessageBySearchKey", GsonUtil.toJsonString(param));
        MessageSearchResult messageSearchResult = new MessageSearchResult();
        List<MessageSearchResultItem> messageSearchResultItemList = new ArrayList<>();
        // An empty keyword list returns without invoking the callback. Only the first keyword is
        // used.
        if (param.getKeywordList().isEmpty()) {
            return;
        }

        String searchKey = param.getKeywordList().get(0);
        if (param.getConversationKey() != null && !TextUtils.isEmpty(param.getConversationKey().getGroupId())) {
            // 根据 groupId 搜索
            String groupId = param.getConversationKey().getGroupId();
            String imUserId = param.getConversationKey().getMyImUserId();

            List<MessageBean> beanList = GroupMessageDbController.getInstance().searchMessagesBySearchKey(groupId, imUserId, searchKey, param.getMessageTypeList());
            // 移除阅后即焚消息
            beanList.removeIf(messageBean -> {
                if (messageBean.getSelfDestruct() <= 0) {
                    return false;
                }
                return true;
            });
            if (!beanList.isEmpty()) {
                MessageSearchResultItem item = new MessageSearchResultItem();
                item.setMessageType(Message.MESSAGE_TYPE_GROUP);
                item.setConversationKey(param.getConversationKey());
                List<Message> messageList = new ArrayList<>();
                for (MessageBean bean : beanList) {
                    messageList.add(MessageMapping.getTMessage(bean));
                }
                item.setMessageList(messageList);
                item.setMessageCount(messageList.size());
                messageSearchResultItemList.add(item);
            }
        } else {
            // 遍历所有表搜索历史数据
            List<String> tableNames = GroupMessageDbController.getInstance().getAllTableNames();
            for (String tableName : tableNames) {
                // 过滤出所有的消息表( 包含tenantId )
                if (tableName.toLowerCase().startsWith("message_")
                        && !tableName.toLowerCase().endsWith("_content")
                        && !tableName.toLowerCase().endsWith("_segdir")
                        && !tableName.toLowerCase().endsWith("_stat")
                        && !tableName.toLowerCase().endsWith("_docsize")
                        && !tableName.toLowerCase().endsWith("_segments")) {
                    // 去除非 tenantId 的表
                    String[] split = tableName.split("_", -1);
                    // Split with limit -1 keeps empty segments, so this counts underscores. At
                    // least two are needed, as in "message_g1_u9", which splits into three parts.
                    if (split.length - 1 < 2) {
                        continue;
                    }
                    // The group ID and IM user ID are the second and third underscore-separated
                    // segments, so "message_g1_u9" gives "g1" and "u9".
                    String groupId = tableName.replace("message_", "").split("_")[0];
                    String imUserId = tableName.replace("message_", "").split("_")[1];
                    int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(imUserId);
                    Conversation conversation = ConversationManager.getInstance().getConversation(groupId, tenantId);
                    // Tables without a known conversation for this tenant are skipped.
                    if (conversation == null) {
                        continue;
                    }
                    List<MessageBean> messages = GroupMessageDbController.getInstance().searchMessagesBySearchKey(groupId, imUserId, searchKey, param.getMessageTypeList());
                    if (!messages.isEmpty()) {
                        List<Message> messageList = new ArrayList<>();
                        for (MessageBean bean : messages) {
                            // The cross-table path filters again on the message text,
                            // case-insensitively. The single-group path keeps every row the
                            // database returns.
                            if (bean.getMessage().toLowerCase().contains(searchKey.toLowerCase(Locale.getDefault()))) {
                                messageList.add(MessageMapping.getTMessage(bean));
                            }
                        }
                        if (!messageList.isEmpty()) {
                            MessageSearchResultItem item = new MessageSearchResultItem();
                            item.setMessageType(Message.MESSAGE_TYPE_GROUP);
                            item.setConversationKey(conversation.getConversationKey());
                            item.setMessageList(messageList);
                            item.setMessageCount(messageList.size());
                            messageSearchResultItemList.add(item);
                        }
                    }
                }
            }
        }
        if (callback != null) {
            messageSearchResult.setMessageSearchResultItemList(messageSearchResultItemList);
            // The total counts result items, meaning conversations, not individual messages.
            messageSearchResult.setTotalCount(messageSearchResultItemList.size());
            callback.success(messageSearchResult);
        }
    }

    /**
     * 获取下载地址
     *
     * @param downloadParam 下载参数
     * @param callback      回调
     */
    public void nativeGetDownloadUrl(DownloadParam downloadParam, final IMCallback<String> callback) {
        IMLog.d(TAG + "nativeGetDownloadUrl", GsonUtil.toJsonString(downloadParam));

    }

    /**
     * 获取群聊天历史消息
     *
     * @param groupID              群
     * @param messageListGetOption 参数
     * @param callback             回调
     */
    public void nativeGetGroupHistoryMessageList(String groupID, String imUserId, MessageListGetOption messageListGetOption, final IMCallback<List<Message>> callback) {
        Log.e("TAG", "nativeGetGroupHistoryMessageList: groupID:" + groupID + " imUserId:" + imUserId + "  messageListGetOption:" + GsonUtil.toJsonString(messageListGetOption));
        // The map only reflects the most recent history request.
        mGroupIdImUserIdMap.clear();

        if (!messageListGetOption.getMergeConversations().isEmpty()) {
            // 组合查询
            Set<Pair<String, String>> groupIdImIdPairSet = new LinkedHashSet<>();
            for (Conversation conversation : messageListGetOption.getMergeConversations()) {
                if (conversation == null || TextUtils.isEmpty(conversation.getGroupID())) {
                    continue;
                }
                // Conversations whose tenant has no mapped IM user ID are left out of the merged
                // query.
                String conversationImUserId = TenantImUserIdMapping.getImUserIdByTenantId(conversation.getTenantId());
                if (TextUtils.isEmpty(conversationImUserId)) {
                    continue;
                }
                groupIdImIdPairSet.add(Pair.create(conversation.getGroupID(), conversationImUserId));
                // The map is keyed by group ID, so a later conversation with the same group
                // replaces the earlier user ID.
                mGroupIdImUserIdMap.put(conversation.getGroupID(), conversationImUserId);
            }
            getHistoryToDBWithMerge(groupIdImIdPairSet, messageListGetOption, callback);
        } else {
            mGroupIdImUserIdMap.put(groupID, imUserId);

            // The revoke, delete and edit managers are initialised for the group only in
            // single-conversation mode, before history is loaded.
            MessageRevokeManager.getInstance().init(groupID);
            MessageDeleteManager.getInstance().init(groupID);
            MessageEditManager.getInstance().init(groupID);
            getHistoryToDB(groupID, imUserId, messageListGetOption, callback);
        }
    }


    /**
     * 撤回
     *
     * @param messageKey 消息标识
     * @param callback   回调
     */
    public void nativeRevokeMessage(MessageKey messageKey, final IMCallback<MessageBean> callback) {
        // If the group ID or message ID is empty, nothing is sent and the callback is never
        // invoked.
        if (!TextUtils.isEmpty(messageKey.getGroupID()) && !TextUtils.isEmpty(messageKey.getMessageID())) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("groupId", messageKey.getGroupID());
            // The message ID must be numeric. Otherwise parseLong throws here, before any request,
            // and the exception is not caught in this method.
            hashMap.put("messageId", Long.parseLong(messageKey.getMessageID()));
            ExtendValueBean extendValueBean = new ExtendValueBean();
            extendValueBean.setFaceUrl(messageKey.getFaceUrl());
            extendValueBean.setNickName(messageKey.getNikeName());
            extendValueBean.setPlatform("1");
            hashMap.put("extendValue", extendValueBean);
            // The sender's user ID is substituted for "$1" to form the request path.
            HttpClientUtils.post("$1/groupchatmessage/cancel".replace("$1", messageKey.getSenderUserID()), hashMap, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String bean) {
                    try {
                        // 撤回成功
                        MessageBean messageBean = GsonUtil.jsonToBean(bean, MessageBean.class);
                        if (messageBean != null) {
                            // 本地数据兼容处理
                            messageBean.getExtendValue().setReceiver(messageKey.getSenderUserID());
                            RevokeMessageBean revokeMessageBean = new RevokeMessageBean();
                            revokeMessageBean.setGroupId(messageKey.getGroupID());
                            revokeMessageBean.setMessageId(messageKey.getMessageID());
                            revokeMessageBean.setRevokeTime(messageBean.getTimeStamp());
                            // The revoke time is taken from the server's returned message
                            // timestamp.
                            MessageRevokeManager.getInstance().setRevokeMessageBean(revokeMessageBean);
                            // The server's copy is stored first. The existing local copy is then
                            // re-read and marked, so the status is applied to the stored row.
                            GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                            // 更新撤回信息
                            MessageBean messageBeanLocal = GroupMessageDbController.getInstance().searchMessageById(
                                    messageKey.getGroupID(), messageKey.getSenderUserID(), Long.parseLong(messageKey.getMessageID()));
                            if (messageBeanLocal != null) {
                                // 6: 已撤回
                                messageBeanLocal.setMessageStatus(6);
                                // The revoke time is recorded in customLong1, using server time
                                // rather than the device clock.
                                messageBeanLocal.setCustomLong1(BaseManager.getInstance().getServerTime());
                                GroupMessageDbController.getInstance().insertOrReplace(messageBeanLocal);
                            }

                            Conversation conversation = ConversationManager.getInstance().getConversation(
                                    messageBean.getGroupId(),
                                    TenantImUserIdMapping.getTenantIdByImUserId(messageKey.getSenderUserID()));

                            // When no local conversation exists, 0 is passed as the invite-join
                            // message ID.
                            long inviteJoinId = conversation != null ? conversation.getInviteJoinMessageId() : 0;
                            ConversationManager.getInstance().updateLocalConversation(
                                    conversation,
                                    MessageMapping.getTMessage(messageBean), 0L, 0, inviteJoinId);

                            // Acknowledging the revoke message keeps it from being delivered again
                            // as unread.
                            ackMessage(messageBean.getMessageId().toString(), messageKey.getGroupID(), messageKey.getSenderUserID(), true);
                        }
                        if (callback != null) {
                            callback.success(messageBean);
                        }
                    } catch (Exception e) {
                        IMLog.e("nativeRevokeMessage", e.getMessage());
                        if (callback != null) {
                            // A local processing failure is still reported as success with null,
                            // because the server has already accepted the revoke. Callers must
                            // handle a null bean, which also arrives when the response cannot be
                            // parsed.
                            callback.success(null);
                        }
                    }
                }

                @Override
                public void onError(int code, String errMsg) {
                    if (callback != null) {
                        // Server error codes are translated into the client-facing codes 6160,
                        // 6223, 6259 and 6260. Any other code passes through unchanged.
                        if (code == IMErrorCode.GROUP_DISSOLVE.getCode()
                                || code == IMErrorCode.YOU_NOT_BELONG_TO_GROUP.getCode()) {
                            callback.fail(6160, "");
                        } else if (code == IMErrorCode.CANCEL_MESSAGE_TIMEOUT.getCode()) {
                            callback.fail(6223, "");
                        } else if (code == IMErrorCode.REPEAT_OPERATION.getCode()) {
                            callback.fail(6259, "");
                        } else if (code == IMErrorCode.USER_NOT_BELONG_TO_GROUP.getCode()) {
                            // 用户不是群成员
                            callback.fail(6260, "");
                        } else {
                            callback.fail(code, "");
                        }
                    }
                }
            });
        }
    }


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
                            ReplyMessage replyMessage = GsonUtil.jsonToBean(jsonObject.getString("replyMessage"), ReplyMessage.class);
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
        // The failure reason is not passed on. Listeners always get code -1, on the main thread.
        IMContext.getInstance().runOnMainThread(() -> BaseManager.getInstance().getSDKListener().onConnectFailed(-1, "unknow"));
    }

    @Override
    public void onSocketConnectSuccess() {
        IMContext.getInstance().runOnMainThread(() -> BaseManager.getInstance().getSDKListener().onConnectSuccess());
        // The chats with unread messages, those that came while signed out or disconnected.
        ConversationManager.getInstance().getUnRead();
        if (IMWebSocketClient.isReconnect) {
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

    public void setCustomLong2(Message group, long customLong2) {
        nativeSetCustomLong2(group, customLong2);
    }

    public void setGroupMessageRead(String groupId, String myImUserId, String tMessageId, long readLastTime, boolean needSyncCache, IMCallback<?> iMCallback) {
        // This path returns without calling iMCallback, so callers get no fail or success.
        if (TextUtils.isEmpty(myImUserId)) {
            ToastUtils.showToast("setGroupMessageRead  找不到 myImUserId");
            return;
        }
        if (!BaseManager.getInstance().isInited()) {
            if (iMCallback != null) {
                // Error 6013 is reported only when a callback is given.
                iMCallback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeSetGroupMessageRead(groupId, myImUserId, tMessageId, readLastTime, needSyncCache, iMCallback);
    }


    public void setLocalCustomNumber(Message group, int customNumber) {
        nativeSetLocalCustomNumber(group, customNumber);
    }


    /**
     * 设置自定义数据
     */
    public void setLocalCustomString(Message group, String customString) {
        nativeSetLocalCustomString(group, customString);
    }

    /**
     * 设置消息阅后即焚
     *
     * @param groupId       消息所属会话
     * @param myImUserId    当前用户
     * @param msgId         消息id
     * @param selfDisappear 阅后即焚时间
     * @param callback      回调
     */
    public void setMessageSelfDestruct(String groupId, String myImUserId, String msgId, long selfDisappear, V2TIMCallback callback) {
        nativeSetMessageSelfDestruct(groupId, myImUserId, msgId, selfDisappear, callback);
    }


    public void setOnGetOfflineGroupListChangeListener(IMWebSocketClient.OnGetOfflineGroupListChangeListener onGetOfflineGroupListChangeListener) {
        this.mOnGetOfflineGroupListChangeListener = onGetOfflineGroupListChangeListener;
    }


    public void startGroupVoice(String groupId, String myImUserId, String sendNickName, String sendUserAvatar, int channel, List<VoiceCallReceiverInfo> receiverUserIds, IMCallback<?> callback) {
        nativeStartGroupVoice(groupId, myImUserId, sendNickName, sendUserAvatar, channel, receiverUserIds, callback);
    }

    /**
     * 获取历史消息
     */
    private void getHistoryToService(HistorySyncContext syncContext, List<MessageBean> offList, List<MessageBean> historyList, IMCallback<List<Message>> callback, int start, List<MessageBean> firstPageMessages) {
        String groupId = syncContext.groupId;
        String myImUserId = syncContext.myImUserId;
        boolean hasFib = syncContext.hasFilter;

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("hasFilter", hasFib);

        if (start == 1) {
            params.put("messageId", 0);
        } else {
            long dbLastMessageId = 0;
            if (!offList.isEmpty()) {
                MessageBean last = offList.get(0);
                // An offList starting at id 1 sends no request. The held messages are converted
                // and delivered as they are.
                if (last.getMessageId() == 1) {
                    sMessageToTMessage(offList, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                    return;
                }
                dbLastMessageId = offList.get(0).getMessageId();
            }
            // Cursor ids above this threshold are sent as 0, the same as the first page.
            if (dbLastMessageId > 1640966400000L) {
                params.put("messageId", 0);
            } else {
                params.put("messageId", dbLastMessageId);
            }
        }
        params.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);

        String url = "$1/groupchatmessage/history".replace("$1", myImUserId);
        HttpClientUtils.get(url, params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String reason) {
                // Results are dropped when the group is no longer a key in getGroupIdImUserIdMap,
                // unless the context is merged. The callback is then never called.
                if (!syncContext.merged && !MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    return;
                }
                if (callback != null) {
                    callback.fail(code, reason);
                }
                if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                    MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                }
                // The accumulated page is discarded so a later sync does not reuse partial data.
                syncContext.firstPageMessages.clear();
            }

            @Override
            public void onSuccess(String response) {
                if (!syncContext.merged && !MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    return;
                }
                List<MessageBean> sMessageBeans = GsonUtil.jsonToList(response, MessageBean.class);

                if (!sMessageBeans.isEmpty()) {
                    for (MessageBean sMessageBean : sMessageBeans) {
                        int messageType = sMessageBean.getMessageType();
                        // Type 6 keeps its stored number. sMessageToTMessage only inspects type-6
                        // messages whose number is still 0, so marking them 1 would skip invite
                        // handling.
                        if (messageType != 6) {
                            sMessageBean.setLocalCustomNumber(1);
                        }
                        // The receiver must be the current user. sMessageToTMessage checks it with
                        // isUserInfoContains.
                        sMessageBean.getExtendValue().setReceiver(myImUserId);
                        sMessageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(sMessageBean.getMessageStatus()));
                    }
                    // With start -1 the page is stored, reversed and prepended to the context's
                    // list. It is then deduplicated against historyList and delivered without
                    // further paging.
                    if (start == -1) {
                        GroupMessageDbController.getInstance().insertOrReplaceInTx(sMessageBeans, () -> {

                            Collections.reverse(sMessageBeans);
                            syncContext.firstPageMessages.addAll(0, sMessageBeans);

                            List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, historyList, syncContext.firstPageMessages);
                            MessageCenter.dispatchMessageToTMessage(MessageCenter.this, tempWaitMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                        });
                        return;
                    }
                    MessageBean msg = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId);
                    Conversation conversation = ConversationManager.getInstance().getConversation(groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));

                    long localLastMessageId = msg != null ? msg.getMessageId() : 0;
                    long localFibLastMessageId = conversation != null ? conversation.getMaxMessageId() : 0;

                    // With no local successful message, and no filtered conversation max above 0,
                    // there is nothing to join up with. Only this page is stored and appended to
                    // offList.
                    if ((hasFib && localFibLastMessageId > 0) || msg != null) {

                        long tempSyncMessageId = sMessageBeans.get(sMessageBeans.size() - 1).getMessageId();
                        //本页最后一条消息仍比本地最大消息id大，说明中间还有缺失，继续拉取下一页
                        if ((!hasFib || tempSyncMessageId > localFibLastMessageId + 1) && tempSyncMessageId > localLastMessageId + 1) {
                            // Copy before reversing: firstPageMessages keeps the server order, and
                            // the reversed list becomes the next call's offList. Its first
                            // element, the smallest id, is the next cursor.
                            firstPageMessages.addAll(sMessageBeans);
                            Collections.reverse(sMessageBeans);
                            MessageCenter.dispatchHistoryToService(MessageCenter.this, syncContext, sMessageBeans, historyList, callback, start + 1, firstPageMessages);
                            return;
                        }

                        // This checks the context's list, not the firstPageMessages parameter.
                        // Below OFFLINE_FETCH_SIZE the whole final page is kept. Otherwise only
                        // messages newer than the local ids are added.
                        int firstPageMessagesSize = syncContext.firstPageMessages.size();
                        if (firstPageMessagesSize < Constants.OFFLINE_FETCH_SIZE) {
                            firstPageMessages.addAll(sMessageBeans);
                        } else {
                            for (int i = 0; i < sMessageBeans.size(); i++) {
                                MessageBean tempMessage = sMessageBeans.get(i);
                                // A message is skipped only if it is at or below the local id,
                                // and, when filtering, also at or below the conversation max id.
                                if (tempMessage.getMessageId() <= localLastMessageId && (!hasFib || (tempMessage.getMessageId() <= localFibLastMessageId))) {
                                    continue;
                                }
                                firstPageMessages.add(tempMessage);
                            }
                        }

                        GroupMessageDbController.getInstance().insertOrReplaceInTx(firstPageMessages, () -> {
                            // Reversal, deduplication and delivery run only after the insert
                            // finishes, so delivered messages are already in the database.
                            Collections.reverse(firstPageMessages);
                            List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, syncContext.firstPageMessages, firstPageMessages);
                            syncContext.firstPageMessages.clear();
                            syncContext.firstPageMessages.addAll(tempWaitMessages);
                            MessageCenter.dispatchMessageToTMessage(MessageCenter.this, syncContext.firstPageMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                            firstPageMessages.clear();


                            if (hasFib && conversation != null) {
                                long minLocalServerMessageId = GroupMessageDbController.getInstance().getMinServerMessageId(groupId, myImUserId);
                                long maxLocalServerMessageId = GroupMessageDbController.getInstance().getMaxServerMessageId(groupId, myImUserId);
                                // The conversation is written only when both the stored min and
                                // the stored max differ from the database values.
                                if (conversation.getMinMessageId() == minLocalServerMessageId || conversation.getMaxMessageId() == maxLocalServerMessageId) {
                                    return;
                                }
                                conversation.setMinMessageId(minLocalServerMessageId);
                                conversation.setMaxMessageId(maxLocalServerMessageId);
                                ConversationManager.getInstance().insertOrReplaceConversation(conversation, 9);
                            }

                        });
                    } else {
                        GroupMessageDbController.getInstance().insertOrReplaceInTx(sMessageBeans, () -> {
                            Collections.reverse(sMessageBeans);
                            offList.addAll(sMessageBeans);
                            MessageCenter.dispatchMessageToTMessage(MessageCenter.this, offList, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                        });
                    }
                } else if (!firstPageMessages.isEmpty()) {
                    GroupMessageDbController.getInstance().insertOrReplaceInTx(firstPageMessages, () -> {
                        Collections.reverse(firstPageMessages);
                        List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, historyList, firstPageMessages);
                        MessageCenter.dispatchMessageToTMessage(MessageCenter.this, tempWaitMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                        firstPageMessages.clear();
                    });

                } else {
                    // With no new messages, offList is delivered after removing entries already in
                    // historyList.
                    List<MessageBean> tempWaitMessages = MessageCenter.dispatchDuplicateRemoval(MessageCenter.this, historyList, offList);
                    MessageCenter.dispatchMessageToTMessage(MessageCenter.this, tempWaitMessages, callback, true, new GetHistoryToServiceUpdateLastMessageKey(groupId, myImUserId));
                }
            }
        });

    }


    /**
     * 获取离线消息
     */
    private void getOfflineToService(HistorySyncContext syncContext, long latestMessageId) {
        String groupId = syncContext.groupId;
        String myImUserId = syncContext.myImUserId;

        boolean hasFib = syncContext.hasFilter;

        if (mOnGetOfflineGroupListChangeListener != null) {
            mOnGetOfflineGroupListChangeListener.onChanged(groupId, myImUserId, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("hasFilter", hasFib);
        params.put("latestMessageId", latestMessageId);
        params.put("fetchSize", Constants.OFFLINE_FETCH_SIZE);

        String url = "$1/groupchatmessage/offlinemsg".replace("$1", myImUserId);
        HttpClientUtils.get(url, params, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String reason) {

                // As in the history sync, responses for a group no longer in the map are ignored.
                // Here there is no merged exemption.
                if (!MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).isEmpty() && MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                        MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                    }
                    // On code 41 the history sync is retried from the newest local successful
                    // message, or from 0, with the opposite of the context's filter flag.
                    if (code == 41) {
                        MessageBean localOfflineCustomMessage = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId);
                        boolean hasFilter = !syncContext.hasFilter;
                        if (localOfflineCustomMessage != null) {
                            MessageCenter.dispatchHistoryToServiceUntilLocalLast(MessageCenter.this, syncContext, 0, localOfflineCustomMessage.getMessageId(), hasFilter);
                        } else {
                            MessageCenter.dispatchHistoryToServiceUntilLocalLast(MessageCenter.this, syncContext, 0, 0, hasFilter);
                        }
                    } else if (code == 33) {
                        MessageCenter.dispatchPostSyntheticGroupDissolveEvent(MessageCenter.this, groupId, myImUserId, 1);
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).isEmpty() && MessageCenter.getGroupIdImUserIdMap(MessageCenter.this).containsKey(groupId)) {
                    OfflineMsgResp offlineMsgResp = GsonUtil.jsonToBean(response, OfflineMsgResp.class);
                    List<MessageBean> sMessageBeans = offlineMsgResp.getData();


                    for (MessageBean sMessageBean : sMessageBeans) {
                        sMessageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(sMessageBean.getMessageStatus()));
                        sMessageBean.getExtendValue().setReceiver(myImUserId);
                    }


                    // Pages accumulate in the context across recursive calls. They are cleared
                    // only after the final insert.
                    syncContext.offList.addAll(sMessageBeans);

                    MessageBean localLastMessage = GroupMessageDbController.getInstance().getNearSuccessMessage(groupId, myImUserId);
                    if (!syncContext.offList.isEmpty()) {
                        //本页已满，继续拉取下一页
                        if (sMessageBeans.size() == Constants.OFFLINE_FETCH_SIZE) {
                            MessageCenter.dispatchOfflineToService(MessageCenter.this, syncContext, syncContext.offList.get(syncContext.offList.size() - 1).getMessageId() + 1);
                        } else {
                            if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                                MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                            }
                            if (localLastMessage != null) {
                                long startId = syncContext.offList.get(0).getMessageId();
                                //如果请求最小的偏移量，和最新消息只差为1 ，说明是紧挨着的。
                                if ((startId - 1) > localLastMessage.getMessageId()) {
                                    MessageCenter.dispatchHistoryToServiceUntilLocalLast(MessageCenter.this, syncContext, startId, localLastMessage.getMessageId(), false);
                                    return;
                                }
                            }
                            MessageCenter.dispatchHandleOfflineMessages(MessageCenter.this, syncContext.offList, true);
                            // Exit tips are posted only for unfiltered syncs.
                            if (!hasFib) {
                                MessageCenter.dispatchCheckAndPostGroupExitTip(MessageCenter.this, syncContext.offList, myImUserId);
                            }
                            // Both lists are cleared inside the insert callback, after delivery,
                            // so delivery sees the full offList.
                            GroupMessageDbController.getInstance().insertOrReplaceInTx(syncContext.offList, () -> {
                                MessageCenter.dispatchMessageToTMessage(MessageCenter.this, syncContext.offList, null, true, null);
                                syncContext.offList.clear();
                                syncContext.historyList.clear();
                            });
                        }
                    } else {
                        if (MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this) != null) {
                            MessageCenter.getOfflineGroupListChangeListener(MessageCenter.this).onChanged(groupId, myImUserId, true);
                        }

                        long maxServerMessageId = offlineMsgResp.getMaxMessageId();
                        // An empty page whose server max differs from the requested id means the
                        // client is out of step. It falls back to a history sync anchored on the
                        // local newest message, or 0.
                        if (maxServerMessageId != latestMessageId) {
                            if (localLastMessage != null) {
                                MessageCenter.dispatchHistoryToServiceUntilLocalLast(MessageCenter.this, syncContext, 0, localLastMessage.getMessageId(), false);
                            } else {
                                MessageCenter.dispatchHistoryToServiceUntilLocalLast(MessageCenter.this, syncContext, 0, 0, false);
                            }
                        }
                    }

                }
            }
        });
    }


    /**
     * 服务器历史消息 转换为 长连接状态的消息 ， 如果有邀请人进群 ， 会转换成 自定义消息
     */
    private void sMessageToTMessage(List<MessageBean> sMessageBeans, IMCallback<List<Message>> callback, Boolean isUpdateLastMessage, Boolean isInviteHandled, GetHistoryToServiceUpdateLastMessageKey getHistoryToServiceUpdateLastMessageKey) {
        HashMap<MessageBean, Long[]> messageHashMap = new HashMap<>();

        for (MessageBean sMessageBean : sMessageBeans) {
            int messageType = sMessageBean.getMessageType();
            if (messageType == 6 && sMessageBean.getLocalCustomNumber() == 0) {
                SystemMessageBean systemMessageBean = sMessageBean.parseSystemMessageBean();
                if (systemMessageBean != null && systemMessageBean.noticeType == 2 && systemMessageBean.getMessageIds().length > 0 && systemMessageBean.isUserInfoContains(sMessageBean.getReceiver())) {
                    messageHashMap.put(sMessageBean, systemMessageBean.getMessageIds());
                }
            }
        }
        if (messageHashMap.isEmpty()) {
            sMessageToTMessageFinal(sMessageBeans, callback, isUpdateLastMessage, isInviteHandled, getHistoryToServiceUpdateLastMessageKey);
            return;
        }
        getInviteJoinGroupWithMessageList(sMessageBeans, callback, isUpdateLastMessage, isInviteHandled, messageHashMap, getHistoryToServiceUpdateLastMessageKey);
    }


    /**
     * 邀请音视频通话 发送
     */
    public void inviteVoice(String groupId, String myImUserId, String sendNickName, UserCallStatusBean.ChannelType channelType, List<VoiceCallReceiverInfo> receiverUserIds, IMCallback<?> callBack) {
        nativeInviteVoice(groupId, myImUserId, sendNickName, channelType, receiverUserIds, callBack);
    }


    /**
     * 邀请音视频通话 接口 发送
     */
    private void nativeInviteVoice(String groupId, String myImUserId, String sendNickName, UserCallStatusBean.ChannelType channelType, List<VoiceCallReceiverInfo> receiverUserIds, IMCallback<?> callback) {

        HashMap<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("sendNickName", sendNickName);
        data.put("receiverInfo", receiverUserIds);
        // channelType must not be null. Its type field is dereferenced here.
        data.put("channelType", channelType.type);

        HttpClientUtils.post("$1/groupchatmessage/invitationgroupvoice".replace("$1", myImUserId), data, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String reason) {
                if (callback != null) {
                    callback.fail(code, reason);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    // Success carries no data. The callback may be null.
                    callback.success(null);
                }
            }
        });
    }


    /**
     * 删除旧的置顶消息
     */
    public static void removePinnedMessageBean(String uniqueId) {
        // Removes every cached key that contains uniqueId anywhere, not just an exact match.
        pinnedMessageBeanMap.entrySet().removeIf(entry -> entry.getKey().contains(uniqueId));
        PinnedMessageDbController.getInstance().delete(uniqueId);
    }


    /**
     * 去重
     */
    private List<MessageBean> duplicateRemoval(List<MessageBean> messageBeans) {
        // Keeps the first occurrence in its original order. Duplicates are found with
        // MessageBean's equals and hashCode.
        LinkedHashSet<MessageBean> set = new LinkedHashSet<>(messageBeans);
        return new ArrayList<>(set);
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
}
