package com.im.imsdk.conversation;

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
}
