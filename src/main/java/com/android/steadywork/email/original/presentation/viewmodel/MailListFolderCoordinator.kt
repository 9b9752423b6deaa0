/*
 * Creates IMAP folders and fetches the folder list through MailCore operations, turning each
 * fetched folder into a MailFolderItem with a caller-supplied transform. Both paths store their
 * running operation in the shared actionOperations.folderOperation slot so it can be cancelled,
 * and clear that slot only if it still holds their own operation. Creating a folder cancels any
 * pending folder operation, waits for the creation, then reloads the whole list.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.IMAPFolder
import com.libmailcore.MailException

internal class MailListFolderCoordinator(
    private val sessionManager: MailSessionManager,
    private val actionOperations: MailListActionOperations,
) {
    suspend fun createFolder(
        folderName: String,
        transform: (IMAPFolder) -> MailFolderItem,
    ): List<MailFolderItem> {
        // Only one folder operation is tracked at a time, so a pending creation or fetch is
        // cancelled before a new one starts.
        actionOperations.folderOperation?.cancel()
        val operation = sessionManager.mailListImapSession
            .createFolderOperation(folderName)
            ?: error("MailCore did not create a folder operation")
        actionOperations.folderOperation = operation
        try {
            awaitMailCoreOperation(
                operationName = "folder creation",
                start = operation::start,
                cancel = operation::cancel,
                onFailure = { error -> MailAuthorizationErrors.report(error, MailSessionManager.snapshot()) },
            ) {}
        } finally {
            // The identity check stops this call from clearing a newer operation that another call
            // stored in the slot.
            if (actionOperations.folderOperation === operation) actionOperations.folderOperation = null
        }
        // The reload is not stored in folderOperation, so cancelling through that slot does not
        // stop it.
        return loadFoldersSuspending(transform, trackOperation = false)
    }

    suspend fun loadFoldersSuspending(
        transform: (IMAPFolder) -> MailFolderItem,
        trackOperation: Boolean = true,
    ): List<MailFolderItem> {
        // The snapshot is taken once, so the fetch and any error report use the same session
        // state.
        val snapshot = sessionManager.snapshot()
        val operation = snapshot.mailListSession.fetchAllFoldersOperation()
            ?: error("MailCore did not create a folder operation")
        if (trackOperation) actionOperations.folderOperation = operation
        try {
            return try {
                awaitMailCoreOperation(
                    operationName = "folder fetch",
                    start = operation::start,
                    cancel = operation::cancel,
                ) {
                    // Skip non-selectable folders (flag 4) and drop entries with a duplicate path.
                    operation.folders().orEmpty()
                        .filterNot { it.flags() and 4 != 0 }
                        .distinctBy { it.path().orEmpty() }
                        .map(transform)
                }
            } catch (error: MailException) {
                // The error is reported with the snapshot taken before the fetch, then rethrown
                // unchanged to the caller.
                MailAuthorizationErrors.report(error, snapshot)
                throw error
            }
        } finally {
            if (actionOperations.folderOperation === operation) {
                actionOperations.folderOperation = null
            }
        }
    }
}
