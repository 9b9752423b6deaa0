/*
 * Snapshot of the message being replied to: its id, text, type, deleted and revoked state, and
 * extra data.
 */
package com.im.imsdk.bean.message;

/**
 * 被回复的消息
 */
public class ReplyMessage {
    /**
     * There is a getter but no setter, so the id can only be read here.
     */
    private long messageId;
    private String message;
    private int messageType;
    /**
     * delete and revokeTime stay false and 0 until their setters run.
     */
    private boolean delete;
    private long revokeTime;
    private ExtendValueBean extendValue;

    public long getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setRevokeTime(long revokeTime) {
        this.revokeTime = revokeTime;
    }

    public boolean isDelete() {
        return delete;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    /**
     * 被回复消息的扩展信息（发送者昵称等）
     */
    public ExtendValueBean getExtendValue() {
        return extendValue;
    }
}
