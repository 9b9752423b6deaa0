/*
 * Renders the mail list pane for the current folder. It shows a paged list of message rows with
 * pull-to-refresh and a footer that reports load status. While selection mode is on, a bottom bar
 * appears, and bottom sheets handle marking, deleting and moving the selected messages. The pane
 * reads all data from MailListUiState and sends every action to MailListViewModel, which observes
 * the mail list while the lifecycle is at least STARTED. Selected rows come from the view model
 * until an action begins; beginSelectionAction then copies them into selectedOverride and clears
 * the live selection, so an open sheet still acts on the same rows after selection mode ends.
 * Private helpers sort rows by folder and message flags to decide which actions to show and
 * whether a delete is permanent. formatScheduledMailDate formats a time as a clock time for today
 * or as month-day plus time.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.MailDeleteConfirmationBottomSheet
import com.android.steadywork.email.original.presentation.page.common.mailMovedToFolderMessage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailFolderType
import com.android.steadywork.email.original.presentation.page.maildetail.MailMoveFolderBottomSheet
import com.android.steadywork.email.original.presentation.page.maildetail.isAllowedMoveTarget
import com.android.steadywork.email.original.presentation.page.maildetail.resolveMailDetailFolderType
import com.android.steadywork.email.original.presentation.viewmodel.MailKey
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.canMarkMailStarred
import com.android.steadywork.email.original.presentation.viewmodel.mailFolderRequiresPermanentDelete
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.flow.collectLatest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Builds the whole pane from one MailListUiState snapshot and recomposes when it changes. A null
 * state is drawn as a default MailListUiState, so the list is empty and no loading flags are set.
 * isSelectionMode is owned by the caller: this pane only reports changes through
 * onSelectionModeChange, and each action ends by reporting false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MailListPane(
    state: MailListUiState?,
    mailListViewModel: MailListViewModel,
    isSelectable: Boolean,
    onOpenDetail: () -> Unit = {},
    onRowClick: (MailListRow) -> Unit = {},
    focusedMessageId: Long? = null,
    isSelectionMode: Boolean = false,
    onSelectionModeChange: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
    searchQuery: String? = null,
) {
    // Used to start the view model's observation and to show toasts after a delete or move.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The three sheet flags are saveable, so they survive a configuration change. selectedOverride
    // below uses plain remember, so after recreation an open sheet falls back to the view model's
    // live selection.
    var showMarkSheet by rememberSaveable { mutableStateOf(false) }
    var showDeleteSheet by rememberSaveable { mutableStateOf(false) }
    var showMoveSheet by rememberSaveable { mutableStateOf(false) }
    // Null means "use the live selection in the view model". A non-null list is the snapshot taken
    // when an action began, and it stays fixed while a sheet is open.
    val selectedOverride = remember { mutableStateOf<List<MailListRow>?>(null) }
    val uiState = state ?: MailListUiState()
    // repeatOnLifecycle runs the block each time the owner reaches STARTED and cancels it when the
    // owner drops below STARTED. Observation therefore pauses in the background and restarts on
    // return.
    LaunchedEffect(mailListViewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            mailListViewModel.observeMailList(context)
        }
    }
    // If the current path is not among uiState.folders (for example, the starred view), the flags
    // default to 0.
    val currentFolder = uiState.folders.firstOrNull { it.path == uiState.currentFolderPath }
    val currentFolderFlags = currentFolder?.flags ?: 0
    // The starred pseudo-folder is checked first because its path is not a real mailbox. Every
    // other path is classified by mailSystemFolderType, and unknown folders become Custom.
    val mailDetailFolderType = when {
        uiState.currentFolderPath == "__starred_mail_folder__" -> MailDetailFolderType.Starred
        else -> when (mailSystemFolderType(uiState.currentFolderPath, currentFolderFlags)) {
            SystemFolderType.DRAFTS -> MailDetailFolderType.Drafts
            SystemFolderType.SENT -> MailDetailFolderType.Sent
            SystemFolderType.TRASH -> MailDetailFolderType.Trash
            SystemFolderType.JUNK -> MailDetailFolderType.Junk
            SystemFolderType.INBOX -> MailDetailFolderType.Inbox
            SystemFolderType.NONE -> MailDetailFolderType.Custom
        }
    }
    // A fresh LazyListState is created whenever the account, the folder or scrollToTopRevision
    // changes, so the list starts at the top. Increasing scrollToTopRevision is how the view model
    // forces a scroll reset.
    val listState = remember(
        uiState.mailboxAccountKey,
        uiState.currentFolderPath,
        uiState.scrollToTopRevision
    ) {
        LazyListState()
    }
    // Key of the first row in the data, not of the first row on screen. It is null when the list
    // is empty.
    val firstVisibleMessageKey = uiState.rows.firstOrNull()?.let { row -> MailKey.from(row) }
    // Keyed on listState, so a newly created list state starts with the current key and does not
    // trigger the scroll below.
    var previousFirstVisibleMessageKey by remember(listState) { mutableStateOf(firstVisibleMessageKey) }
    // Runs after every successful composition. LazyColumn keeps the previously first item anchored
    // by key, so a row inserted above it would land off screen. Example: rows A,B become N,A,B
    // while the user is at the top and not scrolling. The key changes from A to N, and the list is
    // pinned to index 0 so N is visible. If the user has scrolled down, canScrollBackward is true
    // and the list stays where it is.
    SideEffect {
        val isFirstVisibleMessageChanged =
            firstVisibleMessageKey != null && firstVisibleMessageKey != previousFirstVisibleMessageKey
        if (isFirstVisibleMessageChanged && !listState.canScrollBackward && !listState.isScrollInProgress) {
            listState.requestScrollToItem(index = 0, scrollOffset = 0)
        }
        // Updated after the check, so each change of the first row triggers at most one scroll
        // request.
        previousFirstVisibleMessageKey = firstVisibleMessageKey
    }
    // Lets the long-lived snapshotFlow below read the newest uiState without restarting its
    // LaunchedEffect on every state change.
    val latestState = rememberUpdatedState(uiState)
    val selectedRows = selectedRows(mailListViewModel, uiState, selectedOverride)
    // In the starred view, the selected rows can come from several folders. These sets hold the
    // folders and folder types the move sheet must treat as sources.
    val selectedSourceFolders = selectedRows.map(MailListRow::folderPath).toSet()
    val selectedSourceFolderTypes = selectedRows
        .map { row -> moveSourceFolderType(uiState, row) }
        .toSet()
    // In the starred view, moving needs at least one selected row and a target folder that no
    // selected row is already in and that isAllowedMoveTarget accepts for every source type.
    // Example: for rows from Inbox and Trash, the target must be allowed for both types. In Sent,
    // moving needs at least one selectable custom (NONE) folder. Every other folder always allows
    // moving.
    val canMoveSelectedRows = when {
        uiState.currentFolderPath == "__starred_mail_folder__" -> selectedRows.isNotEmpty() &&
                uiState.selectableFolders.any { target ->
                    target.path !in selectedSourceFolders &&
                            selectedSourceFolderTypes.all { sourceType ->
                                isAllowedMoveTarget(sourceType, target)
                            }
                }
        mailDetailFolderType != MailDetailFolderType.Sent -> true
        else -> uiState.selectableFolders.any { folder ->
            mailSystemFolderType(
                path = folder.path,
                flags = folder.flags
            ) == SystemFolderType.NONE
        }
    }
    // Infinite scroll. snapshotFlow emits when the last visible index, the row count or the
    // load-more readiness changes, and collectLatest drops work for stale values. Example: with 20
    // rows, once index 19 or the footer at index 20 is visible, 19 >= 19 holds and the next page
    // loads. The loading and error flags stop repeat calls while a load is running or after it
    // failed. With no rows, -1 >= -1 also holds.
    LaunchedEffect(listState, mailListViewModel) {
        snapshotFlow {
            Triple(
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1,
                latestState.value.rows.size,
                latestState.value.canLoadMore &&
                        !latestState.value.isInitialLoading &&
                        !latestState.value.isLoadingMore &&
                        !latestState.value.hasLoadError
            )
        }
            .collectLatest { (lastVisibleIndex, rowCount, canLoadMore) ->
                if (canLoadMore && lastVisibleIndex >= rowCount - 1) {
                    mailListViewModel.loadMoreMessages()
                }
            }
    }
    // The top indicator shows during an explicit refresh, or during a first load that has no rows
    // yet, unless the load was started by entering the list. It is never shown during load-more or
    // cache restore; the footer spinner covers load-more.
    val isPullRefreshing = (uiState.isRefreshing || (uiState.isInitialLoading && uiState.rows.isEmpty() && !uiState.isRefreshingOnListEntry)) && !uiState.isLoadingMore && !uiState.isRestoringCache
    // Pulling is turned off in selection mode so a refresh cannot change rows under the current
    // selection.
    val pullRefreshEnabled = !isSelectionMode
    val pullRefreshState = rememberPullToRefreshState()
    val rows = uiState.rows
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(paletteBackgroundColor())
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullToRefresh(
                    isRefreshing = isPullRefreshing,
                    state = pullRefreshState,
                    enabled = pullRefreshEnabled
                ) {
                    // Ignores a pull while a refresh is already showing, so repeated pulls do not
                    // queue duplicate refreshes.
                    if (pullRefreshEnabled && !isPullRefreshing) {
                        mailListViewModel.refreshMailbox(false)
                    }
                }
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = if (isSelectionMode) 57.dp else 0.dp)
                ) {
                    items(
                        items = rows,
                        key = { row -> "${row.folderPath}:${row.message.uid()}" }
                    ) { row ->
                        MailListRowContent(
                            row = row,
                            focusedMessageId = focusedMessageId,
                            searchQuery = searchQuery,
                            uiState = uiState,
                            isSelectable = isSelectable,
                            model = mailListViewModel,
                            isSelectionMode = isSelectionMode,
                            onOpenDetail = onOpenDetail,
                            onRowClick = onRowClick
                        )
                    }
                    // The placeholder appears only after loading has settled with no rows and no
                    // error. The one exception is a refresh started on list entry, which shows the
                    // placeholder instead of the top indicator.
                    if (
                        uiState.rows.isEmpty() &&
                        !uiState.hasLoadError &&
                        !uiState.isRefreshing &&
                        (!uiState.isInitialLoading || uiState.isRefreshingOnListEntry)
                    ) {
                        item {
                            EmptyMailListPlaceholder()
                        }
                    }
                    // The footer is always present under a fixed key. Its index counts toward the
                    // last visible index used by the load-more check.
                    item(key = "mail_list_footer") {
                        if (uiState.hasLoadError) {
                            // Chooses the error text in order: unread-filter failure first, then
                            // load-more failure, then the generic failure with the error text
                            // substituted for {error}.
                            val errorMessage = when {
                                uiState.isUnreadFilterLoadFailed -> LanguageManager.text("settings.load_failed")
                                uiState.isLoadMoreFailed -> LanguageManager.text("mail.detail.body_load_failed")
                                else -> LanguageManager.text("mail.list.load_failed")
                                    .replace("{error}", uiState.errorMessage.orEmpty())
                            }
                            Box(
                                modifier = if (uiState.rows.isEmpty()) {
                                    Modifier.fillParentMaxHeight()
                                } else {
                                    Modifier
                                },
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 12.dp),
                                    text = errorMessage,
                                    color = colorResource(R.color.email_home_9ca3af),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        } else if (uiState.isLoadingMore || (uiState.isInitialLoading && uiState.canLoadMore && uiState.rows.isNotEmpty() && !uiState.isRefreshing && !uiState.isRefreshingOnListEntry)) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 12.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    strokeWidth = 2.dp,
                                    color = colorResource(R.color.email_home_2563eb)
                                )
                                Text(
                                    modifier = Modifier.padding(start = 8.dp),
                                    text = LanguageManager.text("mail.list.loading_more"),
                                    color = colorResource(R.color.email_home_6b7280),
                                    fontSize = 12.sp
                                )
                            }
                        } else if (uiState.canLoadMore) {
                            // While more pages exist and nothing is loading, the footer keeps a
                            // 1dp height instead of being empty.
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                            )
                        } else if (uiState.rows.isNotEmpty() && !uiState.isInitialLoading) {
                            // The end-of-list text appears only when rows exist, the initial load
                            // has finished and canLoadMore is false.
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 12.dp),
                                text = LanguageManager.text("mail.list.no_more_content"),
                                color = colorResource(R.color.email_home_9ca3af),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                isRefreshing = isPullRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                color = paletteAccentColor()
            )
            // The bottom bar is drawn inside the pull-to-refresh box, aligned to the bottom above
            // the list.
            if (isSelectionMode) {
                val currentSelectedRows = selectedRows(mailListViewModel, uiState, selectedOverride)
                // In the starred view this flag is false, which hides both the move and delete
                // buttons there.
                val canStarSelectedRows = uiState.currentFolderPath != "__starred_mail_folder__"
                // The starred view always uses the Default bar type. Other folders derive the type
                // from the folder and the current selection.
                val bottomBarFolderType = if (uiState.currentFolderPath == "__starred_mail_folder__") {
                    MailSelectionFolderType.Default
                } else {
                    mailSelectionFolderTypeForRows(
                        folderPath = uiState.currentFolderPath,
                        accountId = currentFolderFlags,
                        rows = currentSelectedRows
                    )
                }
                // Each bar action first freezes the selection and leaves selection mode. The sheet
                // that opens then works only from selectedOverride.
                MailSelectionBottomBar(
                    onMark = {
                        beginSelectionAction(mailListViewModel, onSelectionModeChange, uiState, selectedOverride)
                        showMarkSheet = true
                    },
                    onDelete = {
                        val rows = beginSelectionAction(mailListViewModel, onSelectionModeChange, uiState, selectedOverride)
                        val rowsRequiringForeverDelete = rows.filter { row ->
                            rowRequiresPermanentDelete(uiState, row)
                        }
                        if (rows.isEmpty()) {
                            // If nothing was selected, the action only exits selection mode and
                            // opens no sheet.
                            clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                        } else if (rowsRequiringForeverDelete.isNotEmpty()) {
                            // If any row needs a permanent delete, confirmation is required. The
                            // delete sheet reads the rows frozen in selectedOverride.
                            showDeleteSheet = true
                        } else {
                            // rows is already captured, so the override can be released before
                            // deleting. The toast appears only if the view model reports that the
                            // delete succeeded.
                            selectedOverride.value = null
                            mailListViewModel.deleteMessages(rows) { deleted ->
                                if (deleted) showDeleteSuccess(context, uiState, rows)
                            }
                        }
                    },
                    onMove = {
                        if (selectedRows(mailListViewModel, uiState, selectedOverride).isNotEmpty()) {
                            // Moving is ignored with an empty selection. Otherwise the move sheet
                            // would open with no rows to move.
                            beginSelectionAction(mailListViewModel, onSelectionModeChange, uiState, selectedOverride)
                            showMoveSheet = true
                        }
                    },
                    showMove = canMoveSelectedRows && canStarSelectedRows,
                    showDelete = canStarSelectedRows,
                    type = bottomBarFolderType,
                    showMark = mailSystemFolderType(
                        path = uiState.currentFolderPath,
                        flags = currentFolderFlags
                    ) != SystemFolderType.DRAFTS,
                    enabled = currentSelectedRows.isNotEmpty(),
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
            // While messages are moving, a full-size box with an empty click handler and no ripple
            // absorbs touches so the list below cannot be used.
            if (uiState.isMovingMessages) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = colorResource(R.color.email_home_2563eb))
                }
            }
        }
    }
    // The sheet options are computed from the frozen selection, so they match the rows the chosen
    // action will change.
    if (showMarkSheet) {
        val currentSelectedRows = selectedRows(mailListViewModel, uiState, selectedOverride)
        val hasSelectedRows = currentSelectedRows.isNotEmpty()
        // Starring is always allowed in the starred view. Elsewhere canMarkMailStarred decides
        // from the folder path and flags.
        val canMarkStarred = uiState.currentFolderPath == "__starred_mail_folder__" || canMarkMailStarred(
            folderPath = uiState.currentFolderPath,
            flags = currentFolderFlags
        )
        val isSentOrDraftsFolder = mailSystemFolderType(
            path = uiState.currentFolderPath,
            flags = currentFolderFlags
        ) in setOf(SystemFolderType.SENT, SystemFolderType.DRAFTS)
        // A mixed selection makes both values true, and the sheet then offers both star and
        // unstar.
        val hasStarredRows = selectedRowsHaveStarState(currentSelectedRows, isStarred = true)
        val hasUnstarredRows = selectedRowsHaveStarState(currentSelectedRows, isStarred = false)
        // Flag bit 1 marks a message as read.
        val hasUnreadRows = currentSelectedRows.any { ((it.message.flags() or it.message.originalFlags()) and 1) == 0 }
        // A row counts as read if the read bit is set in either flags() or originalFlags().
        // Example: flags 0 and originalFlags 1 give 0 or 1 = 1, so the row is read.
        val hasReadRows = currentSelectedRows.any { ((it.message.flags() or it.message.originalFlags()) and 1) != 0 }
        // With an empty selection outside Sent and Drafts, the read action becomes mark-all-read.
        // The unread, star and unstar options are hidden because every row check is false.
        MailSelectionMarkBottomSheet(
            markAllRead = !hasSelectedRows && !isSentOrDraftsFolder,
            showStar = canMarkStarred && hasUnstarredRows,
            showUnstar = canMarkStarred && hasStarredRows,
            showUnread = !isSentOrDraftsFolder && hasReadRows,
            showRead = !isSentOrDraftsFolder && hasUnreadRows,
            showNotSpam = mailSystemFolderType(
                path = uiState.currentFolderPath,
                flags = currentFolderFlags
            ) == SystemFolderType.JUNK,
            onDismiss = {
                showMarkSheet = false
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
            },
            onMarkStarred = { isStarred ->
                showMarkSheet = false
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                mailListViewModel.markSelectedMessages(currentSelectedRows, isStarred = isStarred)
            },
            onMarkRead = {
                showMarkSheet = false
                if (hasSelectedRows) {
                    // Clears the selection first and then marks the captured rows.
                    // currentSelectedRows was read before clearing, so it still holds the chosen
                    // rows.
                    clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                    mailListViewModel.markSelectedMessages(currentSelectedRows, isRead = true)
                } else {
                    // With no selection, the mark-all request goes to the view model first and the
                    // selection is cleared afterwards.
                    mailListViewModel.markAllMessagesAsRead()
                    clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                }
            },
            onMarkUnread = {
                showMarkSheet = false
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                mailListViewModel.markSelectedMessages(currentSelectedRows, isRead = false)
            },
            onMarkNotSpam = {
                showMarkSheet = false
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                mailListViewModel.markSelectedMessagesNotJunk(currentSelectedRows)
            }
        )
    }
    // The delete sheet opens only when at least one selected row needs a permanent delete.
    if (showDeleteSheet) {
        MailDeleteConfirmationBottomSheet(
            message = LanguageManager.text("mail.list.delete_confirm"),
            confirmText = LanguageManager.text("mail.list.delete.forever"),
            onDismiss = {
                showDeleteSheet = false
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
            },
            onConfirm = {
                showDeleteSheet = false
                val rows = selectedRows(mailListViewModel, uiState, selectedOverride)
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                if (rows.isNotEmpty()) {
                    // The rows were read before clearSelection, because after the override and the
                    // live selection are cleared, selectedRows would return an empty list.
                    mailListViewModel.deleteMessages(rows) { deleted ->
                        if (deleted) showDeleteSuccess(context, uiState, rows)
                    }
                }
            }
        )
    }
    // The move sheet never opens in the starred view, even if showMoveSheet is set. It receives
    // every source folder and type so it can exclude invalid targets.
    if (showMoveSheet && uiState.currentFolderPath != "__starred_mail_folder__") {
        MailMoveFolderBottomSheet(
            folders = uiState.selectableFolders,
            currentFolderPath = uiState.currentFolderPath,
            onDismiss = {
                showMoveSheet = false
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
            },
            onConfirm = { targetPath ->
                showMoveSheet = false
                val rows = selectedRows(mailListViewModel, uiState, selectedOverride)
                clearSelection(mailListViewModel, onSelectionModeChange, selectedOverride)
                mailListViewModel.moveMessages(rows, targetPath) { moved ->
                    if (moved) {
                        // The toast names the target by its display name, falling back to the raw
                        // path when the target is not in selectableFolders.
                        val targetName = uiState.selectableFolders.firstOrNull {
                            it.path == targetPath
                        }?.displayName ?: targetPath
                        EmailToast.show(
                            context,
                            mailMovedToFolderMessage(folderName = targetName),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            },
            type = mailDetailFolderType,
            types = selectedSourceFolderTypes,
            paths = selectedSourceFolders
        )
    }
}

/**
 * Reads the current selection, stores it as the override, then clears the view model selection and
 * leaves selection mode. The read must happen first, because after clearMessageSelection the live
 * selection would give an empty list. Returns the frozen rows.
 */
