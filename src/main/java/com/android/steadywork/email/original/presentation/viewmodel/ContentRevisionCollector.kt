/*
 * For each Long emitted by a flow, increments contentRevision and republishes, but only while the
 * session is active and a draft folder, not the starred view, is current.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Bumps contentRevision and republishes while the draft folder is shown. */
internal class ContentRevisionCollector(
    private val viewModel: MailListViewModel
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (viewModel.isSessionActive() &&
            !viewModel.isShowingStarredFolder &&
            viewModel.isDraftFolder(viewModel.currentFolderPath)
        ) {
            viewModel.contentRevision++
            viewModel.publish()
        }
    }
}
