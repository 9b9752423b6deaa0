/*
 * Pairs a message id with the kind of @ reminder it carries.
 */
package com.im.imsdk.conversation;

/**
 * 会话中的 @ 提醒：atType 1 为 @ 我，2 为 @ 所有人
 */
public class ConversationAtInfo {
    private long messageId;
    /**
     * Stays 0 when never set, which is neither documented kind.
     */
    private int atType;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }
}
