/*
 * Notice message element that adds the sender's nickname and the type code of the original message
 * to the common element fields, through plain accessors.
 */
package com.im.imsdk.message;

/**
 * 通知公告消息元素
 */
public class NotificationNoticeElement extends MessageBaseElement {
    private String fromNickName;
    /**
     * Reads 0 until it is set.
     */
    private int originalMessageType;

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public int getOriginalMessageType() {
        return originalMessageType;
    }

    public void setOriginalMessageType(int originalMessageType) {
        this.originalMessageType = originalMessageType;
    }
}
