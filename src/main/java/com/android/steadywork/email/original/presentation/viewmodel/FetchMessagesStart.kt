package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.OperationCallback

/**
 * The operation starts only when the returned function gets a callback.
 */
private fun fetchMessagesStart(
    operation: IMAPFetchMessagesOperation
): (OperationCallback) -> Unit {
    return { callback ->
        operation.start(callback)
    }
}
