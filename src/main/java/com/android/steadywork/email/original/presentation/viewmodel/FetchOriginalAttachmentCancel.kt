/*
 * Wraps an IMAP content fetch so calling it with no arguments cancels that operation.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchContentOperation

private class FetchOriginalAttachmentCancel(private val operation: IMAPFetchContentOperation) :
    () -> Unit {
    override fun invoke() = operation.cancel()
}
