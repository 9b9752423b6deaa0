/*
 * Completes a clear by reloading the mailbox from cache, then reports success to the callback.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal class MailListFinishClear(
    private val viewModel: MailListViewModel,
    private val onCompleted: (Boolean) -> Unit,
) {
    fun finish() {
        viewModel.refreshMailboxFromCache()
        onCompleted(true)
    }
}
