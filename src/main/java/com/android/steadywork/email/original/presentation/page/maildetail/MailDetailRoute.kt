package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.libmailcore.IMAPMessage

/**
 * The mail open from the mailbox list. Reply, reply all and forward open compose with the mode and
 * the open mail's uid as source; edit opens it as a draft (no mode, the uid as the edited mail).
 * A new refreshKey reloads the body. An attachment opens its page (download, open, preview) above the mail.
 */
@Composable
fun MailDetailRoute(
    mailListViewModel: MailListViewModel,
    viewModel: MailDetailViewModel,
    onBack: () -> Unit,
    onOpenCompose: (MailReplyForwardMode?, Long?, Long?) -> Unit,
    selectedEmail: IMAPMessage? = null,
    refreshKey: Int = 0,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val listState by mailListViewModel.uiState.collectAsStateWithLifecycle()
    val selectedSnapshot by MailSessionManager.selectedMailFlow.collectAsStateWithLifecycle()
    LaunchedEffect(refreshKey) {
        if (refreshKey != 0) viewModel.retrySelectedMailBody()
    }
    // The mail's events keep the list in step: a deleted mail gives way to the next, a moved one closes the mail.
    val context = LocalContext.current
    val close by rememberUpdatedState(onBack)
    val rows = remember { mutableStateOf(emptyList<MailListRow>()) }
    SideEffect { rows.value = listState.rows }
    val detailListState = rememberUpdatedState(MailDetailListState(listState.currentFolderPath, listState.selectableFolders))
    LaunchedEffect(viewModel) {
        collectMailDetailEvents(viewModel, mailListViewModel, { close() }, rows, context, mutableStateOf<IMAPMessage?>(null), detailListState)
    }
    // The session's selected message is shown only while it is the one this detail state holds.
    val message = selectedSnapshot
        ?.takeIf {
            it.sessionGeneration == state.sessionGeneration &&
                it.message.uid() == state.selectedMessageUid &&
                it.folderPath == state.selectedMessageFolderPath
        }
        ?.message
        ?: selectedEmail
    val uid = state.selectedMessageUid
    // Previous and Next open the mail's neighbours in the list it was opened from, as a row's press does.
    val rowIndex = listState.rows.indexOfFirst { it.message.uid() == uid && it.folderPath == state.selectedMessageFolderPath }
    val openRow = { at: Int -> listState.rows.getOrNull(at)?.let { mailListViewModel.selectMessage(it); viewModel.loadSelectedMail() } }
    val attachmentViewModel: MailAttachmentPageViewModel = viewModel()
    val attachmentState by attachmentViewModel.state.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize()) {
    MailDetailPage(
        state = state,
        model = viewModel,
        message = message,
        onBack = onBack,
        onReply = { uid?.let { onOpenCompose(MailReplyForwardMode.REPLY, it, null) } },
        onForward = { uid?.let { onOpenCompose(MailReplyForwardMode.FORWARD, it, null) } },
        onDelete = viewModel::deleteSelectedMail,
        onToggleStar = viewModel::toggleSelectedMailStarred,
        selectedFolderPath = listState.currentFolderPath,
        onToggleRead = viewModel::toggleSelectedMailRead,
        onReplyAll = { uid?.let { onOpenCompose(MailReplyForwardMode.REPLY_ALL, it, null) } },
        onEdit = { uid?.let { onOpenCompose(null, null, it) } },
        isLoading = state.isLoading,
        onAttachmentDownload = viewModel::downloadAttachment,
        onAttachmentInfo = { attachment -> uid?.let { attachmentViewModel.select(it, attachment) } },
        folders = listState.folders,
        onMoveFolder = viewModel::moveSelectedMailToFolder,
        canNavigatePrevious = rowIndex > 0,
        canNavigateNext = rowIndex in 0..<listState.rows.lastIndex,
        onNavigatePrevious = { openRow(rowIndex - 1) },
        onNavigateNext = { openRow(rowIndex + 1) },
    )
    if (attachmentState.attachment != null) {
        MailAttachmentInfoHost(attachmentState, attachmentViewModel, state, viewModel::downloadAttachment)
    }
    }
}
