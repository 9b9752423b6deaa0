/*
 * Converts a custom mail account config into an EmailThirdPartyAccountBinding, trimming the email
 * and mapping the IMAP and SMTP connection type flags to legacy indexes.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailThirdPartyAccountBinding
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig

// Maps a MailCore connection type flag (1, 2, 4) to the legacy index (0, 1, 2).
private fun legacyConnectionType(value: Int): Int {
    // Any other value, such as 0 or 3, throws IllegalStateException, which aborts the whole
    // conversion.
    return when (value) {
        1 -> 0
        2 -> 1
        4 -> 2
        else -> error("Unsupported MailCore connection type")
    }
}

internal fun CustomMailAccountConfig.toThirdPartyAccountBinding(): EmailThirdPartyAccountBinding {
    return EmailThirdPartyAccountBinding(
        email = email.trim(),
        credential = password,
        providerId = providerId,
        imapHost = imapHost,
        imapPort = imapPort,
        imapConnectionType = legacyConnectionType(imapConnectionType),
        smtpHost = smtpHost,
        smtpPort = smtpPort,
        smtpConnectionType = legacyConnectionType(smtpConnectionType),
    )
}
