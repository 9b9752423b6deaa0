/*
 * Holds one provider's mail server settings. It derives what the UI shows: a localized name for
 * entry 7 and a bundled icon chosen by id. It also turns the settings plus the user's credentials
 * into a CustomMailLoginRequest, mapping the integer connection types to EmailConnectionSecurity.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginRequest

data class EmailProviderConfig(
    val id: Int,
    val mailName: String,
    val key: String,
    val mailDescription: String,
    val iconUrl: String,
    val smtpHost: String,
    val smtpPort: Int,
    val imapHost: String,
    val imapPort: Int,
    val smtpConnectionType: Int,
    val imapConnectionType: Int
) {
    /**
     * Entry 7 uses localized text because the parser does not require it to have a name.
     */
    val displayName: String
        get() = if (id == 7) LanguageManager.text("provider.other_email") else mailName

    /**
     * Any id not listed here, including 7, gets the generic icon.
     */
    val fallbackIcon: String
        get() = when (id) {
            0 -> "wmail_provider_add_wecom.png"
            1 -> "new/wmail_provider_163.png"
            2 -> "new/wmail_provider_qq.png"
            5 -> "new/wmail_provider_126.png"
            6 -> "wmail_provider_add_gmail.png"
            else -> "new/wmail_provider_other.png"
        }

    /**
     * Ports are sent as decimal strings, so 993 becomes "993".
     */
    fun loginRequest(email: String, password: String): CustomMailLoginRequest =
        CustomMailLoginRequest(
            email = email,
            password = password,
            imapServer = imapHost,
            imapPort = imapPort.toString(),
            smtpServer = smtpHost,
            smtpPort = smtpPort.toString(),
            imapSecurity = imapConnectionType.toConnectionSecurity(),
            smtpSecurity = smtpConnectionType.toConnectionSecurity(),
            providerId = id
        )

    /**
     * Any value other than 0 or 1 maps to TLS. The parser allows only 0..2 except for entry 7,
     * where a missing type reads as 0 and becomes CLEAR.
     */
    private fun Int.toConnectionSecurity(): EmailConnectionSecurity = when (this) {
        0 -> EmailConnectionSecurity.CLEAR
        1 -> EmailConnectionSecurity.START_TLS
        else -> EmailConnectionSecurity.TLS
    }
}
