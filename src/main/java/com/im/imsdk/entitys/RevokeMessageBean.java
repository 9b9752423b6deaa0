/*
 * Records one revoked message as a mutable bean that RevokeMessageBeanDao maps to
 * REVOKE_MESSAGE_BEAN. A message is identified by its group id together with its message id, which
 * the DAO's unique index keeps to one row per pair.
 */
package com.im.imsdk.entitys;

/**
 * 已撤回的消息记录
 */
public class RevokeMessageBean {
    private Long id;
    private String groupId;
    private String messageId;
    /**
     * Primitive, so it defaults to 0 when never set and is always written, because its column is
     * NOT NULL.
     */
    private long revokeTime;

    public RevokeMessageBean() {
    }

    public RevokeMessageBean(Long id, String groupId, String messageId, long revokeTime) {
        this.id = id;
        this.groupId = groupId;
        this.messageId = messageId;
        this.revokeTime = revokeTime;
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(long revokeTime) {
        this.revokeTime = revokeTime;
    }
}
