package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.libmailcore.IMAPMessage

/**
 * The mail open from the mailbox list. Reply, reply all and forward open compose with the mode and
 * the open mail's uid as source; edit opens it as a draft (no mode, the uid as the edited mail).
 * A new refreshKey reloads the body.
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
        folders = listState.folders,
        onMoveFolder = viewModel::moveSelectedMailToFolder,
    )
}
