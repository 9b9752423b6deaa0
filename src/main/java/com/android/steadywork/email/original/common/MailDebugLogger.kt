package com.android.steadywork.email.original.common

import android.util.Log
import com.libmailcore.MailException
import java.io.File
import network.HttpRequest

/**
 * Every entry point here produces no output. The leveled methods route to log, which discards the
 * message, and the structured ones return Unit directly.
 */
object MailDebugLogger {
    private const val MAILBOX_STAGE_LOG_ENABLED = true

    fun w(tag: String, message: String) = log(Log.WARN, tag, message)

    fun e(tag: String, message: String) = log(Log.ERROR, tag, message)

    /**
     * This ignores its arguments without going through log, so nothing about the exception is
     * recorded.
     */
    fun mailFailure(tag: String, operation: String, e: MailException?) = Unit

    fun d(tag: String, message: String) = log(Log.DEBUG, tag, message)

    fun i(tag: String, message: String) = log(Log.INFO, tag, message)

    /**
     * The throwable is not passed on; only the tag and message reach log.
     */
    fun w(tag: String, message: String, e: Throwable?) = log(Log.WARN, tag, message)

    /**
     * As with w, the throwable is dropped.
     */
    fun e(tag: String, message: String, e: Throwable?) = log(Log.ERROR, tag, message)

    /**
     * This accepts its stage data and discards it. Callers get no return value or side effect.
     */
    fun mailboxStage(
        stageId: Int,
        stage: String,
        status: String,
        elapsedMs: Long? = null,
        itemCount: Int? = null,
        reason: String? = null
    ) = Unit

    fun mailboxCount(stage: String, count: Int) = Unit

    fun sendAttachmentClassification(
        stage: String,
        ordinary: List<Pair<String, Long>>,
        xWMailAttachments: List<Pair<String, Long>>
    ) = Unit

    fun sendAttachment(
        stage: String,
        partIndex: Int? = null,
        partTotal: Int? = null,
        attempt: Int? = null,
        sizeBytes: Long? = null,
        width: Int? = null,
        height: Int? = null,
        contentType: String? = null
    ) = Unit

    fun forwardAttachment(
        stage: String,
        status: String,
        fileName: String,
        verified: Boolean,
        sizeBytes: Long,
        reason: String? = null
    ) = Unit

    fun attachmentDownload(
        stage: String,
        status: String,
        fileName: String? = null,
        size: Long? = null,
        mimeType: String? = null,
        attempt: Int? = null,
        maxAttempts: Int? = null,
        errorCode: String? = null,
        durationMs: Long? = null,
        offset: Long? = null,
        totalBytes: Long? = null,
        accountId: String? = null,
        messageId: String? = null,
        partId: String? = null,
        folderPath: String? = null,
        detail: String? = null,
        isInline: Boolean? = null,
        isCached: Boolean? = null,
        isResumed: Boolean? = null,
        isCompressed: Boolean? = null,
        isEncrypted: Boolean? = null
    ) = Unit

    fun attachmentDownloadRequest(request: HttpRequest) = Unit

    fun attachmentDownloadException(
        stage: String,
        source: String,
        exception: Throwable,
        file: File? = null
    ) = Unit

    fun mailDetail(
        stage: String,
        status: String,
        folderPath: String,
        startOffset: Long,
        endOffset: Long,
        subject: String? = null,
        sender: String? = null,
        messageCount: Int? = null,
        unreadCount: Int? = null,
        firstUid: Long? = null,
        lastUid: Long? = null,
        sizeBytes: Long? = null,
        flags: Int? = null,
        receivedAt: Long? = null,
        retries: Int? = null,
        elapsedMs: Long? = null,
        messageId: String? = null,
        recipient: String? = null,
        threadId: String? = null,
        note: String? = null
    ) {
    }

    private fun eventName(message: String): String = message
        .substringBefore(':')
        .substringBefore('：')

    private val SENSITIVE_HEADERS = setOf(
        "Authorization",
        "Proxy-Authorization",
        "Cookie",
        "Set-Cookie",
        "X-Api-Key"
    )

    private fun logSafeFileName(value: String): String =
        value.replace(Regex("[\\r\\n\\t]"), " ").take(200)

    fun redactHeaderValue(name: String, value: String): String {
        // Header names are matched case-insensitively, as HTTP requires. For example,
        // "authorization" and "COOKIE" are redacted, and every other header's value is returned
        // unchanged.
        if (SENSITIVE_HEADERS.none { it.equals(name, ignoreCase = true) }) return value
        return "<redacted>"
    }

    private fun log(priority: Int, tag: String, message: String) {
        // All log output is discarded.
    }
}
