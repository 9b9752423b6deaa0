/*
 * The outcome of checking an attachment: ready with metadata and route, needing static conversion
 * of its source first, or rejected with an error.
 */
package com.android.steadywork.email.domain.compose

sealed class EmailAttachmentDecision {
    data class Ready(
        val metadata: EmailAttachmentMetadata,
        val route: EmailAttachmentRoute,
    ) : EmailAttachmentDecision()

    data class NeedsStaticConversion(
        val source: EmailAttachmentMetadata,
        val route: EmailAttachmentRoute,
    ) : EmailAttachmentDecision()

    data class Rejected(
        val error: EmailAttachmentError,
    ) : EmailAttachmentDecision()
}
