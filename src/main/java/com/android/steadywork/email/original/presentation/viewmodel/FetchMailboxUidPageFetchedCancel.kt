/*
 * Wraps a fetch-messages operation's cancel as a no-argument function that can be passed as a
 * cancel callback.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation

/** Function reference to IMAPFetchMessagesOperation.cancel. */
internal class FetchMailboxUidPageFetchedCancel(
    private val receiver: IMAPFetchMessagesOperation
) : () -> Unit {
    override fun invoke() {
        return receiver.cancel()
    }
}
