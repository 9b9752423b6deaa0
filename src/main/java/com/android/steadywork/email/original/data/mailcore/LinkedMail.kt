/*
 * Plain value record for one linked mail account, holding its IMAP and SMTP endpoints,
 * per-protocol security options and timestamps; its two derived checks read only these fields and
 * keep no other state.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.api.EmailConnectionSecurity

data class LinkedMail(
    val mail: String,
    val mark: String,
    val providerKey: String = "",
    val imapHost: String = "",
    val imapPort: Int = 0,
    val smtpHost: String = "",
    val smtpPort: Int = 0,
    val isActive: Boolean = false,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val imapSslTlsEnabled: Boolean? = null,
    val smtpSslTlsEnabled: Boolean? = null,
    val imapSecurity: EmailConnectionSecurity? = null,
    val authExpired: Boolean = false,
    val smtpSecurity: EmailConnectionSecurity? = null,
) {
    /** Usable without a new login: a stored credential whose authorization has not expired. */
    val credentialsVerified: Boolean
        get() = !authExpired && mark.isNotBlank()

    /**
     * True only when all four endpoint values are set, so a record left at the defaults (blank
     * hosts, port 0) returns false.
     */
    fun hasCustomServerSettings(): Boolean =
        imapHost.isNotBlank() && imapPort > 0 && smtpHost.isNotBlank() && smtpPort > 0
}
