package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import com.libmailcore.MessageParser
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailSendViewModel : BaseViewModel() {
    private companion object

    private var editLoadJob: Job? = null
    private var isSending = false
    private var isSentTemplate = false
    private var lastAutoSavedInputKey: Int? = null
    private var originalDraftData: ByteArray? = null
    private var originalDraftHeader: MessageHeader? = null
    private var originalDraftInput: MailSendEditInput? = null
    private var savedDraftUid: Long? = null

    private val sessionManager = MailSessionManager.getInstance()
    private val sessionSnapshot = sessionManager.snapshot()

    private var attachmentUploadStates: Map<String, MailAttachmentUploadUiState> = emptyMap()
    private var originalDraftRecipients: List<Address> = emptyList()

    private fun loadDraftForEditing(messageUid: Long, localDraftId: String?) {
        // Cancelling the earlier load and clearing the previous draft's state keeps a slower load
        // from publishing into this edit.
        editLoadJob?.cancel()
        originalDraftData = null
        originalDraftHeader = null
        originalDraftInput = null
        originalDraftRecipients = emptyList()
        // A message opened as a sent template is not recorded as the saved draft uid.
        if (!isSentTemplate) {
            savedDraftUid = messageUid
        }
        // Cleared so the next input is not compared with a key from the previous draft.
        lastAutoSavedInputKey = null

        if (localDraftId != null) {
            // A locally stored draft is parsed from its saved MIME data.
            val failedMail = FailedMailManager.findLocalDraft(localDraftId)
            val parser = if (failedMail != null) {
                // MIME that fails to parse is reported the same way as a missing local draft.
                runCatching { MessageParser.messageParserWithData(failedMail.mime) }.getOrNull()
            } else {
                null
            }
            val header = parser?.header()
            if (failedMail != null && parser != null && header != null) {
                editLoadJob = viewModelScope.launch {
                    publishDraftForEditing(draftEditInput(parser, header, false), header, failedMail.mime)
                }
                return
            }
            publish(
                isSending,
                event = MailSendEvent.Error(LanguageManager.text("mail.compose.draft.message_unavailable"))
            )
            return
        }

        // The selected mail is only reused when it belongs to this session and message.
        val source = sessionManager.selectedMailFlow.value?.takeIf {
            it.sessionGeneration == sessionSnapshot.generation && it.message.uid() == messageUid
        }
        // This fresh snapshot supplies folder paths only; the session checks use the snapshot
        // taken at construction.
        val snapshot = sessionManager.snapshot()
        val folderPath = source?.folderPath
            ?: if (isSentTemplate) snapshot.sentFolderPath else snapshot.draftsFolderPath

        if (!folderPath.isNullOrBlank()) {
            editLoadJob = viewModelScope.launch {
                // Each suspension point is followed by a session check, so a switched session
                // drops the result.
                if (!sessionManager.isCurrent(sessionSnapshot)) return@launch
                // Read before the cache lookup and compared again after it, so a change in between
                // discards the cached bytes.
                val uidValidity = sessionManager.folderUidValidity(sessionSnapshot, folderPath)
                val sourceHeader = source?.message?.header()
                val cachedMime = withContext(Dispatchers.IO) {
                    sessionManager.cachedMessageData(sessionSnapshot, folderPath, messageUid, uidValidity, sourceHeader)
                }
                if (!sessionManager.isCurrent(sessionSnapshot)) return@launch

                // Cached data is only trusted while the folder's UID validity is unchanged.
                if (cachedMime != null &&
                    uidValidity == sessionManager.folderUidValidity(sessionSnapshot, folderPath)
                ) {
                    // A parse failure or a missing header falls through to fetching the message.
                    val cached = runCatching {
                        val cachedParser = MessageParser.messageParserWithData(cachedMime)
                        val cachedHeader = cachedParser?.header()
                        if (cachedParser != null && cachedHeader != null) {
                            draftEditInput(cachedParser, cachedHeader) to cachedHeader
                        } else {
                            null
                        }
                    }.getOrNull()
                    if (cached != null) {
                        publishDraftForEditing(cached.first, cached.second, cachedMime)
                        return@launch
                    }
                }

                try {
                    val parser = fetchEditableMessage(folderPath, messageUid)
                    if (!sessionManager.isCurrent(sessionSnapshot)) return@launch
                    // The selected mail's header is used when the fetched message has none; only
                    // when both are missing is an error shown.
                    val header = parser?.header() ?: sourceHeader
                    if (parser == null && header == null) {
                        publish(
                            isSending,
                            event = MailSendEvent.Error(LanguageManager.text("mail.compose.draft.message_unavailable"))
                        )
                        return@launch
                    }
                    // Bytes are cached only when the parser yields them, under the UID validity
                    // read before the fetch.
                    val data = runCatching { parser?.data() }.getOrNull()
                    if (data != null) {
                        withContext(Dispatchers.IO) {
                            sessionManager.cacheMessageData(sessionSnapshot, folderPath, messageUid, uidValidity, data)
                        }
                    }
                    publishDraftForEditing(draftEditInput(parser, header), header, data)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (!sessionManager.isCurrent(sessionSnapshot)) return@launch
                    // A blank exception message falls back to the generic text, which fills the
                    // {error} placeholder.
                    val reason = e.message?.takeIf { it.isNotBlank() }
                        ?: LanguageManager.text("mail.compose.draft.message_unavailable")
                    publish(
                        isSending,
                        event = MailSendEvent.Error(
                            LanguageManager.text("mail.compose.draft.load_failed").replace("{error}", reason)
                        )
                    )
                }
            }
            return
        }

        // A null or blank folder path ends here without starting a load.
        publish(
            isSending,
            event = MailSendEvent.Error(LanguageManager.text("mail.compose.draft.folder_unavailable"))
        )
    }

    private fun logSendMailInfo(
        input: MailSendInput,
        recipients: List<Address>,
        attachments: List<MailSendRemoteAttachment>,
        tag: String
    ) {
    }

    private fun logSendState(tag: String, stateType: Int = 4) {
    }

    private fun mailboxAddress(value: String): String {
        return runCatching { Address.addressWithRFC822String(value).mailbox().orEmpty() }
            .getOrDefault(value)
            .trim()
    }

    private fun markAttachmentsUploadFailed(attachments: List<MailSendAttachment>) {
        for (attachment in attachments) {
            val sourceKey = attachment.sourceKey
            // Attachments without a source key get no upload state. The map is replaced, not
            // changed in place.
            if (sourceKey != null) {
                attachmentUploadStates =
                    attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(failed = true))
            }
        }
        publish(isSending)
    }
}
