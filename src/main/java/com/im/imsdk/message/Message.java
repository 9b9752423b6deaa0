/*
 * Holds one chat message as plain state. That state covers routing ids (group, sender, receiver),
 * times, status, an ordered list of content elements, @ targets, a URL-to-local-path cache, and
 * flags for edits, revokes, deletions and forwarding. Most members are unchecked accessors. The
 * few with logic default nullable Long inputs to 0, build lookup keys from the id fields, and
 * order messages by server time, then by numeric id. setLocalCustomNumber is the only member that
 * calls outward, persisting through MessageCenter when asked. Message is Serializable, so every
 * field's type must be serializable too for serialization to succeed.
 */
package com.im.imsdk.message;

import android.text.TextUtils;
import com.im.imsdk.bean.message.ForwardSourceBean;
import com.im.imsdk.group.GroupKey;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：收发、存储与界面使用的统一结构，内容在 messageBaseElements 中
 */
public class Message implements Comparable<Message>, Serializable {
    /**
     * 群聊消息
     */
    public static final int MESSAGE_TYPE_GROUP = 2;

    private String msgID;
    private String groupID;
    private String senderUserID;
    private String receiverUserID;
    private String nickName;
    private String faceUrl;
    /**
     * serverTime drives ordering, getTimestamp and MessageKey. clientTime is stored, but no method
     * here reads it.
     */
    private long serverTime;
    private long clientTime;
    private int messageStatus;
    /**
     * This message-level text is separate from each element's own original JSON in
     * MessageBaseElement. Setting one does not change the other.
     */
    private String originalMessage;
    private int originalMessageType;
    /**
     * The list starts non-null and keeps insertion order; getTextElement returns the first
     * TextElement in that order. setMessageBaseElements stores the reference as given, so after
     * passing null, addElement and getTextElement throw.
     */
    private List<MessageBaseElement> messageBaseElements = new ArrayList<>();
    /**
     * There is no setter; callers add @ targets to the list returned by the getter.
     */
    private List<MessageAtInfo> messageGroupAtInfoList = new ArrayList<>();
    /**
     * Maps a resource URL to a local file path. MessageBaseElement.isExpiryAndResourceNotExist
     * uses it to check whether an expired file is still on disk.
     */
    private Map<String, String> urlCacheMap = new HashMap<>();
    private int localCustomNumber;
    private int readNum;
    private String localMessageId;
    private String platform;
    private int selfDestruct;
    private String expiryDate;
    private String fileId;
    private boolean forward;
    private String forwardFromGroupId;
    private ForwardSourceBean forwardSource;
    private String collectDate;
    private String deleteImUserId;
    private Long[] deleteMsgIds;
    private boolean deleteMsgSystem;
    private long editActMessageId;
    private int editCount;
    private long editMessageId;
    private Long editMsgId;
    private boolean editSysMsg;
    private String editTargetMessageId;
    private long endTime;
    private long revokeTime;
    private Long revokeMsgId;
    private boolean revokeSysMsg;
    private boolean friendGroup;
    private boolean groupAnnouncement;
    private int groupAnnouncementId;
    private boolean groupMemberChanges;
    private boolean isMessageSender;
    private boolean noShowInConversationLastMsg;
    private boolean noShowMsg;
    private boolean additionalMessage;
    private boolean localDeleted;
    private List<Integer> sort = new ArrayList<>();

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getSenderUserID() {
        return senderUserID;
    }

    public void setSenderUserID(String senderUserID) {
        this.senderUserID = senderUserID;
    }

    public String getReceiverUserID() {
        return receiverUserID;
    }

