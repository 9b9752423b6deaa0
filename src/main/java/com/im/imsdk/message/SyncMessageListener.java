/*
 * Multi-device sync callbacks: one signal when conversation sync begins and one callback for each
 * synced message.
 */
package com.im.imsdk.message;

/**
 * 多端同步消息监听
 */
public interface SyncMessageListener {
    void beginSyncConversation();

    void onSyncMessageReceived(SyncMessageBean msg);
}
