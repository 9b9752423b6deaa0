/*
 * Provides two interchangeable ways to get a no-argument action that cancels a given IMAP fetch
 * operation: a lambda factory and a function class.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation

private fun fetchMessagesCancel(operation: IMAPFetchMessagesOperation): () -> Unit {
    return { operation.cancel() }
}

/**
 * Holds the operation and calls cancel on it each time it is invoked.
 */
internal class FetchMessagesCancel(private val receiver: IMAPFetchMessagesOperation) : () -> Unit {
    override fun invoke() {
        receiver.cancel()
    }
}
