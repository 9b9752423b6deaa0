/*
 * Read count of one message in a group; getReadNumKey joins the group id and own user id into one
 * key.
 */
package com.im.imsdk.bean.message;

/**
 * 消息已读数通知
 */
public class ReadNumBean {
    private String groupId;
    private String myImUserId;
    /**
     * Boxed, so a missing id or count stays null.
     */
    private Long messageId;
    private Integer readNum;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    /**
     * 以 groupId_myImUserId 为键汇总同一会话的已读数
     */
    public String getReadNumKey() {
        // Group "g1" and user "u2" give "g1_u2"; Java string concatenation writes an unset part as
        // the text "null".
        return groupId + "_" + myImUserId;
    }
}
