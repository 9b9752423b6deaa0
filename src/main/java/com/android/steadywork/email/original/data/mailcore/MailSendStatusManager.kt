/*
 * Sends composed mail over SMTP one request at a time, falls back to saving failed mail as drafts
 * or local copies, and reports progress through a shared status flow. A batch enters through send,
 * which cleans the recipients and stores the queue in pendingRequests. startSmtpSend then opens a
 * session for the head request, and finishSending either advances to the next request or archives
 * what was delivered, saves what failed and calls completeResult. All of this state lives in one
 * singleton, so cancel resets it and makes callbacks from a superseded operation be ignored. The
 * mail-gate path runs separately on apiSendScope and is guarded by apiSendJob.
 */
package com.android.steadywork.email.original.data.mailcore

import okhttp3.MultipartBody
import android.os.Handler
import android.os.Looper

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendRequest
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest
import com.libmailcore.Address
import com.libmailcore.AuthType
import com.libmailcore.ErrorCode
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import com.libmailcore.SMTPOperation
import com.libmailcore.SMTPSession

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow


/**
 * Holds the state for a single send at a time: a new SMTP batch is refused while sendOperation is
 * set, and a new gate send is refused while apiSendJob is active.
 */
object MailSendStatusManager {
    /** 缓存的 SMTP 服务器响应的最大长度。 */
    private const val MAX_SMTP_SERVER_RESPONSE_LENGTH: Int = 32 * 1024

    private var smtpSession: SMTPSession? = null
    /**
     * Always the head of pendingRequests while a batch is running, stored after its recipients
     * have been filtered again.
     */
    private var pendingRequest: MailSendRequest? = null
    private var pendingRequests: List<MailSendRequest> = emptyList()
    /**
     * Grows with each request the server accepted, so that a batch that fails part way can still
     * archive the mails it delivered to the sent folder.
     */
    internal var deliveredRequests: List<MailSendRequest> = emptyList()
    private val apiSendScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val mutableStatus = MutableStateFlow<MailSendStatus?>(null)
    internal var sendOperation: SMTPOperation? = null
    internal var apiSendJob: Job? = null
    /**
     * Set per batch; completeResult writes the final status only when this is true and then clears
     * it.
     */
    private var shouldPublishStatus = false
    internal var currentAuthType = AuthType.AuthTypeSASLLogin
    private val smtpServerResponse = StringBuilder()

    val status: StateFlow<MailSendStatus?> = mutableStatus.asStateFlow()

    /**
     * Clearing sendOperation means that a late succeeded or failed callback from the cancelled
     * operation fails its identity check and does nothing.
     */
    fun cancel() {
        apiSendJob?.cancel()
        apiSendJob = null
        sendOperation?.cancel()
        sendOperation = null
        pendingRequests = emptyList()
        pendingRequest = null
        deliveredRequests = emptyList()
        smtpSession = null
        shouldPublishStatus = false
        clearStatus()
    }

    fun clearStatus() {
        mutableStatus.value = null
    }

    fun publishUploading() {
        mutableStatus.value = MailSendStatus.Uploading
    }

    fun publishSuccess() {
        mutableStatus.value = MailSendStatus.Success
    }

    fun publishFailure(message: String) {
        mutableStatus.value = MailSendStatus.Failure(message)
    }

    @Synchronized
    fun send(
        request: MailSendRequest,
        publishStatus: Boolean,
        onResult: (Boolean, String?) -> Unit
    ): Boolean = send(listOf(request), publishStatus, onResult)

    /**
     * Returns false without side effects while an earlier gate job is active; otherwise it always
     * publishes Sending, whatever the caller wants for status.
     */
    @Synchronized
    fun sendViaMailGate(
        request: WMailSmtpSendRequest,
        files: List<MultipartBody.Part>,
        buildDraft: suspend (Set<String>) -> MailSendRequest,
        onlineId: Long?,
        onlineKey: String?,
        localDraftId: String?,
        groupRecipientAddresses: Set<String>,
        onAccepted: () -> Unit
    ): Boolean {
        if (apiSendJob?.isActive == true) return false
        mutableStatus.value = MailSendStatus.Sending
        // The gate's answer is read per recipient (partial success, refused groups, a full mailbox).
        apiSendJob = apiSendScope.launch {
            sendViaMailGate(request, files, localDraftId, onlineId, onlineKey, groupRecipientAddresses, buildDraft, onAccepted)
        }
        return true
    }

