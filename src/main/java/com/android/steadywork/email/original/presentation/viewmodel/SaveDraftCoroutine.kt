/*
 * Builds the raw bytes of a draft and saves them. If the draft is unchanged, the stored bytes are
 * reused. Otherwise the message is built from the compose input. If a local draft id exists and
 * the save targets the current account, that local draft is rewritten in place. In every other
 * case the bytes go to the saveDraftCoroutine overload that takes data. Each UI-state change runs
 * on Dispatchers.Main, and a failed build clears the busy flags.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailSendFailureHeader
import com.libmailcore.MessageHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MailSendViewModel.saveDraftCoroutine(
    isUnchangedDraft: Boolean,
    rawDraftData: ByteArray?,
    input: MailSendInput,
    header: MessageHeader?,
    replyForwardContext: MailReplyForwardContext?,
    savesToCurrentAccount: Boolean,
    autoSave: Boolean,
    inputKey: Int,
    senderAddress: String,
    resolveDraftAccount: suspend (String) -> EmailProtocolSession?
) {
    // Any throw in either branch, including a missing rawDraftData or header, becomes a failed
    // result that is handled at the end of this function.
    val rawBuildResult = runCatching {
        if (isUnchangedDraft) {
            val sourceRawData = rawDraftData ?: throw IllegalArgumentException("Required value was null.")
            // The stored bytes are reused with only the failure marker rewritten to failed =
            // false; the compose input is not read in this branch.
            MailSendFailureHeader.update(
                data = sourceRawData,
                failed = false
            )
        } else {
            // The returned pair carries the input to build from as first and the remote
            // attachments as second.
            val preparedAttachments = prepareOrdinaryRemoteAttachments(input)
            val draftHeader = header ?: throw IllegalArgumentException("Required value was null.")
            contentBuilder.buildMessageData(
                input = preparedAttachments.first,
                header = draftHeader,
                context = replyForwardContext,
                remoteAttachments = preparedAttachments.second
            )
        }
    }
    rawBuildResult.getOrNull()?.let { rawData ->
        val localDraftId = savedLocalDraftId
        // Both conditions must hold for an in-place rewrite; a null id, or saving to another
        // account, goes to the overload with localDraftId passed along unchanged.
        if (localDraftId != null && savesToCurrentAccount) {
            // This stays null on success, so only a failed rewrite reaches reportDraftSaveFailure.
            var localUpdateError: Throwable?
            localUpdateError = runCatching {
                FailedMailManager.updateLocalDraft(localDraftId, rawData)
            }.fold(
                onSuccess = {
                    withContext(Dispatchers.Main) {
                        saveDraftLocalSucceeded(autoSave, inputKey)
                    }
                    null
                },
                onFailure = { throwable -> throwable }
            )
            localUpdateError?.let { throwable ->
                withContext(Dispatchers.Main) {
                    reportDraftSaveFailure(autoSave, throwable)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                saveDraftCoroutine(
                    autoSave = autoSave,
                    savesToCurrentAccount = savesToCurrentAccount,
                    localDraftId = localDraftId,
                    inputKey = inputKey,
                    data = rawData,
                    senderAddress = senderAddress,
                    resolveDraftAccount = resolveDraftAccount
                )
            }
        }
    }
    // Autosave failures publish no event, but the sending and preparing flags are still cleared; a
    // null or blank message falls back to the network_error text.
    rawBuildResult.exceptionOrNull()?.let { throwable ->
        withContext(Dispatchers.Main) {
            isPreparingAttachments = false
            publish(
                isSending = false,
                isPreparingAttachments = false,
                event = if (autoSave) null else MailSendEvent.Error(
                    throwable.message?.takeIf { it.isNotBlank() } ?: LanguageManager.text("network_error")
                )
            )
        }
    }
}

/** A local draft was rewritten in place: the save ends with the draft's own uid unknown. */
internal fun MailSendViewModel.saveDraftLocalSucceeded(autoSave: Boolean, inputKey: Int) {
    isPreparingAttachments = false
    // The key is recorded for manual saves as well as autosaves.
    lastAutoSavedInputKey = inputKey
    publish(
        isSending = false,
        isPreparingAttachments = false,
        event = if (autoSave) null else MailSendEvent.DraftSaved(null)
    )
}
