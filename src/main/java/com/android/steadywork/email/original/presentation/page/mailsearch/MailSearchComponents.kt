/*
 * Builds the mail search screen from Compose pieces: a top bar that edits the query, a result list
 * that pages and can pull to refresh, one row per hit, an empty state, and a detail pane for the
 * chosen hit. MailSearchUiState drives the list. Each MailListRow becomes a MailSearchResultItem
 * that passes its derived sender, avatar, tag and flags to the shared MailMessageItem. A row is
 * identified by "folderPath:uid" in three places: the lazy item keys, the load-more tail check and
 * the selection test. The pullToRefreshEnabled flag switches the list between two modes. In pull
 * mode, loading is shown by the pull indicator and rows show the owner's name. Otherwise, loading
 * and retry appear as inline items and rows show the sender or recipients with the folder name as
 * a tag.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDateTimeKt.effectiveMailDate
import com.android.steadywork.email.original.data.mailcore.MailSendFailureHeader
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.LocalMailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.page.mail.MailMessageItem
import com.android.steadywork.email.original.presentation.page.mail.formatMailListDate
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailPage
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchUiState

import kotlinx.coroutines.flow.collectLatest

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The actions a search hit's detail page offers. They all act on the mail selected in the detail
 * view model; the defaults do nothing.
 */
class MailSearchDetailActions(
    val onReply: () -> Unit = {},
    val onReplyAll: () -> Unit = {},
    val onForward: () -> Unit = {},
    val onDelete: () -> Unit = {},
    val onToggleStar: () -> Unit = {},
    val onToggleRead: () -> Unit = {},
    val onEdit: () -> Unit = {},
    val onMoveFolder: (String) -> Unit = {},
    val onAttachmentDownload: (MailAttachmentMetadata) -> Unit = {},
    val onAttachmentInfo: (MailAttachmentMetadata) -> Unit = {},
    val onBodyImageClick: (String) -> Unit = {},
)

/**
 * Shows a search hit in the shared detail page. Every action is passed through unchanged.
 */
@Composable
fun MailSearchDetailPane(
    row: MailListRow?,
    state: MailDetailUiState?,
    model: MailDetailViewModel,
    actions: MailSearchDetailActions,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    canNavigatePrevious: Boolean = false,
    canNavigateNext: Boolean = false,
    onNavigatePrevious: () -> Unit = {},
    onNavigateNext: () -> Unit = {},
    folders: List<MailFolderItem> = emptyList(),
) {
    // A null state is replaced by a default MailDetailUiState, so MailDetailPage always gets a
    // state, even before the view model has produced one.
    val detailState = state ?: MailDetailUiState()
    // Collected with lifecycle awareness, so the pane recomposes whenever the session publishes a
    // different selected mail, and not while stopped.
    val selectedSnapshot by MailSessionManager.selectedMailFlow.collectAsStateWithLifecycle()
    // Prefer the session's selected message when it belongs to the message shown here
    val selectedMessage = selectedSnapshot
        ?.takeIf {
            // All three must match. A snapshot from an older session generation, or a message with
            // the same uid in another folder, is ignored and the row's own message is used
            // instead. The message is null only when both are missing.
            it.sessionGeneration == detailState.sessionGeneration &&
                it.message.uid() == detailState.selectedMessageUid &&
                it.folderPath == detailState.selectedMessageFolderPath
        }
        ?.message
        ?: row?.message
    // Back and previous/next navigation come from this function's own parameters. Every other
    // callback is taken from actions as it is.
    MailDetailPage(
        state = detailState,
        model = model,
        message = selectedMessage,
        onBack = onBack,
        canNavigatePrevious = canNavigatePrevious,
        canNavigateNext = canNavigateNext,
        onNavigatePrevious = onNavigatePrevious,
        onNavigateNext = onNavigateNext,
        onReply = actions.onReply,
        onForward = actions.onForward,
        onDelete = actions.onDelete,
        onToggleStar = actions.onToggleStar,
        // Search results come from several folders, so the folder is the selected mail's own.
        selectedFolderPath = detailState.selectedMessageFolderPath ?: row?.folderPath.orEmpty(),
        modifier = modifier,
        onToggleRead = actions.onToggleRead,
        onReplyAll = actions.onReplyAll,
        onEdit = actions.onEdit,
        onAttachmentDownload = actions.onAttachmentDownload,
        onAttachmentInfo = actions.onAttachmentInfo,
        folders = folders,
        onMoveFolder = actions.onMoveFolder,
        onBodyImageClick = actions.onBodyImageClick,
    )
}

