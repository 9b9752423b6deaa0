/*
 * Holds the compose form's state in saveable Compose state and wires it to the editor, the
 * attachment list and the contact picker. Keyed effects seed the recipient fields, keep a reply's
 * required recipient, set the editor's starting body and request the default signature. Picked
 * files join the attachment list at once, and each one starts its own pre-upload. Send and save
 * both go through buildInput, which takes an editor snapshot, reads the picked files on IO and
 * hands a MailSendInput to onSend or onSaveDraft. While pickerField is set and the directory is
 * loaded, the contact picker covers the form and writes the chosen addresses back into one field.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import com.android.steadywork.email.original.presentation.viewmodel.MailSendEditInput
import com.android.steadywork.email.original.presentation.viewmodel.MailSendInput
import com.android.steadywork.email.original.presentation.viewmodel.MailSendUiState
import com.android.steadywork.email.presentation.mailbox.MailGroupVisibilityState
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Which recipient field the contact picker fills. */
private enum class RecipientField { TO, CC, BCC }

/**
 * The compose screen: sender, To/Cc/Bcc, subject, the HTML body editor with the quoted original,
 * and the attachment list. Send and save-draft hand a [MailSendInput] to the route, which passes it
 * to the view model (SMTP for ordinary mailboxes, the mail gate for corporate ones).
 *
 * Recipient fields hold comma-separated addresses. They are filled once from the draft being
 * edited ([MailSendUiState.editInput]) or from the reply/forward prefill, whichever arrives first;
 * a new prefill key fills them again.
 */
