/*
 * A function object that starts a folder info operation with the supplied callback; it is the
 * start hook while awaiting.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFolderInfoOperation
import com.libmailcore.OperationCallback

internal class MailListFolderInfoStart(
    private val operation: IMAPFolderInfoOperation,
) : (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) {
        operation.start(callback)
    }
}
