/*
 * Handles the outcome of the IMAP delete request for one folder group. On failure it logs the
 * error, reports it against the session snapshot taken when the callback was built, publishes the
 * failure and completes with false. On success it chains an EXPUNGE on the same folder and passes
 * the rows, the remaining folder iterator and the completion to ExpungeCallback, so the group
 * finishes only after the EXPUNGE. If no EXPUNGE operation is available, it fails the same way
 * with a null error.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

internal class DeleteOperationCallback(
    private val model: MailListViewModel,
    private val folderPath: String,
    private val permanent: Boolean,
    private val rows: List<MailListRow>,
    private val folders: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
    private val onCompleted: (Boolean) -> Unit,
    private val trashPath: String?,
) : OperationCallback {
    /**
     * Taken at construction, so a later failure is reported against the session as it was when the
     * request was set up.
     */
    private val authRequestSnapshot: MailSessionSnapshot = MailSessionManager.snapshot()

    override fun failed(e: MailException?) {
        MailDebugLogger.e(
            "MailListViewModel",
            "delete operation failed provider=${model.sessionManager.activeProvider} folder=$folderPath permanent=$permanent target=$trashPath uidCount=${rows.size} code=${e?.errorCode()} message=${e?.message}",
            e
        )
        MailAuthorizationErrors.report(e, authRequestSnapshot)
        model.publishDeleteFailure(e)
        onCompleted(false)
    }

    override fun succeeded() {
        MailDebugLogger.i(
            "MailListViewModel",
            "delete operation succeeded provider=${model.sessionManager.activeProvider} folder=$folderPath permanent=$permanent uidCount=${rows.size}"
        )
        // Follow the delete with an EXPUNGE of the folder; completion is reported
        // once the EXPUNGE finishes.
        model.actionOperations.expungeOperation =
            model.sessionManager.mailListImapSession.expungeOperation(folderPath)
        // The operation is stored on actionOperations before it starts, so the view model can
        // still reach it while it runs; the elvis branch handles a missing operation.
        model.actionOperations.expungeOperation?.start(
            ExpungeCallback(
                model = model,
                folderPath = folderPath,
                rows = rows,
                folders = folders,
                onCompleted = onCompleted,
            )
        ) ?: run {
            MailDebugLogger.e("MailListViewModel", "delete EXPUNGE operation unavailable provider=${model.sessionManager.activeProvider} folder=$folderPath")
            model.publishDeleteFailure(null)
            onCompleted(false)
        }
    }
}
