/*
 * Adapts an IMAP parsed-content fetch into a function that starts it with whatever
 * OperationCallback the caller passes.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchParsedContentOperation
import com.libmailcore.OperationCallback

private class FetchEditableMessageStart(private val operation: IMAPFetchParsedContentOperation) :
    (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) = operation.start(callback)
}
