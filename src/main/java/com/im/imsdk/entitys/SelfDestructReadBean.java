/*
 * Tracks the read report for one self-destructing message per group, receiver and message, as a
 * mutable bean that SelfDestructReadBeanDao maps to SELF_DESTRUCT_READ_BEAN. The DAO's unique
 * index on those three ids allows one record per combination, and status carries its state between
 * attempts.
 */
package com.im.imsdk.entitys;

/**
 * 自毁消息的已读上报记录，status 2 表示待重试
 */
public class SelfDestructReadBean {
    private Long id;
    private String groupId;
    private String receiverUserId;
    /**
     * Boxed and stored in a nullable INTEGER column, so a record may lack a message id. The unique
     * index then does not constrain it.
     */
    private Long messageId;
    /**
     * Primitive, so it reads 0 when unset and is always written to its NOT NULL column.
     */
    private long messageSelfDestruct;
    private int status;

    public SelfDestructReadBean() {
    }

    /**
     * Argument order matches cursor offsets 0 to 5 in SelfDestructReadBeanDao.readEntity.
     */
    public SelfDestructReadBean(Long id, String groupId, String receiverUserId, Long messageId, long messageSelfDestruct, int status) {
        this.id = id;
        this.groupId = groupId;
        this.receiverUserId = receiverUserId;
        this.messageId = messageId;
        this.messageSelfDestruct = messageSelfDestruct;
        this.status = status;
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

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public long getMessageSelfDestruct() {
        return messageSelfDestruct;
    }

    public void setMessageSelfDestruct(long messageSelfDestruct) {
        this.messageSelfDestruct = messageSelfDestruct;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