private fun beginSelectionAction(
    model: MailListViewModel,
    onSelectionModeChange: (Boolean) -> Unit,
    state: MailListUiState,
    selectedOverride: MutableState<List<MailListRow>?>
): List<MailListRow> {
    val rows = selectedRows(model, state, selectedOverride)
    selectedOverride.value = rows
    model.clearMessageSelection()
    onSelectionModeChange.invoke(false)
    return rows
}

/**
 * Resets all three selection sources: the frozen override, the view model selection and the
 * caller's selection-mode flag.
 */
private fun clearSelection(
    model: MailListViewModel,
    onSelectionModeChange: (Boolean) -> Unit,
    selectedOverride: MutableState<List<MailListRow>?>
) {
    selectedOverride.value = null
    model.clearMessageSelection()
    onSelectionModeChange.invoke(false)
}

/**
 * The frozen override wins whenever it is set. Otherwise the view model picks the selected rows
 * out of the current state.rows.
 */
private fun selectedRows(
    model: MailListViewModel,
    state: MailListUiState,
    selectedOverride: MutableState<List<MailListRow>?>
): List<MailListRow> {
    return selectedOverride.value ?: model.selectedRows(state.rows)
}

/**
 * Classifies a row by its own folder rather than the pane's current folder, which matters in the
 * starred view. A folder missing from state.folders is resolved with flags 0.
 */
