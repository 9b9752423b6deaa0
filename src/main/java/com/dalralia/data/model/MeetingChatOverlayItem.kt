/*
 * Reduces a MeetingChatMessage to a single line of overlay text, putting the caller's imageSummary
 * in place of each image. from returns null for unknown types or when the trimmed text is empty.
 */
package com.dalralia.data.model

/**
 * 聊天浮层显示的 IM 文字条目。
 */
data class MeetingChatOverlayItem(
    val id: String,
    val speaker: String,
    val content: String,
    val timeMillis: Long = 0L,
) {
    companion object {
        fun from(msg: MeetingChatMessage, imageSummary: String): MeetingChatOverlayItem? {
            val text = when (msg.type) {
                MeetingChatMessage.TYPE_TEXT -> msg.content
                MeetingChatMessage.TYPE_IMAGE -> imageSummary
                // Elements are joined by single spaces, so a text "hi" followed by an image gives
                // "hi" plus a space plus the summary.
                MeetingChatMessage.TYPE_MIXED -> msg.elements.joinToString(" ") { el ->
                    // 非文本元素以图片摘要代替
                    when (el.type) {
                        0 -> el.text
                        else -> imageSummary
                    }
                }
                else -> return null
            }.trim()
            if (text.isEmpty()) return null
            // A blank senderName falls back to senderId.
            return MeetingChatOverlayItem(
                id = msg.id,
                speaker = msg.senderName.ifBlank { msg.senderId },
                content = text,
                timeMillis = msg.timeMillis,
            )
        }
    }
}
