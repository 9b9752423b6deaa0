package com.android.steadywork.email.domain.compose

/** Local identity whose addresses are removed from reply recipients. */
data class EmailReplyIdentity(
    val primary: EmailAddress,
    val aliases: List<EmailAddress> = emptyList(),
)
