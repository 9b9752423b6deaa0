package com.android.steadywork.email.domain.compose

/** Sender, Reply-To and recipients of the message being replied to. */
data class EmailReplySource(
    val from: EmailAddress,
    val replyTo: List<EmailAddress> = emptyList(),
    val recipients: EmailRecipients = EmailRecipients(),
)
