/*
 * Checks, classifies and opens stored third-party mail accounts held as LinkedMail records.
 * validateStoredAccount builds a CustomMailAccountConfig, with server settings from the record for
 * CUSTOM and from the EmailProvider entry otherwise. It then passes IMAP and SMTP probes to
 * checkThirdPartyAuthorization, which folds their integer results into true, false or null.
 * reauthorizationProvider picks a provider for re-entering credentials, and
 * activateThirdPartyMailbox starts a session through MailSessionManager.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import com.android.steadywork.email.original.domain.model.EmailAuthenticationMode
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.AuthType
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns null when the whole check runs past 60 seconds or the probe results are mixed; a blank
 * mark skips probing and returns true.
 */
suspend fun validateStoredAccount(mail: LinkedMail): Boolean? = withTimeoutOrNull(60_000L) {
    if (mail.mark.isBlank()) return@withTimeoutOrNull true
    // valueOf throws IllegalArgumentException unless providerKey is an exact enum name.
    val provider = EmailProvider.valueOf(mail.providerKey)
    val config = if (provider == EmailProvider.CUSTOM) CustomMailAccountConfig(
        mail.mail,
        mail.mark,
        mail.imapHost,
        mail.imapPort,
        mail.smtpHost,
        mail.smtpPort,
        mail.imapSslTlsEnabled,
        mail.smtpSslTlsEnabled,
        mail.imapSecurity,
        mail.smtpSecurity
    )
    else CustomMailAccountConfig(
        mail.mail,
        mail.mark,
        provider.imapHost,
        provider.imapPort,
        provider.smtpHost,
        provider.smtpPort
    )
    // The flag chooses the SMTP auth type: SASL LOGIN on the first try, SASL PLAIN on the retry.
    checkThirdPartyAuthorization({ validateImap(config) }) { implicit ->
        validateSmtp(config, if (implicit) AuthType.AuthTypeSASLPlain else AuthType.AuthTypeSASLLogin)
    }
}

fun reauthorizationProvider(account: LinkedMail): EmailProvider {
    // The name match here ignores case, unlike the valueOf calls elsewhere.
    val provider = EmailProvider.entries.find { it.name.equals(account.providerKey, true) }
    if (provider != null && provider.authenticationMode == EmailAuthenticationMode.APP_PASSWORD) return provider
    return when (val domain = account.mail.trim().substringAfterLast('@').lowercase()) {
        "qq.com", "foxmail.com" -> EmailProvider.QQ
        "163.com" -> EmailProvider.NETEASE_163
        "126.com" -> EmailProvider.NETEASE_126
        else -> if (account.imapHost.equals("imap.exmail.qq.com", true)) EmailProvider.WECOM else EmailProvider.CUSTOM
    }
}

fun thirdPartyMailboxNamespace(owner: String, email: String): String =
    EmailAccountKeyFactory.thirdParty(owner, email).value

fun activateThirdPartyMailbox(account: LinkedMail) {
    when (EmailProvider.valueOf(account.providerKey)) {
        EmailProvider.GMAIL, EmailProvider.OUTLOOK -> error("OAuth host integration is not available")
        EmailProvider.CUSTOM -> MailSessionManager.activateCustomAccount(
            CustomMailAccountConfig(account.mail, account.mark, account.imapHost, account.imapPort, account.smtpHost, account.smtpPort, account.imapSslTlsEnabled, account.smtpSslTlsEnabled, account.imapSecurity, account.smtpSecurity),
            EmailAccountKind.THIRD_PARTY
        )
        else -> check(MailSessionManager.activatePasswordAccount(EmailProvider.valueOf(account.providerKey), account.mail, account.mark, EmailAccountKind.THIRD_PARTY)) { "Check failed." }
    }
}

// A probe result of 5 counts as authorized, 0 as rejected; SMTP is probed again with the flag set when the first try returns 5.
suspend fun checkThirdPartyAuthorization(
    probeImap: suspend () -> Int,
    probeSmtp: suspend (Boolean) -> Int
): Boolean? {
    val imap = probeImap()
    // When the first SMTP try returns 5, the retry's result replaces it, so only the second result
    // counts.
    val smtp = probeSmtp(false).let { if (it == 5) probeSmtp(true) else it }
    return when {
        imap == 5 || smtp == 5 -> true
        // Any other mix of codes gives null.
        imap == 0 && smtp == 0 -> false
        else -> null
    }
}
