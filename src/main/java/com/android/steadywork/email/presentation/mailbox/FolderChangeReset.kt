/*
 * Hides the mail detail pane when the list's folder path differs from the one recorded on the
 * previous run, then records the current path for the next comparison.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState

import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState

import kotlinx.coroutines.CoroutineScope

internal class FolderChangeReset(
    private val state: MailListUiState,
    private val previousFolderState: MutableState<String>,
    private val detailVisibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (previousFolderState.value != state.currentFolderPath) {
            detailVisibleState.value = false
        }
        previousFolderState.value = state.currentFolderPath
    }
}
