package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import kotlinx.coroutines.flow.FlowCollector

/** Maps each list UI state to the folder data the detail screen needs. */
internal class MailDetailListStateCollector(
    private val downstream: FlowCollector<MailDetailListState>,
) : FlowCollector<MailListUiState> {
    /**
     * Emits once for each list state. Only the current folder path and the selectable folders are
     * kept, and other list fields are dropped.
     */
    override suspend fun emit(value: MailListUiState) {
        downstream.emit(
            MailDetailListState(
                currentFolderPath = value.currentFolderPath,
                selectableFolders = value.selectableFolders,
            ),
        )
    }
}
