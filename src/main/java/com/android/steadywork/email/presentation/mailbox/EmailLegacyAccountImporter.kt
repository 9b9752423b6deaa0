/*
 * Imports legacy third-party mail accounts into a local store and then checks their credentials
 * against the mail servers. importLegacyAccounts binds synchronizeLegacyAccounts to the store on
 * the IO dispatcher. That function saves every new or changed account first, and only then
 * validates the changed ones and writes back their expiry flag. isCurrent is checked between steps
 * so that a stale run stops. validateImap and validateSmtp turn callback-based account checks into
 * suspending calls that return an integer code.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import com.libmailcore.Address
import com.libmailcore.AuthType
import com.libmailcore.IMAPSession
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import com.libmailcore.SMTPSession
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun importLegacyAccounts(
    list: List<LegacyThirdPartyEmailAccount>,
    store: LinkedMailStore,
    isCurrent: () -> Boolean,
    onDone: () -> Unit
): Int {
    // The save lambda rechecks isCurrent inside the IO block, right before writing, so a run that
    // went stale during the thread switch does not write.
    return synchronizeLegacyAccounts(
        list = list,
        fetch = { withContext(Dispatchers.IO) { store.all() } },
        save = {
            withContext(Dispatchers.IO) {
                check(isCurrent())
                store.importLegacy(it)
            }
        },
        validateAccount = ::validateStoredAccount,
        isCurrent = isCurrent,
        onDone = onDone
    )
}

fun preferredThirdPartyAccount(accounts: List<LinkedMail>): LinkedMail? {
    // An active account wins, and if several are active the first in list order is used. Otherwise
    // the account with the smallest createdAt is picked. An empty list gives null.
    return accounts.firstOrNull { it.isActive } ?: accounts.minByOrNull { it.createdAt }
}

fun removedThirdPartyAccounts(
    local: List<LinkedMail>,
    remote: List<LegacyThirdPartyEmailAccount>
): List<LinkedMail> {
    // A blank remote address throws IllegalArgumentException here instead of being matched.
    require(remote.all { it.emailAddress.isNotBlank() })
    val keptEmails = remote.mapTo(mutableSetOf()) { it.emailAddress.trim().lowercase() }
    return local.filter { it.mail.trim().lowercase() !in keptEmails }
}

suspend fun restoreThirdPartyAccount(
    restore: suspend () -> LinkedMail?,
    cleanup: suspend () -> Unit
): LinkedMail? {
    // Restore is tried once more after cleanup, and a second null is returned as it is.
    return restore() ?: run {
        cleanup()
        restore()
    }
}

fun sameThirdPartyConnection(first: LinkedMail, second: LinkedMail): Boolean {
    // Addresses and hosts compare without case, while credential, ports and security compare
    // exactly. createdAt and authExpired are not compared, which is why the import checks
    // createdAt separately.
    return first.mail.equals(second.mail, ignoreCase = true) &&
        first.mark == second.mark &&
        first.imapHost.equals(second.imapHost, ignoreCase = true) &&
        first.imapPort == second.imapPort &&
        first.smtpHost.equals(second.smtpHost, ignoreCase = true) &&
        first.smtpPort == second.smtpPort &&
        first.imapSecurity == second.imapSecurity &&
        first.smtpSecurity == second.smtpSecurity
}

/** Returns the number of accounts that could not be imported or validated. */
suspend fun synchronizeLegacyAccounts(
    list: List<LegacyThirdPartyEmailAccount>,
    fetch: suspend () -> List<LinkedMail>,
    save: suspend (LinkedMail) -> Unit,
    validateAccount: suspend (LinkedMail) -> Boolean?,
    isCurrent: () -> Boolean,
    onDone: () -> Unit
): Int {
    var failures = 0
    val validateList = mutableListOf<LinkedMail>()
    // Duplicates by trimmed, lowercased address are dropped, and the first occurrence is kept.
    list.distinctBy { it.emailAddress.trim().lowercase() }.forEach { account ->
        check(isCurrent())
        // The check just above sits outside the try, so a stale run aborts the whole import.
        // Checks inside the try are caught below and count as one failure.
        try {
            val mail = account.toLinkedMail()
            // The store is read again for each account, so earlier saves in this loop are seen.
            val current = fetch().find { it.mail.equals(mail.mail, ignoreCase = true) }
            check(isCurrent())
            val unchanged = current != null && !current.authExpired &&
                current.mark.isNotBlank() &&
                sameThirdPartyConnection(current, mail)
            // A save happens when the connection changed, or when only createdAt differs. In the
            // second case the account is saved but not queued for validation.
            if (!unchanged || current?.createdAt != mail.createdAt) {
                // A new record with a credential starts unexpired. A blank credential, or a stored
                // record that was already expired, keeps it expired.
                val saved = mail.copy(authExpired = mail.mark.isBlank() || current?.authExpired == true)
                save(saved)
                check(isCurrent())
                onDone()
                if (!unchanged) {
                    validateList += saved
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failures++
        }
    }
    validateList.forEach { linked ->
        check(isCurrent())
        try {
            // A blank credential counts as expired without contacting any server.
            val expired = if (linked.mark.isBlank()) {
                true
            } else {
                // Validation is capped at 60_000 ms. Both a timeout and a null result from
                // validateAccount give null, which counts as a failure.
                withTimeoutOrNull(60_000) { validateAccount(linked) }
            }
            check(isCurrent())
            if (expired == null) {
                failures++
                return@forEach
            }
            // The result is written only if the stored record still has the same expiry flag and
            // connection as the queued copy. This keeps an edit made during validation from being
            // overwritten.
            val current = fetch().find { it.mail.equals(linked.mail, ignoreCase = true) }
            check(isCurrent())
            if (current != null && current.authExpired == linked.authExpired &&
                sameThirdPartyConnection(current, linked)
            ) {
                save(linked.copy(authExpired = expired))
                check(isCurrent())
                onDone()
            }
        } catch (e: TimeoutCancellationException) {
            failures++
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failures++
        }
    }
    return failures
}

/**
 * An offset timestamp is parsed first, and a text without an offset is read as UTC. Null, blank or
 * unparseable text gives 0, negative instants become 0, and an overflow in toEpochMilli gives 0.
 */
fun thirdPartyAccountCreatedAt(value: String?): Long {
    val text = value?.takeIf(String::isNotBlank) ?: return 0
    val instant = runCatching { OffsetDateTime.parse(text).toInstant() }
        .getOrElse {
            runCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC) }.getOrNull() ?: return 0
        }
    return runCatching { instant.toEpochMilli().coerceAtLeast(0) }.getOrDefault(0L)
}

