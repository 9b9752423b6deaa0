/*
 * Records the user's read-receipt decision on a message as IMAP flags, and recognises incoming
 * receipt notifications so that the matching sent message gets RECEIVED_FLAG. storeDecision goes
 * through storeFlag and addFlag, which retries through retryOrNotify. On success addFlag updates
 * the in-memory message, the cache and the caller, then starts removeOppositeFlag.
 * processMdnNotification checks a message with isMdnNotification, extracts and normalizes the
 * original Message-ID, and searches the sent folder in a coroutine. The operation and job fields
 * are shared by these paths, and each callback compares its own operation with the field so that
 * cancelled or superseded results are ignored.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPOperation
import com.libmailcore.IMAPSearchExpression
import com.libmailcore.IMAPSearchOperation
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.MessageHeader
import com.libmailcore.OperationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * cacheAccountKey is called only when a cache write happens, so the key current at completion time
 * is used. onReceiptReceived receives the normalized Message-ID.
 */
class MailReadReceiptCoordinator(
    private val sessionManager: MailSessionManager,
    private val scope: CoroutineScope,
    private val cacheStore: MailCacheStore,
    private val cacheAccountKey: () -> String,
    private val onReceiptReceived: (String) -> Unit,
    private val logTag: String,
) {
    private companion object {
        const val SENT_FLAG = "\$MDNSent"
        const val DECLINED_FLAG = "\$MDNDeclined"
        const val RECEIVED_FLAG = "\$MDNReceived"
        /**
         * Retries come after the first try, so a store that keeps failing runs at attempts 0, 1
         * and 2 before onComplete(false).
         */
        const val FLAG_MAX_RETRIES = 2

        /**
         * Because of \A the lookaheads are tested only from the start of the body. With multiline
         * and dotall they match when some line begins with Final-Recipient: and some line begins
         * with Disposition:, in either order and in any case.
         */
        val MDN_MACHINE_FIELD_PATTERN = Regex(
            pattern = "(?ims)\\A(?=.*^Final-Recipient:)(?=.*^Disposition:)",
        )
    }

    /**
     * Holds the pending decision store. addFlag callbacks compare against it, so clearing or
     * replacing it makes a late callback do nothing.
     */
    private var flagOperation: IMAPOperation? = null
    private var oppositeFlagOperation: IMAPOperation? = null
    private var mdnSearchOperation: IMAPSearchOperation? = null
    private var mdnSearchJob: Job? = null

    /**
     * Only the main decision store counts here; a pending opposite-flag removal or receipt search
     * does not.
     */
    fun isProcessing(): Boolean = flagOperation != null

    fun hasSentFlag(customFlags: List<String>): Boolean =
        customFlags.any { it.equals(SENT_FLAG, ignoreCase = true) }

    fun hasDeclinedFlag(customFlags: List<String>): Boolean =
        customFlags.any { it.equals(DECLINED_FLAG, ignoreCase = true) }

    /**
     * A message counts as handled when bit 0x20 is set in either the current or the original
     * flags, or when a sent or declined keyword is present in any letter case.
     */
    fun hasHandledFlag(flags: Int, originalFlags: Int, customFlags: List<String>): Boolean =
        ((flags or originalFlags) and 0x20) != 0 ||
            customFlags.any {
                it.equals(SENT_FLAG, ignoreCase = true) ||
                    it.equals(DECLINED_FLAG, ignoreCase = true)
            }

    /**
     * A null custom-flag list is treated as empty.
     */
    fun hasHandledFlag(message: IMAPMessage): Boolean {
        return hasHandledFlag(
            flags = message.flags(),
            originalFlags = message.originalFlags(),
            customFlags = message.customFlags() ?: emptyList(),
        )
    }

    /**
     * Sending is recorded as bit 0x20 and declining as DECLINED_FLAG. onResult is called once,
     * after the last retry at the latest.
     */
    fun storeDecision(
        message: IMAPMessage,
        folderPath: String,
        send: Boolean,
        onResult: (Boolean) -> Unit,
    ) {
        storeFlag(
            message = message,
            folderPath = folderPath,
            flag = if (send) SENT_FLAG else DECLINED_FLAG,
            onComplete = onResult,
        )
    }

    fun processMdnNotification(message: IMAPMessage, plainTextBody: String) {
        val header = message.header() ?: return
        if (!isMdnNotification(header, plainTextBody)) return

        // In-Reply-To wins over References, and the body's Original-Message-ID line is used last.
        // If none of them is present, the message is ignored.
        val originalMessageId = header.inReplyTo().orEmpty().firstOrNull()
            ?: header.references().orEmpty().firstOrNull()
            ?: Regex(
                pattern = "(?im)^Original-Message-ID:\\s*(\\S+)",
            ).find(plainTextBody)?.groupValues?.getOrNull(1)
            ?: return
        // A value that normalizes to blank, for example "<>", cannot be searched, so it stops
        // here.
        val normalizedMessageId = normalizeMessageId(originalMessageId)
        if (normalizedMessageId.isBlank()) return

        val sentFolder = sessionManager.sentFolderPath ?: return
        // Only one receipt search is kept; a newer notification cancels the older search and its
        // job.
        mdnSearchOperation?.cancel()
        mdnSearchJob?.cancel()
        val searchExpression = IMAPSearchExpression.searchHeader("Message-ID", normalizedMessageId)
        val operation = sessionManager.imapSession.searchOperation(sentFolder, searchExpression) ?: return
        mdnSearchOperation = operation
        mdnSearchJob = scope.launch {
            try {
                val indexSet = awaitMailCoreOperation(
                    "read receipt message search",
                    operation::start,
                    operation::cancel,
                    { error: MailException ->
                        MailAuthorizationErrors.report(error, sessionManager.snapshot())
                    },
                    { operation.uids() },
                )
                // A newer search may have replaced this one while it was suspended, and then its
                // result is dropped.
                if (mdnSearchOperation !== operation) return@launch
                mdnSearchOperation = null
                mdnSearchJob = null
                // No sent message with that ID was found in the sent folder, so there is nothing
                // to flag.
                if (indexSet.count() == 0) return@launch
                val storeOperation = sessionManager.imapSession.storeFlagsByUIDOperation(
                    sentFolder,
                    indexSet,
                    0,
                    0,
                    arrayListOf(RECEIVED_FLAG),
                ) ?: return@launch
                // This store is not held in any field, so clear() cannot cancel it once it has
                // started.
                storeOperation.start(
                    object : OperationCallback {
                        override fun succeeded() {
                            cacheStore.addCustomFlagByMessageId(
                                cacheAccountKey(),
                                sentFolder,
                                normalizedMessageId,
                                RECEIVED_FLAG,
                            )
                            onReceiptReceived(normalizedMessageId)
                            MailDebugLogger.i(
                                logTag,
                                "MDNReceived 标记写入成功: originalMessageId=$normalizedMessageId, count=${indexSet.count()}",
                            )
                        }

                        override fun failed(error: MailException?) {
                            error?.let { MailAuthorizationErrors.report(it, sessionManager.snapshot()) }
                            MailDebugLogger.w(
                                logTag,
                                "MDNReceived 标记写入失败: originalMessageId=$normalizedMessageId, error=${error?.message.orEmpty()}",
                            )
                        }
                    },
                )
            } catch (cancellation: CancellationException) {
                // Rethrown so that coroutine cancellation still reaches the scope and is not
                // treated as a search failure.
                throw cancellation
            } catch (_: Exception) {
                // Failures only release the fields when they still belong to this search; no retry
                // is made.
                if (mdnSearchOperation === operation) {
                    mdnSearchOperation = null
                    mdnSearchJob = null
                }
            }
        }
    }

    /**
     * Unlike cancelFlagOperations, this also stops the receipt search but leaves any pending
     * opposite-flag removal running.
     */
    fun clear() {
        flagOperation?.cancel()
        flagOperation = null
        mdnSearchOperation?.cancel()
        mdnSearchOperation = null
        mdnSearchJob?.cancel()
        mdnSearchJob = null
    }

    /**
     * Called at the start of every addFlag attempt, so a new decision also cancels the removal
     * step of the previous one.
     */
    fun cancelFlagOperations() {
        flagOperation?.cancel()
        flagOperation = null
        oppositeFlagOperation?.cancel()
        oppositeFlagOperation = null
    }

    /**
     * The subject prefixes are checked after trimming. The body test catches receipts whose
     * subject does not match.
     */
    private fun isMdnNotification(header: MessageHeader, plainTextBody: String): Boolean {
        val subject = header.subject().orEmpty().trim()
        val subjectLooksLikeMdn =
            subject.startsWith("Displayed:", ignoreCase = true) ||
                subject.startsWith("Read:", ignoreCase = true) ||
                subject.startsWith("已读:") ||
                subject.startsWith("已读：")
        // An auto-replied header only counts together with a receipt-like subject.
        return subjectLooksLikeMdn ||
            (
                header.extraHeaderValueForName("Auto-Submitted")
                    ?.contains("auto-replied", ignoreCase = true) == true &&
                    subjectLooksLikeMdn
                ) ||
            MDN_MACHINE_FIELD_PATTERN.containsMatchIn(plainTextBody)
    }

    private fun storeFlag(
        message: IMAPMessage,
        folderPath: String,
        flag: String,
        onComplete: (Boolean) -> Unit,
    ) {
        MailDebugLogger.d(logTag, "已读回执写入 IMAP 标记: uid=${message.uid()}, folder=$folderPath, flag=$flag")
        addFlag(
            message = message,
            folderPath = folderPath,
            flag = flag,
            addFlagsKind = flag == SENT_FLAG,
            onComplete = onComplete,
        )
    }

    /**
     * attempt counts from 0, and each retry calls this method again with attempt plus one.
     */
    private fun addFlag(
        message: IMAPMessage,
        folderPath: String,
        flag: String,
        addFlagsKind: Boolean,
        onComplete: (Boolean) -> Unit,
        attempt: Int = 0,
    ) {
        cancelFlagOperations()
        val kind = if (addFlagsKind) 0x20 else 0
        // A send decision stores bit 0x20 with no keyword, and a decline stores no bits with only
        // the DECLINED_FLAG keyword.
        val customFlags = if (addFlagsKind) arrayListOf() else arrayListOf(flag)
        val operation = sessionManager.imapSession.storeFlagsByUIDOperation(
            folderPath,
            IndexSet.indexSetWithIndex(message.uid()),
            0,
            kind,
            customFlags,
        )
        // A store that could not be created counts as a failed attempt and goes to the same retry
        // path.
        if (operation == null) {
            MailDebugLogger.w(
                logTag,
                "已读回执写入 IMAP 标记失败: uid=${message.uid()}, attempt=${attempt + 1}, operation=null",
            )
            retryOrNotify(message, folderPath, flag, addFlagsKind, onComplete, attempt)
            return
        }
        flagOperation = operation
        operation.start(
            object : OperationCallback {
                override fun succeeded() {
                    // A cancelled or replaced operation may still report back, and its result must
                    // not touch the message or the caller.
                    if (flagOperation !== operation) return
                    flagOperation = null
                    if (addFlagsKind) {
                        message.setFlags(message.flags() or 0x20)
                        message.setOriginalFlags(message.originalFlags() or 0x20)
                    } else {
                        // SENT_FLAG is removed from the local copy and distinct() keeps the flag
                        // from appearing twice. The server-side counterpart is dropped in
                        // removeOppositeFlag.
                        message.setCustomFlags(message.customFlags().orEmpty().minus(SENT_FLAG).plus(flag).distinct())
                    }
                    cacheStore.appendReadReceiptMarker(cacheAccountKey(), folderPath, message.uid())
                    onComplete(true)
                    // The caller learns of success before the opposite flag is removed, and a
                    // failed removal is only logged.
                    removeOppositeFlag(message, folderPath, addFlagsKind)
                }

                override fun failed(error: MailException?) {
                    if (flagOperation !== operation) return
                    flagOperation = null
                    retryOrNotify(message, folderPath, flag, addFlagsKind, onComplete, attempt)
                }
            },
        )
    }

    /**
     * Passes 1 where addFlag passes 0 and targets the other decision: declined after a send, bit
     * 0x20 and SENT_FLAG after a decline.
     */
    private fun removeOppositeFlag(message: IMAPMessage, folderPath: String, sent: Boolean) {
        val operation = sessionManager.imapSession.storeFlagsByUIDOperation(
            folderPath,
            IndexSet.indexSetWithIndex(message.uid()),
            1,
            if (sent) 0 else 0x20,
            listOf(if (sent) DECLINED_FLAG else SENT_FLAG),
        ) ?: return
        oppositeFlagOperation = operation
        operation.start(
            object : OperationCallback {
                override fun succeeded() {
                    if (oppositeFlagOperation !== operation) return
                    oppositeFlagOperation = null
                    // The local copy changes only after the server confirms, so on failure the
                    // message keeps both marks in memory.
                    if (!sent) {
                        message.setFlags(message.flags() and 0x20.inv())
                        message.setOriginalFlags(message.originalFlags() and 0x20.inv())
                    } else {
                        message.setCustomFlags(message.customFlags().orEmpty().minus(DECLINED_FLAG))
                    }
                }

                override fun failed(error: MailException?) {
                    if (oppositeFlagOperation !== operation) return
                    oppositeFlagOperation = null
                    MailDebugLogger.w(
                        logTag,
                        "已读回执移除相反 IMAP 标记失败: uid=${message.uid()}, error=${error?.message.orEmpty()}",
                    )
                }
            },
        )
    }

    /**
     * For example, with attempt at 1 the store runs again with attempt 2. A failure at 2 gives
     * onComplete(false), because 2 is not below FLAG_MAX_RETRIES.
     */
    private fun retryOrNotify(
        message: IMAPMessage,
        folderPath: String,
        flag: String,
        addFlagsKind: Boolean,
        onComplete: (Boolean) -> Unit,
        attempt: Int,
    ) {
        if (attempt < FLAG_MAX_RETRIES) {
            addFlag(message, folderPath, flag, addFlagsKind, onComplete, attempt + 1)
        } else {
            onComplete(false)
        }
    }
}

/**
 * Trimming happens between steps so surrounding spaces do not block the prefix and bracket
 * removal. For example, " rfc822; <abc@host> " becomes "abc@host". removePrefix is case-sensitive,
 * so an upper-case "RFC822;" stays in the result.
 */
internal fun normalizeMessageId(rawMessageId: String): String =
    rawMessageId
        .trim()
        .removePrefix("rfc822;")
        .trim()
        .trim('<', '>', '"', '\'')
        .trim()
