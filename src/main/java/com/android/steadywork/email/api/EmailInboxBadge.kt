package com.android.steadywork.email.api

import android.content.Context
import com.android.steadywork.email.data.mailcore.MailCoreEmailAccountRuntimeFactory
import com.android.steadywork.email.data.mailcore.MailCoreRuntimeConfiguration
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPSearchExpression
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Unread count of the corporate mailbox's inbox, shown on the workspace's mail entry. It is read
 * over IMAP from the session the host opens, and set directly when the open mailbox marks its
 * inbox read.
 */
object EmailInboxBadge {
    private val mutableCount = MutableStateFlow(0)
    val count: StateFlow<Int> = mutableCount.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var openSession: (suspend () -> EmailHomeSession?)? = null
    private var isValid: () -> Boolean = { false }
    private var refreshJob: Job? = null

    fun start(
        context: Context,
        identity: EmailHostIdentity,
        cachedMailbox: EmailAccountSummary?,
        openSession: suspend () -> EmailHomeSession?,
        isValid: () -> Boolean,
    ) {
        this.openSession = openSession
        this.isValid = isValid
        refresh()
    }

    /** Reads the inbox's unread count again, replacing a read still running. */
    fun refresh() {
        val open = openSession ?: return
        val valid = isValid
        refreshJob?.cancel()
        refreshJob = scope.launch {
            val session = runCatching { open() }.getOrNull() ?: return@launch
            val unread = runCatching { countUnread(session.protocol) }.getOrNull() ?: return@launch
            if (valid()) mutableCount.value = unread
        }
    }

    /** Takes the count the open corporate mailbox has just shown for its inbox. */
    internal fun update(snapshot: MailSessionSnapshot, unreadCount: Int) {
        if (snapshot.accountKind == EmailAccountKind.CORPORATE && MailSessionManager.isCurrent(snapshot)) {
            mutableCount.value = unreadCount
        }
    }

    /** Stops a running read while the app is in the background. */
    fun pause() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /** Forgets the signed-in session on logout. */
    fun clear() {
        pause()
        openSession = null
        isValid = { false }
        mutableCount.value = 0
    }

    private suspend fun countUnread(protocol: EmailProtocolSession): Int {
        val session = MailCoreEmailAccountRuntimeFactory(MailCoreRuntimeConfiguration()).createImapSession(protocol)
        val operation = session.searchOperation("INBOX", IMAPSearchExpression.searchUnread())
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { operation.cancel() }
            operation.start(object : OperationCallback {
                override fun succeeded() = continuation.resume(operation.uids()?.count() ?: 0)
                override fun failed(exception: MailException) = continuation.resumeWithException(exception)
            })
        }
    }
}
