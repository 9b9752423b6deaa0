/*
 * Sends a mail through the SMTP send repository and turns the reply into a MailSendStatus. The
 * outcome depends on the transport result, then the body code, then the per-recipient results.
 * Failed outcomes save the message as a draft through MailSendStatusManager, either online or
 * locally. The draft is built lazily through buildDraft. onAccepted runs on the main dispatcher
 * when at least one recipient was accepted. The chosen status is then written to
 * MailSendStatusManager.mutableStatus, also on the main dispatcher.
 */
package com.android.steadywork.email.original.data.mailcore

import okhttp3.MultipartBody
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpRecipientResult
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendRequest
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * buildDraft receives the set of recipients to treat as failed. The existing draft ids are reused
 * when saving, so a retry overwrites that draft instead of creating another one.
 */
internal suspend fun sendViaMailGate(
    request: WMailSmtpSendRequest,
    files: List<MultipartBody.Part>,
    existingLocalDraftId: String?,
    existingDraftUid: Long?,
    existingDraftFolderPath: String?,
    groupRecipientAddresses: Set<String>,
    buildDraft: (suspend (failedRecipients: Set<String>) -> MailSendRequest?),
    onAccepted: () -> Unit,
) {
    // The full draft is only built when a save actually needs it.
    val fullDraft: suspend () -> MailSendRequest = { checkNotNull(buildDraft(emptySet())) }

    // This shared fallback message covers body codes of 0 or below, HTTP 404/503 and any other
    // transport failure not matched below.
    val serviceBusyHint = "邮箱服务暂时不可用，请稍后重试"
    // Any exception other than cancellation becomes a Failure with code -1099, so it reaches the
    // generic failure branch below. Cancellation is rethrown so that coroutine cancellation is not
    // turned into a saved draft.
    val sendResult = try {
        BusinessComponent.smtpSendRepository.send(request, files)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        ApiResult.Failure(code = -1099, message = e.message.orEmpty(), cause = e)
    }

    val resultStatus = when (sendResult) {
        is ApiResult.Success -> {
            val body = sendResult.data
            when {
                // Code 243 is tested before the general "> 1" branch, because 243 would otherwise
                // match it. This case always saves locally, never online.
                body.code == 243 -> {
                    val draftMsg = "邮箱存储空间已满或不足以保存本次邮件，请清理空间后重试"
                    MailSendStatusManager.saveLocalDraft(fullDraft, draftMsg, existingLocalDraftId)
                    MailSendStatus.Failure(draftMsg)
                }
                body.code > 1 -> {
                    // Prefer the draft uid the server saved; otherwise keep the existing online draft.
                    val smtpData = body.data
                    // A uid of 0 or below counts as absent. With a server uid the folder key is
                    // dropped. Without one, both the existing uid and the existing folder path are
                    // passed on.
                    val safeDraftUid = smtpData?.draft?.uid?.takeIf { it > 0 }
                    MailSendStatusManager.saveOnlineDraftOrLocally(
                        onlineId = safeDraftUid?.toLong() ?: existingDraftUid,
                        onlineKey = if (safeDraftUid != null) null else existingDraftFolderPath,
                        localDraftId = existingLocalDraftId,
                        buildDraft = fullDraft,
                    )
                    // A null or blank server message falls back to the generic failure text.
                    val serverMsg = body.message?.takeUnless { it.isBlank() }
                    MailSendStatus.Failure(serverMsg ?: "发送失败，请稍后重试或检查收件人信息")
                }
                body.code == 1 -> {
                    val smtpData = body.data
                    val allRecipients = smtpData?.recipients ?: emptyList()
                    val normalizedGroups = groupRecipientAddresses
                        .map { it.trim().lowercase(Locale.ROOT) }
                        .toSet()
                    val isGroupRejected = { recipient: WMailSmtpRecipientResult ->
                        recipient.status.equals("rejected", ignoreCase = true) &&
                            recipient.reason == "groupNotAllowed"
                    }
                    val groupEntries = allRecipients.filter(isGroupRejected)
                    val acceptedEntries = allRecipients.filter { it.status.equals("accepted", ignoreCase = true) }
                    // A rejection counts as real only if its reason is not groupNotAllowed and its
                    // address is not one of the caller's group addresses. A group address rejected
                    // for some other reason therefore still counts as a group rejection, not a
                    // real one.
                    val realRejections = allRecipients.filter { recipient ->
                        val normalizedAddress = recipient.address?.trim()?.lowercase(Locale.ROOT)
                        recipient.status.equals("rejected", ignoreCase = true) &&
                            recipient.reason != "groupNotAllowed" &&
                            (normalizedAddress == null || normalizedAddress !in normalizedGroups)
                    }
                    val acceptedCount = acceptedEntries.size
                    when {
                        // Group rejections are handled first, so a reply with any groupNotAllowed
                        // entry never reaches Success or PartialSuccess.
                        groupEntries.isNotEmpty() -> {
                            val safeDraftUid = smtpData?.draft?.uid?.takeIf { it > 0 }
                            // When others were accepted, a fresh draft is saved with all ids null.
                            // It is built with only the group-rejected addresses marked as failed,
                            // so the user can resend to them.
                            if (acceptedCount > 0) {
                                withContext(Dispatchers.Main.immediate) { onAccepted() }
                                val groupAddresses = groupEntries
                                    .mapNotNull { recipient ->
                                        recipient.address?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }
                                    }
                                    .toSet()
                                MailSendStatusManager.saveOnlineDraftOrLocally(
                                    onlineId = null,
                                    onlineKey = null,
                                    localDraftId = null,
                                    buildDraft = { checkNotNull(buildDraft(groupAddresses)) },
                                )
                                MailSendStatus.GroupPermissionPartialSuccess
                            } else if (realRejections.isNotEmpty()) {
                                MailSendStatusManager.saveOnlineDraftOrLocally(
                                    onlineId = safeDraftUid?.toLong() ?: existingDraftUid,
                                    onlineKey = if (safeDraftUid != null) null else existingDraftFolderPath,
                                    localDraftId = existingLocalDraftId,
                                    buildDraft = fullDraft,
                                )
                                MailSendStatus.Failure("发送失败，请稍后重试或检查收件人信息")
                            } else {
                                MailSendStatusManager.saveOnlineDraftOrLocally(
                                    onlineId = safeDraftUid?.toLong() ?: existingDraftUid,
                                    onlineKey = if (safeDraftUid != null) null else existingDraftFolderPath,
                                    localDraftId = existingLocalDraftId,
                                    buildDraft = fullDraft,
                                )
                                MailSendStatus.Failure(
                                    "当前所选群组邮箱均无发送权限，请更换发件邮箱后重试"
                                )
                            }
                        }
                        // An empty recipient list fails this test. With acceptedCount 0 it then
                        // falls through to the failure branch.
                        allRecipients.isNotEmpty() && acceptedCount == allRecipients.size -> {
                            withContext(Dispatchers.Main.immediate) { onAccepted() }
                            MailSendStatus.Success
                        }
                        // For example, with 3 recipients where 2 are accepted and 1 is rejected
                        // (not a group), the result is PartialSuccess, and no draft is saved.
                        acceptedCount > 0 -> {
                            withContext(Dispatchers.Main.immediate) { onAccepted() }
                            MailSendStatus.PartialSuccess
                        }
                        else -> {
                            val safeDraftUid = smtpData?.draft?.uid?.takeIf { it > 0 }
                            MailSendStatusManager.saveOnlineDraftOrLocally(
                                onlineId = safeDraftUid?.toLong() ?: existingDraftUid,
                                onlineKey = if (safeDraftUid != null) null else existingDraftFolderPath,
                                localDraftId = existingLocalDraftId,
                                buildDraft = fullDraft,
                            )
                            MailSendStatus.Failure("发送失败，请稍后重试或检查收件人信息")
                        }
                    }
                }
                else -> {
                    // A body code of 0 or below is treated as the service being unavailable, and
                    // the draft is kept locally.
                    MailSendStatusManager.saveLocalDraft(fullDraft, serviceBusyHint, existingLocalDraftId)
                    MailSendStatus.Failure(serviceBusyHint)
                }
            }
        }
        is ApiResult.Failure -> {
            // Checks run in order: code -1002, then HTTP 404 or 503, then code -1005. Exceptions
            // caught above carry -1099 and so get the busy hint.
            val failureMsg = if (sendResult.code == -1002) {
                "请求超时，请稍后重试"
            } else if (sendResult.httpStatus == HttpURLConnection.HTTP_NOT_FOUND ||
                sendResult.httpStatus == HttpURLConnection.HTTP_UNAVAILABLE
            ) {
                serviceBusyHint
            } else if (sendResult.code == -1005) {
                "当前无网络，请检查网络后重试"
            } else {
                serviceBusyHint
            }
            MailSendStatusManager.saveLocalDraft(fullDraft, failureMsg, existingLocalDraftId)
            MailSendStatus.Failure(failureMsg)
        }
    }
    // The status is published last, after any onAccepted call and any draft save has finished.
    withContext(Dispatchers.Main.immediate) {
        MailSendStatusManager.mutableStatus.value = resultStatus
    }
}
