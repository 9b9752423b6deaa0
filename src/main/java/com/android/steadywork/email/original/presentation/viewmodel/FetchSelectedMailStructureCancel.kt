/*
 * Wraps a fetch operation's cancel as a no-argument function, calling cancel on every invocation.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation

internal class FetchSelectedMailStructureCancel(
    private val receiver: IMAPFetchMessagesOperation
) : () -> Unit {
    override fun invoke() {
        receiver.cancel()
    }
}
