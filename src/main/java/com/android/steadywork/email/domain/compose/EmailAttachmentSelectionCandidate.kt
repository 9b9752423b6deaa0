package com.android.steadywork.email.domain.compose

/** Name, size and large-attachment flag of one selected attachment. */
data class EmailAttachmentSelectionCandidate(
    val fileName: String,
    val sizeBytes: Long,
    val isLargeAttachment: Boolean,
)