@Composable
fun MailSendPage(
    state: MailSendUiState,
    isReplyForward: Boolean,
    editorController: MailComposeHtmlEditorController,
    contactGroups: List<String>,
    contactGroupMembers: List<String>,
    contactGroupIds: List<String>,
    contactGroupNamesById: Map<String, String>,
    onClose: () -> Unit,
    onSend: (MailSendInput) -> Unit,
    onSaveDraft: (MailSendInput) -> Unit,
    onForceSaveDraft: (MailSendInput) -> Unit,
    onPreuploadAttachments: suspend (List<MailSendAttachment>) -> Set<String>,
    onRemovePreuploadedAttachment: (String) -> Unit,
    onAttachmentUploadFailed: (String) -> Unit,
    prefillInput: MailSendEditInput?,
    prefillKey: String?,
    recipientDisplayNames: Map<String, String>,
    // The recipient that a compose opens with (a contact's Send), and its name.
    recipientAddress: String?,
    recipientName: String?,
    requiredRecipient: String?,
    quoteHeader: String,
    isForward: Boolean,
    quotedHtml: String,
    quotedText: String,
    originalAttachments: List<MailSendAttachment>,
    quoteInlineAttachments: List<MailSendAttachment>,
    isReplyForwardLoading: Boolean,
    isReplyForwardReady: Boolean,
    isPrefillReady: Boolean,
    isEditInputReady: Boolean,
    titleKey: String,
    titleOverride: String?,
    contactDirectory: ContactDirectoryUiState?,
    contactDirectoryVersion: Int,
    groupVisibility: MailGroupVisibilityState,
    onLoadVisibleGroups: (String, List<String>, Int) -> Unit,
    contactGroupNamesByEmail: Map<String, Long>,
    contactsLoading: Boolean,
    contactsFailed: Boolean,
    onRetryContacts: () -> Unit,
    defaultSignature: UserDefaultSignatureModel?,
    defaultSignatureVersion: Int,
    onLoadDefaultSignature: () -> Unit,
) {
    // Used both to read attachment bytes and to show the read-failure toast.
    val context = LocalContext.current
    // Coroutines started here are cancelled when the page leaves composition, and that includes
    // pending pre-uploads and input builds.
    val scope = rememberCoroutineScope()
    // The initializer runs only once, so a recipientAddress that changes later does not reach this
    // field.
    var to by rememberSaveable { mutableStateOf(recipientAddress.orEmpty()) }
    var cc by rememberSaveable { mutableStateOf("") }
    var bcc by rememberSaveable { mutableStateOf("") }
    var subject by rememberSaveable { mutableStateOf("") }
    var showCcBcc by rememberSaveable { mutableStateOf(false) }
    // Holds the key of the last source that filled the fields. It is saveable, so after recreation
    // the fields are not filled again over what the user typed.
    var filledFrom by rememberSaveable { mutableStateOf<String?>(null) }
    // Picked attachments are kept as content URIs; their bytes are read when the mail is sent.
    var attachmentUris by rememberSaveable { mutableStateOf(listOf<String>()) }
    // Plain remember, so after recreation the page comes back without the picker open.
    var pickerField by remember { mutableStateOf<RecipientField?>(null) }
    val editInput = state.editInput

    // The draft being edited fills the fields once; otherwise the reply/forward prefill does, again
    // for each new prefill key.
    LaunchedEffect(editInput, prefillKey) {
        // The edited draft wins over the prefill, and with neither nothing is filled. The effect
        // restarts only when editInput or prefillKey changes.
        val source = editInput ?: prefillInput ?: return@LaunchedEffect
        // For example, editing message uid 42 gives "edit:42", and prefill key "r1" gives
        // "prefill:r1".
        val key = if (editInput != null) "edit:${state.editMessageUid}" else "prefill:$prefillKey"
        // A repeat of the same key is skipped, which keeps the user's edits from being
        // overwritten.
        if (filledFrom == key) return@LaunchedEffect
        filledFrom = key
        to = source.to
        cc = source.cc
        bcc = source.bcc
        subject = source.subject
        // Expands Cc/Bcc when the source has either one. Nothing here collapses them again.
        if (source.cc.isNotBlank() || source.bcc.isNotBlank()) showCcBcc = true
    }
    // A reply must keep its required recipient; it is added back if the field lost it.
    LaunchedEffect(requiredRecipient, isReplyForwardReady) {
        val required = requiredRecipient ?: return@LaunchedEffect
        // The compare ignores case. The check runs only when requiredRecipient or readiness
        // changes, not on each edit of to.
        if (isReplyForwardReady && splitAddresses(to).none { it.equals(required, ignoreCase = true) }) {
            to = (splitAddresses(to) + required).joinToString(", ")
        }
    }
    // The body starts from the edited draft, or from the quoted original of a reply/forward.
    LaunchedEffect(editInput, quotedHtml, quotedText, isReplyForwardReady) {
        // A draft's htmlBody is used when present, and its plain body is converted otherwise. A
        // reply or forward is seeded only once it is ready, and a fresh compose is not seeded
        // here.
        when {
            editInput != null ->
                editorController.prefillOriginal(editInput.htmlBody ?: plainTextComposeHtml(editInput.body))
            isReplyForward && isReplyForwardReady -> {
                // A blank quotedHtml falls back to the converted plain quotedText.
                val source = quotedHtml.ifBlank { plainTextComposeHtml(quotedText) }
                editorController.prefillOriginal(prepareComposeQuoteHtml(source, quoteHeader, isForward))
            }
        }
    }
    // Requests the signature once per entry into composition, and only if none was passed in.
    LaunchedEffect(Unit) { if (defaultSignature == null) onLoadDefaultSignature() }

    // The callback gets the picked content URIs, which is an empty list when the picker is
    // cancelled.
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val added = uris.map { it.toString() }.filterNot { it in attachmentUris }
        // A cancelled pick, or one that holds only files already attached, changes nothing.
        if (added.isEmpty()) return@rememberLauncherForActivityResult
        // Added before the upload starts so the list shows the files at once.
        attachmentUris = attachmentUris + added
        // Each URI gets its own coroutine, so a slow or failed upload does not hold up the others.
        added.forEach { uriString ->
            scope.launch {
                preuploadAttachments(onPreuploadAttachments, context, uriString, onAttachmentUploadFailed, mutableStateOf(emptySet()))
            }
        }
    }
    // Combines the draft's attachments and then the original's, rebuilt on each recomposition.
    // distinctBy keeps the first file per sourceKey, or per fileName when the key is null, so the
    // draft's copy wins.
    val prefilledAttachments = (editInput?.attachments.orEmpty() + originalAttachments)
        .distinctBy { it.sourceKey ?: it.fileName }

    // The body is read from the editor's page (its snapshot) when the mail is built.
    fun buildInput(onReady: (MailSendInput) -> Unit) = editorController.snapshot { _, _ ->
        scope.launch {
            // Any picked file that fails to read fails the whole read.
            val picked = runCatching {
                withContext(Dispatchers.IO) { readMailSendAttachments(context, attachmentUris) }
            }.getOrElse {
                // A picked attachment that can't be read stops the send or save, and the user is told.
                EmailToast.show(context, LanguageManager.text("E1010"), Toast.LENGTH_LONG)
                // Leaves the coroutine without calling onReady, so nothing is sent or saved.
                return@launch
            }
            // onReady is onSend or onSaveDraft. The snapshot's two callback arguments are ignored,
            // and the body is read from currentText and currentHtml instead.
            onReady(
                MailSendInput(
                    to = to,
                    cc = cc,
                    bcc = bcc,
                    subject = subject,
                    body = editorController.currentText,
                    htmlBody = editorController.currentHtml,
                    // An edited draft's body holds its signature already.
                    signatureHtml = defaultSignature?.signatureContent?.takeIf { editInput == null },
                    attachments = prefilledAttachments + picked,
                    inlineAttachments = quoteInlineAttachments,
                    preuploadedAttachments = state.preuploadedAttachments,
                    senderAddress = state.senderAddress,
                )
            )
        }
    }

    // Any of these three flags disables both Save draft and Send.
    val busy = state.isSending || state.isCheckingSend || state.isPreparingAttachments
    // Only To is checked, so Cc or Bcc alone can't enable Send. A To of spaces is blank and
    // disables it.
    val canSend = !busy && isReplyForwardReady && isPrefillReady && isEditInputReady && to.isNotBlank()
    // Turned off while the picker is shown, so this handler does not close the compose screen
    // then.
    BackHandler(enabled = pickerField == null) { onClose() }

    // imePadding shrinks the whole column above the keyboard, so the title bar and attachment list
    // stay in view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor())
            .statusBarsPadding()
            .imePadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(paletteTitleBarColor())
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onClose, contentPadding = barButtonPadding) {
                Text(LanguageManager.text("common.cancel"), color = paletteTextPrimaryColor())
            }
            Text(
                text = titleOverride ?: LanguageManager.text(titleKey),
                modifier = Modifier.weight(1f),
                color = paletteTextPrimaryColor(),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Save draft only waits for busy. It needs no readiness flags and no recipient.
            TextButton(enabled = !busy, onClick = { buildInput(onSaveDraft) }, contentPadding = barButtonPadding) {
                Text(LanguageManager.text("mail.compose.save_draft"), color = paletteTextSecondaryColor())
            }
            TextButton(enabled = canSend, onClick = { buildInput(onSend) }, contentPadding = barButtonPadding) {
                // The colour is set here, so a disabled Send is shown with this 40% alpha.
                Text(LanguageManager.text("mail.compose.send"), color = paletteAccentColor().copy(alpha = if (canSend) 1f else 0.4f))
            }
        }
        // Only the header and editor scroll. weight(1f) leaves room for the attachment list below.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            ComposeLabelRow(
                LanguageManager.text("mail.compose.from"),
                state.senderAddress
            )
            // The Cc/Bcc shortcut shows only until it expands the two extra rows.
            RecipientRow(
                label = LanguageManager.text("mail.compose.to"),
                value = to,
                onValueChange = { to = it },
                onPick = { pickerField = RecipientField.TO },
                trailing = if (showCcBcc) null else LanguageManager.text("mail.compose.cc_bcc"),
                onTrailingClick = { showCcBcc = true }
            )
            if (showCcBcc) {
                RecipientRow(LanguageManager.text("mail.compose.cc"), cc, { cc = it }, { pickerField = RecipientField.CC })
                RecipientRow(LanguageManager.text("mail.compose.bcc"), bcc, { bcc = it }, { pickerField = RecipientField.BCC })
            }
            ComposeInputRow(LanguageManager.text("mail.compose.subject"), subject, { subject = it }, KeyboardType.Text)
            // Shown above the editor while the reply or forward data is still loading.
            if (isReplyForwardLoading) {
                Text(
                    LanguageManager.text("common.loading"),
                    modifier = Modifier.padding(16.dp),
                    color = paletteTextSecondaryColor()
                )
            }
            // An empty body is set up only for a fresh compose. Drafts and replies get their body
            // from prefillOriginal above.
            MailComposeHtmlEditor(
                controller = editorController,
                initializeEmptyBody = editInput == null && !isReplyForward,
                onFocusChanged = {},
                onCaretScreenPositionChanged = {},
                modifier = Modifier.heightIn(min = 240.dp)
            )
        }
        // Sits outside the scrolling column, so the attachment list stays visible below the form.
        MailSendAttachmentPage(
            attachmentUris = attachmentUris,
            uploadStates = state.attachmentUploadStates,
            prefilledAttachments = prefilledAttachments,
            onPhotoSelected = { pickFiles.launch("image/*") },
            onFileSelected = { pickFiles.launch("*/*") },
            onRemoveAttachment = { uriString ->
                attachmentUris = attachmentUris - uriString
                onRemovePreuploadedAttachment(uriString)
            },
            onRetryAttachment = { uriString ->
                scope.launch {
                    // Retry runs the same per-file pre-upload again for that one URI.
                    preuploadAttachments(onPreuploadAttachments, context, uriString, onAttachmentUploadFailed, mutableStateOf(emptySet()))
                }
            }
        )
    }

    // Copied to a local val so the null check smart-casts it below.
    val field = pickerField
    if (field != null && contactDirectory != null) {
        val current = when (field) {
            RecipientField.TO -> to
            RecipientField.CC -> cc
            RecipientField.BCC -> bcc
        }
        // field.ordinal indexes listOf(to, cc, bcc), which relies on RecipientField keeping the
        // order TO, CC, BCC. For example, CC (ordinal 1) leaves to and bcc, whose addresses the
        // picker excludes.
        val others = listOf(to, cc, bcc).filterIndexed { index, _ -> index != field.ordinal }
            .flatMap(::splitAddresses)
        // The picker offers only the mail groups that the sender may write to.
        val groupAddresses = contactDirectory.mailGroups.mapNotNull { it.groupAddress }
        // Runs only while the picker is shown, and reloads when the sender, the group addresses or
        // the directory version changes.
        LaunchedEffect(state.senderAddress, groupAddresses, contactDirectoryVersion) {
            onLoadVisibleGroups(state.senderAddress, groupAddresses, contactDirectoryVersion)
        }
        Box(modifier = Modifier.fillMaxSize().background(paletteBackgroundColor())) {
            ContactPickerPage(
                directory = contactDirectory.copy(mailGroups = contactDirectory.mailGroups.filter {
                    it.groupAddress.orEmpty().trim().lowercase() in groupVisibility.visibleGroups
                }),
                loading = contactsLoading,
                loadFailed = contactsFailed,
                onRetry = onRetryContacts,
                initialSelectedEmails = splitAddresses(current),
                excludedEmails = others,
                requiredEmails = if (field == RecipientField.TO) listOfNotNull(requiredRecipient) else emptyList(),
                onBack = { pickerField = null },
                onConfirm = { emails ->
                    val joined = emails.joinToString(", ")
                    when (field) {
                        // Confirming replaces the whole field with the picked addresses, joined
                        // with ", ".
                        RecipientField.TO -> to = joined
                        RecipientField.CC -> cc = joined
                        RecipientField.BCC -> bcc = joined
                    }
                    pickerField = null
                }
            )
        }
    }
}

