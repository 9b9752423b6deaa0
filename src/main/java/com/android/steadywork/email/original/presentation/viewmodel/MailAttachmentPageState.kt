/*
 * Holds immutable UI state for a mail attachment page: the message and attachment, archive
 * entries, preview, external-open and body image paths, plus loading flags and a preview error.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.page.maildetail.MailArchiveEntry

/**
 * Every field has a default, so a no-argument instance is an empty page with null values, an empty
 * archive path and list, and all flags false; being a data class, it gets copy for changing single
 * fields.
 */
data class MailAttachmentPageState(
    val messageUid: Long? = null,
    val attachment: MailAttachmentMetadata? = null,
    val isPreviewing: Boolean = false,
    val archiveEntries: List<MailArchiveEntry> = emptyList(),
    val archivePath: String = "",
    val previewPath: String? = null,
    val isPreviewLoading: Boolean = false,
    val previewError: String? = null,
    val externalOpenPath: String? = null,
    val bodyImagePath: String? = null,
    val isBodyImageLoading: Boolean = false
)
