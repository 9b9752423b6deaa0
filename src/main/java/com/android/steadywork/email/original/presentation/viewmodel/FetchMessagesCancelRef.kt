package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import kotlin.jvm.functions.Function0

/**
 * Function0 adapter that calls cancel() on the fetch operation captured at construction.
 * Function0 adapter whose invocation cancels the fetch operation captured at construction.
 */
internal class FetchMessagesCancelRef(
    private val operation: IMAPFetchMessagesOperation,
) : Function0<Unit> {
    override fun invoke() {
        operation.cancel()
    }
}
