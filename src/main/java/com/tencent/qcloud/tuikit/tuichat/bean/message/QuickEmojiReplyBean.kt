/*
 * Mutable data holder pairing an emoji index and emoji string with a count and a message id.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

data class QuickEmojiReplyBean(
    var emojiIndex: Int,
    var emoji: String,
    var num: Int,
    var msgId: Long
)
