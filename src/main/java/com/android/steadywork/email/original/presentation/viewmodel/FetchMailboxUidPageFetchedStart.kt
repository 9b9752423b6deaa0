/*
 * Wraps a fetch-messages operation's start as a function taking an OperationCallback, which invoke
 * passes straight to the operation.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.OperationCallback

/** Function reference to IMAPFetchMessagesOperation.start. */
internal class FetchMailboxUidPageFetchedStart(
    private val receiver: IMAPFetchMessagesOperation
) : (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) {
        return receiver.start(callback)
    }
}
