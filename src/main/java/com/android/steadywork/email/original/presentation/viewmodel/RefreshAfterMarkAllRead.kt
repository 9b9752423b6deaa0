/*
 * Refreshes the mailbox from cache only if the session is still active and the captured folder is
 * still current.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal class RefreshAfterMarkAllRead(
    private val model: MailListViewModel,
    private val folderPath: String,
) {
    suspend operator fun invoke() {
        if (!model.isSessionActive() || folderPath != model.currentFolderPath) return
        model.refreshMailboxFromCache()
    }
}
