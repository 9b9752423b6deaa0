/*
 * Hosts the mail compose screen by gathering state from the send view model, the reply/forward
 * view model, the shared send-status manager and an optional contacts model, then passing it with
 * callbacks into MailSendPage. On first composition it starts the compose session and, for a reply
 * or forward, loads the source message. Contacts are refreshed if they have not loaded yet. Send
 * and draft callbacks attach a reply/forward context with its quote cleared, and they hold back
 * while that context is not ready. MailSendRouteEffects turns view model state changes and one-off
 * events into toasts, navigation callbacks and the invalid-recipient dialog, which reads the last
 * send input remembered in the route.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.domain.compose.EmailAddress
import com.android.steadywork.email.domain.compose.EmailRecipientRules
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.mailcore.MailSendStatus
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.presentation.page.MailSendStatusPopupHost
import com.android.steadywork.email.original.presentation.page.common.ActionConfirmationDialog
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.viewmodel.MailDraftSaveState
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardContext
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailSendEditInput
import com.android.steadywork.email.original.presentation.viewmodel.MailSendEvent
import com.android.steadywork.email.original.presentation.viewmodel.MailSendInput
import com.android.steadywork.email.original.presentation.viewmodel.MailSendInputError
import com.android.steadywork.email.original.presentation.viewmodel.MailSendUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailSendViewModel
import com.android.steadywork.email.presentation.mailbox.EmailContactsViewModel
import com.android.steadywork.email.presentation.mailbox.MailGroupVisibilityState
import com.android.steadywork.email.util.EmailToast
import com.libmailcore.Address

/**
 * A non-null editMessageUid opens a stored message for editing. A replyForwardMode together with
 * sourceMessageUid starts a reply or forward, and with neither a new mail is composed. onSending
 * defaults to onClose, so unless a caller overrides it the screen closes as soon as sending
 * starts.
 */
