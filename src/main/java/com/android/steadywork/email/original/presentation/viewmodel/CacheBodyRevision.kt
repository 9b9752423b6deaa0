/*
 * Writes a freshly fetched message into the local cache and returns the revision the cache store
 * gives the saved body, or null when that save fails. cacheBodyRevision may first keep the raw
 * MIME for editing, then stores the bodies and list preview, then hands the attachment bytes to
 * persistFetchedAttachmentPayloads. The body and attachment writes each catch their own failures,
 * so a failed body save still lets the attachments be written.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageParser
import java.io.File

private suspend fun MailDetailViewModel.cacheBodyRevision(
    canEdit: Boolean,
    reusableParser: MessageParser?,
    folderPath: String,
    message: IMAPMessage,
    content: FetchedDetailContent,
    parser: MessageParser,
    accountKey: String,
    uidValidity: Long
): Long? {
    // The raw MIME is kept only for an editable message parsed here with no reusable parser, and
    // only while the session is still active; if parser.data() throws, this save is skipped.
    if (canEdit && reusableParser == null && isSessionActive()) {
        runCatching { parser.data() }.getOrNull()?.let { original ->
            cacheStore.saveEditableMime(
                accountKey = accountKey,
                folderPath = folderPath,
                uid = message.uid(),
                uidValidity = uidValidity,
                mime = original
            )
        }
    }
    // Assigned inside the runCatching block, so it stays null when saveBodyCache throws, and the
    // caller gets null instead of an exception.
    var cachedBodyRevision: Long? = null
    runCatching {
        cachedBodyRevision = cacheStore.saveBodyCache(
            accountKey = accountKey,
            folderPath = folderPath,
            uid = message.uid(),
            htmlBody = content.htmlBody,
            plainTextBody = content.plainTextBody,
            contentSizeBytes = content.contentSizeBytes,
            listPreview = MailBodyRenderer.listPreview(
                text = content.preview,
                attachments = content.attachments
            )
        )
    }.onFailure { error ->
        logDetailStage(
            stage = "body_cache_write",
            result = "failed",
            throwable = error,
            folderPath = folderPath,
            messageUid = message.uid()
        )
        MailDebugLogger.w(
            tag = "MailDetailViewModel",
            message = "邮件详情正文缓存失败: uid=${message.uid()}, error=${error.message}"
        )
    }
    persistFetchedAttachmentPayloads(
        folderPath = folderPath,
        messageUid = message.uid(),
        attachments = content.attachmentPayloads
    )
    return cachedBodyRevision
}

/**
 * Logs a detail stage and passes only the throwable's simple class name as the note, not its
 * message.
 */
private fun logDetailStage(stage: String, result: String, throwable: Throwable?, folderPath: String, messageUid: Long) {
    MailDebugLogger.mailDetail(
        stage = stage,
        status = result,
        folderPath = folderPath,
        uid = messageUid,
        note = throwable?.javaClass?.simpleName
    )
}

/**
 * Keeps the attachment bytes that came with the body where a download of the same part would put
 * them, so opening them needs no second fetch. A failed write only leaves the part undownloaded.
 */
private fun persistFetchedAttachmentPayloads(
    folderPath: String,
    messageUid: Long,
    attachments: List<Pair<com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata, ByteArray>>
) {
    attachments.forEach { (metadata, bytes) ->
        runCatching {
            // A null directory skips just this attachment; return@forEach moves on to the next
            // pair.
            val directory = attachmentDownloadDirectory(messageUid, metadata.partId, true, folderPath) ?: return@forEach
            val target = File(directory, metadata.fileName.sanitizeAttachmentName())
            // Only a missing file or one of a different length is written, so a 2048-byte payload
            // over an existing 2048-byte file causes no write.
            if (!target.isFile || target.length() != bytes.size.toLong()) target.writeBytes(bytes)
        }.onFailure { error ->
            MailDebugLogger.w("MailDetailViewModel", "附件缓存写入失败: uid=$messageUid", error)
        }
    }
}
