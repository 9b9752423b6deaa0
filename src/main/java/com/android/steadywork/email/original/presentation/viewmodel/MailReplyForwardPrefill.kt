/*
 * Holds a source message's UID, folder path, optional HTML body, plain text and attachment
 * metadata, used to prefill a reply or forward.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata

data class MailReplyForwardPrefill(
    val sourceMessageUid: Long,
    val folderPath: String,
    val html: String?,
    val text: String,
    val attachments: List<MailAttachmentMetadata>,
    val attachmentsResolved: Boolean
)