/**
 * Centres an image and one line of text. The message argument is a LanguageManager key, which is
 * translated for both the image description and the visible text.
 */
@Composable
private fun MailSearchEmptyState(message: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image is loaded by asset file name through AssetImage, not from a drawable resource.
        AssetImage(
            imageName = "wmail_empty_data.png",
            contentDescription = LanguageManager.text(message),
            modifier = Modifier.size(120.dp)
        )
        Text(
            text = LanguageManager.text(message),
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(id = R.color.email_home_6b7280),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Derives everything one search row shows from its header, flags and folder. When showFolderName
 * is true, the row shows the owner's name and avatar and hides the folder tag. Otherwise it shows
 * the sender for incoming mail, or the named To recipients for drafts and sent mail.
 */
@Composable
internal fun MailSearchResultItem(
    row: MailListRow,
    key: String,
    selected: Boolean,
    folderName: String,
    unreadIndicator: Boolean,
    contentRevision: Long,
    onClick: () -> Unit,
    showFolderName: Boolean = false,
    ownerAddress: String = ""
) {
    val message = row.message
    val header = message.header()
    val localNames = LocalMailParticipantNames.current
    // Looks for the owner among From, To, Cc and Bcc, comparing trimmed mailboxes without case.
    // The first match's display name is passed to displayName, together with ownerAddress, to
    // produce ownerName.
    val mailbox = (listOfNotNull(header?.from()) + header?.to().orEmpty() + header?.cc().orEmpty() + header?.bcc().orEmpty())
        .firstOrNull { it.mailbox()?.trim().equals(ownerAddress.trim(), ignoreCase = true) }
    val ownerName = localNames.displayName(ownerAddress, mailbox?.displayName())
    val senderName = localNames.displayName(header?.from())
    // orEmpty turns a null subject into an empty one, so both a missing subject and a
    // whitespace-only subject get the localized fallback.
    val subject = header?.subject().orEmpty().ifBlank {
        LanguageManager.text("mail.detail.subject_fallback")
    }
    // effectiveMailDate picks between the header date and the received date, and the result is
    // formatted in the same way as the main mail list.
    val date = formatMailListDate(effectiveMailDate(header?.date(), header?.receivedDate()))
    // A scheduled send time is shown only when the row carries scheduledAtMillis. Otherwise this
    // stays null and no scheduled text appears.
    val scheduledAt = row.scheduledAtMillis
        ?.let { formatSearchScheduledMailDate(it) }
    // The flags are recomputed only when the row or contentRevision changes, so a flag change that
    // touches neither is not shown until one of them changes. The or means a bit set in either the
    // current or the original flags counts.
    val flags = remember(contentRevision, row) { row.message.flags() or row.message.originalFlags() }
    val sessionManager = MailSessionManager.instance
    // 0x10 marks a draft message
    val isDraft = row.folderPath == sessionManager.draftsFolderPath || (flags and 0x10) != 0
    val isSentFolder = row.folderPath == sessionManager.sentFolderPath
    // Drafts are treated as outgoing, like sent mail, so their rows show recipients instead of the
    // sender and are never bold as unread.
    val isSent = isDraft || isSentFolder
    // Only To addresses are listed, and null or blank display names are dropped. For example, To =
    // [a with name "Ann", b with blank name] gives ["Ann"].
    val outgoingRecipients = if (isSent) {
        header?.to().orEmpty()
            .mapNotNull { address -> localNames.displayName(address)?.takeIf(String::isNotBlank) }
    } else {
        emptyList()
    }
    // True when an outgoing mail has no named To recipient. Outside showFolderName mode, such a
    // row shows the "no recipient" text and a "#" avatar seed, with no avatar image.
    val outgoingWithoutRecipient = isSent && outgoingRecipients.isEmpty()
    // Branch order matters: folder-name mode always uses the owner. Outgoing mail uses the first
    // To entry with a non-blank mailbox, which may differ from the first named recipient. Anything
    // else uses the sender's mailbox.
    val avatarAddress = when {
        showFolderName -> ownerAddress
        isSent -> header?.to().orEmpty().firstOrNull { !it.mailbox().isNullOrBlank() }?.mailbox()
        else -> header?.from()?.mailbox()
    }
    // The contact found for avatarAddress supplies the avatar picture and the contactSource that
    // sets isFromCurrent.
    val avatarTag = localNames.contact(avatarAddress)
    // Incoming rows get no avatar name, so their avatar seed is null unless the no-recipient case
    // applies.
    val avatarName = when {
        showFolderName -> ownerName
        !isSent -> null
        else -> outgoingRecipients.firstOrNull()
    }
    // The failure tag is only checked for drafts, and only when MailSendFailureHeader reports the
    // header as failed. Sent or incoming mail never gets it, even with that header.
    val deliveryFailureLabel = if (isDraft && MailSendFailureHeader.isFailed(header)) {
        LanguageManager.text("mail.home.delivery_failed.tag")
    } else {
        null
    }
    // In showFolderName mode the folder tag is blanked, so the only tag such a row can show is the
    // delivery-failure label.
    val shownFolderName = if (showFolderName) "" else folderName
    // The sender text follows the first branch that matches. For example, a sent mail with To
    // names "Ann" and "Bo", outside folder-name mode, shows "Ann, Bo". The same mail with no named
    // recipient shows the "no recipient" text.
    MailMessageItem(
        sender = when {
            showFolderName -> ownerName
            outgoingWithoutRecipient -> LanguageManager.text("mail.list.no_recipient")
            !isSent -> senderName
            else -> outgoingRecipients.joinToString(", ")
        }.orEmpty(),
        subject = subject,
        date = date,
        preview = row.preview,
        onClick = onClick,
        avatarSeed = if (!showFolderName && outgoingWithoutRecipient) "#" else avatarName,
        isSelected = selected,
        // 0x01 marks a seen message. The row item has no separate bold style, so the caller's
        // unreadIndicator is not used for display.
        isUnread = !isSent && flags and 0x01 == 0,
        // 0x04 marks a flagged message
        isStarred = flags and 0x04 != 0,
        attachments = row.attachments,
        scheduledSendText = scheduledAt,
        highlightKeyword = key,
        // The delivery-failure label wins over the folder name as the row's tag.
        tagText = deliveryFailureLabel ?: shownFolderName.takeIf { it.isNotBlank() },
        isSendFailed = deliveryFailureLabel != null || row.isLocalFailedDraft,
        avatarImageUrl = if (!showFolderName && outgoingWithoutRecipient) null else avatarTag?.picture,
        isFromCurrent = avatarTag?.contactSource == 1,
        address = avatarAddress.orEmpty()
    )
}

/**
 * Chooses what the result area shows from the search state and runs automatic paging. It can also
 * act as a pull-to-refresh container, and that mode moves loading feedback from inline items to
 * the pull indicator.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MailSearchResultsList(
    state: MailSearchUiState,
    folders: List<MailFolderItem>,
    selectedMessageUid: Long?,
    selectedFolderPath: String?,
    onRowClick: (MailListRow) -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    pullToRefreshEnabled: Boolean = false,
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    val rows = state.rows
    // The query of the last search is used as the highlight keyword. Before any search has run
    // there are no conditions, so it is empty.
    val highlightTerms = state.resultConditions?.query.orEmpty()
    // A path-to-name map, rebuilt only when the folders list changes. A row whose folder is not in
    // the list gets an empty folder name and so no folder tag.
    val folderNames = remember(folders) { folders.associate { it.path to it.displayName } }
    // rememberUpdatedState lets the long-running effect below read the newest state and callback
    // without being restarted on each recomposition.
    val currentState = rememberUpdatedState(state)
    val currentLoadMore = rememberUpdatedState(onLoadMore)
    // Loads the next page once the last row becomes visible
    LaunchedEffect(listState) {
        // snapshotFlow re-runs this block whenever the state holder or the list's layout info
        // changes. It emits a value only when the new result differs from the previous one.
        snapshotFlow {
            val uiState = currentState.value
            // Built in the same "folderPath:uid" form as the item keys below, so it can be matched
            // against the keys of visible items.
            val tailKey = uiState.rows.lastOrNull()?.let { "${it.folderPath}:${it.message.uid()}" }
            // A page is requested only if more can be loaded, no load or refresh is running, the
            // last load-more did not fail, and the last row is actually on screen.
            if (tailKey != null && uiState.canLoadMore && !uiState.isLoadingMore && !uiState.isLoadMoreFailed && !uiState.isLoading && !uiState.isRefreshing &&
                listState.layoutInfo.visibleItemsInfo.any { it.key == tailKey }
            ) {
                // Because snapshotFlow drops repeated values, onLoadMore runs once while the same
                // tail stays visible at the same revision. Dropping to null, for instance while
                // isLoadingMore is true, and coming back re-triggers it. A new contentRevision
                // with the same tail does too.
                tailKey to uiState.contentRevision
            } else {
                null
            }
        }.collectLatest { tail -> if (tail != null) currentLoadMore.value() }
    }
    val pullRefreshState = rememberPullToRefreshState()
    // Only pull mode reports refreshing. It also reports refreshing during a first load with no
    // rows, so the pull indicator stands in for the centred spinner.
    val isRefreshing = pullToRefreshEnabled && (state.isRefreshing || state.isLoading && rows.isEmpty())
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(paletteBackgroundColor())
            .then(
                if (pullToRefreshEnabled) {
                    // A pull is ignored while a refresh, a first load or a load-more is already
                    // running, so only one such request is started from here.
                    Modifier.pullToRefresh(
                        isRefreshing = isRefreshing,
                        state = pullRefreshState,
                        onRefresh = { if (!isRefreshing && !state.isLoadingMore) onRefresh() }
                    )
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The first matching branch wins. With no rows, a first load shows either an empty list
        // under the pull indicator or a centred spinner. Otherwise a failure shows retry, then the
        // non-pull load-more states apply, and only then the empty state. Any rows go to the list.
        when {
            // The empty list keeps listState attached while the pull indicator at the top shows
            // progress, instead of a centred spinner.
            state.isLoading && rows.isEmpty() && pullToRefreshEnabled -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    content = {}
                )
            }
            state.isLoading && rows.isEmpty() -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            state.failed && rows.isEmpty() -> TextButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = onRetry
            ) { Text(LanguageManager.text("search.result.retry")) }
            !pullToRefreshEnabled && state.isLoadingMore && rows.isEmpty() -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            !pullToRefreshEnabled && state.isLoadMoreFailed && rows.isEmpty() -> TextButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = onLoadMore
            ) { Text(LanguageManager.text("search.result.load_more")) }
            !pullToRefreshEnabled && state.canLoadMore && rows.isEmpty() -> TextButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = onLoadMore
            ) { Text(LanguageManager.text("search.result.load_more")) }
            // Before any search has run there are no result conditions, so the initial prompt is
            // shown. After a search with no hits, the "no results" text is shown.
            rows.isEmpty() -> MailSearchEmptyState(
                if (state.resultConditions == null) "mail.search.initial_empty" else "mail.search.empty"
            )
            else -> LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // A leading status item appears only outside pull mode, because in pull mode a
                // reload is shown by the pull indicator.
                if (state.isLoading && !pullToRefreshEnabled) item(key = "search_loading") {
                    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    }
                } else if (state.failed && !pullToRefreshEnabled) item(key = "search_retry") {
                    TextButton(onClick = onRetry) { Text(LanguageManager.text("search.result.retry")) }
                }
                // Keys combine folder and uid because search hits come from several folders. Two
                // rows with the same folder and uid would give the same key, which LazyColumn
                // rejects.
                itemsIndexed(
                    rows,
                    key = { _, row -> "${row.folderPath}:${row.message.uid()}" }
                ) { _, row ->
                    Column {
                        MailSearchResultItem(
                            row = row,
                            key = highlightTerms,
                            selected = row.message.uid() == selectedMessageUid && row.folderPath == selectedFolderPath,
                            folderName = folderNames[row.folderPath].orEmpty(),
                            unreadIndicator = row.message.flags() and 1 == 0,
                            contentRevision = state.contentRevision,
                            showFolderName = pullToRefreshEnabled,
                            onClick = { onRowClick(row) }
                        )
                    }
                }
                // At most one footer is added, in this order of priority: a spinner while paging,
                // a load-more button after a failed page, a 1 dp spacer while more pages remain,
                // or the end marker.
                if (state.isLoadingMore) item(key = "search_loading_more") {
                    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    }
                } else if (state.isLoadMoreFailed) item(key = "search_load_more_failed") {
                    TextButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        onClick = onLoadMore
                    ) { Text(LanguageManager.text("search.result.load_more")) }
                } else if (state.canLoadMore) item(key = "search_load_more_spacer") { Spacer(Modifier.height(1.dp)) }
                else if (rows.isNotEmpty() && !state.isLoading && !state.failed) item(key = "search_no_more_content") {
                    // The end marker appears only when there are rows, nothing more to load, and
                    // no load or failure pending.
                    MailListNoMoreContent(modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 24.dp))
                }
            }
        }
        // Drawn last inside the Box, so the indicator sits above the list content at the top
        // centre.
        if (pullToRefreshEnabled) {
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                isRefreshing = isRefreshing,
                color = paletteAccentColor(),
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * A fixed 60 dp title bar with a back button, a rounded search field and a clear control. It holds
 * no state: the query and every action come from the caller.
 */
@Composable
fun MailSearchTopBar(
    query: TextFieldValue,
    onQueryChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(paletteTitleBarColor()),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back and Clear are placeholder art: each word stands by its icon, in the same press.
            Column(
                modifier = Modifier.clickable(onClick = onBack),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AssetImage(
                    imageName = "wmail_navi_back.png",
                    contentDescription = LanguageManager.text("mail.search.back"),
                    modifier = Modifier.size(28.dp)
                )
                // The text caption sits under the back icon inside the same clickable Column, so
                // tapping either one calls onBack.
                Text(stringResource(R.string.title_word_back), color = paletteTextSecondaryPlusColor(), fontSize = 10.sp, maxLines = 1)
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp)
                    .height(40.dp)
                    .background(paletteBackgroundColor(), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    AssetImage(
                        imageName = "wmail_input_search.png",
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(20.dp)
                    )
                    // The field is controlled: it shows query and sends every edit to
                    // onQueryChange. Both the Search and Done keyboard actions run onSearch, so
                    // the query is submitted whichever action the keyboard reports.
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        singleLine = true,
                        textStyle = TextStyle(
                            color = paletteTextPrimaryColor(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 20.sp
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = { onSearch() },
                            onDone = { onSearch() }
                        ),
                        decorationBox = { inner ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // The placeholder is drawn in the same Box as the inner field, and
                                // only while the text is empty, so it disappears as soon as the
                                // user types.
                                if (query.text.isEmpty()) {
                                    Text(
                                        text = LanguageManager.text("search.placeholder"),
                                        color = colorResource(id = R.color.email_home_bcc0c7),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 20.sp,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                                inner()
                            }
                        }
                    )
                    // The clear control appears only when there is text. It sends an empty
                    // TextFieldValue, which also resets the selection, and it does not run a
                    // search.
                    if (query.text.isNotEmpty()) {
                        Row(
                            modifier = Modifier.clickable { onQueryChange(TextFieldValue()) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AssetImage(
                                imageName = "new/wmail_mail_clear.png",
                                contentDescription = LanguageManager.text("mail.search.clear"),
                                modifier = Modifier.size(24.dp),
                                colorFilter = ColorFilter.tint(paletteTextSecondaryPlusColor())
                            )
                            Text(stringResource(R.string.layout_clear), color = paletteTextSecondaryPlusColor(), fontSize = 12.sp, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Formats a scheduled send time in the default locale and the default time zone. A time on the
 * current day becomes the localized "today" word followed by HH:mm, for example "<today> 09:05".
 * Any other day becomes "MM-dd HH:mm", for example "03-07 14:30", without a year even when the
 * year differs.
 */
private fun formatSearchScheduledMailDate(timestamp: Long): String {
    val target = Calendar.getInstance().apply { timeInMillis = timestamp }
    val current = Calendar.getInstance()
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
    // Era, year and day of year are all compared, so the same calendar day in another year does
    // not count as today.
    return if (target.get(Calendar.ERA) == current.get(Calendar.ERA) &&
        target.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
        target.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)
    ) {
        "${LanguageManager.text("mail.list.date.today")} $time"
    } else {
        "${SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(timestamp))} $time"
    }
}
