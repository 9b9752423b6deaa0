/*
 * Lets code that expects a function of an OperationCallback start the fetch operation captured at
 * construction, without holding that operation itself.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.OperationCallback
import kotlin.jvm.functions.Function1

/** Bound reference to start() of a fetch operation. */
internal class FetchMessagesStartRef(
    private val operation: IMAPFetchMessagesOperation,
) : Function1<OperationCallback, Unit> {
    override fun invoke(callback: OperationCallback) {
        operation.start(callback)
    }
}
