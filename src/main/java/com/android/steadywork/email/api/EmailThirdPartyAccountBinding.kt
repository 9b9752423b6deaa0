package com.android.steadywork.email.api

/**
 * Third-party mailbox account with its credential and IMAP and SMTP server settings.
 */
data class EmailThirdPartyAccountBinding(
    val email: String,
    val credential: String,
    val providerId: Int?,
    val imapHost: String,
    val imapPort: Int,
    val imapConnectionType: Int,
    val smtpHost: String,
    val smtpPort: Int,
    val smtpConnectionType: Int
)