    public void setReceiverUserID(String receiverUserID) {
        this.receiverUserID = receiverUserID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public int getOriginalMessageType() {
        return originalMessageType;
    }

    public void setOriginalMessageType(int originalMessageType) {
        this.originalMessageType = originalMessageType;
    }

    public List<MessageBaseElement> getMessageBaseElements() {
        return messageBaseElements;
    }

    /**
     * 消息所在的群，以收到它的本人账号区分
     */
    public GroupKey getGroupKey() {
        return new GroupKey(groupID, receiverUserID);
    }

    /**
     * 第一个文字元素，没有时为 null
     */
    public TextElement getTextElement() {
        // A linear scan: when a message has several text elements, only the earliest is returned.
        for (MessageBaseElement element : messageBaseElements) {
            if (element instanceof TextElement) {
                return (TextElement) element;
            }
        }
        return null;
    }

    public void setMessageBaseElements(List<MessageBaseElement> messageBaseElements) {
        this.messageBaseElements = messageBaseElements;
    }

    public List<MessageAtInfo> getMessageGroupAtInfoList() {
        return messageGroupAtInfoList;
    }

    public Map<String, String> getUrlCacheMap() {
        return urlCacheMap;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public void setLocalMessageId(String localMessageId) {
        this.localMessageId = localMessageId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSelfDestruct() {
        return selfDestruct;
    }

    public void setSelfDestruct(int selfDestruct) {
        this.selfDestruct = selfDestruct;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public String getForwardFromGroupId() {
        return forwardFromGroupId;
    }

    public ForwardSourceBean getForwardSource() {
        return forwardSource;
    }

    public void setForwardSource(ForwardSourceBean forwardSource) {
        this.forwardSource = forwardSource;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public String getDeleteImUserId() {
        return deleteImUserId;
    }

    public void setDeleteImUserId(String deleteImUserId) {
        this.deleteImUserId = deleteImUserId;
    }

    public void setDeleteMsgIds(Long[] deleteMsgIds) {
        this.deleteMsgIds = deleteMsgIds;
    }

    public void setDeleteMsgSystem(boolean deleteMsgSystem) {
        this.deleteMsgSystem = deleteMsgSystem;
    }

    public void setEditActMessageId(long editActMessageId) {
        this.editActMessageId = editActMessageId;
    }

    public int getEditCount() {
        return editCount;
    }

    public void setEditCount(int editCount) {
        this.editCount = editCount;
    }

    public void setEditMessageId(long editMessageId) {
        this.editMessageId = editMessageId;
    }

    public void setEditMsgId(Long editMsgId) {
        this.editMsgId = editMsgId;
    }

    public void setEditSysMsg(boolean editSysMsg) {
        this.editSysMsg = editSysMsg;
    }

    public String getEditTargetMessageId() {
        return editTargetMessageId;
    }

    public void setEditTargetMessageId(String editTargetMessageId) {
        this.editTargetMessageId = editTargetMessageId;
    }

    public void setRevokeMsgId(Long revokeMsgId) {
        this.revokeMsgId = revokeMsgId;
    }

    public boolean isRevokeSysMsg() {
        return revokeSysMsg;
    }

    public void setRevokeSysMsg(boolean revokeSysMsg) {
        this.revokeSysMsg = revokeSysMsg;
    }

    public boolean isFriendGroup() {
        return friendGroup;
    }

    public void setFriendGroup(boolean friendGroup) {
        this.friendGroup = friendGroup;
    }

    public boolean isGroupAnnouncement() {
        return groupAnnouncement;
    }

    public void setGroupAnnouncement(boolean groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public int getGroupAnnouncementId() {
        return groupAnnouncementId;
    }

    public void setGroupAnnouncementId(int groupAnnouncementId) {
        this.groupAnnouncementId = groupAnnouncementId;
    }

    public boolean isGroupMemberChanges() {
        return groupMemberChanges;
    }

    public void setGroupMemberChanges(boolean groupMemberChanges) {
        this.groupMemberChanges = groupMemberChanges;
    }

    public boolean isNoShowInConversationLastMsg() {
        return noShowInConversationLastMsg;
    }

    public void setNoShowInConversationLastMsg(boolean noShowInConversationLastMsg) {
        this.noShowInConversationLastMsg = noShowInConversationLastMsg;
    }

    public boolean isNoShowMsg() {
        return noShowMsg;
    }

    public void setNoShowMsg(boolean noShowMsg) {
        this.noShowMsg = noShowMsg;
    }

    public void setIsMessageSender(boolean isMessageSender) {
        this.isMessageSender = isMessageSender;
    }

    public void setAdditionalMessage(boolean additionalMessage) {
        this.additionalMessage = additionalMessage;
    }

    public boolean isLocalDeleted() {
        return localDeleted;
    }

    public void setLocalDeleted(boolean localDeleted) {
        this.localDeleted = localDeleted;
    }

    public List<Integer> getSort() {
        return sort;
    }

    /**
     * 服务端时间，即消息的时间戳
     */
    public long getTimestamp() {
        return serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * The boxed overload accepts a nullable Long and turns null into 0, which compareTo places
     * before any positive time.
     */
    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime == null ? 0L : serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getLocalCustomNumber() {
        return localCustomNumber;
    }

    /**
     * @param save 为 true 时同时写入本地数据库
     */
    public void setLocalCustomNumber(int localCustomNumber, boolean save) {
        this.localCustomNumber = localCustomNumber;
        // The database write is skipped while msgID is null or empty. The in-memory field is set
        // either way, so an id-less message keeps the number only in memory.
        if (save && !TextUtils.isEmpty(msgID)) {
            MessageCenter.getInstance().setLocalCustomNumber(this, localCustomNumber);
        }
    }

    /**
     * The field is a primitive long, so null is stored as 0. setEndTime follows the same rule.
     */
    public void setRevokeTime(Long revokeTime) {
        this.revokeTime = revokeTime == null ? 0L : revokeTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime == null ? 0L : endTime;
    }

    public Long getRevokeMsgId() {
        // This never returns null: an unset id reads as 0.
        return revokeMsgId == null ? 0L : revokeMsgId;
    }

    public void putUrlCacheMap(String url, String path) {
        urlCacheMap.put(url, path);
    }

    public void setUrlCacheMap(Map<String, String> urlCacheMap) {
        // Null is replaced with a fresh empty map so putUrlCacheMap never hits a null map.
        this.urlCacheMap = urlCacheMap == null ? new HashMap<>() : urlCacheMap;
    }

    public void addElement(MessageBaseElement element) {
        // The order of calls decides which text element getTextElement finds.
        messageBaseElements.add(element);
    }

    /**
     * 定位这条消息的键
     */
    public MessageKey getMessageKey() {
        // The key is a snapshot, so later changes to this message do not update it. serverTime is
        // a primitive here, so the key's time is never null.
        MessageKey messageKey = new MessageKey();
        messageKey.setGroupID(groupID);
        messageKey.setMessageID(msgID);
        messageKey.setReceiverUserID(receiverUserID);
        messageKey.setSenderUserID(senderUserID);
        messageKey.setServerTime(serverTime);
        messageKey.setFaceUrl(faceUrl);
        messageKey.setNikeName(nickName);
        return messageKey;
    }

    /**
     * 按时间从旧到新，同一时间再按消息 id
     */
    @Override
    public int compareTo(Message other) {
        // For example, times 100 and 200 give a negative result, so the message at 100 sorts
        // first. Equal times fall through to the id comparison.
        int diff = Long.compare(serverTime, other.serverTime);
        if (diff != 0) {
            return diff;
        }
        try {
            // Ids compare as numbers, so "9" sorts before "10". A null id also throws
            // NumberFormatException here.
            return Long.compare(Long.parseLong(msgID), Long.parseLong(other.msgID));
        } catch (NumberFormatException e) {
            // A non-numeric or null id on either side makes the pair compare as equal. Their
            // relative order is then left to the stability of the sort.
            return 0;
        }
    }
}
