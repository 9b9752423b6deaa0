/*
 * Composes one mail-list row. It reads the row's header and current flags, decides whether the
 * title shows the sender or the recipients, and works out the date, labels and selection state.
 * Everything then goes to MailMessageItem along with a remembered click action. MailListRowItem
 * holds the list and screen state and renders the row at a given index. MailListRowContent reuses
 * it for a single row by wrapping that row in a one-element list and rendering index 0.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDateTimeKt.effectiveMailDate
import com.android.steadywork.email.original.data.mailcore.MailSendFailureHeader
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.page.common.LocalMailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.MailParticipantNames
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.viewmodel.MailKey
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.libmailcore.MessageHeader

import java.util.Date

/**
 * Captures the whole list plus the selection and navigation settings, so one instance can render
 * any index of that list.
 */
internal class MailListRowItem(
    private val items: List<MailListRow>,
    private val selectedMessageUid: Long?,
    private val selectedMessageFolderPath: String?,
    private val state: MailListUiState,
    private val selectionMode: Boolean,
    private val mailListViewModel: MailListViewModel,
    private val openInDetailPane: Boolean,
    private val onMessageSelected: () -> Unit,
    private val onDetailClick: (MailListRow) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val row: MailListRow = items[index]
        // The header may be null, and every value read from it below then falls back to null, an
        // empty list or a localized fallback text.
        val summary: MessageHeader? = row.message.header()
        // Current flags only, so changes made in this session are reflected.
        val flags: Int = row.message.flags()
        val participantNames: MailParticipantNames = LocalMailParticipantNames.current
        // This is the sender's display name, which becomes the row title only when recipients are
        // hidden.
        val headline: String? = participantNames.displayName(summary?.from())
        val sessionManager = MailSessionManager.instance
        // A message in the drafts folder counts as flagged no matter what its flag bits say.
        val isDraft: Boolean = row.folderPath == sessionManager.draftsFolderPath
        // Flag 0x10 marks a draft message outside the drafts folder
        val isFlagged: Boolean = isDraft || (flags and 0x10) != 0
        val isSent: Boolean = row.folderPath == sessionManager.sentFolderPath
        // Trash always shows the sender, even for drafts and sent mail. In other folders, drafts
        // and sent mail show their recipients instead.
        val showRecipients: Boolean = row.folderPath != sessionManager.trashFolderPath && (isFlagged || isSent)
        val recipientNames: List<String> = if (showRecipients) {
            // Recipients whose display name is null or blank are dropped, so a To list with one
            // named and one unnamed address yields one name.
            summary?.to().orEmpty().mapNotNull { participantNames.displayName(it)?.takeIf { it.isNotBlank() } }
        } else {
            emptyList()
        }
        // True when recipients should be shown but none has a usable name. This selects the
        // no-recipient text, the # discriminator and no avatar.
        val missingRecipient: Boolean = showRecipients && recipientNames.isEmpty()
        // The address for contact lookup and the secondary text is the first non-blank To mailbox,
        // or the sender's mailbox when recipients are hidden.
        val rawContact: String? = if (showRecipients) summary?.to()?.firstOrNull { !it.mailbox().isNullOrBlank() }?.mailbox() else summary?.from()?.mailbox()
        val contact: ContactUiModel? = participantNames.contact(rawContact)
        // A sent message to names A and B gives "A, B". A draft whose recipients all lack names
        // gives the no-recipient text.
        val participantName: String? = if (missingRecipient) {
            LanguageManager.text("mail.list.no_recipient")
        } else if (showRecipients) {
            recipientNames.joinToString(", ")
        } else {
            headline
        }
        val representativeRecipient: String? = if (showRecipients) recipientNames.firstOrNull() else null
        val representativeEmail: String? = rawContact
        // A blank subject is replaced by the localized fallback, so the row never shows an empty
        // subject.
        val subject: String = summary?.subject().orEmpty().ifBlank { LanguageManager.text("mail.detail.subject_fallback") }
        val receivedAtMillis: Long? = row.localDraftUpdatedAtMillis
        // A local draft's own update time takes priority over the header. Otherwise
        // effectiveMailDate chooses between the header's date and received date.
        val date = if (receivedAtMillis != null) {
            Date(receivedAtMillis)
        } else {
            effectiveMailDate(summary?.date(), summary?.receivedDate())
        }
        val dateText: String = formatMailListDate(date)
        val dueDate: Long? = row.scheduledAtMillis
        // Only rows with a scheduled time get a scheduled label; all other rows pass null.
        val scheduledLabel: String? = dueDate?.let { formatScheduledMailDate(it) }
        // Unread: neither draft nor sent, and the seen flag (1) is not set
        val isUnread: Boolean = !isFlagged && !isSent && (flags and 1) == 0
        // displayFlagged comes from flag value 4 alone and does not depend on isFlagged.
        val displayFlagged: Boolean = (flags and 4) != 0
        // The secondary text is the contact address chosen above, not the body preview.
        val previewText: String = representativeEmail.orEmpty()
        val preview: String? = row.preview
        val leadingContactDiscriminator: String? = if (missingRecipient) "#" else representativeRecipient
        val avatarImageUrl: String? = if (missingRecipient) null else contact?.picture
        val showLeadingVerificationBadge: Boolean = contact != null && contact.contactSource == 1
        // A null selected folder path means the row is matched on uid alone.
        val isSelected: Boolean = row.message.uid() == selectedMessageUid && (selectedMessageFolderPath == null || row.folderPath == selectedMessageFolderPath)
        // The checkbox state is looked up by the row's MailKey in the selection set held in the UI
        // state.
        val isChecked: Boolean = state.selectedMessageKeys.contains(MailKey.from(row))
        // The delivery-failed tag is considered only for flagged rows, and then only if the header
        // records a send failure.
        val tagText: String? = if (isFlagged && MailSendFailureHeader.isFailed(summary)) LanguageManager.text("mail.home.delivery_failed.tag") else null
        val isLocalFailedDraft: Boolean = row.isLocalFailedDraft
        val attachmentNames: List<String> = row.attachments
        val hasAttachments: Boolean = row.hasAttachments
        // Keyed on every input of the action, so a new click action is built only when one of them
        // changes and is otherwise reused across recompositions.
        val onClick = remember(selectionMode, mailListViewModel, row, openInDetailPane, onMessageSelected, onDetailClick) {
            MailRowClickAction(selectionMode, mailListViewModel, row, openInDetailPane, onMessageSelected, onDetailClick)
        }
        // Arguments are positional, so the literals false, true, the empty string and null must
        // stay in the order of MailMessageItem's parameters.
        MailMessageItem(participantName.orEmpty(), subject, dateText, preview.orEmpty(), onClick, leadingContactDiscriminator, Modifier, isSelected, isUnread, displayFlagged, selectionMode, isChecked, attachmentNames, scheduledLabel, false, true, "", null, tagText, isLocalFailedDraft, avatarImageUrl, showLeadingVerificationBadge, previewText, hasAttachments)
    }
}

/** One row of the mail list, as the list pane composes it. */
@Composable
internal fun LazyItemScope.MailListRowContent(
    row: MailListRow,
    focusedMessageId: Long?,
    searchQuery: String?,
    uiState: MailListUiState,
    isSelectable: Boolean,
    model: MailListViewModel,
    isSelectionMode: Boolean,
    onOpenDetail: () -> Unit,
    onRowClick: (MailListRow) -> Unit,
) {
    // focusedMessageId is matched by uid only because the folder path is null. isSelectable is
    // passed as openInDetailPane, which decides whether a click calls onOpenDetail or onRowClick.
    MailListRowItem(
        listOf(row),
        focusedMessageId,
        null,
        uiState,
        isSelectionMode,
        model,
        isSelectable,
        onOpenDetail,
        onRowClick,
    )(this, 0)
}
