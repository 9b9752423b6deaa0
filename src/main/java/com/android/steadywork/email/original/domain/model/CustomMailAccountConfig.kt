/*
 * Holds a custom mail account's credentials and server endpoints, and derives an integer
 * connection type for IMAP and SMTP. An explicit security value wins through the imported
 * connectionType mapping, then the nullable SSL flag, then the port.
 */
package com.android.steadywork.email.original.domain.model

import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfigKt.connectionType

data class CustomMailAccountConfig(
    val email: String,
    val password: String,
    val imapHost: String,
    val imapPort: Int,
    val smtpHost: String,
    val smtpPort: Int,
    val imapSslTlsEnabled: Boolean? = null,
    val smtpSslTlsEnabled: Boolean? = null,
    val imapSecurity: EmailConnectionSecurity? = null,
    val smtpSecurity: EmailConnectionSecurity? = null,
    val providerId: Int? = null,
) {
    // Without an explicit security setting, SSL/TLS (4) is used when enabled or on the TLS port, else 2.
    val imapConnectionType: Int
        get() {
            imapSecurity?.let { return connectionType(it) }
            // Example: flag null on port 993 gives 4, but an explicit false on 993 still gives 2.
            return if (imapSslTlsEnabled ?: (imapPort == IMAP_TLS_PORT)) 4 else 2
        }

    val smtpConnectionType: Int
        get() {
            smtpSecurity?.let { return connectionType(it) }
            // Same precedence: flag null on port 465 gives 4, on 587 gives 2.
            return if (smtpSslTlsEnabled ?: (smtpPort == SMTP_TLS_PORT)) 4 else 2
        }

    private companion object {
        const val IMAP_TLS_PORT = 993
        const val SMTP_TLS_PORT = 465
    }
}