/** Narrower than a button's default, so that the title and the addresses beside these buttons keep their room at 320 dp. */
private val barButtonPadding = PaddingValues(horizontal = 6.dp)

private fun splitAddresses(value: String): List<String> =
    value.split(',', ';', '\n').map { it.trim() }.filter { it.isNotEmpty() }

/**
 * A read-only row. Its 64 dp label column lines up with the input rows below.
 */
@Composable
private fun ComposeLabelRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.width(64.dp), color = paletteTextSecondaryColor(), fontSize = 15.sp)
        Text(value, color = paletteTextPrimaryColor(), fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
    HorizontalDivider(thickness = 0.5.dp, color = paletteSeparatorColor())
}

@Composable
private fun ComposeInputRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, modifier = Modifier.width(64.dp), color = paletteTextSecondaryColor(), fontSize = 15.sp)
            // Has no placeholder, and the label to its left is the only hint.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = paletteTextPrimaryColor(), fontSize = 15.sp),
                cursorBrush = SolidColor(paletteAccentColor()),
                // One line that scrolls: an address is never broken mid-word.
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
            )
        }
        HorizontalDivider(thickness = 0.5.dp, color = paletteSeparatorColor())
    }
}

/**
 * The input takes the row's spare width, and the optional trailing button and the 40 dp "+" sit at
 * the end.
 */
@Composable
private fun RecipientRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    onPick: () -> Unit,
    trailing: String? = null,
    onTrailingClick: () -> Unit = {},
) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        ComposeInputRow(label, value, onValueChange, KeyboardType.Email, Modifier.weight(1f))
        if (trailing != null) {
            TextButton(onClick = onTrailingClick, contentPadding = barButtonPadding) { Text(trailing, color = paletteTextSecondaryColor()) }
        }
        // Sets pickerField, and the picker opens only once the contact directory is loaded.
        TextButton(onClick = onPick, modifier = Modifier.width(40.dp), contentPadding = barButtonPadding) { Text("+", color = paletteAccentColor(), fontSize = 18.sp) }
    }
}
