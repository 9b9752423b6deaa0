package com.im.imsdk.conversation;

import java.util.List;

/**
 * 会话列表刷新监听
 */
public interface ConversationListener {
    /**
     * 重新整理会话列表
     */
    void onForceRefresh();

    /**
     * 从数据库重新加载会话列表
     */
    void onForceReload();

    /**
     * 会话有变化（新消息、未读数、草稿等）
     */
    default void onConversationChanged(List<Conversation> conversations) {
    }
}
