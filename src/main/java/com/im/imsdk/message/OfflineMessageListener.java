/*
 * Offline message pull callbacks. Every method has an empty default body, so an implementer
 * overrides only the events it needs.
 */
package com.im.imsdk.message;

import com.im.imsdk.entitys.MessageBean;

import java.util.List;

/**
 * 离线消息拉取监听
 */
public interface OfflineMessageListener {
    default void onFirstOfflineMessage(Message message) {
    }

    default void onOfflineMessageCount(long count) {
    }

    default void onOfflineMessageCount(List<MessageBean> messages) {
    }
}
