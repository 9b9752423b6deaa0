/*
 * Receives the result of the EXPUNGE that follows a successful delete. On failure it logs the
 * error, reports it against the session snapshot captured when the callback was created, publishes
 * the failure and completes with false. On success it passes the folder, its rows, the remaining
 * folder iterator and the completion to finishDeleteGroup.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

internal class ExpungeCallback(
    private val model: MailListViewModel,
    private val folderPath: String,
    private val rows: List<MailListRow>,
    private val folders: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
    private val onCompleted: (Boolean) -> Unit,
) : OperationCallback {
    private val authRequestSnapshot: MailSessionSnapshot = MailSessionManager.snapshot()

    override fun failed(e: MailException?) {
        MailDebugLogger.e(
            "MailListViewModel",
            "delete EXPUNGE failed provider=${model.sessionManager.activeProvider} folder=$folderPath code=${e?.errorCode()} message=${e?.message}",
            e
        )
        MailAuthorizationErrors.report(e, authRequestSnapshot)
        model.publishDeleteFailure(e)
        onCompleted(false)
    }

    override fun succeeded() {
        // onCompleted is not called directly on success; finishDeleteGroup receives it together
        // with the folder iterator.
        MailDebugLogger.i("MailListViewModel", "delete EXPUNGE succeeded provider=${model.sessionManager.activeProvider} folder=$folderPath")
        model.finishDeleteGroup(folderPath, rows, folders, onCompleted)
    }
}
