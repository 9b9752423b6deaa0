package com.android.steadywork.email.data.local

import com.android.steadywork.email.domain.EmailMessageKey

/**
 * Locally cached email message.
 *
 * Holds the header data shown in the folder list as well as the body text
 * and attachment metadata shown in the message detail view.
 */
data class EmailCachedMessageRecord(
    val key: EmailMessageKey,
    val sequenceNumber: Long = 0L,
    val subject: String,
    val senderName: String,
    val senderAddress: String,
    val toRecipients: String = "",
    val ccRecipients: String = "",
    val bccRecipients: String = "",
    val sentAtMillis: Long? = null,
    val receivedAtMillis: Long? = null,
    val hasAttachments: Boolean = false,
    val isRead: Boolean = false,
    val isStarred: Boolean = false,
    val preview: String = "",
    val size: Long = 0L,

    /** HTML body text. Empty by default. */
    val htmlBody: String = "",
    /** Plain-text body. Empty by default. */
    val plainTextBody: String = "",
    /** Encoded file attachments. Empty by default. */
    val attachments: String = "",
    /** Encoded inline attachments. Empty by default. */
    val inlineAttachments: String = "",
    /** Message-ID header. */
    val messageId: String = "",
    /** In-Reply-To header. */
    val inReplyTo: String = "",
    /** References header. */
    val referencesHeader: String = "",
    /** True once the full message detail is stored. */
    val isFullDetail: Boolean = false,
    val isExternal: Boolean = false,

    /** IMAP flags packed into one integer. */
    val flags: Int = 0,

    /** IMAP flags as last known from the server. */
    val originalFlags: Int = 0,

    /** Encoded nonstandard IMAP keywords. */
    val customFlags: String = "",

    val participantKey: String? = null,

    val updatedAtMillis: Long = System.currentTimeMillis()
) {
    /**
     * Every construction, copy() included, runs these checks, so an invalid key makes the
     * constructor throw IllegalArgumentException instead of yielding a record.
     */
    init {
        // isNotBlank also rejects whitespace-only paths, so "  " fails just like "".
        require(key.folderPath.isNotBlank()) { "folderPath cannot be blank" }
        // Only negative values are rejected; a uid of 0 passes, so zero cannot be relied on to
        // mean an unassigned uid.
        require(key.uid >= 0L) { "uid cannot be negative" }
    }
}