@Composable
fun MailComposeRoute(
    editMessageUid: Long?,
    localDraftId: String?,
    replyForwardMode: MailReplyForwardMode?,
    sourceMessageUid: Long?,
    isCorporateMailbox: Boolean,
    isSentTemplate: Boolean = false,
    mailboxName: String?,
    accountEmail: String? = null,
    onClose: () -> Unit,
    onSending: () -> Unit = onClose,
    onSendCompleted: () -> Unit = {},
    onDraftSaved: (Long?, String?, String?) -> Unit,
    viewModel: MailSendViewModel,
    onEmailProtocolCheck: suspend (String) -> EmailProtocolSession? = { null },
    replyForwardViewModel: MailReplyForwardViewModel,
    htmlEditorState: MailComposeHtmlEditorState,
    contactsModel: EmailContactsViewModel? = null,
    contactGroups: List<String> = emptyList(),
    contactGroupMembers: List<String> = emptyList(),
    contactGroupIds: List<String> = emptyList(),
    contactGroupNamesById: Map<String, String> = emptyMap(),
    contactGroupNamesByEmail: Map<String, Long> = emptyMap(),
    replyPrefill: MailReplyForwardPrefill? = null
) {
    val context = LocalContext.current
    // Null hides the invalid-recipient dialog, and a non-null list shows it with those entries as
    // its body.
    var invalidRecipientList by remember { mutableStateOf<List<String>?>(null) }
    // Holds the last input handed to send, so that an InputError event arriving later from the
    // view model can be explained with the offending addresses from that input.
    var pendingSendInput by remember { mutableStateOf<MailSendInput?>(null) }
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    val contactsState = contactsModel?.state?.collectAsStateWithLifecycle()?.value
    val contactDirectory = contactsState?.directory
    // Without a contacts model, a default MailGroupVisibilityState is used so the page always
    // receives a value.
    val contactGroupVisibility = contactsModel?.groupVisibility?.collectAsStateWithLifecycle()?.value
        ?: MailGroupVisibilityState()
    val sendStatus by MailSendStatusManager.status.collectAsStateWithLifecycle()
    val draftSaveState by viewModel.draftSaveState.collectAsStateWithLifecycle()
    val replyForwardState by replyForwardViewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the model instance, so only a new instance triggers the check again, and a model
    // whose state is already loaded is not refreshed.
    LaunchedEffect(contactsModel) {
        if (contactsModel != null && !contactsModel.state.value.loaded) {
            contactsModel.refresh()
        }
    }
    // Keyed on Unit, so it runs once when the route enters composition, not on recomposition. The
    // source message is loaded only when both the mode and the source uid are present.
    LaunchedEffect(Unit) {
        viewModel.initializeCompose(editMessageUid, isCorporateMailbox, localDraftId, isSentTemplate)
        if (replyForwardMode != null && sourceMessageUid != null) {
            replyForwardViewModel.load(replyForwardMode, sourceMessageUid, replyPrefill)
        }
    }

    MailSendRouteEffects(
        state = viewState,
        viewModel = viewModel,
        replyForwardViewModel = replyForwardViewModel,
        onClose = onClose,
        onSending = onSending,
        onDraftSaved = onDraftSaved,
        onInputErrorDialog = { _ ->
            val invalidRecipients = pendingSendInput?.let(::invalidRecipientAddresses).orEmpty()
            invalidRecipientList = invalidRecipients.ifEmpty {
                // If no input is remembered, or every entry passes local validation, the dialog
                // still opens with one generic invalid-address line, so an input error is never
                // left unshown.
                listOf(LanguageManager.text("login.error.email_invalid"))
            }
        }
    )

    MaterialTheme {
        // This blocking overlay stays up while the view model checks the mail before sending. Back
        // presses and outside taps cannot close it, and onDismissRequest does nothing, so it goes
        // away only when isCheckingSend turns false.
        if (viewState.isCheckingSend) {
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .size(168.dp)
                            .background(Color.Black.copy(alpha = 0.72f), RoundedCornerShape(8.dp))
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        CircularProgressIndicator(color = Color.White)
                        Text(
                            text = LanguageManager.text("mail.compose.send.checking"),
                            color = Color.White,
                            modifier = Modifier.padding(top = 12.dp)
                        )
                    }
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            MailSendPage(
                viewState,
                replyForwardMode != null,
                htmlEditorState.controller,
                contactGroups,
                contactGroupMembers,
                contactGroupIds,
                contactGroupNamesById,
                onClose,
                { sendInput ->
                    pendingSendInput = sendInput
                    MailDebugLogger.i("MailSendClick", "路由进入发送") // 路由进入发送
                    val replyForwardContext = if (replyForwardMode != null) {
                        // In reply/forward mode a send made before the context has loaded returns
                        // without calling the view model, although pendingSendInput has already
                        // been updated.
                        val currentContext = replyForwardViewModel.uiState.value.context ?: return@MailSendPage
                        currentContext.withoutQuote() ?: return@MailSendPage
                    } else {
                        null
                    }
                    // onSendCompleted is handed to the view model to call when it chooses. Closing
                    // on success happens separately, through the events collected in
                    // MailSendRouteEffects.
                    viewModel.send(sendInput, replyForwardContext, onSendCompleted)
                },
                { draftInput ->
                    val opened = saveMailDraft(
                        viewModel = viewModel,
                        input = draftInput,
                        replyForwardState = replyForwardViewModel.uiState.value,
                        replyForwardMode = replyForwardMode,
                        force = false,
                        onEmailProtocolCheck = onEmailProtocolCheck
                    )
                    // A false result means the reply/forward data was still loading or missing, so
                    // a toast is shown instead of doing nothing silently. The forced save in the
                    // next lambda ignores this result.
                    if (!opened) {
                        EmailToast.show(
                            context,
                            LanguageManager.text("mail.compose.draft.message_unavailable"),
                            1
                        )
                    }
                },
                { draftInput ->
                    saveMailDraft(
                        viewModel = viewModel,
                        input = draftInput,
                        replyForwardState = replyForwardViewModel.uiState.value,
                        replyForwardMode = replyForwardMode,
                        force = true,
                        onEmailProtocolCheck = onEmailProtocolCheck
                    )
                },
                viewModel::preuploadAttachments,
                viewModel::removePreuploadedAttachment,
                viewModel::markAttachmentUploadFailed,
                toPrefillInput(replyForwardState, replyForwardMode),
                prefillKey(replyForwardState, replyForwardMode),
                replyForwardState.recipientDisplayNames,
                mailboxName,
                accountEmail,
                replyForwardState.requiredRecipient
                    .takeIf { it.isNotBlank() },
                replyForwardState.quoteHeader,
                replyForwardMode == MailReplyForwardMode.FORWARD,
                replyForwardState.quotedHtml,
                replyForwardState.quotedText,
                replyForwardState.context?.originalAttachments
                    ?.takeIf { replyForwardMode == MailReplyForwardMode.FORWARD }
                    .orEmpty(),
                replyForwardState.context?.inlineAttachments.orEmpty(),
                replyForwardState.isLoading,
                replyForwardMode == null ||
                    (replyForwardState.context != null &&
                        !replyForwardState.isLoading),
                if (replyForwardMode == null) {
                    // For new mail this is true unless an edit was requested and its editInput has
                    // not arrived yet.
                    editMessageUid == null || viewState.editInput != null
                } else {
                    // Reply and forward need the loaded context. FORWARD also waits until the
                    // original attachments finish loading, and REPLY and REPLY_ALL need a
                    // non-blank required recipient.
                    replyForwardState.context != null &&
                        when (replyForwardMode) {
                            MailReplyForwardMode.FORWARD -> !replyForwardState.isOriginalAttachmentsLoading
                            MailReplyForwardMode.REPLY,
                            MailReplyForwardMode.REPLY_ALL -> replyForwardState.requiredRecipient.isNotBlank()
                        }
                },
                editMessageUid == null || viewState.editInput != null,
                composeTitleKey(editMessageUid, replyForwardMode),
                if (isSentTemplate) sentTemplateComposeTitle() else null,
                contactDirectory,
                contactsState?.directoryVersion ?: 0,
                contactGroupVisibility,
                { mailbox, groups, requestKey ->
                    contactsModel?.loadVisibleGroups(mailbox, groups, requestKey)
                },
                contactGroupNamesByEmail,
                contactsState?.loading == true,
                contactsState?.failed == true,
                {
                    // This retry only acts when a contacts model was supplied, and it is a no-op
                    // otherwise.
                    contactsModel?.refresh()
                },
                viewState.defaultSignature,
                viewState.defaultSignatureVersion,
                {
                    // Any reply or forward asks for the ReplyForward signature, while new mail and
                    // draft edits ask for NewMail.
                    viewModel.loadDefaultSignature(
                        if (replyForwardMode == null) {
                            UserDefaultSignatureType.NewMail
                        } else {
                            UserDefaultSignatureType.ReplyForward
                        }
                    )
                }
            )

            // A draft save in progress takes priority over the shared send status, so the popup
            // shows SavingDraft even if a send status is also set.
            MailSendStatusPopupHost(
                if (draftSaveState == MailDraftSaveState.Saving) {
                    MailSendStatus.SavingDraft
                } else {
                    sendStatus
                },
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 16.dp)
            )

            // Confirming and dismissing both clear the list, which closes the dialog. It opens
            // again only on the next input error.
            invalidRecipientList?.let { invalidRecipients ->
                ActionConfirmationDialog(
                    title = LanguageManager.text("mail.compose.invalid_recipients.title"),
                    message = invalidRecipients.joinToString(
                        LanguageManager.text("mail.compose.invalid_recipients.separator")
                    ),
                    confirmText = LanguageManager.text("common.ok"),
                    titleColor = paletteTextPrimaryColor(),
                    messageColor = paletteTextSecondaryColor(),
                    confirmContainerColor = paletteAccentColor(),
                    maxBodyWidth = 320.dp,
                    showCancel = false,
                    onConfirm = { invalidRecipientList = null },
                    onDismiss = { invalidRecipientList = null }
                )
            }
        }
    }
}

