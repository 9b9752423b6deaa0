package com.android.steadywork.email.domain.compose

/** Result of reply/reply-all recipient preparation. */
data class EmailReplyRecipientResult(
    val recipients: EmailRecipients,
    val validation: EmailRecipientValidation,
)
