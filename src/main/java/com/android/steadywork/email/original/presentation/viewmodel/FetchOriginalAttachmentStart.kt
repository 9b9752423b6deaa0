/*
 * Adapts an IMAP content fetch into a function that starts it with whatever OperationCallback the
 * caller passes.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchContentOperation
import com.libmailcore.OperationCallback

private class FetchOriginalAttachmentStart(private val operation: IMAPFetchContentOperation) :
    (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) = operation.start(callback)
}
