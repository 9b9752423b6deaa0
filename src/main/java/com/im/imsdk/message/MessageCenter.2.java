package com.im.imsdk.message;
import android.util.Log;
import android.util.Pair;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter implements ConnectListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * A group id left in this list blocks getHistoryToDB from fetching that group from the server,
     * so each path that ends a fetch removes it.
     */
    public static final List<String> gettingOfflineAndHistoryGroupIds = new CopyOnWriteArrayList<>();//保证同一个群同一时间只能调用一次拉取消息接口

    private IMWebSocketClient.OnGetOfflineGroupListChangeListener mOnGetOfflineGroupListChangeListener;
    private static final ConcurrentHashMap<String, PinnedMessageBean> pinnedMessageBeanMap = new ConcurrentHashMap<>();//保存群置顶消息
    private final List<Message> sendFileList = new CopyOnWriteArrayList<>();//等待发送的文件消息

    public static class GetHistoryToServiceUpdateLastMessageKey {
        public String groupId;
        public String myImUserId;

        public GetHistoryToServiceUpdateLastMessageKey(String groupId, String myImUserId) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
        }
    }

    /**
     * Per-sync state for one group and user. The lists start empty and are filled during the sync.
     * merged defaults to false.
     */
    public static final class HistorySyncContext {
        final String groupId;
        final String myImUserId;
        final List<MessageBean> firstPageMessages = new ArrayList<>();
        final List<MessageBean> offList = new ArrayList<>();
        final List<MessageBean> historyList = new ArrayList<>();
        final boolean hasFilter;
        final boolean merged;

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter) {
            this(groupId, myImUserId, hasFilter, false);
        }

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter, boolean merged) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
            this.hasFilter = hasFilter;
            this.merged = merged;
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

    private List<MessageBean> duplicateRemoval1(List<MessageBean> oldList, List<MessageBean> newList) {
        List<MessageBean> listAll = new ArrayList<>();
        // Same ordering rule as duplicateRemoval: new items first, and the earliest of any equal
        // pair survives.
        listAll.addAll(newList);
        listAll.addAll(oldList);
        LinkedHashSet<MessageBean> set = new LinkedHashSet<>(listAll);
        listAll = new ArrayList<>(set);
        return listAll;
    }

    private List<MessageBean> duplicateRemoval2(List<MessageBean> oldList, List<MessageBean> newList) {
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
}
