package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * The user's last quick emoji reply to a message: the emoji's index and whether that reply was a
 * revoke, a replacement or a first reply (SGIMQuickOprType's ordinal).
 */
public class RevokeQuickReplyBean {
    private final int emojiNum;
    private final int isRevokeQuickReply;

    public RevokeQuickReplyBean(int emojiNum, int isRevokeQuickReply) {
        this.emojiNum = emojiNum;
        this.isRevokeQuickReply = isRevokeQuickReply;
    }

    public int getEmojiNum() {
        return emojiNum;
    }

    public int isRevokeQuickReply() {
        return isRevokeQuickReply;
    }
}
