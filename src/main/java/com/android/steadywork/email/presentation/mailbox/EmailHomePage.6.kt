package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.android.steadywork.email.original.presentation.page.common.LocalMailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.MailParticipantNames
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.mailsearch.MailSearchPage
import com.android.steadywork.email.original.presentation.page.mailsend.MailComposeRoute
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel
import com.android.steadywork.email.original.presentation.viewmodel.ManagedMailAccount

@Composable // Mark function as composable UI.
// Shows the compose route for a new, reply/forward or edited draft message.
private fun homeComposeContent(
  connection: EmailHomeConnection,
  models: EmailComposeModels,
  localAddresses: List<String>,
  settings: EmailSettingsState?,
  managedAccounts: List<ManagedMailAccount>,
  composeRequested: MutableState<Boolean>,
  messageUid: MutableState<Long?>,
  replyMode: MutableState<String?>,
  sending: MutableState<Boolean>,
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  listModel: MailListViewModel,
  sourceKey: MutableState<String?>,
  pendingDraft: MutableState<PendingDraftDetail?>,
  holder: SaveableStateHolder,
  extraContent: @Composable () -> Unit,
  senderOptions: List<EmailSenderUi>,
  contactOverlays: MutableMap<String, ContactUiModel>,
  pendingContacts: MutableMap<String, ContactUiModel>,
  editDraftId: MutableState<Long?>,
  prefill: MutableState<MailReplyForwardPrefill?>,
  toAddress: MutableState<String?>,
  ccAddress: MutableState<String?>,
) {
  // Addresses of the local, linked third-party and managed accounts.
  val composeAddresses = localAddresses +
    settings?.thirdPartyAccounts.orEmpty().map { it.mail } +
    managedAccounts.map { it.email }
  // Addresses of accounts that are expired or lack a mark or credentials.
  val expiredAddresses = settings?.thirdPartyAccounts.orEmpty()
    .filter { it.authExpired || it.mark.isBlank() }
    .map { it.mail } +
    managedAccounts.filter { it.authExpired || !it.credentialAvailable }
      .map { it.email }
  // valueOf throws IllegalArgumentException if the stored reply mode is not the exact name of a
  // MailReplyForwardMode constant; a null mode means a plain compose.
  MailComposeRoute(
    readMessageUid(messageUid),
    readSourceKey(sourceKey),
    readReplyMode(replyMode)?.let { rawMode ->
      MailReplyForwardMode.valueOf(rawMode)
    },
    readDraftId(editDraftId),
    connection.isCorporateMailbox,
    readSending(sending),
    readToAddress(toAddress),
    readCcAddress(ccAddress),
    {
      setComposeRequested(composeRequested, false)
    },
    {
      setComposeRequested(composeRequested, false)
      // The loading flag and sheet close only when a message is open, the compose was not a reply
      // or forward, and no send is in progress; otherwise they are left to the flow that owns
      // them.
      if (readMessageUid(messageUid) != null && readReplyMode(replyMode) == null && !readSending(sending)) {
        setComposeLoading(composeLoading, false)
        setSheetOpen(sheetOpen, false)
      }
    },
    {
      listModel.refreshMailbox()
      // This is the same guard as the dismiss handler, applied after the mailbox refresh.
      if (readMessageUid(messageUid) != null && readReplyMode(replyMode) == null && !readSending(sending)) {
        setComposeLoading(composeLoading, false)
        setSheetOpen(sheetOpen, false)
      }
    },
    { uid, key, saveAddress ->
      if (readSourceKey(sourceKey) != null || saveAddress.equals(connection.email, true)) {
        // Refresh when the compose came from a source key, or when the draft was saved under this
        // connection's address, compared ignoring case.
        listModel.refreshMailbox()
      }
      // A draft saved to this account while a message is open and there is no source key keeps the
      // sheet open in loading state. The saved uid and key are parked so the draft detail can be
      // loaded next.
      if (readMessageUid(messageUid) != null && readSourceKey(sourceKey) == null &&
        saveAddress.equals(connection.email, true)
      ) {
        setComposeLoading(composeLoading, true)
        setSheetOpen(sheetOpen, true)
        setPendingDraft(pendingDraft, PendingDraftDetail(uid, key))
      } else if (readSourceKey(sourceKey) == null) {
        setComposeLoading(composeLoading, false)
        setSheetOpen(sheetOpen, false)
      }
      // The compose request is cleared only after the sheet decision above, because both branches
      // read the current message, source and reply state.
      setComposeRequested(composeRequested, false)
      // Dropping the saved state for "mail_compose" makes the next compose start without the
      // fields of this draft.
      holder.removeState("mail_compose")
    },
    models.send,
    extraContent,
    models.reply,
    models.htmlEditor,
    connection.contacts,
    composeAddresses,
    senderOptions,
    expiredAddresses,
    contactOverlays,
    pendingContacts,
    readPrefill(prefill),
  )
}

