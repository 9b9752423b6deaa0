/*
 * Turns an integer flag bit mask into read and starred booleans; all other bits are ignored.
 */
package com.android.steadywork.email.data.mailcore

internal data class MailCoreMessageFlagState(
    val isRead: Boolean,
    val isStarred: Boolean
) {
    companion object {
        // 位 0 表示已读，位 2 表示星标。
        fun fromCurrentFlags(currentFlags: Int): MailCoreMessageFlagState {
            // For example, flags 5 give read and starred, while flags 4 give only starred.
            return MailCoreMessageFlagState(
                isRead = currentFlags and 1 != 0,
                isStarred = currentFlags and 4 != 0
            )
        }
    }
}
