/*
 * Defines a one-method callback that receives the added Conversation, so a lambda can implement
 * it.
 */
package com.im.imsdk.interfaces;

import com.im.imsdk.conversation.Conversation;

/**
 * 本地会话创建完成的回调
 */
public interface AddLocalConversationListener {
    void onConversationAdded(Conversation conversation);
}