/**
 * Clears loading, closes the sheet and forgets the pending draft action.
 */
private fun resetComposeState(
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  draftAction: MutableState<String?>,
) {
  setComposeLoading(composeLoading, false)
  setSheetOpen(sheetOpen, false)
  setDraftAction(draftAction, null)
}

// Opens the compose route with the current draft action.
private fun openComposeFromAction(
  draftAction: MutableState<String?>,
  connection: EmailHomeConnection,
  holder: SaveableStateHolder,
  composeRequested: MutableState<Boolean>,
  messageUid: MutableState<Long?>,
  replyMode: MutableState<String?>,
  sending: MutableState<Boolean>,
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  sourceKey: MutableState<String?>,
  editDraftId: MutableState<Long?>,
  prefill: MutableState<MailReplyForwardPrefill?>,
  toAddress: MutableState<String?>,
  ccAddress: MutableState<String?>,
  mode: MailReplyForwardMode?,
  mail: Long?,
  draft: Long?,
) {
  // The current draft action becomes the default action of the new compose.
  openCompose(
    connection,
    holder,
    composeRequested,
    messageUid,
    replyMode,
    sending,
    composeLoading,
    sheetOpen,
    sourceKey,
    editDraftId,
    prefill,
    toAddress,
    ccAddress,
    mode,
    mail,
    draft,
    defaultAction = readDraftAction(draftAction),
  )
}

// Clears the selected search result, or the selected contact when no mail is selected.
private fun clearOrSelectMail(
  search: MailSearchViewModel,
  detail: MailDetailViewModel,
  selectedContact: MutableState<ContactUiModel?>,
) {
  // The selection is read once from the current state, so either the mail selection or the contact
  // is cleared, never both.
  val hasSelectedMail = search.uiState.value.selectedMessageKey != null
  if (hasSelectedMail) {
    search.controller.clearSelection()
    detail.clearSelectedMail()
  } else {
    setSelectedContact(selectedContact, null)
  }
}

@Composable // Mark function as composable UI.
// Shows the embedded mail search with participant names scoped to the conversation contact.
private fun searchWithParticipants(
  participantNames: MailParticipantNames,
  composeBlock: ContactUiModel,
  listModel: MailListViewModel,
  detailModel: MailDetailViewModel,
  selectedContact: MutableState<ContactUiModel?>,
  searchModel: MailSearchViewModel,
  connection: EmailHomeConnection,
  holder: SaveableStateHolder,
  composeRequested: MutableState<Boolean>,
  messageUid: MutableState<Long?>,
  replyMode: MutableState<String?>,
  sending: MutableState<Boolean>,
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  editDraftId: MutableState<Long?>,
  prefill: MutableState<MailReplyForwardPrefill?>,
  ccAddress: MutableState<String?>,
  sourceKey: MutableState<String?>,
  toAddress: MutableState<String?>,
) {
  // The scoped names are rebuilt only when participantNames or composeBlock changes.
  val scopedParticipantNames = remember(participantNames, composeBlock) {
    participantNames.withConversationContact(composeBlock)
  }
  // Only MailSearchPage and its children see the names scoped to this conversation contact.
  CompositionLocalProvider(
    LocalMailParticipantNames provides scopedParticipantNames,
  ) {
    MailSearchPage(
      listModel,
      detailModel,
      { setSelectedContact(selectedContact, null) },
      searchModel,
      { arguments ->
        openCompose(
          connection,
          holder,
          composeRequested,
          messageUid,
          replyMode,
          sending,
          composeLoading,
          sheetOpen,
          sourceKey,
          editDraftId,
          prefill,
          toAddress,
          ccAddress,
          arguments.replyForwardMode,
          arguments.sourceMessageUid,
          arguments.editMessageUid,
        )
      },
      true,
    )
  }
}