    @Synchronized
    fun send(
        requests: List<MailSendRequest>,
        shouldPublishStatus: Boolean,
        onResult: (Boolean, String?) -> Unit
    ): Boolean {
        // Rejection here leaves every field unchanged, so the caller can retry after the running
        // operation finishes.
        if (MailSessionManager.isAccountLocked || sendOperation != null || requests.isEmpty()) return false
        val cleanedRequests = requests.map { request ->
            request.copy(recipients = validRecipients(request.recipients))
        }
        val removedRecipientCount = requests.sumOf { it.recipients.size } - cleanedRequests.sumOf { it.recipients.size }
        if (removedRecipientCount > 0) {
            MailDebugLogger.w("MailSendStatus", "过滤无效 SMTP 收件人: removed=$removedRecipientCount")
        }
        // One request left with no valid recipient rejects the whole batch before any state is
        // touched.
        if (cleanedRequests.any { it.recipients.isEmpty() }) return false
        if (cleanedRequests.any { !it.provider.isCredentialsConfigured }) return false
        pendingRequests = cleanedRequests
        deliveredRequests = emptyList()
        pendingRequest = pendingRequests.first()
        MailDebugLogger.i(
            "MailSendStatus",
            "准备发送: requests=${cleanedRequests.size}, recipients=${cleanedRequests.sumOf { it.recipients.size }}, dataBytes=${cleanedRequests.sumOf { it.data.size }}, provider=${pendingRequest?.provider?.name}"
        )
        // The auth type is reset for each request, so a PLAIN fallback from an earlier request
        // never carries over to a different provider.
        currentAuthType = initialAuthType(pendingRequest?.provider)
        this@MailSendStatusManager.shouldPublishStatus = shouldPublishStatus
        if (shouldPublishStatus) mutableStatus.value = MailSendStatus.Sending
        startSmtpSend(onResult)
        return true
    }

    internal fun startSmtpSend(onResult: (Boolean, String?) -> Unit) {
        // Returns silently when nothing is pending, for example after cancel.
        val request = pendingRequest?.let { request ->
            request.copy(recipients = validRecipients(request.recipients)).also { pendingRequest = it }
        } ?: return
        val provider = request.provider
        MailDebugLogger.i(
            "MailSendStatus",
            "连接 SMTP: host=${provider.smtpHost}, port=${provider.smtpPort}, connectionType=${provider.smtpConnectionType}, authType=$currentAuthType, oauth=${provider.usesOAuthAuthentication}, from=${request.from}, recipients=${request.recipients}, recipientCount=${request.recipients.size}, dataBytes=${request.data.size}"
        )
        clearSmtpServerResponse()
        val session = SMTPSession().apply {
            setHostname(provider.smtpHost)
            setPort(provider.smtpPort)
            setConnectionType(provider.smtpConnectionType)
            setAuthType(currentAuthType)
            setUsername(provider.emailAddress)
            // Exactly one credential is set; the other is blanked, so a value left from an earlier
            // session cannot be used.
            if (provider.usesOAuthAuthentication) {
                setPassword("")
                setOAuth2Token(provider.authorizationCode)
            } else {
                setOAuth2Token("")
                setPassword(provider.authorizationCode)
            }
        }
        smtpSession = session
        val operation = session.sendMessageOperation(
            request.from,
            request.recipients,
            request.data
        )
        // When no operation is created, the request goes through the normal failure path, so
        // drafts are saved and onResult is still called.
        if (operation == null) {
            MailDebugLogger.e("MailSendStatus", "创建 SMTP 发送操作失败: host=${provider.smtpHost}, port=${provider.smtpPort}")
            finishSending(false, sendError(), onResult)
            return
        }
        sendOperation = operation
        operation.start(object : OperationCallback {
            override fun succeeded() {
                // Drops callbacks from an operation that cancel or a retry has replaced.
                if (sendOperation !== operation) return
                MailDebugLogger.i("MailSendStatus", "SMTP 已接收邮件")
                deliveredRequests = deliveredRequests + request
                finishSending(true, null, onResult)
            }

            override fun failed(exception: MailException) {
                if (sendOperation !== operation) return
                // Only one fallback exists: an authentication error under LOGIN restarts the same
                // request with PLAIN. If PLAIN also fails, or XOAuth2 fails, the error goes to
                // finishSending.
                if (currentAuthType == AuthType.AuthTypeSASLLogin &&
                    exception.errorCode() == ErrorCode.ErrorAuthentication
                ) {
                    MailDebugLogger.w(
                        "MailSendStatus",
                        "SMTP LOGIN AUTO 认证失败，改用 PLAIN 重试: error=${exception.javaClass.simpleName}, code=${exception.errorCode()}"
                    )
                    currentAuthType = AuthType.AuthTypeSASLPlain
                    startSmtpSend(onResult)
                    return
                }
                MailDebugLogger.e(
                    "MailSendStatus",
                    "SMTP 发送失败: error=${exception.javaClass.simpleName}, code=${exception.errorCode()}"
                )
                // An exception with no message is shown with the localized generic failure text.
                finishSending(false, exception.message.orEmpty().ifEmpty { sendError() }, onResult)
            }
        })
    }

