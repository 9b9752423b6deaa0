package com.android.steadywork.email.domain.compose

/**
 * Size limit for a single ordinary attachment file.
 */
data class EmailAttachmentLimits(
    val ordinaryFileMaxBytes: Long?,
)
