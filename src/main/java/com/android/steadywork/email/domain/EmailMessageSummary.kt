/*
 * Carries one message's key, sender name and address, subject, preview text, received time in
 * milliseconds, and its read, starred and attachment flags.
 */
package com.android.steadywork.email.domain

data class EmailMessageSummary(
    val key: EmailMessageKey,
    val senderName: String,
    val senderAddress: String,
    val subject: String,
    val preview: String,
    val receivedAtMillis: Long,
    val isRead: Boolean,
    val isStarred: Boolean,
    val hasAttachments: Boolean
)
