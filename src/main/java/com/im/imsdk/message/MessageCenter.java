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
import util.SourcePathUtil;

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
                                resourceMap.put(SourcePathUtil.toLookupKey(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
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
                                resourceMap.put(SourcePathUtil.toLookupKey(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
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
                                resourceMap.put(SourcePathUtil.toLookupKey(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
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
                                resourceMap.put(SourcePathUtil.toLookupKey(copyFileResourceItemBean.sourcePath), copyFileResourceItemBean.destinationPath);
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
}
