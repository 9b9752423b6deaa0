/*
 * Holds raw login form input and turns it into a validated account config or the first validation
 * error found. Checks run in the order email, password, servers, ports, so only one error is
 * reported even when several fields are bad.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Patterns
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig

data class CustomMailLoginRequest(
    val email: String,
    val password: String,
    val imapServer: String,
    val imapPort: String,
    val smtpServer: String,
    val smtpPort: String,
    val imapSslTlsEnabled: Boolean? = null,
    val smtpSslTlsEnabled: Boolean? = null,
    val imapSecurity: EmailConnectionSecurity? = null,
    val smtpSecurity: EmailConnectionSecurity? = null,
    val providerId: Int? = null
) {
    /**
     * Each return sets exactly one of config or error; the email and hosts are stored trimmed, the
     * password verbatim.
     */
    internal fun toAccountConfig(): CustomMailLoginValidationResult {
        val normalizedEmail = email.trim()
        val normalizedImapServer = imapServer.trim()
        val normalizedSmtpServer = smtpServer.trim()

        if (!Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()) {
            return CustomMailLoginValidationResult(error = CustomMailLoginError.INVALID_EMAIL)
        }
        // The password is not trimmed, so a value of only spaces passes this check.
        if (password.isEmpty()) {
            return CustomMailLoginValidationResult(error = CustomMailLoginError.EMPTY_PASSWORD)
        }
        if (normalizedImapServer.isEmpty() || normalizedSmtpServer.isEmpty()) {
            return CustomMailLoginValidationResult(error = CustomMailLoginError.EMPTY_SERVER)
        }

        // Ports are parsed untrimmed, so " 993" becomes null and ends as INVALID_PORT.
        val parsedImapPort = imapPort.toIntOrNull()
        val parsedSmtpPort = smtpPort.toIntOrNull()
        // Example: imapPort "993" and smtpPort "0" give 993 and 0; 0 is outside 1..65535, so the
        // result is INVALID_PORT.
        if (
            parsedImapPort == null ||
            parsedImapPort !in VALID_PORT_RANGE ||
            parsedSmtpPort == null ||
            parsedSmtpPort !in VALID_PORT_RANGE
        ) {
            return CustomMailLoginValidationResult(error = CustomMailLoginError.INVALID_PORT)
        }

        // The SSL/TLS flags, security modes and providerId pass through unchecked and may stay
        // null.
        return CustomMailLoginValidationResult(
            config = CustomMailAccountConfig(
                email = normalizedEmail,
                password = password,
                imapHost = normalizedImapServer,
                imapPort = parsedImapPort,
                smtpHost = normalizedSmtpServer,
                smtpPort = parsedSmtpPort,
                imapSslTlsEnabled = imapSslTlsEnabled,
                smtpSslTlsEnabled = smtpSslTlsEnabled,
                imapSecurity = imapSecurity,
                smtpSecurity = smtpSecurity,
                providerId = providerId,
            )
        )
    }

    private companion object {
        const val TAG = "CustomMailLogin"
        val VALID_PORT_RANGE = 1..65535
    }
}
