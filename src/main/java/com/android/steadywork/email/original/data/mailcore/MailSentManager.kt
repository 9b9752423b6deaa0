/*
 * Saves raw message bytes to the server's sent-mail folder, one item after another, by IMAP
 * append, and stops at the first failure. Each save uses the sent folder path cached in
 * MailSessionManager. If there is none, it lists all folders in a coroutine, takes the first
 * flagged folder, caches its path and then appends. At most one folder lookup and one append are
 * tracked; saveAll refuses to start while either is set, and cancel clears them. Callbacks whose
 * session snapshot is no longer current are dropped, so the batch's completion callback is never
 * invoked for them.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDebugLogger
import com.libmailcore.IMAPAppendMessageOperation
import com.libmailcore.IMAPFetchFoldersOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation

object MailSentManager {

    private const val TAG = "MailSentManager"

    /**
     * SupervisorJob keeps one failed lookup from cancelling the scope for later ones, and
     * Main.immediate runs the launched block at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var folderJob: CoroutineJob? = null

    private var folderOperation: IMAPFetchFoldersOperation? = null

    private var appendOperation: IMAPAppendMessageOperation? = null

    /**
     * Snapshot taken by saveAll for the whole batch; every callback compares its captured copy
     * against MailSessionManager.isCurrent before touching state.
     */
    private var hostSession: MailSessionSnapshot? = null

    /**
     * A null operation fails synchronously through finish; otherwise the result arrives later on
     * the callback and is routed through finish as well.
     */
    private fun appendSent(path: String, bytes: ByteArray, onResult: (Boolean, String?) -> Unit) {
        val operation =
            MailSessionManager.instance.imapSession.appendMessageOperation(path, bytes, 1)
        if (operation == null) {
            finish(false, "IMAP append operation unavailable", onResult)
            return
        }
        appendOperation = operation
        MailDebugLogger.i(tag = TAG, message = "追加邮件到发件箱: path=$path, dataBytes=${bytes.size}")
        // Captured now so the callback checks the batch that started it, even if cancel or a later
        // saveAll replaces hostSession.
        val callbackHostSession = hostSession
        operation.start(object : OperationCallback {

            private val authRequestSnapshot = MailSessionManager.snapshot()

            override fun succeeded() {
                // A null snapshot also makes this false and returns, leaving appendOperation set
                // and onResult uncalled.
                if (callbackHostSession?.let(MailSessionManager::isCurrent) != true) {
                    return
                }
                appendOperation = null
                MailDebugLogger.i(tag = TAG, message = "发件箱追加成功: path=$path, uid=${operation.createdUID()}")
                finish(true, null, onResult)
            }

            override fun failed(error: MailException?) {
                // Authorization errors are reported before the staleness check, so they are
                // reported even for dropped results.
                MailAuthorizationErrors.report(error, authRequestSnapshot)
                if (callbackHostSession?.let(MailSessionManager::isCurrent) != true) {
                    return
                }
                appendOperation = null
                finish(false, error?.message ?: "IMAP append failed", onResult)
            }

        })
    }

    /**
     * Clearing every field lets the next saveAll pass its busy check; a pending onCompleted is not
     * invoked here.
     */
    fun cancel() {
        folderJob?.cancel()
        folderJob = null
        folderOperation?.cancel()
        folderOperation = null
        appendOperation?.cancel()
        appendOperation = null
        hostSession = null
    }

    /**
     * Returns false without calling onCompleted when busy or when any entry is empty; true means
     * onCompleted was called or will be driven by the callbacks. Example: with three items where
     * the second fails, onCompleted(false) runs once and the third is never sent.
     */
    @Synchronized
    fun saveAll(dataList: List<ByteArray>, onCompleted: (Boolean) -> Unit): Boolean {
        if (folderOperation != null || appendOperation != null) {
            return false
        }
        // On an empty list this is false, so the empty case still reaches the next check and
        // completes with true.
        if (dataList.any { it.isEmpty() }) {
            return false
        }
        if (dataList.isEmpty()) {
            onCompleted(true)
            return true
        }
        hostSession = MailSessionManager.snapshot()
        saveNext(dataList = dataList, index = 0, onCompleted = onCompleted)
        return true
    }

    /**
     * Each step starts from the previous step's success callback, so appends never overlap; the
     * error text from save is discarded here.
     */
    private fun saveNext(dataList: List<ByteArray>, index: Int, onCompleted: (Boolean) -> Unit) {
        if (index >= dataList.size) {
            onCompleted(true)
            return
        }
        save(dataList[index]) { success, _ ->
            if (!success) {
                onCompleted(false)
                return@save
            }
            saveNext(dataList = dataList, index = index + 1, onCompleted = onCompleted)
        }
    }

    private fun save(data: ByteArray, onResult: (Boolean, String?) -> Unit) {
        // Once resolveSentFolder stores a path, later saves skip the folder listing.
        val sentFolderPath = MailSessionManager.instance.sentFolderPath
        if (!sentFolderPath.isNullOrBlank()) {
            appendSent(sentFolderPath, data, onResult)
            return
        }
        resolveSentFolder(data, onResult)
    }

    private fun resolveSentFolder(data: ByteArray, onResult: (Boolean, String?) -> Unit) {
        val sessionManager = MailSessionManager.instance
        val operation = sessionManager.imapSession.fetchAllFoldersOperation()
        if (operation == null) {
            finish(false, "IMAP folder operation unavailable", onResult)
            return
        }
        folderOperation = operation
        MailDebugLogger.i(tag = TAG, message = "查询服务器发件箱路径")
        val callbackHostSession = hostSession
        // Taken before launching so any authorization error is tied to the session as it was when
        // the lookup was requested.
        val authRequestSnapshot = MailSessionManager.snapshot()
        folderJob = scope.launch {
            try {
                val folders = awaitMailCoreOperation(
                    operationName = "sent folder lookup",
                    start = operation::start,
                    cancel = operation::cancel,
                    onFailure = { error ->
                        MailAuthorizationErrors.report(error, authRequestSnapshot)
                    },
                    result = { operation.folders().orEmpty() },
                )
                if (callbackHostSession?.let(MailSessionManager::isCurrent) != true) {
                    return@launch
                }
                // Cleared before appending so only appendOperation marks the work in progress from
                // here on.
                folderOperation = null
                folderJob = null
                // 0x20 marks the server's sent-mail folder.
                val sentFolder = folders.firstOrNull { folder ->
                    (folder.flags() and 0x20) != 0
                }?.path()
                // No flagged folder, or a blank path, ends this save as a failure rather than
                // guessing a folder.
                if (sentFolder.isNullOrBlank()) {
                    finish(false, "SentMail folder unavailable", onResult)
                    return@launch
                }
                sessionManager.setSentFolderPath(sentFolder)
                MailDebugLogger.i(tag = TAG, message = "已识别服务器发件箱: path=$sentFolder")
                appendSent(sentFolder, data, onResult)
            } catch (error: CancellationException) {
                // Rethrown so that cancellation through cancel() ends the coroutine without
                // reporting a failure.
                throw error
            } catch (error: Exception) {
                if (callbackHostSession?.let(MailSessionManager::isCurrent) != true) {
                    return@launch
                }
                folderOperation = null
                folderJob = null
                finish(false, error.message ?: "IMAP folder query failed", onResult)
            }
        }
    }

    /**
     * Clears both operation fields so saveAll's busy check can pass again; folderJob and
     * hostSession are left as they are.
     */
    private fun finish(success: Boolean, error: String?, onResult: (Boolean, String?) -> Unit) {
        folderOperation = null
        appendOperation = null
        if (!success) {
            MailDebugLogger.w(tag = TAG, message = "发件箱追加失败: error=${error.orEmpty()}")
        }
        onResult(success, error)
    }

}
