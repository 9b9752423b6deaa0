/*
 * Runs a Sent-folder UID search for the original message, then asks the server to add the
 * $MDNReceived flag to every matching UID. The search is awaited as a suspending call, but the
 * flag store only reports back through a plain callback and is not awaited. When the server
 * succeeds, the disk cache is updated on a background coroutine and the in-memory rows are updated
 * right away, then contentRevision is bumped and publish() is called.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPSearchOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 在已发送文件夹中查找 MDN 回执对应的原邮件，并在服务器与本地缓存中追加 $MDNReceived 标记。
 */
internal suspend fun MailListViewModel.processMdnNotificationSearch(
    search: IMAPSearchOperation,
    sentFolder: String,
    authRequestSnapshot: MailSessionSnapshot,
    originalMessageId: String,
    normalizedMessageId: String
) {
    try {
        val result = awaitMailCoreOperation(
            "MDN sent message search",
            { callback ->
                search.start(callback)
            },
            {
                search.cancel()
            },
            { exception ->
                MailAuthorizationErrors.report(exception, authRequestSnapshot)
            },
            {
                search.uids()
            }
        )
        // This is cleared on success and in the generic catch, but not on cancellation, which
        // rethrows.
        mdnSearchJob = null
        val uids = result
        // An empty result means no sent message matches. A session that ended during the search
        // also stops here, so no flag is written for it.
        if (uids.count() == 0 || !isSessionActive()) {
            return
        }
        // If the session returns a null operation, the call ends silently with nothing logged.
        val store = sessionManager.mailListImapSession.storeFlagsByUIDOperation(
            sentFolder,
            uids,
            0,
            0,
            kotlin.collections.arrayListOf("\$MDNReceived")
        ) ?: return
        val storeSnapshot = sessionManager.snapshot()
        store.start(object : OperationCallback {
            override fun failed(error: MailException?) {
                // A failed store is only reported and logged, so the cache and rows keep their old
                // flags.
                MailAuthorizationErrors.report(error, authRequestSnapshot)
                MailDebugLogger.w(
                    "MailListViewModel",
                    "MDNReceived 标记写入失败: originalMessageId=$normalizedMessageId, error=${error?.message.orEmpty()}"
                )
            }

            override fun succeeded() {
                // The key is read before launching, so the coroutine writes under the account key
                // that was current when the server confirmed.
                val accountKey = cacheAccountKey()
                viewModelScope.launch(Dispatchers.Default) {
                    cacheStore.addCustomFlagByMessageId(
                        accountKey,
                        sentFolder,
                        normalizedMessageId,
                        "\$MDNReceived"
                    )
                }
                // Rows are matched by folder and normalized Message-ID, the same key the cache
                // write uses. Each row object is kept and its message is changed in place.
                // distinct() stops a repeated MDN from adding the flag twice.
                rows = rows.map { cached ->
                    if (
                        cached.folderPath == sentFolder &&
                        normalizeMessageId(cached.message.header()?.messageID().orEmpty()) == normalizedMessageId
                    ) {
                        cached.message.setCustomFlags((cached.message.customFlags().orEmpty() + "\$MDNReceived").distinct())
                    }
                    cached
                }
                // The rows still hold the same message objects, so this counter is what changes
                // after the in-place flag update.
                contentRevision += 1
                publish()
            }
        })
    } catch (error: CancellationException) {
        // This is rethrown so coroutine cancellation propagates instead of being logged as a
        // search failure.
        throw error
    } catch (error: Exception) {
        mdnSearchJob = null
        // Errors that are not a MailException become null before they are reported.
        MailAuthorizationErrors.report(error as? MailException, authRequestSnapshot)
        MailDebugLogger.w(
            "MailListViewModel",
            "MDN 回执查询发件箱失败: originalMessageId=$originalMessageId, error=${error.message.orEmpty()}"
        )
    }
}
