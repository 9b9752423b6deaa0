/*
 * Deletes selected rows: device-only drafts are removed on the IO dispatcher, then any server rows
 * are grouped by folder and by whether they need a permanent delete, and the groups go to
 * deleteMessagesInFolders, which receives onCompleted.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MailListViewModel.finishDeleteMessages(
    serverRows: List<MailListRow>,
    onCompleted: (Boolean) -> Unit,
    localDraftRows: List<MailListRow>,
    snapshot: MailSessionSnapshot
) {
    val localDraftDeleted = withContext(Dispatchers.IO) {
        // The first draft that throws stops the loop, so later drafts in the list are not
        // attempted.
        val localDraftOutcome = runCatching {
            localDraftRows.forEach { row ->
                row.localDraftId?.let(FailedMailManager::deleteLocalDraft)
            }
        }
        localDraftOutcome.exceptionOrNull()?.let { failure ->
            MailDebugLogger.e(
                "MailListViewModel",
                "Local draft deletion failed",
                failure
            )
        }
        localDraftOutcome.isSuccess
    }
    if (serverRows.isEmpty()) {
        // True only when drafts existed and all were removed; an empty draft list reports false.
        onCompleted(localDraftDeleted && localDraftRows.isNotEmpty())
        return
    }
    // Without a known trash folder, wait for the running folder refresh first.
    if (sessionManager.trashFolderPath.isNullOrBlank()) {
        folderRefreshJob?.join()
    }
    // The join can span a session switch; a replaced snapshot or inactive session returns without
    // calling onCompleted.
    if (snapshot != sessionSnapshot || !isSessionActive()) return

    // Group by folder and whether the messages there must be deleted permanently.
    serverRows.groupBy { row ->
        val folder = folders.firstOrNull { folder ->
            folder.path == row.folderPath
        }
        // ORing current and original flags means bit 0x10 or 8 set in either forces the
        // permanent-delete group.
        val combinedFlags = row.message.flags() or row.message.originalFlags()
        row.folderPath to (
            mailFolderRequiresPermanentDelete(
                row.folderPath,
                folder?.flags ?: 0
            ) || (combinedFlags and 0x10) != 0 || (combinedFlags and 8) != 0
            )
    }.let { groupedRows ->
        deleteMessagesInFolders(
            groupedRows.entries.iterator(),
            onCompleted
        )
    }
}
