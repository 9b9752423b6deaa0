/*
 * Bundles fetched message detail: both bodies, the preview, attachments and their byte payloads.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata

/**
 * Nullable size and revision keep unknown values apart from zero.
 */
internal data class FetchedDetailContent(
    val htmlBody: String,
    val plainTextBody: String,
    val preview: String,
    val attachments: List<MailAttachmentMetadata>,
    val contentSizeBytes: Long?,
    val attachmentPayloads: List<Pair<MailAttachmentMetadata, ByteArray>>,
    val bodyRevision: Long? = null
)
