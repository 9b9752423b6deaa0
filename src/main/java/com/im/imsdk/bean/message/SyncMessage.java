/*
 * Plain holder for one synced message: ID, sender, status, type, body, timestamp, group ID and an
 * ExtendValueBean of extension fields, plus string constants for customer service, its stage and
 * file transfer.
 */
package com.im.imsdk.bean.message;

public class SyncMessage {
    /**
     * Returns the stored bean itself, so edits through it change this message.
     */
    public ExtendValueBean getExtendValue() {
        return extendValue;
    }

    public String getFromId() {
        return fromId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Boxed Long, so it returns null when never set, and unboxing that into a long throws
     * NullPointerException.
     */
    public Long getMessageId() {
        return messageId;
    }

    /**
     * Primitive int, so an unset status reads 0 and cannot be told apart from an explicit 0.
     */
    public int getMessageStatus() {
        return messageStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Boxed like messageId, so it can be null and needs a null check before arithmetic.
     */
    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setExtendValue(ExtendValueBean extendValue) {
        this.extendValue = extendValue;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The constant name and its value differ: SW_CUSTOMER_SERVICE holds the text
     * SW_CUSTOMER_MERGE.
     */
    public static final String SW_CUSTOMER_SERVICE = "SW_CUSTOMER_MERGE";
    public static final String SW_CUSTOMER_SERVICE_STAGE = "SW_CUSTOMER_SERVICE_STAGE";
    public static final String SW_FILE_TRANSFER = "SW_FILE_TRANSFER";
    /**
     * 原始消息id
     */
    private Long messageId;

    /**
     * 消息发送者。消息发出方Imuserld
     */
    private String fromId;

    /**
     * 消息状态(e.g.收回、删除等等)
     */
    private int messageStatus;

    /**
     * 消息类型
     */
    private int messageType;

    /**
     * 具体消息
     */
    private String message;

    /**
     * 消息时间戳
     */
    private Long timeStamp;

    /**
     * 群组
     */
    private String groupId;

    /**
     * 消息扩展字段
     */
    private ExtendValueBean extendValue;
}
