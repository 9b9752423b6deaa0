/*
 * Carries an account's login credential plus IMAP and SMTP host, port and security settings for
 * one session.
 */
package com.android.steadywork.email.api

data class EmailProtocolSession(
    val account: EmailAccountSummary,
    val username: String,
    val credential: String,
    val credentialKind: EmailCredentialKind,
    val imapHost: String,
    val imapPort: Int,
    val imapSecurity: EmailConnectionSecurity,
    val smtpHost: String,
    val smtpPort: Int,
    val smtpSecurity: EmailConnectionSecurity
)
