/*
 * A function object that cancels a folder info operation; it serves as the cancel hook while
 * awaiting.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFolderInfoOperation

internal class MailListFolderInfoCancel(
    private val operation: IMAPFolderInfoOperation,
) : () -> Unit {
    override fun invoke() {
        operation.cancel()
    }
}
