/*
 * Holds one legacy account's address, credential, provider key, and IMAP and SMTP endpoints with
 * their connection security.
 */
package com.android.steadywork.email.api

data class LegacyThirdPartyEmailAccount(
    val legacyId: Long,
    val emailAddress: String,
    val credential: String,
    val providerKey: String,
    val imapHost: String,
    val imapPort: Int,
    val imapSecurity: EmailConnectionSecurity,
    val smtpHost: String,
    val smtpPort: Int,
    val smtpSecurity: EmailConnectionSecurity,
    val createTime: String? = null,
)