fun LegacyThirdPartyEmailAccount.toLinkedMail(): LinkedMail {
    // These require calls throw IllegalArgumentException, which the import counts as a failure.
    require(emailAddress.isNotBlank())
    require(imapHost.isNotBlank() && smtpHost.isNotBlank())
    require(imapPort in 1..65535 && smtpPort in 1..65535)
    return LinkedMail(
        mail = emailAddress.trim(),
        mark = credential,
        // The hosts are required above, so the store keeps the account as CUSTOM; validation reads it by that name.
        providerKey = "CUSTOM",
        imapHost = imapHost.trim(),
        imapPort = imapPort,
        smtpHost = smtpHost.trim(),
        smtpPort = smtpPort,
        imapSecurity = imapSecurity,
        smtpSecurity = smtpSecurity,
        createdAt = thirdPartyAccountCreatedAt(createTime)
    )
}

suspend fun validateImap(
    config: CustomMailAccountConfig
): Int {
    // Certificate checking is on and SASL-none authentication is used. The timeout value is passed
    // to the library as it is.
    val session = IMAPSession().apply {
        setHostname(config.imapHost)
        setPort(config.imapPort)
        setUsername(config.email)
        setPassword(config.password)
        setConnectionType(config.imapConnectionType)
        setAuthType(AuthType.AuthTypeSASLNone)
        setCheckCertificateEnabled(true)
        setTimeout(15L)
    }
    try {
        // The result is 0 on success and the library error code on failure. It is -1 when no
        // operation is created or the failure carries no error. The isActive guards prevent
        // resuming a continuation that was already cancelled.
        return suspendCancellableCoroutine { continuation ->
            val operation = session.checkAccountOperation()
            if (operation == null) {
                continuation.resume(-1)
                return@suspendCancellableCoroutine
            }
            continuation.invokeOnCancellation { operation.cancel() }
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    if (continuation.isActive) continuation.resume(0)
                }

                override fun failed(error: MailException?) {
                    if (continuation.isActive) continuation.resume(error?.errorCode() ?: -1)
                }
            })
        }
    } finally {
        // On any exit, including cancellation, the session's remaining operations are cancelled.
        session.cancelAllOperations()
    }
}

/**
 * Works like validateImap, except that the caller chooses the auth type and the account address is
 * passed as the sender for the check.
 */
suspend fun validateSmtp(
    config: CustomMailAccountConfig,
    authType: Int
): Int {
    val session = SMTPSession().apply {
        setHostname(config.smtpHost)
        setPort(config.smtpPort)
        setUsername(config.email)
        setPassword(config.password)
        setConnectionType(config.smtpConnectionType)
        setAuthType(authType)
        setCheckCertificateEnabled(true)
        setTimeout(15L)
    }
    try {
        return suspendCancellableCoroutine { continuation ->
            val operation =
                session.checkAccountOperation(Address.addressWithMailbox(config.email))
            if (operation == null) {
                continuation.resume(-1)
                return@suspendCancellableCoroutine
            }
            continuation.invokeOnCancellation { operation.cancel() }
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    if (continuation.isActive) continuation.resume(0)
                }

                override fun failed(error: MailException?) {
                    if (continuation.isActive) continuation.resume(error?.errorCode() ?: -1)
                }
            })
        }
    } finally {
        session.cancelAllOperations()
    }
}
