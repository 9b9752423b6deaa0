/*
 * Consumes the detail view model's event stream and turns each event into list updates, user
 * feedback and navigation. The shared state is the navigation rows, the header message and the
 * list state snapshot, which supplies folder display names. A deletion advances to the following
 * row when there is one and closes the screen otherwise. A move always closes the screen. Read and
 * read-receipt events only update the list, while the error and feedback events only show their
 * message.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.mailMovedToFolderMessage
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailEvent
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.libmailcore.IMAPMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to detail-screen events: keeps the list in sync, shows feedback and
 * moves on to the next message or closes the screen.
 */
internal suspend fun CoroutineScope.collectMailDetailEvents(
    mailDetailViewModel: MailDetailViewModel,
    mailListViewModel: MailListViewModel,
    onClose: () -> Unit,
    navigationRows: MutableState<List<MailListRow>>,
    context: Context,
    headerMessage: MutableState<IMAPMessage?>,
    listState: State<MailDetailListState>,
) {
    // collect suspends until the flow ends or the scope is cancelled, so this function keeps
    // running for the caller's coroutine lifetime and handles one event fully before taking the
    // next.
    mailDetailViewModel.events.collect { event ->
        when (event) {
            is MailDetailEvent.Deleted -> {
                // A row matches only when both uid and folder path agree, since IMAP uids are
                // unique only within a mailbox; indexOfFirst yields -1 when nothing matches, and
                // the takeIf below then discards getOrNull(0) so the first row is not mistaken for
                // the next one.
                val deletedIndex = navigationRows.value.indexOfFirst { row ->
                    row.message.uid().toLong() == event.messageUid &&
                        row.folderPath == event.folderPath
                }
                // The row following the deleted one becomes the shown message, if there is one.
                val nextRow = navigationRows.value.getOrNull(deletedIndex + 1)
                    ?.takeIf { deletedIndex >= 0 }
                // The filter runs after nextRow was read because the lookup needs the old
                // positions: for rows [A, B, C], deleting B gives index 1 and next row C, and the
                // list then becomes [A, C].
                navigationRows.value = navigationRows.value.filterNot { row ->
                    row.message.uid().toLong() == event.messageUid &&
                        row.folderPath == event.folderPath
                }
                mailListViewModel.removeDeletedMessage(event.messageUid)
                feedback(
                    context = context,
                    message = if (event.permanentlyDeleted) {
                        LanguageManager.text("mail.delete.permanent_success")
                    } else {
                        mailMovedToFolderMessage(LanguageManager.text("mail.list.folder.trash"), false)
                    },
                )
                // When the deleted row was last or not found, the screen closes; otherwise the
                // header, the list selection and then the detail load switch to the following row,
                // with the selection set before the load is requested.
                if (nextRow != null) {
                    headerMessage.value = nextRow.message
                    mailListViewModel.selectMessage(nextRow)
                    mailDetailViewModel.loadSelectedMail()
                } else {
                    onClose()
                }
            }

            is MailDetailEvent.DeleteError -> {
                feedback(context, event.message)
            }

            is MailDetailEvent.Moved -> {
                mailListViewModel.removeDeletedMessage(event.messageUid)
                // When no selectable folder has the target path, the raw path itself is shown in
                // the feedback text.
                val targetFolderName = listState.value.selectableFolders
                    .firstOrNull { folder -> folder.path == event.targetFolderPath }
                    ?.displayName
                    ?: event.targetFolderPath
                feedback(context, mailMovedToFolderMessage(targetFolderName))
                onClose()
            }

            is MailDetailEvent.StarredChanged -> {
                // The list's star flag is updated first, and the success text is then chosen from
                // the new state rather than from the action taken.
                mailListViewModel.updateStarredMessage(
                    messageUid = event.messageUid,
                    starred = event.isStarred,
                )
                feedback(
                    context = context,
                    message = if (event.isStarred) {
                        LanguageManager.text("mail.detail.star_success")
                    } else {
                        LanguageManager.text("mail.detail.unstar_success")
                    },
                )
            }

            is MailDetailEvent.ReadChanged -> {
                // A read change is only mirrored into the list, with its folder path, and shows no
                // feedback.
                mailListViewModel.updateReadMessage(
                    messageUid = event.messageUid,
                    read = event.isRead,
                    folderPath = event.folderPath,
                )
            }

            is MailDetailEvent.ReadReceiptReceived -> {
                mailListViewModel.updateReadReceiptMessage(
                    messageId = event.messageId,
                )
            }

            is MailDetailEvent.ReadError -> {
                feedback(context, event.message)
            }

            is MailDetailEvent.ReadReceiptFeedback -> {
                feedback(context, event.message)
            }

            is MailDetailEvent.AttachmentFeedback -> {
                feedback(context, event.message)
            }
        }
    }
}
