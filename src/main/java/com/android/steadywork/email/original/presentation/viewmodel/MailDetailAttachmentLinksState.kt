/*
 * Immutable snapshot of one mail's attachment metadata, tagged with a session generation, message
 * uid and folder path.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata

/**
 * The defaults describe an empty state: generation 0, no uid or folder, and no attachments.
 */
data class MailDetailAttachmentLinksState(
    val sessionGeneration: Long = 0L,
    val uid: Long? = null,
    val folderPath: String? = null,
    val attachments: List<MailAttachmentMetadata> = emptyList(),
)
