/*
 * Shared helpers that wipe login data from MailCore sessions while collecting failures, and that
 * pull the underlying IMAP or SMTP session out of a runtime manager's channel handles. The factory
 * and the account handle both call the clear functions and pass along any earlier failure, so one
 * exception carries every cleanup error.
 */
@file:JvmName("MailCoreEmailAccountRuntimeFactoryKt")

package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.domain.EmailAccountRuntimeChannel
import com.android.steadywork.email.domain.EmailAccountRuntimeManager
import com.android.steadywork.email.domain.EmailAccountRuntimeSnapshot
import com.libmailcore.IMAPSession
import com.libmailcore.SMTPSession

@SuppressWarnings("TooGenericExceptionCaught")
private inline fun Exception?.captureFailure(block: () -> Unit): Exception? = try {
    block()
    this
} catch (cleanupFailure: Exception) {
    this?.apply { addSuppressed(cleanupFailure) } ?: cleanupFailure
}

/**
 * Each step sits in its own try, so later steps still run after one throws. The first exception
 * becomes the primary and later ones are added to it as suppressed. Example: with no initial
 * failure, if cancelAllOperations throws A and setPassword throws B, A is returned with B
 * suppressed. Returns null when nothing failed.
 */
internal fun IMAPSession.clearMailCoreSession(initialFailure: Exception?): Exception? {
    var failure: Exception? = initialFailure
    try {
        cancelAllOperations()
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    try {
        setUsername("")
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    try {
        setPassword("")
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    try {
        setOAuth2Token("")
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    return failure
}

/**
 * Same step order and failure merging as the IMAP version.
 */
internal fun SMTPSession.clearMailCoreSession(initialFailure: Exception?): Exception? {
    var failure: Exception? = initialFailure
    try {
        cancelAllOperations()
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    try {
        setUsername("")
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    try {
        setPassword("")
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    try {
        setOAuth2Token("")
    } catch (exception: Exception) {
        failure = failure?.apply { addSuppressed(exception) } ?: exception
    }
    return failure
}

/**
 * Rejects SEND up front. For other channels it returns null when the manager has no handle or the
 * handle is not a MailCore IMAP one.
 */
fun EmailAccountRuntimeManager.imapSession(
    snapshot: EmailAccountRuntimeSnapshot,
    channel: EmailAccountRuntimeChannel
): IMAPSession? {
    require(channel != EmailAccountRuntimeChannel.SEND) { "SEND uses an SMTP session" }
    return (this.channel(snapshot, channel) as? MailCoreImapChannelHandle)?.session
}

fun EmailAccountRuntimeManager.smtpSession(
    snapshot: EmailAccountRuntimeSnapshot
): SMTPSession? = (channel(snapshot, EmailAccountRuntimeChannel.SEND) as? MailCoreSmtpChannelHandle)?.session

/** Maps to MailCore's connection type flags: 1 clear, 2 STARTTLS, 4 TLS. */
internal fun EmailConnectionSecurity.toMailCoreConnectionType(): Int = when (this) {
    // Without an else branch, a new security value fails to compile until it is mapped here.
    EmailConnectionSecurity.CLEAR -> 1
    EmailConnectionSecurity.START_TLS -> 2
    EmailConnectionSecurity.TLS -> 4
}
