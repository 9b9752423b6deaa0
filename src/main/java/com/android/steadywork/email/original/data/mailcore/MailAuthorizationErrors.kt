/*
 * Queues authentication failures from the current session and exposes them as a flow, where each
 * queued snapshot reaches one collector.
 */
package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.MailException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object MailAuthorizationErrors {
    /**
     * Unlimited capacity means trySend never suspends and succeeds unless the channel is closed.
     */
    private val failures = Channel<MailSessionSnapshot>(Channel.UNLIMITED)
    val events: Flow<MailSessionSnapshot> = failures.receiveAsFlow()

    fun report(e: MailException?, snapshot: MailSessionSnapshot) {
        // 5 is MailCore's authentication error code
        if (e?.errorCode() != 5 || !MailSessionManager.isCurrent(snapshot)) return
        failures.trySend(snapshot)
    }
}
