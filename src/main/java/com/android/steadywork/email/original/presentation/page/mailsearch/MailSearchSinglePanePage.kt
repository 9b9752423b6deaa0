/*
 * Shows on one screen either the search results under a top bar or, once the search state holds a
 * selected message key, that message's detail pane. The selected row is found by matching both the
 * detail state's message uid and the folder path held by the MailSessionManager singleton. Leaving
 * the detail, by system back or by the pane's own back action, goes through returnToSearchList.
 * Previous and next navigation reuse onRowSelected with a neighbouring row.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import androidx.activity.compose.BackHandler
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
import com.android.steadywork.email.original.presentation.page.contacts.ContactPageTopBar
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchUiState

/**
 * The one-pane form of the search page: the result list, or the selected message in its place.
 */
@Composable
fun MailSearchSinglePanePage(
    searchState: MailSearchUiState,
    onQueryChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    listScrollState: LazyListState,
    onClose: () -> Unit,
    detailState: MailDetailUiState?,
    onRowSelected: (MailListRow) -> Unit,
    onClearSelection: () -> Unit,
    mailDetailViewModel: MailDetailViewModel,
    detailActions: MailSearchDetailActions,
    onLoadMore: () -> Unit = {},
    folders: List<MailFolderItem> = emptyList(),
    isContactsMode: Boolean = false
) {
    val rows = searchState.rows
    val lastSelectedMessageFolderPath =
        MailSessionManager.instance.selectedMessageFolderPath

    val selectedMessageUid = detailState?.selectedMessageUid

    // This is -1 when there is no detail state, no uid, or no row matching both uid and folder.
    // With five rows and a match at index 4, previous is enabled and next is disabled, since
    // lastIndex is 4.
    val selectedMessageIndexByUid = rows.indexOfFirst {
        detailState != null && selectedMessageUid != null &&
                it.message.uid() == selectedMessageUid &&
                it.folderPath == lastSelectedMessageFolderPath
    }

    // This is keyed on the uid rather than on detailState itself. It yields null when nothing
    // matches, and that null is passed to the detail pane as its row.
    val selectedMessageByUid = remember(rows, selectedMessageUid, lastSelectedMessageFolderPath) {
        rows.firstOrNull {
            detailState != null && selectedMessageUid != null &&
                    it.message.uid() == selectedMessageUid &&
                    it.folderPath == lastSelectedMessageFolderPath
        }
    }

    // The branch follows selectedMessageKey, not the uid match. So the detail pane can show with a
    // null row and index -1, and then both navigation directions are disabled.
    if (searchState.selectedMessageKey == null) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Contacts mode swaps the query field for a fixed localized title. The results list
            // below is the same in both modes.
            if (isContactsMode) {
                ContactPageTopBar(
                    title = LanguageManager.text("contacts.mails_title"),
                    onBack = onClose
                )
            } else {
                MailSearchTopBar(
                    query = searchState.input,
                    onQueryChange = onQueryChange,
                    onSearch = onSearch,
                    onBack = onClose
                )
            }
            // The list gets the same uid and folder pair used for matching above. Retry reruns the
            // search callback.
            MailSearchResultsList(
                state = searchState,
                folders = folders,
                selectedMessageUid = detailState?.selectedMessageUid,
                selectedFolderPath = lastSelectedMessageFolderPath,
                onRowClick = { row -> onRowSelected(row) },
                listState = listScrollState,
                modifier = Modifier.weight(1f),
                onLoadMore = onLoadMore,
                onRetry = onSearch
            )
        }
    } else {
        // This is composed only while the detail is shown, so system back returns to the list
        // instead of triggering onClose.
        BackHandler(enabled = true) { returnToSearchList(onClearSelection, mailDetailViewModel) }
        MailSearchDetailPane(
            row = selectedMessageByUid,
            state = detailState,
            model = mailDetailViewModel,
            actions = detailActions,
            modifier = Modifier.fillMaxSize(),
            onBack = { returnToSearchList(onClearSelection, mailDetailViewModel) },
            canNavigatePrevious = selectedMessageIndexByUid > 0,
            canNavigateNext = selectedMessageIndexByUid >= 0 && selectedMessageIndexByUid < rows.lastIndex,
            onNavigatePrevious = {
                navigateToMessage(rows, onRowSelected, selectedMessageIndexByUid - 1)
            },
            onNavigateNext = {
                navigateToMessage(rows, onRowSelected, selectedMessageIndexByUid + 1)
            },
            folders = folders,
        )
    }
}

private fun returnToSearchList(
    onClearSelection: () -> Unit,
    mailDetailViewModel: MailDetailViewModel
) {
    // The search selection is cleared first, then the detail model's selected mail.
    onClearSelection()
    mailDetailViewModel.clearSelectedMail()
}

private fun navigateToMessage(
    messageList: List<MailListRow>,
    openMail: (MailListRow) -> Unit,
    targetIndex: Int,
) {

    // An out-of-range index, such as -2 when no row matched and previous is invoked, returns
    // without opening anything.
    val target = messageList.getOrNull(targetIndex) ?: return

    openMail(target)
}
