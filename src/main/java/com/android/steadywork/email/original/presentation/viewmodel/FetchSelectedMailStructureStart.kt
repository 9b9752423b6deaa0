/*
 * Wraps a fetch operation's start as a function of the callback, passing the callback unchanged,
 * for places that expect a start function.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.OperationCallback

internal class FetchSelectedMailStructureStart(
    private val receiver: IMAPFetchMessagesOperation
) : (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) {
        receiver.start(callback)
    }
}
