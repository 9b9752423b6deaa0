/*
 * Immutable command payload. The constructor fixes the group, the receiving user and the notice
 * type, and the class declares no getters.
 */
package com.im.imsdk.message;

/**
 * 会话指令的内容：群、接收用户与指令类型
 */
public class SendCommandMessageBean {
    private final String groupId;
    private final String receiverUserId;
    private final int noticeType;

    public SendCommandMessageBean(String groupId, String receiverUserId, int noticeType) {
        this.groupId = groupId;
        this.receiverUserId = receiverUserId;
        this.noticeType = noticeType;
    }
}
