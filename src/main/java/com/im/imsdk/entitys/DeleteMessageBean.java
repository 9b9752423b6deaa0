/*
 * Entity for one deleted-message record: an auto-assigned Long id plus groupId, messageId and
 * deleteImUserId, all held as strings (messageId is a String here). DeleteMessageBeanDao reads and
 * writes it, fills id after insert, and writes any null string as a NULL column.
 */
package com.im.imsdk.entitys;

/**
 * 已删除的消息记录
 */
public class DeleteMessageBean {
    private Long id;
    private String groupId;
    private String messageId;
    private String deleteImUserId;

    public DeleteMessageBean() {
    }

    /**
     * Used by DeleteMessageBeanDao.readEntity, which passes null for each NULL column.
     */
    public DeleteMessageBean(Long id, String groupId, String messageId, String deleteImUserId) {
        this.id = id;
        this.groupId = groupId;
        this.messageId = messageId;
        this.deleteImUserId = deleteImUserId;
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

    public String getDeleteImUserId() {
        return deleteImUserId;
    }

    public void setDeleteImUserId(String deleteImUserId) {
        this.deleteImUserId = deleteImUserId;
    }
}
