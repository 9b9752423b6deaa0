/*
 * Builds a ready-to-use corporate mail session for the selected mailbox. It opens the business
 * session, refuses disabled mailboxes, checks the configured IMAP and SMTP endpoints, fetches and
 * decrypts the mailbox's protocol password, then packs the account summary, credential and server
 * settings into an EmailHomeSession. Each stage is timed with SystemClock.elapsedRealtime and
 * logged. The mailbox is recorded through rememberMailbox both when it turns out disabled and
 * after a successful build. A missing setting, failed check, known business code or unsuccessful
 * response ends the call with an exception.
 */
package com.android.steadywork.email

import android.os.SystemClock
import android.util.Log

import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.email.api.CorporateMailboxDisabledException
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailProtocolSession

/**
 * selectedTenantEmailId may be null; it goes unchanged to openEmailBusinessSession, which chooses
 * the mailbox.
 */
@Suppress("DEPRECATION")
internal suspend fun openEmailSessionBody(
    selectedTenantEmailId: Long?
): EmailHomeSession {
    // startedAt times the whole call for the final log, separately from the per-stage timers
    // below.
    val startedAt = SystemClock.elapsedRealtime()
    Log.i("WMailAuthorizedLogin", "Opening email session")
    val businessSessionStartedAt = SystemClock.elapsedRealtime()
    val session = WMailAuthorizedLogin.openEmailBusinessSession(selectedTenantEmailId)
    Log.i(
        "WMailAuthorizedLogin",
        "Email business session ready: elapsedMs=${SystemClock.elapsedRealtime() - businessSessionStartedAt}"
    )
    val identity = session.identity
    val account = session.data
    // A disabled mailbox is still recorded through rememberMailbox before the exception, which
    // carries the account data.
    if (account.isDisabled) {
        WMailAuthorizedLogin.rememberMailbox(identity, account.tenantEmailId)
        throw CorporateMailboxDisabledException(account)
    }
    val auth = session.authorization
    val service = session.service

    val access = session.access
    // Server settings are checked before any password request, so a bad configuration fails
    // without calling the credential service; checkNotNull and check throw IllegalStateException.
    val email = checkNotNull(UrlConfig.email)
    val imapServer = checkNotNull(email.targetServer?.imap)
    val smtpServer = checkNotNull(email.targetServer.smtp)
    // The host is trimmed and a blank value becomes null, so "  " fails checkNotNull the same way
    // a missing host does.
    val incomingHost = checkNotNull(imapServer.host?.trim()?.takeUnless { it.isBlank() })
    val outgoingHost = checkNotNull(smtpServer.host?.trim()?.takeUnless { it.isBlank() })
    // A port such as 0 or 70000 falls outside 1..65535 and fails here.
    check(imapServer.port in 1..65535)
    check(smtpServer.port in 1..65535)
    val accountEmail = access.emailAddress
    val mailboxPasswordCheckStartedAt = SystemClock.elapsedRealtime()
    // Runs after the settings checks and before the credential request, using the same account,
    // service and auth.
    requireMailboxPasswordIfNeeded(account, service, auth)
    Log.i(
        "WMailAuthorizedLogin",
        "Mailbox password check completed: elapsedMs=${SystemClock.elapsedRealtime() - mailboxPasswordCheckStartedAt}"
    )
    val credentialRequestStartedAt = SystemClock.elapsedRealtime()
    val protocol = service.protocolCredential(auth.headers(), accountEmail)
    Log.i(
        "WMailAuthorizedLogin",
        "Protocol credential request completed: elapsedMs=${SystemClock.elapsedRealtime() - credentialRequestStartedAt}, http=${protocol.code()}"
    )
    // Only the success body is read, so the error body is closed here.
    protocol.errorBody()?.close()
    val body = protocol.body()
    // code is null when there is no body; the following log reports only whether id and ciphertext
    // are present, never their values.
    val responseBodyCode = body?.code
    Log.i(
        "WMailAuthorizedLogin",
        "Protocol credential result: http=${protocol.code()}, code=$responseBodyCode, tenantId=${access.tenantId}, tenantEmailId=${access.tenantEmailId}, accountExpired=${account.isExpired}, hasData=${body?.data != null}, hasId=${!body?.data?.id.isNullOrBlank()}, hasPasswordCiphertext=${!body?.data?.passwordCiphertext.isNullOrBlank()}"
    )
    // Known business codes become their specific exceptions first; anything else that is not an
    // HTTP success with body code 1 becomes a generic IllegalStateException from error().
    EmailBusinessException.throwIfKnownBusinessError(responseBodyCode)
    if (!protocol.isSuccessful || body == null || body.code != 1) {
        error("Protocol credential failed: http=${protocol.code()}, code=${body?.code}")
    }
    val data = checkNotNull(body.data)
    val decryptStartedAt = SystemClock.elapsedRealtime()
    // Both the id and the ciphertext must be non-null; the decrypted password is placed only into
    // the protocol session.
    val password = WMailProtocolCredentialCipher.decrypt(
        checkNotNull(data.id),
        checkNotNull(data.passwordCiphertext)
    )
    Log.i(
        "WMailAuthorizedLogin",
        "Protocol credential decrypted: elapsedMs=${SystemClock.elapsedRealtime() - decryptStartedAt}"
    )
    // The authorization headers are read once more after the credential has been decrypted.
    auth.headers()

    // The account key combines the owner user id with the tenant id and tenant email id as
    // strings.
    val accountKey = EmailAccountKeyFactory.corporate(
        identity.ownerUserId,
        access.tenantId.toString(),
        access.tenantEmailId.toString()
    )
    val summary = EmailAccountSummary(
        key = accountKey,
        displayName = accountEmail,
        emailAddress = accountEmail,
        kind = EmailAccountKind.CORPORATE,
        isCurrent = true
    )
    // Reached only after decryption succeeded, so a failure above records the mailbox only in the
    // disabled branch.
    WMailAuthorizedLogin.rememberMailbox(identity, account.tenantEmailId)
    // The address serves as display name, email and username; useSsl picks TLS when true and
    // START_TLS when false, separately for IMAP and SMTP.
    val homeSession = EmailHomeSession(
        identity = identity,
        protocol = EmailProtocolSession(
            account = summary,
            username = accountEmail,
            credential = password,
            credentialKind = EmailCredentialKind.PASSWORD,
            imapHost = incomingHost,
            imapPort = imapServer.port,
            imapSecurity = if (imapServer.useSsl) EmailConnectionSecurity.TLS else EmailConnectionSecurity.START_TLS,
            smtpHost = outgoingHost,
            smtpPort = smtpServer.port,
            smtpSecurity = if (smtpServer.useSsl) EmailConnectionSecurity.TLS else EmailConnectionSecurity.START_TLS
        ),
        remoteFiles = access
    )
    Log.i(
        "WMailAuthorizedLogin",
        "Email session ready: elapsedMs=${SystemClock.elapsedRealtime() - startedAt}"
    )
    return homeSession
}
