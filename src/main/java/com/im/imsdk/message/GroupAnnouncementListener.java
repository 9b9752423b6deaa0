/*
 * Every method has an empty default, so an implementation overrides only the announcement or
 * pinning events it needs.
 */
package com.im.imsdk.message;

/**
 * 群公告与置顶消息监听
 */
public interface GroupAnnouncementListener {
    default void onGroupAnnouncement(Message message) {
    }

    default void onGroupAnnouncement(String groupId, String messageId, int announcement) {
    }

    default void onMessagePinned(PinnedMessageBean pinnedMessageBean, boolean isPinned) {
    }

    default void onMessagePinnedRefresh(String groupId) {
    }
}
