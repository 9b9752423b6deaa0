/*
 * Adapts a fetch-content operation's start call into a function that takes the callback, so
 * callers start it indirectly.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchContentOperation
import com.libmailcore.OperationCallback

internal class FetchContentStart(private val receiver: IMAPFetchContentOperation) : (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) {
        receiver.start(callback)
    }
}