private fun moveSourceFolderType(
    state: MailListUiState,
    row: MailListRow
): MailDetailFolderType {
    val folderItem = state.folders.firstOrNull { it.path == row.folderPath }
    return resolveMailDetailFolderType(
        currentFolderPath = row.folderPath,
        flags = folderItem?.flags ?: 0
    )
}

/**
 * Shows the permanent-delete message if any deleted row needed a permanent delete. Otherwise it
 * shows the moved-to-trash message with the localized trash folder name.
 */
private fun showDeleteSuccess(context: Context, state: MailListUiState, rows: List<MailListRow>) {
    val deletedForever = rows.isNotEmpty() && rows.any { row ->
        rowRequiresPermanentDelete(state, row)
    }
    val message = if (deletedForever) {
        LanguageManager.text("mail.delete.permanent_success")
    } else {
        val trashFolderName = LanguageManager.text("mail.list.folder.trash")
        mailMovedToFolderMessage(
            folderName = trashFolderName,
            isEn = false
        )
    }
    EmailToast.show(context, message, Toast.LENGTH_SHORT)
}

/**
 * A row needs a permanent delete if its folder requires one, or if its combined flags() and
 * originalFlags() have bit 0x10 or bit 8 set. The folder flags default to 0 when the row's folder
 * is not in state.folders.
 */
