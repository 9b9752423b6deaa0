package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Drops junk origins and cached rows of a deleted folder group, then resumes folder iteration on the main dispatcher.
internal suspend fun MailListViewModel.finishDeleteGroup(
    folderPath: String,
    rows: List<MailListRow>,
    accountKey: String,
    remainingGroups: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
    onCompleted: (Boolean) -> Unit
) {
    // Junk origins are removed only for the junk folder, ahead of the cached rows.
    if (folderPath == sessionManager.junkFolderPath) {
        rows.forEach { row ->
            cacheStore.deleteJunkOrigin(
                accountKey,
                folderPath,
                row.message
            )
        }
    }
    cacheStore.deleteBatch(
        accountKey,
        folderPath,
        rows.map { row -> row.message.uid() }
    )
    // The next group starts only after this one finishes, so groups run one at a time in iterator
    // order.
    withContext(Dispatchers.Main.immediate) {
        deleteMessagesInFolders(remainingGroups, onCompleted)
    }
}
