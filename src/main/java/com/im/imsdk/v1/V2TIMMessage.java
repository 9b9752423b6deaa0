package com.im.imsdk.v1;

import com.im.imsdk.message.Message;

/**
 * 对外的消息，包装 SDK 内部的 Message
 */
public class V2TIMMessage {
    private Message message;

    public V2TIMMessage() {
    }

    public V2TIMMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getMsgID() {
        return message == null ? null : message.getMsgID();
    }

    public String getGroupID() {
        return message == null ? null : message.getGroupID();
    }

    public String getSenderUserID() {
        return message == null ? null : message.getSenderUserID();
    }
}