private fun rowRequiresPermanentDelete(
    state: MailListUiState,
    row: MailListRow
): Boolean {
    val folderFlags = state.folders.firstOrNull { it.path == row.folderPath }?.flags ?: 0
    val messageFlags = row.message.flags() or row.message.originalFlags()
    return mailFolderRequiresPermanentDelete(row.folderPath, folderFlags) ||
            (messageFlags and 0x10) != 0 ||
            (messageFlags and 8) != 0
}

/**
 * Returns true if any row matches the requested star state, and false for an empty list. Called
 * once with true and once with false, it can return true both times for a mixed selection.
 */
private fun selectedRowsHaveStarState(
    rows: List<MailListRow>,
    isStarred: Boolean
): Boolean {
    // Flag bit 4 marks a starred message.
    return rows.isNotEmpty() && rows.any { row ->
        ((row.message.flags() or row.message.originalFlags()) and 4 != 0) == isStarred
    }
}

/**
 * Formats a time in the default time zone and locale. A time on the current day gives the
 * localized "today" label plus HH:mm; any other day gives MM-dd plus HH:mm, with no year.
 */
internal fun formatScheduledMailDate(timeMillis: Long): String {
    val scheduledAt = Calendar.getInstance().apply {
        timeInMillis = timeMillis
    }
    val now = Calendar.getInstance()
    // Comparing era, year and day of year together means the same calendar day in another year
    // does not count as today. Example: 23:50 on the previous day has a different DAY_OF_YEAR from
    // 00:10 now, so it is shown as MM-dd 23:50.
    val isSameDay = scheduledAt.get(Calendar.ERA) == now.get(Calendar.ERA) &&
            scheduledAt.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            scheduledAt.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    // A new SimpleDateFormat is created on each call, so no formatter instance is shared between
    // calls.
    val timeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeMillis))
    return if (isSameDay) {
        "${LanguageManager.text("mail.list.date.today")} $timeText"
    } else {
        "${SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(timeMillis))} $timeText"
    }
}