/**
 * Turns MailSendViewModel state flags and one-off events into toasts and route callbacks. Each
 * flag-driven effect consumes its flag so that it fires once.
 */
@Composable
private fun MailSendRouteEffects(
    state: MailSendUiState,
    viewModel: MailSendViewModel,
    replyForwardViewModel: MailReplyForwardViewModel,
    onClose: () -> Unit,
    onSending: () -> Unit,
    onDraftSaved: (Long?, String?, String?) -> Unit,
    onInputErrorDialog: (MailSendInputError) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on isSending, so onSending runs once each time the flag becomes true, not on every
    // recomposition.
    LaunchedEffect(state.isSending) {
        if (state.isSending) onSending()
    }
    LaunchedEffect(state.showExpiredDraftAttachmentsNotice) {
        if (state.showExpiredDraftAttachmentsNotice) {
            EmailToast.show(
                context,
                LanguageManager.text("mail.compose.attach.expired_reupload"),
                1
            )
            // The notice is consumed right after the toast so the flag resets and the toast does
            // not repeat when the effect is relaunched.
            viewModel.consumeExpiredDraftAttachmentsNotice()
        }
    }
    val draftSaveState by viewModel.draftSaveState.collectAsStateWithLifecycle()
    LaunchedEffect(draftSaveState) {
        when (val saveState = draftSaveState) {
            is MailDraftSaveState.Saved -> {
                // The result is consumed before the callback so the state leaves Saved, and this
                // effect does not toast or report the same save twice. The callback receives the
                // uid, folder path and account from the save result.
                viewModel.consumeDraftSaveResult()
                EmailToast.show(
                    context,
                    LanguageManager.text("mail.compose.draft.saved"),
                    0
                )
                onDraftSaved(saveState.uid, saveState.folderPath, saveState.accountEmail)
            }
            is MailDraftSaveState.Failed -> {
                // A failure is consumed the same way, and the toast shows the message carried by
                // the Failed state.
                viewModel.consumeDraftSaveResult()
                EmailToast.show(
                    context,
                    saveState.message,
                    1
                )
            }
            else -> Unit
        }
    }
    // Events are collected only while the lifecycle is at least STARTED, and collection is
    // cancelled on stop and restarted on start. Success and scheduled success close the screen,
    // errors and send-check failures become toasts, input errors open the dialog, and other events
    // are ignored here.
    LaunchedEffect(viewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events.collect { event ->
                when (event) {
                    is MailSendEvent.SendSucceeded,
                    is MailSendEvent.ScheduledSucceeded -> onClose()
                    is MailSendEvent.Error -> EmailToast.show(context, event.message, 1)
                    is MailSendEvent.SendCheckFailed -> EmailToast.show(context, event.message, 1)
                    is MailSendEvent.InputError -> onInputErrorDialog(event.error)
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Editing takes precedence over the mode. For example, editMessageUid 5 with REPLY gives
 * "mail.compose.edit_draft_title", and no uid with no mode gives "mail.compose.title".
 */
private fun composeTitleKey(editMessageUid: Long?, mode: MailReplyForwardMode?): String {
    return when {
        editMessageUid != null -> "mail.compose.edit_draft_title"
        mode == MailReplyForwardMode.REPLY -> "mail.compose.reply_title"
        mode == MailReplyForwardMode.REPLY_ALL -> "mail.compose.reply_all_title"
        mode == MailReplyForwardMode.FORWARD -> "mail.compose.forward_title"
        else -> "mail.compose.title"
    }
}

private fun invalidRecipientAddresses(input: MailSendInput): List<String> {
    return listOf(input.to, input.cc, input.bcc)
        .flatMap { value -> value.split(',', ';', '\n') }
        .map { value -> value.trim() }
        .filter { value -> value.isNotEmpty() }
        .filterNot(::isValidRecipientEntry)
        .distinctBy(EmailRecipientRules::normalize)
}

private fun isValidRecipientEntry(value: String): Boolean {
    if (EmailRecipientRules.isValid(EmailAddress(null, value))) return true
    val mailbox = runCatching { Address.addressWithRFC822String(value).mailbox() }.getOrNull()
    return mailbox != null && EmailRecipientRules.isValid(EmailAddress(null, mailbox))
}

/**
 * Null whenever there is no prefill. The original's attachments, which load later, are not part
 * of it, so their arrival keeps what the user typed. Example: FORWARD, no recipients, subject
 * "Fw: Hi" gives "FORWARD::::Fw: Hi".
 */
private fun prefillKey(
    replyForwardState: MailReplyForwardUiState,
    mode: MailReplyForwardMode?
): String? {
    val prefill = toPrefillInput(replyForwardState, mode) ?: return null
    // The key changes when the mode, required recipient, to, cc or subject changes. Quote and
    // attachment data do not affect it.
    return listOf(
        mode?.name.orEmpty(),
        replyForwardState.requiredRecipient,
        prefill.to,
        prefill.cc,
        prefill.subject
    ).joinToString(":")
}

/**
 * Returns whether a save was requested. In reply/forward mode it refuses while the source or its
 * attachments are loading, or when the context is absent. New mail saves with a null context.
 */
private fun saveMailDraft(
    viewModel: MailSendViewModel,
    input: MailSendInput,
    replyForwardState: MailReplyForwardUiState,
    replyForwardMode: MailReplyForwardMode?,
    force: Boolean,
    onEmailProtocolCheck: suspend (String) -> EmailProtocolSession?
): Boolean {
    val replyForwardContext = if (replyForwardMode != null) {
        if (replyForwardState.isLoading || replyForwardState.isOriginalAttachmentsLoading) return false
        replyForwardState.context?.withoutQuote() ?: return false
    } else {
        null
    }
    // True means only that the request was made. The outcome arrives later through draftSaveState
    // and is handled in MailSendRouteEffects.
    viewModel.saveDraft(input, replyForwardContext, force, onEmailProtocolCheck)
    return true
}

/**
 * Unlike the other titles, this one is a literal text chosen by language code. Simplified and
 * Traditional Chinese have their own text, and every other code falls back to English.
 */
private fun sentTemplateComposeTitle(): String {
    return when (LanguageManager.currentLanguageCode()) {
        "zh-Hans" -> "再次编辑"
        "zh-Hant" -> "再次編輯"
        else -> "Edit Again"
    }
}

private fun toPrefillInput(
    replyForwardState: MailReplyForwardUiState,
    replyForwardMode: MailReplyForwardMode?
): MailSendEditInput? {
    // Returns null unless a mode is set and its context has loaded, which also makes prefillKey
    // null.
    if (replyForwardMode == null || replyForwardState.context == null) return null
    // Recipient, cc and subject come from the reply/forward state, and the third and fifth values
    // are left empty.
    return MailSendEditInput(
        replyForwardState.recipient,
        replyForwardState.cc,
        "",
        replyForwardState.subject,
        ""
    )
}

/**
 * The copy passed to send and draft saving carries no quote header, quoted HTML or text, or inline
 * attachments. The page receives those quote values directly from the reply/forward state instead.
 */
private fun MailReplyForwardContext.withoutQuote(): MailReplyForwardContext {
    return copy(
        quoteHeader = "",
        quotedHtml = "",
        quotedText = "",
        inlineAttachments = emptyList()
    )
}
