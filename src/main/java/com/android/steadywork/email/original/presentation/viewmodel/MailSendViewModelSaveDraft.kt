/*
 * Saves a built draft either through the current session's IMAP queue or directly to another
 * sender account, then records the uid, folder and account so that the next save replaces that
 * draft. For the current account, saveDraftCoroutine only queues the save, and draftSaveStarted
 * applies the result later; other accounts are saved and applied in one call. Each step checks the
 * session snapshot again first.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailDraftManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MailSendViewModel.saveDraftCoroutine(
    autoSave: Boolean,
    savesToCurrentAccount: Boolean,
    localDraftId: String?,
    inputKey: Int,
    data: ByteArray,
    senderAddress: String,
    resolveDraftAccount: suspend (String) -> EmailProtocolSession?
) {
    // Stops before any work if the session has changed since the snapshot was taken.
    if (!sessionManager.isCurrent(sessionSnapshot)) {
        failDraftSaveForStaleSession(autoSave)
        return
    }

    // 发件账号即当前登录账号时，走当前会话的 IMAP 草稿保存。
    if (savesToCurrentAccount) {
        MailDebugLogger.i("MailSendClick", "草稿构建完成_开始IMAP保存 autoSave=$autoSave")
        val pendingDraftFolder = savedDraftFolderPath.takeIf {
            savedDraftAccountEmail.equals(sessionSnapshot.accountEmail, ignoreCase = true)
        }
        // Without such a folder, editing an existing message that is not a sent template and
        // belongs to the same account targets the selected folder; anything else goes to the
        // drafts folder.
        val folderPath = pendingDraftFolder ?: if (
            mutableUiState.value.editMessageUid != null &&
            !isSentTemplate &&
            savedDraftAccountEmail.equals(sessionSnapshot.accountEmail, ignoreCase = true)
        ) {
            sessionManager.selectedMessageFolderPath
        } else {
            sessionManager.draftsFolderPath
        }
        val queued = MailDraftManager.save(
            data = data,
            replaceUid = savedDraftUid.takeIf {
                savedDraftAccountEmail.equals(sessionSnapshot.accountEmail, ignoreCase = true)
            },
            replaceFolderPath = folderPath
        ) { result ->
            viewModelScope.launch(Dispatchers.Main.immediate) {
                draftSaveStarted(
                    autoSave = autoSave,
                    result = result,
                    messageSource = data,
                    snapshotSignature = inputKey
                )
            }
        }
        // A false return means nothing was queued, so the flags are reset and the outcome is
        // published here instead.
        if (!queued) {
            isSending = false
            isPreparingAttachments = false
            MailDebugLogger.w(
                "MailSendClick",
                "草稿保存未启动 autoSave=$autoSave isPreparingAttachments=$isPreparingAttachments"
            )
            if (autoSave) {
                MailDebugLogger.w(
                    "MailSendStatus",
                    "自动保存草稿未启动: IMAP 保存操作正在执行"
                )
                publish(isSending = false)
            } else {
                publish(
                    isSending = false,
                    event = MailSendEvent.DraftSaveFailed(
                        LanguageManager.text("mail.compose.draft.save_failed")
                            .replace("{error}", "IMAP")
                    )
                )
            }
        }
        return
    }

    // 其他发件账号：解析出对应会话后保存到该账号的草稿箱。
    val requestResult = runCatching {
        val requestAccount = withContext(Dispatchers.Default) {
            resolveDraftAccount(senderAddress)
        }
        // A failed check throws, and getOrElse below turns that into an unsuccessful SaveResult
        // that carries the check message.
        check(requestAccount != null) { "Selected sender account is unavailable" }
        // Accepts the resolved session if its address matches the sender ignoring case, or if it
        // is a corporate account whatever its address.
        check(
            requestAccount.account.emailAddress.equals(senderAddress, ignoreCase = true) ||
                requestAccount.account.kind == EmailAccountKind.CORPORATE
        )
        val requestAccountEmail = requestAccount.account.emailAddress
        val result = MailDraftManager.saveToAccount(
            protocol = requestAccount,
            data = data,
            replaceUid = savedDraftUid.takeIf {
                savedDraftAccountEmail.equals(requestAccountEmail, ignoreCase = true)
            },
            replaceFolderPath = savedDraftFolderPath
        )
        if (result.success) {
            val accountKey = requestAccount.account.kind
                .takeIf { it == EmailAccountKind.CORPORATE }
                ?.let { requestAccount.account.key.value }
                ?: EmailAccountKeyFactory
                    .thirdParty(accountStoreNamespace, requestAccountEmail).value
            cacheSavedDraft(
                uid = result.uid,
                folderPath = result.folderPath,
                messageData = data,
                targetAccountKey = "$accountKey:${requestAccountEmail.trim().lowercase()}"
            )
        }
        result to requestAccountEmail
    }.getOrElse { throwable ->
        if (throwable is CancellationException) throw throwable
        MailDraftManager.SaveResult(
            success = false,
            errorMessage = throwable.message.orEmpty()
        ) to senderAddress
    }
    // Checked again because the resolve and save above suspend, and the session may have changed
    // meanwhile.
    if (!sessionManager.isCurrent(sessionSnapshot)) {
        failDraftSaveForStaleSession(autoSave)
        return
    }
    val result = requestResult.first
    isPreparingAttachments = false
    if (result.success) {
        // On success, the local copy passed in is removed and the uid, folder and account are
        // recorded, so the next save replaces this draft.
        localDraftId?.let { FailedMailManager.deleteLocalDraft(it) }
        savedDraftUid = result.uid
        savedDraftFolderPath = result.folderPath
        savedDraftAccountEmail = requestResult.second
        savedLocalDraftId = null
        lastAutoSavedInputKey = inputKey
    }
    // Manual saves report the uid or the raw error message; auto-saves publish state without an
    // event.
    publish(
        isSending = false,
        event = if (autoSave) {
            null
        } else if (result.success) {
            MailSendEvent.DraftSaved(result.uid)
        } else {
            MailSendEvent.DraftSaveFailed(result.errorMessage.orEmpty())
        }
    )
}

/** The IMAP save of the current account's draft has finished; the result becomes the saved draft. */
internal suspend fun MailSendViewModel.draftSaveStarted(
    autoSave: Boolean,
    result: MailDraftManager.SaveResult,
    messageSource: ByteArray,
    snapshotSignature: Int
) {
    if (!sessionManager.isCurrent(sessionSnapshot)) {
        failDraftSaveForStaleSession(autoSave)
        return
    }
    isPreparingAttachments = false
    if (result.success) {
        savedLocalDraftId?.let { FailedMailManager.deleteLocalDraft(it) }
        savedLocalDraftId = null
        savedDraftUid = result.uid
        savedDraftFolderPath = result.folderPath
        // The account is the current session's, since this is the current-account path.
        savedDraftAccountEmail = sessionSnapshot.accountEmail
        lastAutoSavedInputKey = snapshotSignature
        // Cached without a target account key, unlike the other-account path.
        cacheSavedDraft(result.uid, result.folderPath, messageSource)
    }
    publish(
        isSending = false,
        isPreparingAttachments = false,
        event = when {
            autoSave -> null
            result.success -> MailSendEvent.DraftSaved(result.uid)
            else -> MailSendEvent.DraftSaveFailed(
                LanguageManager.text("mail.compose.draft.save_failed").replace("{error}", result.errorMessage.orEmpty())
            )
        }
    )
}
