/*
 * Holds one row of the message search data: the text to match plus the ids, type, status and time
 * needed to find the message again. Fields are public, and several have only setters, so readers
 * access those fields directly. The boxed Long fields can be null, unlike the int fields, which
 * default to 0.
 */
package com.im.imsdk.entitys;

/**
 * 消息搜索表的一行：可搜索的文字内容和消息的定位信息
 */
public class MessageSearchBean {
    /**
     * Boxed, so an unset message id reads as null rather than 0.
     */
    public Long messageId;
    public String fromId;
    public String groupId;
    public String receiver;
    public int messageType;
    public int messageStatus;
    public Long timeStamp;
    public String searchContent;
    /**
     * 包含的内容类型位：1 文字，2 图片，3 视频，4 文件
     */
    public int messageContainType;

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setMessageContainType(int messageContainType) {
        this.messageContainType = messageContainType;
    }
}