    internal fun finishSending(
        success: Boolean,
        errorMessage: String?,
        onResult: (Boolean, String?) -> Unit,
        saveFailedLocally: Boolean = false
    ) {
        sendOperation = null
        smtpSession = null
        // Example: with three queued requests, the first two successes drop the head and start the
        // next one. The third success sees a size of 1 and falls through to completion.
        if (success && pendingRequests.size > 1) {
            pendingRequests = pendingRequests.drop(1)
            pendingRequest = pendingRequests.first()
            currentAuthType = initialAuthType(pendingRequest?.provider)
            startSmtpSend(onResult)
            return
        }
        // On failure the remaining queue holds the request that failed plus all the ones not yet
        // tried. All of them are handed on to be saved.
        val failedRequests = if (success) emptyList() else pendingRequests
        // The queues are cleared before the asynchronous saves start, so their callbacks see empty
        // state and cannot restart the batch.
        val sentRequestData = deliveredRequests.filter { it.saveToSent }.map { it.data }
        pendingRequest = null
        pendingRequests = emptyList()
        deliveredRequests = emptyList()
        if (success) {
            // A failed sent-folder append is only logged, because the server has already accepted
            // the mail.
            saveSentMessages(sentRequestData) { saved ->
                if (!saved) {
                    MailDebugLogger.w(
                        "MailSendStatus",
                        "SMTP 已投递，发件箱归档失败，仍按发送成功处理"
                    )
                }
                completeResult(true, null, onResult)
            }
            return
        }
        // Delivered mails are archived first even on failure; the failed ones are then kept either
        // as local copies or as drafts.
        saveSentMessages(sentRequestData) { sentSaved ->
            if (saveFailedLocally) {
                // Local saving is wrapped so that an exception for one request still leads to
                // completeResult and onResult.
                runCatching {
                    for (request in failedRequests) {
                        FailedMailManager.saveLocally(request, errorMessage.orEmpty())
                    }
                }.onFailure { throwable ->
                    MailDebugLogger.e(
                        "MailSendStatus",
                        "本地保存发送失败邮件异常: ${throwable.javaClass.simpleName}",
                        throwable
                    )
                }
                completeResult(false, errorMessage, onResult)
            } else {
                saveFailedMailsAsDrafts(failedRequests) { draftsSaved ->
                    val resultError = errorMessage.orEmpty()
                    MailDebugLogger.w(
                        "MailSendStatus",
                        "发送失败后的邮件保存完成: sentSaved=$sentSaved draftsSaved=$draftsSaved requestCount=${failedRequests.size}"
                    )
                    completeResult(false, resultError, onResult)
                }
            }
        }
    }

    /**
     * Publishing comes before onResult, so a caller that starts a new send from inside onResult
     * begins with the flag already reset.
     */
    private fun completeResult(
        success: Boolean,
        errorMessage: String?,
        onResult: (Boolean, String?) -> Unit
    ) {
        if (shouldPublishStatus) {
            mutableStatus.value = if (success) {
                MailSendStatus.Success
            } else {
                MailSendStatus.Failure(errorMessage.orEmpty())
            }
        }
        shouldPublishStatus = false
        onResult(success, errorMessage)
    }

    /** OAuth 账户使用 XOAUTH2，其余账户先用 SASL LOGIN。 */
    private fun initialAuthType(provider: EmailProvider?): Int =
        if (provider != null && provider.usesOAuthAuthentication) {
            AuthType.AuthTypeXOAuth2
        } else {
            AuthType.AuthTypeSASLLogin
        }

    /**
     * Drops blank mailboxes and the literal text "null" in any case, then removes duplicates,
     * comparing mailboxes case-insensitively and keeping the first occurrence.
     */
    private fun validRecipients(recipients: List<Address>): List<Address> =
        recipients.filter { address ->
            val mailbox = address.mailbox()?.trim()
            !mailbox.isNullOrEmpty() && !mailbox.equals("null", ignoreCase = true)
        }.distinctBy { address ->
            (address.mailbox() ?: "").lowercase(Locale.ROOT)
        }

    internal fun sendError(): String = LanguageManager.text("mail.compose.send_status.failed")

    /**
     * An empty list reports false, so callers can tell that no draft was written.
     */
    private fun saveFailedMailsAsDrafts(
        requests: List<MailSendRequest>,
        onResult: (Boolean) -> Unit = {}
    ) {
        if (requests.isEmpty()) {
            onResult(false)
            return
        }
        saveDraftAt(requests, 0, onResult, MailSessionManager.snapshot())
    }

