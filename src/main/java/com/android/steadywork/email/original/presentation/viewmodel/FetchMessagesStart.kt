/*
 * Provides two interchangeable ways to get an action that starts a given IMAP fetch operation with
 * the callback supplied at call time. The operation is fixed on creation, and the callback is
 * chosen later.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.OperationCallback

private fun fetchMessagesStart(
    operation: IMAPFetchMessagesOperation
): (OperationCallback) -> Unit {
    return { callback ->
        operation.start(callback)
    }
}

/**
 * Each invocation forwards its callback to start on the held operation.
 */
internal class FetchMessagesStart(private val receiver: IMAPFetchMessagesOperation) : (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) {
        receiver.start(callback)
    }
}
