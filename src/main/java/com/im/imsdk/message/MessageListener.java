/*
 * Callback contract for message events. Each method receives a batch of messages, keys or receipts
 * for new, read, receipted, revoked, modified, edited, deleted or cleaned messages, plus the start
 * of a self-destruct countdown. None of them returns a value.
 */
package com.im.imsdk.message;

import java.util.List;
import java.util.Map;

/**
 * 消息事件监听：新消息、已读、撤回、修改、编辑、删除、清空与自毁
 */
public interface MessageListener {
    void onReceiveNewMessage(List<Message> messages);

    /**
     * @param msgRead 已读数到消息 id 列表的映射
     */
    void onReceiveMessageRead(String groupId, String receiverUserId, Map<Integer, List<Long>> msgRead);

    void onReceiveMessageReceipt(List<MessageReceipt> receipts);

    void onReceiveMessageRevoked(List<MessageKey> messageKeys);

    void onReceiveMessageModified(List<Message> messages);

    void onReceiveMessageEdited(List<Message> messages);

    void onReceiveMessageDeleted(List<MessageKey> messageKeys);

    /**
     * Takes a single key rather than a list, unlike the revoke and delete callbacks.
     */
    void onReceiveMessageCleaned(MessageKey messageKey);

    void onReceiveMessageSelfDestructStart(String groupId, String receiverUserId, long messageId, long destructTime);
}
