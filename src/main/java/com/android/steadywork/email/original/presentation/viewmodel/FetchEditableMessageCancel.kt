/*
 * Wraps an IMAP parsed-content fetch so calling it with no arguments cancels that operation.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchParsedContentOperation

private class FetchEditableMessageCancel(private val operation: IMAPFetchParsedContentOperation) :
    () -> Unit {
    override fun invoke() = operation.cancel()
}
