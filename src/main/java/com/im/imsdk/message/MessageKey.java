/*
 * Locates one message by conversation, sender, receiver, message id and server time, and also
 * carries a display name and avatar. Message.getMessageKey fills all seven fields. No equals or
 * hashCode is defined, so two keys with identical fields are not equal as map keys.
 */
package com.im.imsdk.message;

/**
 * 定位一条消息：会话、收发双方、消息 id 与服务端时间
 */
public class MessageKey {
    private String groupID;
    private String receiverUserID;
    private String senderUserID;
    private String messageID;
    /**
     * The time is boxed so a hand-built key can leave it unset. getTimeStamp then reports 0, while
     * getServerTime returns null.
     */
    private Long serverTime;
    private String faceUrl;
    private String nikeName;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getReceiverUserID() {
        return receiverUserID;
    }

    public void setReceiverUserID(String receiverUserID) {
        this.receiverUserID = receiverUserID;
    }

    public String getSenderUserID() {
        return senderUserID;
    }

    public void setSenderUserID(String senderUserID) {
        this.senderUserID = senderUserID;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    /**
     * 消息时间戳，即服务端时间，未设置时为 0
     */
    public long getTimeStamp() {
        return serverTime == null ? 0L : serverTime;
    }
}
