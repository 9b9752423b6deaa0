package com.android.steadywork.email.data.local

import android.content.ContentValues

import com.android.steadywork.email.domain.EmailFolderKind

// Keeps the bodies and attachments of an already cached full-detail copy of the same message
// when this record only carries summary data.
fun EmailCachedMessageRecord.preservingFullDetails(
    existing: EmailCachedMessageRecord?,
): EmailCachedMessageRecord {
    // Returns this record unchanged when it is already full detail, when no full-detail copy
    // exists, or when the cached copy has a different key. Details from another message are never
    // merged in.
    if (isFullDetail || existing == null || !existing.isFullDetail || existing.key != key) {
        return this
    }
    return copy(
        hasAttachments = existing.hasAttachments,
        preview = preview.ifBlank { existing.preview },
        htmlBody = existing.htmlBody,
        plainTextBody = existing.plainTextBody,
        attachments = existing.attachments,
        inlineAttachments = existing.inlineAttachments,
        isFullDetail = true,
        isExternal = existing.isExternal,
        participantKey = existing.participantKey,
    )
}

/**
 * The key is split across the uid, account_key and folder columns.
 */
private fun EmailCachedMessageRecord.toContentValues(): ContentValues = ContentValues().apply {
    put("uid", key.uid)
    put("sequence_number", sequenceNumber)
    put("subject", subject)
    put("from_name", senderName)
    put("from_email", senderAddress)
    put("to_recipients", toRecipients)
    put("date_string", "")
    // Missing timestamps and participant key are written as explicit NULLs.
    if (sentAtMillis == null) {
        putNull("date")
    } else {
        put("date", sentAtMillis)
    }
    if (receivedAtMillis == null) {
        putNull("received_date")
    } else {
        put("received_date", receivedAtMillis)
    }
    // Booleans are stored as 1 or 0.
    put("has_attachments", hasAttachments.asInt())
    put("is_read", isRead.asInt())
    put("is_flagged", isStarred.asInt())
    put("preview", preview)
    put("size", size)
    put("cc", ccRecipients)
    put("bcc", bccRecipients)
    put("html_body", htmlBody)
    put("plain_text_body", plainTextBody)
    put("attachments", attachments)
    put("inline_attachments", inlineAttachments)
    put("message_id", messageId)
    put("in_reply_to", inReplyTo)
    put("references_header", referencesHeader)
    put("is_full_detail", isFullDetail.asInt())
    put("is_external", isExternal.asInt())
    put("account_key", key.accountKey.value)
    put("folder", key.folderPath)
    put("flags", flags)
    put("original_flags", originalFlags)
    put("custom_flags", customFlags)
    if (participantKey == null) {
        putNull("participant_key")
    } else {
        put("participant_key", participantKey)
    }
    put("updated_at", updatedAtMillis)
}

private fun String.toFolderKind(): EmailFolderKind? = runCatching {
    EmailFolderKind.valueOf(this)
}.getOrNull()

private fun Boolean.asInt(): Int = if (this) 1 else 0
