/*
 * Marks one message that is still being sent, keyed by group, the local IM user and message id, as
 * a mutable bean that SendingIndexDao maps to SENDING_INDEX. timeStamp lets callers order these
 * entries by time.
 */
package com.im.imsdk.entitys;

/**
 * 发送中的消息索引，按时间顺序重发
 */
public class SendingIndex {
    private Long id;
    private String groupId;
    private String myImUserId;
    /**
     * Boxed and stored in a nullable column, so an entry without a message id escapes the DAO's
     * unique index.
     */
    private Long messageId;
    /**
     * Primitive, so an unset value is 0; that entry would sort ahead of any real time in an
     * ascending sort.
     */
    private long timeStamp;

    public SendingIndex() {
    }

    public SendingIndex(Long id, String groupId, String myImUserId, Long messageId, long timeStamp) {
        this.id = id;
        this.groupId = groupId;
        this.myImUserId = myImUserId;
        this.messageId = messageId;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMyImUserId() {
        return myImUserId;
    }

    public void setMyImUserId(String myImUserId) {
        this.myImUserId = myImUserId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
