/*
 * Outcome of an attachment batch check: accepted candidates, rejects per size limit, leftover room
 * on count overflow, and disabled or full flags.
 */
package com.android.steadywork.email.domain.compose

data class EmailAttachmentSelectionResult(
    val accepted: List<EmailAttachmentSelectionCandidate>,
    val largeSizeExceeded: List<EmailAttachmentSelectionCandidate>,
    val normalSizeExceeded: List<EmailAttachmentSelectionCandidate>,
    val countExceededRemaining: Int? = null,
    val countDisabled: Boolean = false,
    val countFull: Boolean = false,
)
