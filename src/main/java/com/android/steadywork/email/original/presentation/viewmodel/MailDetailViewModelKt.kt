/*
 * Derives the narrower header, body, attachment and attachment-link states from one
 * MailDetailUiState, and locates downloaded attachment files in external app storage.
 * downloadedAttachmentFile resolves the directory through attachmentDownloadDirectory and the name
 * through sanitizeAttachmentName, then checks the file itself; findDownloadedAttachmentIds applies
 * this to a whole list. The storage folder falls back to the session's selected folder, then to
 * its inbox.
 */
@file:JvmName("MailDetailViewModelKt")

package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import java.io.File
import java.security.MessageDigest

private fun sessionManagerFolderPath(): String {
    return MailSessionManager.selectedMessageFolderPath
        ?: MailSessionManager.inboxFolderPath
}

/**
 * The header count stays 0 while attachmentsResolved is false, even if the attachments list is
 * non-empty.
 */
internal fun MailDetailUiState.toHeaderState(): MailDetailHeaderState {
    return MailDetailHeaderState(
        sessionGeneration = sessionGeneration,
        uid = selectedMessageUid,
        folderPath = selectedMessageFolderPath,
        header = header,
        starred = isStarred,
        attachmentCount = if (attachmentsResolved) attachments.size else 0,
    )
}

internal fun MailDetailUiState.toBodyState(): MailDetailBodyState {
    return MailDetailBodyState(
        sessionGeneration = sessionGeneration,
        uid = selectedMessageUid,
        folderPath = selectedMessageFolderPath,
        loading = isLoading,
        documentHtml = documentHtml,
        quoteHtml = quoteHtml,
        showBody = hasBodyWebView,
        error = bodyError,
        bodyRendered = bodyRendered,
        inlineImages = inlineImages,
    )
}

internal fun MailDetailUiState.toAttachmentState(): MailDetailAttachmentsState {
    // The mail date prefers the received time over the header date, and is null when there is no
    // header.
    val dateHeader = header
    return MailDetailAttachmentsState(
        sessionGeneration = sessionGeneration,
        uid = selectedMessageUid,
        folderPath = selectedMessageFolderPath,
        resolved = attachmentsResolved,
        attachments = attachments,
        downloadedIds = downloadedAttachmentIds,
        mailConfig = mailConfig,
        mailDateMillis = dateHeader?.let { it.receivedDateMillis ?: it.dateMillis },
    )
}

internal fun MailDetailUiState.toAttachmentLinksState(): MailDetailAttachmentLinksState {
    return MailDetailAttachmentLinksState(
        sessionGeneration = sessionGeneration,
        uid = selectedMessageUid,
        folderPath = selectedMessageFolderPath,
        attachments = attachments,
    )
}

internal fun findDownloadedAttachmentIds(
    messageUid: Long,
    attachments: List<MailAttachmentMetadata>,
): Set<String> {
    // The set keeps each part ID once. No folder is passed, so the lookup uses the session folder.
    return attachments.mapNotNullTo(mutableSetOf()) { attachment ->
        attachment.partId.takeIf { downloadedAttachmentFile(messageUid, attachment) != null }
    }
}

@JvmOverloads
internal fun downloadedAttachmentFile(
    messageUid: Long,
    attachment: MailAttachmentMetadata,
    folderPath: String? = null,
): File? {
    // Lookup only: a missing directory yields null rather than being created.
    val targetDirectory = attachmentDownloadDirectory(
        messageUid,
        attachment.partId,
        false,
        folderPath,
    ) ?: return null
    val targetFile = File(targetDirectory, attachment.fileName.sanitizeAttachmentName())
    val expectedSize = attachment.decodedSize
    // The size check only applies to attachments that came from a remote URL.
    return targetFile.takeIf {
        // Example: a remote attachment with decodedSize 2048 is accepted only if the file is
        // exactly 2048 bytes, and a decodedSize of 0 or less skips the length test.
        it.isFile &&
            (attachment.remoteUrl.isNullOrBlank() || expectedSize <= 0L || it.length() == expectedSize) &&
            it.matchesAttachmentFormat(attachment.mimeType)
    }
}

internal fun attachmentDownloadDirectory(
    messageUid: Long,
    partId: String,
    createIfMissing: Boolean = false,
    sourceFolderPath: String? = null,
): File? {
    val appContext = MyApplication.instance
    // getExternalFilesDir returns null when external storage is unavailable, and then no directory
    // is resolved.
    val externalFilesRoot = appContext.getExternalFilesDir(null) ?: return null
    return File(
        externalFilesRoot,
        attachmentStorageRelativePath(
            owner = MyApplication.ownerNamespace,
            folder = sourceFolderPath?.takeIf { it.isNotBlank() } ?: sessionManagerFolderPath(),
            messageId = messageUid,
            partId = partId,
        ),
    ).takeIf {
        // An existing directory is returned as is; otherwise it is created only when requested,
        // and the result is null if mkdirs fails.
        it.isDirectory || (createIfMissing && it.mkdirs())
    }
}

/**
 * Separators are replaced before '..', so '../a/b.pdf' becomes '.._a_b.pdf' and then '__a_b.pdf'.
 * A name that trims to blank becomes 'attachment'.
 */
internal fun String.sanitizeAttachmentName(): String {
    return replace('\\', '_')
        .replace('/', '_')
        .replace("..", "_")
        .trim()
        .ifBlank { "attachment" }
}

/**
 * Hex-encodes the first 12 bytes of the value's UTF-8 SHA-256 digest, giving a 24-character
 * lowercase key.
 */
internal fun privatePathKey(value: String): String {
    return MessageDigest.getInstance("SHA-256")
        .digest(value.toByteArray(Charsets.UTF_8))
        .take(12)
        .joinToString("") { "%02x".format(it) }
}
