/*
 * Reloads the open message without showing errors when a change event (account key, folder path,
 * uid) matches it.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedMailReloader(
    private val viewModel: MailDetailViewModel
) : FlowCollector<Triple<String, String, Long>> {
    override suspend fun emit(value: Triple<String, String, Long>) {
        val (accountKey, folderPath, uid) = value
        // Events are ignored while the session is inactive or a draft save is in progress.
        if (!viewModel.isSessionActive() || viewModel.draftSaveInProgress) return
        if (accountKey != viewModel.cacheAccountKey()) return
        val selectedMessage = viewModel.sessionManager.selectedMessage
        // The uid and the folder must both match, so the same uid in another folder is dropped.
        if (selectedMessage == null || selectedMessage.uid() != uid ||
            viewModel.sessionManager.selectedMessageFolderPath != folderPath
        ) {
            return
        }
        viewModel.loadSelectedMail(showError = false)
    }
}
