/*
 * Shows mail search results as an adaptive two-pane layout, with the result list in the primary
 * pane and the selected message's detail in the secondary pane. The selected row is found by
 * matching the detail state's message uid together with the folder path held on
 * MailSessionManager's instance. That row's index sets whether previous and next are available.
 * Moving between messages only calls onSelectRow, so the caller decides how the selection and
 * detail state change.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.AdaptivePaneScaffold
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.contacts.ContactPageTopBar
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchUiState

/**
 * Builds the list pane with a top bar picked by contactsMode. In contacts mode, onQueryChange and
 * onSearch reach the results list only as its retry action.
 */
@Composable
private fun MailSearchListColumn(
    state: MailSearchUiState,
    onQueryChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
    folders: List<MailFolderItem>,
    selectedUid: Long?,
    onRowSelected: (MailListRow) -> Unit,
    listScrollState: LazyListState,
    modifier: Modifier,
    contactsMode: Boolean = false
) {
    Column(
        modifier = modifier.background(paletteBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (contactsMode) {
            ContactPageTopBar(title = LanguageManager.text("contacts.mails_title"), onBack = onClose)
        } else {
            MailSearchTopBar(
                query = state.input,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                onBack = onClose
            )
        }
        // weight(1f) lets the list fill the height left under the top bar. onRetry reuses
        // onSearch, so a retry runs the current query again.
        MailSearchResultsList(
            state = state,
            folders = folders,
            selectedMessageUid = selectedUid,
            selectedFolderPath = MailSessionManager.instance.selectedMessageFolderPath,
            onRowClick = onRowSelected,
            listState = listScrollState,
            modifier = Modifier.weight(1f),
            onLoadMore = onLoadMore,
            onRefresh = onRefresh,
            onRetry = onSearch
        )
    }
}

@Composable
fun MailSearchTwoPanePage(
    uiState: MailSearchUiState,
    onQueryChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    listState: LazyListState,
    onClose: () -> Unit,
    detailState: MailDetailUiState?,
    adaptiveState: AdaptiveLayoutState,
    onSelectRow: (MailListRow) -> Unit,
    onBack: () -> Unit,
    detailViewModel: MailDetailViewModel,
    detailActions: MailSearchDetailActions,
    onRefreshRequest: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    folders: List<MailFolderItem> = emptyList(),
    contactsMode: Boolean = false,
) {
    val selectedUid = detailState?.selectedMessageUid
    val selectedKey = uiState.selectedMessageKey
    // Calls onBack before clearSelectedMail. Both the system back handler and the detail pane's
    // back button use this lambda, so they clear the selection in the same order.
    val clearSelection = {
        onBack()
        detailViewModel.clearSelectedMail()
    }
    // Enabled only while the search state holds a selection key, so a back press with nothing
    // selected passes on to outer handlers.
    BackHandler(selectedKey != null) { clearSelection() }
    val rows = uiState.rows
    val selectedMessageFolderPath = MailSessionManager.instance.selectedMessageFolderPath
    // The row must match both uid and folder path, not uid alone. The folder path is read during
    // composition and used as a key, so a change there recomputes the match.
    val selected = remember(rows, selectedUid, selectedMessageFolderPath) {
        rows.firstOrNull {
            selectedUid != null && it.message.uid() == selectedUid &&
                it.folderPath == selectedMessageFolderPath
        }
    }
    // This gives -1 when nothing matches, so both directions are off.
    val currentIndex = rows.indexOfFirst {
        // Uses the same predicate as selected so the shown row and the arrow state agree. With 5
        // rows and index 4, previous is on and next is off, since 4 is not in 0..<4. With index 0,
        // previous is off.
        selectedUid != null && it.message.uid() == selectedUid &&
            it.folderPath == selectedMessageFolderPath
    }
    // The detail pane shows whenever selectedKey is set, even if no row matches, so
    // MailSearchDetailPane can get a null row.
    AdaptivePaneScaffold(
        adaptiveState = adaptiveState,
        showSecondaryPane = selectedKey != null,
        primaryPane = {
            MailSearchListColumn(
                state = uiState,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                onLoadMore = onLoadMore,
                onRefresh = onRefreshRequest,
                onClose = onClose,
                folders = folders,
                selectedUid = selectedUid,
                onRowSelected = onSelectRow,
                listScrollState = listState,
                modifier = Modifier.fillMaxSize(),
                contactsMode = contactsMode
            )
        },
        secondaryPane = {
            MailSearchDetailPane(
                row = selected,
                state = detailState,
                model = detailViewModel,
                actions = detailActions,
                modifier = Modifier.fillMaxSize(),
                onBack = clearSelection,
                canNavigatePrevious = currentIndex > 0,
                canNavigateNext = currentIndex in 0..<rows.lastIndex,
                onNavigatePrevious = { navigateToMessage(rows, onSelectRow, currentIndex - 1) },
                onNavigateNext = { navigateToMessage(rows, onSelectRow, currentIndex + 1) },
                folders = folders,
            )
        }
    )
}

/**
 * The navigation lambdas capture rows and currentIndex from the last composition, so targetIndex
 * can be out of range by the time of the click.
 */
private fun navigateToMessage(
    rows: List<MailListRow>,
    onRowSelected: (MailListRow) -> Unit,
    targetIndex: Int
) {
    // getOrNull gives null for an index below 0 or past the end, and the call then does nothing
    // instead of throwing.
    val targetRow = rows.getOrNull(targetIndex) ?: return
    onRowSelected(targetRow)
}
