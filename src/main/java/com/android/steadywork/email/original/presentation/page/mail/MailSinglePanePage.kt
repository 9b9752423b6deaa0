/*
 * Builds the single-pane mail screen as one full-height column: a header, an optional password
 * banner, the folder tab bar and the mail list. A saved local boolean switches between the normal
 * and message-selection layouts. The tab bar's select action and the list pane's selection
 * callback turn it on or off, and the selection bar's confirm turns it off. Each change also
 * passes the new value to onUnreadOnlyChanged. List data is read from MailListUiState, with a null
 * state treated as empty, and user actions go to MailListViewModel.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.viewmodel.AccountManagementUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailKey
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.presentation.mailbox.EmailHomeTopBar

/**
 * Fills all the space it is given but draws nothing. With weight(1f) in the page's column it takes
 * up the height left below the header and banner.
 */
@Composable
private fun MailDisabledAccountEmptyView(
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
    }
}

/**
 * Single-pane mail page: a top bar (or the selection bar while selection mode is active),
 * an optional pending-password banner, the folder tab bar and the mail list.
 */
@Composable
fun MailSinglePanePage(
    state: MailListUiState?,
    mailListViewModel: MailListViewModel,
    onFinish: () -> Unit,
    currentAccountEmail: String,
    onMailboxDismiss: () -> Unit,
    isMailboxOpen: Boolean,
    onMailboxClick: () -> Unit,
    onNavigationClick: (() -> Unit)? = {},
    isMenuVisible: Boolean,
    onActionPopupClick: () -> Unit,
    onActionPopupDismiss: () -> Unit,
    onSearchClick: (() -> Unit)? = {},
    onContactsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onRowClick: ((MailListRow) -> Unit)? = {},
    accountState: AccountManagementUiState? = null,
    onAccountSelected: ((String) -> Unit)? = {},
    onFolderSelected: ((Long) -> Unit)? = {},
    onAddAccountClick: (() -> Unit)? = {},
    showPendingPasswordBanner: Boolean = false,
    onPasswordBannerClick: () -> Unit = {},
    isAccountDisabled: Boolean = false,
    showBackButton: Boolean = true,
    folderId: Long? = null,
    query: String? = null,
    onUnreadOnlyChanged: (Boolean) -> Unit = {},
    showAccountSwitcher: Boolean = true,
) {
    val context = LocalContext.current
    // The selection-mode flag lives only in this page, while the selected message keys live in the
    // view model's state. rememberSaveable keeps the flag across recreation of the page.
    val selectionState = rememberSaveable { mutableStateOf(false) }
    Surface(
    modifier = Modifier.fillMaxSize(),
    color = paletteBackgroundColor(),
    ) {
        BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        ) {
            // Height handed to EmailHomeTopBar: the available height minus 53dp, clamped at zero.
            // For example, 700dp gives 647dp, and 40dp gives 0dp instead of a negative value.
            val listContentHeight =
            (maxHeight - 53.dp)
            .coerceAtLeast(0.dp)

            Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            ) {
                // In selection mode the selection bar replaces the home top bar completely.
                if (selectionState.value) {
                    val rows = state?.rows ?: emptyList()
                    val selectedKeys = state?.selectedMessageKeys ?: emptySet()
                    // The isNotEmpty check is needed because all() is true for an empty list. With
                    // no rows, allSelected stays false, so the toggle requests select-all rather
                    // than deselect-all. With 3 rows whose keys are all selected, it is true and
                    // the toggle clears them. The count shown comes from the key set, not from the
                    // rows.
                    val allSelected = rows.isNotEmpty() &&
                    rows.all { MailKey.from(it) in selectedKeys }
                    // Confirming clears the view model's selection before leaving selection mode,
                    // then reports false to onUnreadOnlyChanged, mirroring the call made when
                    // selection was entered.
                    MailSelectionTopBar(
                    selectedCount = selectedKeys.size,
                    allSelected = allSelected,
                    onToggleSelectAll = { mailListViewModel.setAllMessagesSelected(!allSelected) },
                    onConfirm = {
                        mailListViewModel.clearMessageSelection()
                        selectionState.value = false
                        onUnreadOnlyChanged(false)
                    },
                    )
                } else {
                    // Arguments are passed by position, so their order must match
                    // EmailHomeTopBar's parameter order. Nullable callbacks are replaced with
                    // no-op lambdas.
                    EmailHomeTopBar(
                    onFinish,
                    currentAccountEmail,
                    onNavigationClick ?: {},
                    isMenuVisible,
                    onActionPopupClick,
                    onActionPopupDismiss,
                    onSearchClick ?: {},
                    onContactsClick,
                    onSettingsClick,
                    showBackButton,
                    isMailboxOpen,
                    onMailboxClick,
                    onMailboxDismiss,
                    listContentHeight,
                    accountState,
                    onAccountSelected ?: {},
                    onFolderSelected ?: {},
                    onAddAccountClick ?: {},
                    showAccountSwitcher,
                    )
                }

                // The banner is shown whether or not the account is disabled or selection mode is
                // active.
                if (showPendingPasswordBanner) {
                    MailPendingPasswordBanner(onClick = onPasswordBannerClick)
                }

                // For a disabled account neither the tab bar nor the list is composed; the empty
                // view takes the remaining height instead.
                if (isAccountDisabled) {
                    MailDisabledAccountEmptyView(
                    modifier = Modifier.weight(1f),
                    )
                } else {
                    // Tab bar hidden when selection mode is active
                    if (!selectionState.value) {
                        // This branch runs only outside selection mode, so isMessageSelectionMode
                        // is false whenever the tab bar is composed. The select control is enabled
                        // only when the state exists and has at least one row; isNullOrEmpty
                        // covers a null state as well.
                        MailTabBar(
                        currentFolderName = state?.currentFolderName ?: "",
                        currentFolderPath = state?.currentFolderPath ?: "",
                        currentAccount = currentAccountEmail,
                        onSelectClicked = {
                            selectionState.value = true
                            onUnreadOnlyChanged(true)
                        },
                        onUnreadClicked = { mailListViewModel.toggleUnreadFilter() },
                        isUnreadFilterActive = state?.isUnreadOnly ?: false,
                        isMessageSelectionControlEnabled = !state?.rows.isNullOrEmpty(),
                        isMessageSelectionMode = selectionState.value,
                        inboxUnreadCount = state?.inboxUnreadCount ?: 0,
                        folders = state?.folders ?: emptyList(),
                        onLoadFolders = mailListViewModel::loadFoldersForMenu,
                        onFolderSelected = mailListViewModel::selectFolder,
                        onToggleCustomFolders = mailListViewModel::toggleCustomFolders,
                        )
                    }

                    // weight(1f) gives the list all the height left after the bars and banner.
                    Box(
                    modifier = Modifier
                    .weight(1f)
                    .background(paletteBackgroundColor()),
                    contentAlignment = Alignment.TopStart,
                    ) {
                        // Selection changes that start in the list update the local flag and
                        // onUnreadOnlyChanged with the same value, as the tab bar's select action
                        // does. This keeps the header and tab bar in step with the list.
                        MailListPane(
                        state = state,
                        mailListViewModel = mailListViewModel,
                        isSelectable = false,
                        onRowClick = onRowClick ?: {},
                        focusedMessageId = folderId,
                        isSelectionMode = selectionState.value,
                        onSelectionModeChange = { selected ->
                            selectionState.value = selected
                            onUnreadOnlyChanged(selected)
                        },
                        searchQuery = query,
                        )
                    }
                }
            }
        }
    }
}
