/*
 * Adapts a fetch-content operation's cancel call into a plain no-argument function value.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchContentOperation

internal class FetchContentCancel(private val receiver: IMAPFetchContentOperation) : () -> Unit {
    override fun invoke() {
        receiver.cancel()
    }
}
