/*
 * Unread state of one conversation: group, user, unread count, session status and latest message.
 */
package com.im.imsdk.bean.message;

import com.im.imsdk.entitys.MessageBean;

/**
 * 会话未读信息：未读数与最后一条消息
 */
public class UnReadBean {
    private String groupId;
    /**
     * userId can only be read here and chatSessionStatus can only be written; each has a single
     * accessor.
     */
    private String userId;
    /**
     * Primitive, so an unset count reads as 0.
     */
    private int unReadNum;
    private int chatSessionStatus;
    private MessageBean message;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setChatSessionStatus(int chatSessionStatus) {
        this.chatSessionStatus = chatSessionStatus;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }
}
