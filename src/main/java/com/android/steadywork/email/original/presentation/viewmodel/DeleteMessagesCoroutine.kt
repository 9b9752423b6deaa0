package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the local cache after a server-side move, then finishes the delete group on the
 * immediate main dispatcher.
 */
internal suspend fun MailListViewModel.deleteMessagesCoroutine(
    accountKey: String?,
    folderPath: String,
    trashPath: String?,
    result: ImapMessageMoveCoordinator.Result,
    rows: List<MailListRow>,
    folders: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
    onCompleted: (Boolean) -> Unit,
) {
    // Move in cache to keep local state aligned with server move.
    cacheStore.moveBatch(
        accountKey = accountKey.orEmpty(),
        sourceFolder = folderPath,
        targetFolder = trashPath!!,
        uidMapping = result.uidMapping,
    )

    // The cache move finishes before this line, so the main-thread finish sees the updated cache.
    // Immediate runs the block at once when the caller is already on the main thread.
    withContext(Dispatchers.Main.immediate) { finishDeleteOnMain(folderPath, rows, folders, onCompleted) }
}
