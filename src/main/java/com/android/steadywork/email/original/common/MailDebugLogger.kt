/*
 * Provides a logging facade in which the level methods w, e, d and i all go through the private
 * log function. The structured event methods, such as mailboxStage, sendAttachment and
 * attachmentDownload, take long lists of optional named fields and return Unit without reading
 * them. Callers can therefore pass any subset of fields, and the call has no side effects.
 * redactHeaderValue is the only public method that returns data, and it is driven by the
 * SENSITIVE_HEADERS set.
 */
package com.android.steadywork.email.original.common

import android.util.Log
import com.libmailcore.MailException
import java.io.File
import okhttp3.Request

object MailDebugLogger {
    private const val MAILBOX_STAGE_LOG_ENABLED = true

    /**
     * Sends this call on to log at Log.WARN priority with only the tag and message.
     */
    fun w(tag: String, message: String) = log(Log.WARN, tag, message)

    fun e(tag: String, message: String) = log(Log.ERROR, tag, message)

    /**
     * e is not read, so a null MailException is accepted.
     */
    fun mailFailure(tag: String, operation: String, e: MailException?) = Unit

    fun d(tag: String, message: String) = log(Log.DEBUG, tag, message)

    fun i(tag: String, message: String) = log(Log.INFO, tag, message)

    /**
     * This Throwable overload passes only the tag and message on to log, so e is not forwarded.
     */
    fun w(tag: String, message: String, e: Throwable?) = log(Log.WARN, tag, message)

    /**
     * The three Throwable parameters default in a chain (error to throwable, throwable to e), so a
     * caller may name any one of them. log receives only the tag and message.
     */
    fun e(tag: String, message: String, e: Throwable? = null, throwable: Throwable? = e, error: Throwable? = throwable) = log(Log.ERROR, tag, message)

    /**
     * Every parameter is nullable and defaults to null, so callers name only the fields they have.
     * The body is Unit and records nothing.
     */
    fun mailboxStage(
        stageId: Int? = null,
        stage: String? = null,
        status: String? = null,
        elapsedMs: Long? = null,
        itemCount: Int? = null,
        reason: String? = null,
        detail: Any? = null,
        durationMs: Any? = null,
        errorCode: Any? = null,
        generation: Any? = null,
        messageCount: Any? = null,
        request: Any? = null,
        requestId: Any? = null
    ) = Unit

    fun mailboxCount(stage: String, count: Int) = Unit

    /**
     * Both lists are taken as string and long pairs and are returned from without being read.
     */
    fun sendAttachmentClassification(
        stage: String,
        ordinary: List<Pair<String, Long>>,
        xWMailAttachments: List<Pair<String, Long>>
    ) = Unit

    fun sendAttachment(
        stage: String? = null,
        partIndex: Int? = null,
        partTotal: Int? = null,
        attempt: Int? = null,
        sizeBytes: Long? = null,
        width: Int? = null,
        height: Int? = null,
        contentType: String? = null,
        action: Any? = null,
        attachmentCount: Any? = null,
        code: Any? = null,
        currentCount: Any? = null,
        error: Any? = null,
        errorName: Any? = null,
        inlineAttachmentCount: Any? = null,
        inlineCount: Any? = null,
        inlineImageCount: Any? = null,
        localAttachmentCount: Any? = null,
        phase: Any? = null,
        selectedCount: Any? = null,
        selectedUriCount: Any? = null,
        status: Any? = null,
        step: Any? = null,
        unsupportedCount: Any? = null
    ) = Unit

    fun forwardAttachment(
        stage: String? = null,
        status: String? = null,
        fileName: String? = null,
        verified: Boolean? = null,
        sizeBytes: Long? = null,
        reason: String? = null,
        isLarge: Any? = null,
        operation: Any? = null,
        result: Any? = null
    ) = Unit

    fun attachmentDownload(
        stage: String? = null,
        status: String? = null,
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
        isEncrypted: Boolean? = null,
        byteDelta: Any? = null,
        contentType: Any? = null,
        destinationExists: Any? = null,
        destinationIsDirectory: Any? = null,
        destinationIsFile: Any? = null,
        encoding: Any? = null,
        error: Any? = null,
        errorClass: Any? = null,
        errorSummary: Any? = null,
        exceptionClass: Any? = null,
        expectedByteCount: Any? = null,
        failureCode: Any? = null,
        failureKind: Any? = null,
        httpStatus: Any? = null,
        operation: Any? = null,
        outcome: Any? = null,
        parentDirectoryExists: Any? = null,
        parentDirectoryWritable: Any? = null,
        parentExists: Any? = null,
        parentWritable: Any? = null,
        partIdentifier: Any? = null,
        phase: Any? = null,
        providerErrorClass: Any? = null,
        receivedByteCount: Any? = null,
        server: Any? = null,
        source: Any? = null,
        statusCode: Any? = null,
        transport: Any? = null,
        uid: Any? = null
    ) = Unit

    /**
     * The okhttp3 Request is accepted but none of its fields or headers are read.
     */
    fun attachmentDownloadRequest(request: Request) = Unit

    fun attachmentDownloadException(
        stage: String? = null,
        source: String? = null,
        exception: Throwable? = null,
        file: File? = null,
        destinationFile: Any? = null,
        error: Any? = null,
        phase: Any? = null,
        transport: Any? = null
    ) = Unit

    /**
     * The empty block body behaves the same as the = Unit bodies above, and every argument is
     * ignored.
     */
    fun mailDetail(
        stage: String? = null,
        status: String? = null,
        folderPath: String? = null,
        startOffset: Long? = null,
        endOffset: Long? = null,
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
        note: String? = null,
        action: Any? = null,
        cidFailedCount: Any? = null,
        cidImageByteCount: Any? = null,
        cidImageCount: Any? = null,
        cidSampledByteCount: Any? = null,
        errorCode: Any? = null,
        event: Any? = null,
        htmlBytes: Any? = null,
        phase: Any? = null,
        rawBytes: Any? = null,
        requestCount: Any? = null,
        requestedByteCount: Any? = null,
        sessionGeneration: Any? = null,
        uid: Any? = null
    ) {
    }

    /**
     * Keeps the text before the first ASCII colon, then before the first full-width colon. For
     * example, "sync：done: 3" gives "sync", and a message with neither colon comes back whole.
     */
    private fun eventName(message: String): String = message
        .substringBefore(':')
        .substringBefore('：')

    /**
     * redactHeaderValue compares header names against this set case-insensitively, so "cookie" and
     * "COOKIE" both match.
     */
    private val SENSITIVE_HEADERS = setOf(
        "Authorization",
        "Proxy-Authorization",
        "Cookie",
        "Set-Cookie",
        "X-Api-Key"
    )

    /**
     * Replaces each carriage return, newline and tab with a space so the name stays on one log
     * line, then keeps at most the first 200 characters. For example, "a\nb" becomes "a b".
     */
    private fun logSafeFileName(value: String): String =
        value.replace(Regex("[\\r\\n\\t]"), " ").take(200)

    fun redactHeaderValue(name: String, value: String): String {
        if (SENSITIVE_HEADERS.none { it.equals(name, ignoreCase = true) }) return value
        return "<redacted>"
    }

    /**
     * All four level methods reach this function with an android.util.Log priority constant, and
     * it has no parameter for a Throwable.
     */
    private fun log(priority: Int, tag: String, message: String) {
        // All log output is discarded.
    }
}
