/*
 * Logs the outcome of an IMAP EXPUNGE run while clearing the current folder, along with the active
 * provider and folder path, and then hands the caller's completion callback to the view model's
 * finishClear.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

/** Logs the EXPUNGE result and finishes the clear in either case. */
class ClearFolderCallback(
    private val viewModel: MailListViewModel,
    private val onCompleted: (Boolean) -> Unit
) : OperationCallback {
    override fun succeeded() {
        MailDebugLogger.i(
            "MailListViewModel",
            "clearCurrentFolder EXPUNGE succeeded provider=${viewModel.sessionManager.activeProvider} folder=${viewModel.currentFolderPath}"
        )
        viewModel.finishClear(onCompleted)
    }

    override fun failed(error: MailException?) {
        MailDebugLogger.e(
            "MailListViewModel",
            "clearCurrentFolder EXPUNGE failed provider=${viewModel.sessionManager.activeProvider} folder=${viewModel.currentFolderPath} code=${error?.errorCode()} message=${error?.message}",
            error
        )
        // A failed EXPUNGE still goes through finishClear, so the clear ends the same way as on
        // success, and the error is only written to the log.
        viewModel.finishClear(onCompleted)
    }
}
