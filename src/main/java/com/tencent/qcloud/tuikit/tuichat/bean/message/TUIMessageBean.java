package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.net.Uri;
import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.io.Serializable;
import java.util.List;

/**
 * A chat message as the screens show it: the IM engine's message and the values read from it.
 * Each message type is a subclass that reads its element in onProcessMessage.
 */
public abstract class TUIMessageBean implements Serializable {
    /** Message status, as the IM engine keeps it. */
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    /** Recalled by its sender: the chat shows a tip in its place. */
    public static final int MSG_STATUS_REVOKE = 6;

    private V2TIMMessage v2TIMMessage;
    private String id;
    private int msgType;
    private long messageTime;
    private boolean self;
    private String sender;
    private String extra;
    private int status;
    private boolean group;

    /**
     * Reads the values shared by every type from the IM message, then lets the type read its own.
     */
    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        Message message = v2TIMMessage.getMessage();
        id = message.getMsgID();
        messageTime = message.getTimestamp();
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        msgType = elements != null && !elements.isEmpty() ? elements.get(0).getElementType() : 0;
        sender = message.getSenderUserID();
        self = !TextUtils.isEmpty(sender) && TextUtils.equals(sender, message.getReceiverUserID());
        status = message.getMessageStatus();
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The short text that stands for this message in lists and notifications. */
    public abstract String onGetDisplayString();

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    private Message getMessage() {
        return v2TIMMessage == null ? null : v2TIMMessage.getMessage();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderUserID() {
        return getMessage() == null ? sender : getMessage().getSenderUserID();
    }

    /** The IM user id this message was received under: one id per enterprise of the user. */
    public String getReceiver() {
        return getMessage() == null ? null : getMessage().getReceiverUserID();
    }

    public void setReceiverUserID(String receiverUserID) {
        getMessage().setReceiverUserID(receiverUserID);
    }

    public int getMyTenantId() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getMyTenantId();
    }

    public String getGroupId() {
        return getMessage() == null ? null : getMessage().getGroupID();
    }

    /** A group message: one with a group, or one built here and marked as for a group. */
    public boolean isGroup() {
        return group || !TextUtils.isEmpty(getGroupId());
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getFromId() {
        return getSenderUserID();
    }

    public String getNickName() {
        return getMessage() == null ? null : getMessage().getNickName();
    }

    public void setNickName(String nickName) {
        getMessage().setNickName(nickName);
    }

    public String getFaceUrl() {
        return getMessage() == null ? null : getMessage().getFaceUrl();
    }

    public void setFaceUrl(String faceUrl) {
        getMessage().setFaceUrl(faceUrl);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageStatus() {
        return getMessage() == null ? status : getMessage().getMessageStatus();
    }

    public int getReadNum() {
        return getMessage() == null ? 0 : getMessage().getReadNum();
    }

    public int getSelfDestruct() {
        return getMessage() == null ? 0 : getMessage().getSelfDestruct();
    }

    public long getEndTime() {
        return getMessage() == null ? 0 : getMessage().getEndTime();
    }

    public String getExpiryDate() {
        return getMessage() == null ? null : getMessage().getExpiryDate();
    }

    public int getLocalCustomInt() {
        return getMessage() == null ? 0 : getMessage().getLocalCustomNumber();
    }

    public void setLocalCustomInt(int value) {
        getMessage().setLocalCustomNumber(value, true);
    }

    /** Sets the local mark, kept in the message store when save is true. */
    public void setLocalCustomInt(int value, boolean save) {
        getMessage().setLocalCustomNumber(value, save);
    }

    public boolean isEdited() {
        return getMessage() != null && getMessage().getEditCount() > 0;
    }

    /** A message may be edited at most MAX_EDIT_COUNT times, within EDIT_TIME_LIMIT ms of its sending. */
    public static final int MAX_EDIT_COUNT = 10;
    public static final long EDIT_TIME_LIMIT = 24 * 60 * 60 * 1000L;

    public boolean isOverEditCount() {
        return getMessage() != null && getMessage().getEditCount() >= MAX_EDIT_COUNT;
    }

    public boolean isOverEditTime() {
        return BaseManager.getInstance().getServerTime() - getMessageTime() > EDIT_TIME_LIMIT;
    }

    public boolean isNoShowMsg() {
        return getMessage() != null && getMessage().isNoShowMsg();
    }

    public boolean isLocalDeleted() {
        return getMessage() != null && getMessage().isLocalDeleted();
    }

    public String getOriginalMessage() {
        return getMessage() == null ? null : getMessage().getOriginalMessage();
    }

    public int getMessageType() {
        return getMessage() == null ? 0 : getMessage().getOriginalMessageType();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Whether the message is the group's announcement. */
    public boolean isGroupAnnouncement() {
        return getMessage() != null && getMessage().isGroupAnnouncement();
    }

    /** Whether a file that the message carries has passed its expiry date. */
    public boolean isExpiry() {
        if (getMessage() == null || getMessage().getMessageBaseElements() == null) {
            return false;
        }
        for (MessageBaseElement element : getMessage().getMessageBaseElements()) {
            if (element.isExpiry()) {
                return true;
            }
        }
        return false;
    }

    /** The engine's type of the message's first element. */
    public int getElemType() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getElemType();
    }

    /** Where a file downloaded from the url is kept for this chat. */
    public String getCachePath(String url) {
        return TUIConfig.getImageDownloadDir(getGroupId(), getReceiver()) + Uri.parse(url).getLastPathSegment();
    }

    /** An expired message whose files are not on this device any more. */
    public boolean isExpiryAndResourceNotExist() {
        return isExpiry() && !isResourceExist();
    }

    /** Whether the message was recalled by its sender. */
    public boolean isRevoke() {
        return getMessage() != null && getMessage().getRevokeMsgId() != null && getMessage().getRevokeMsgId() != 0;
    }

    /** Whether the message was deleted for its receiver. */
    public boolean isDelete() {
        return getMessage() != null && !TextUtils.isEmpty(getMessage().getDeleteImUserId());
    }

    /** Whether the files the message shows are here; a message without files has all it needs. */
    public boolean isResourceExist() {
        return true;
    }

    /** The quote type that a reply to this message shows; none by default. */
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }

    /** The message's text where the type keeps one; by default its display extra. */
    public String getContent() {
        return getExtra();
    }
}