    /**
     * Saves the drafts one after another by recursion on index. The success flag is carried along
     * and becomes false once any item fails or has no data.
     */
    private fun saveDraftAt(
        requests: List<MailSendRequest>,
        index: Int,
        onResult: (Boolean) -> Unit,
        snapshot: MailSessionSnapshot,
        success: Boolean = true
    ) {
        // Stops the chain with false once the mail session is no longer the one captured when
        // saving began.
        if (!MailSessionManager.isCurrent(snapshot)) {
            onResult(false)
            return
        }
        val request = requests.getOrNull(index)
        if (request == null) {
            onResult(success)
            return
        }
        // Requests with no message data are skipped but still count as failures.
        if (request.data.isEmpty()) {
            saveDraftAt(requests, index + 1, onResult, snapshot, success = false)
            return
        }
        val started = MailDraftManager.save(
            request.data.markAsSendFailed()
        ) { result ->
            saveDraftAt(requests, index + 1, onResult, snapshot, success = success && result.success)
        }
        // When the draft manager does not accept the save, the same index is tried again on the
        // main looper 500 ms later, and again for as long as the session snapshot stays current.
        if (!started) {
            Handler(Looper.getMainLooper()).postDelayed({
                saveDraftAt(requests, index, onResult, snapshot, success)
            }, 500)
        }
    }

    private fun ByteArray.markAsSendFailed(): ByteArray = MailSendFailureHeader.update(this, true)

    internal suspend fun saveOnlineDraftOrLocally(
        onlineId: Long?,
        onlineKey: String?,
        localDraftId: String?,
        buildDraft: suspend () -> MailSendRequest
    ) {
        val request = try {
            buildDraft()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MailDebugLogger.e("MailSendStatus", "失败草稿构建异常", e)
            return
        }
        val data = MailSendFailureHeader.update(request.data, true)
        // The draft manager is called on the main dispatcher. A save that does not start resumes
        // with false at once, so the coroutine never hangs waiting for a callback.
        val draftSaved = withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine { continuation ->
                val started = MailDraftManager.save(data, onlineId, onlineKey) { result ->
                    continuation.resume(result.success)
                }
                if (!started) {
                    continuation.resume(false)
                }
            }
        }
        if (draftSaved) {
            // After the online draft is saved, the local failed copy for that id is removed so the
            // mail is not kept twice.
            localDraftId?.let { FailedMailManager.deleteLocalDraft(it) }
        } else {
            saveLocalDraft(
                buildDraft = { request },
                message = "发送失败，请稍后重试或检查收件人信息",
                localDraftId = localDraftId
            )
        }
    }

    internal suspend fun saveLocalDraft(
        buildDraft: suspend () -> MailSendRequest,
        message: String,
        localDraftId: String? = null
    ) {
        try {
            FailedMailManager.saveLocally(buildDraft(), message, localDraftId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MailDebugLogger.e("MailSendStatus", "本地失败草稿保存异常", e)
        }
    }

    private fun saveSentMessages(dataList: List<ByteArray>, onResult: (Boolean) -> Unit) {
        // An empty list counts as a successful archive, since there is nothing to append.
        if (dataList.isEmpty()) {
            MailDebugLogger.i("MailSendStatus", "跳过发件箱追加: 没有需要保存的普通邮件")
            onResult(true)
            return
        }
        MailDebugLogger.i("MailSendStatus", "开始追加已投递邮件到发件箱: count=${dataList.size}")
        val started = MailSentManager.saveAll(dataList) { saved ->
            MailDebugLogger.i("MailSendStatus", "发件箱追加结束: count=${dataList.size}, saved=$saved")
            onResult(saved)
        }
        // Reports false at once when the save does not start, so finishSending always gets a
        // callback.
        if (!started) {
            MailDebugLogger.w("MailSendStatus", "发件箱追加未启动: count=${dataList.size}")
            onResult(false)
        }
    }

    private fun clearSmtpServerResponse() {
        // The buffer is guarded by its own lock, separate from the @Synchronized monitor of the
        // object.
        synchronized(smtpServerResponse) {
            smtpServerResponse.setLength(0)
        }
    }

    private fun appendSmtpServerResponse(bytes: ByteArray) {
        if (bytes.isEmpty()) return
        synchronized(smtpServerResponse) {
            // Caps the buffer at MAX_SMTP_SERVER_RESPONSE_LENGTH characters. Example: at 32760
            // characters only 8 remain, so a 20-character chunk is cut to its first 8.
            val remaining = MAX_SMTP_SERVER_RESPONSE_LENGTH - smtpServerResponse.length
            if (remaining <= 0) return
            smtpServerResponse.append(bytes.toString(Charsets.UTF_8).take(remaining))
        }
    }

    internal fun smtpServerResponse(): String {
        synchronized(smtpServerResponse) {
            return smtpServerResponse.toString()
        }
    }
}
