/*
 * Saves composed message bytes as an IMAP draft, removes the draft it replaces, and deletes a
 * draft once it has been sent. The callback path in save finds the drafts folder, either from the
 * session's cached path or from a folder listing, appends the message, reports the result, and
 * then moves the old draft to trash or flags and expunges it. The nullable operation fields act
 * both as in-flight markers and as identity tokens: each callback compares its own operation with
 * the field and checks that its session snapshot is still current, so cancel() or a newer session
 * turns late callbacks into no-ops. saveToAccount is a separate suspend path that builds its own
 * IMAP session for a given protocol and cancels that session's operations when it ends.
 * deleteSentDraft keeps its own pair of fields, so it can run while a save is in progress.
 */
package com.android.steadywork.email.original.data.mailcore

import android.os.Handler
import android.os.Looper
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.data.mailcore.MailCoreEmailAccountRuntimeFactory
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.libmailcore.IMAPAppendMessageOperation
import com.libmailcore.IMAPFetchFoldersOperation
import com.libmailcore.IMAPFolder
import com.libmailcore.IMAPOperation
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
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
import kotlinx.coroutines.withTimeout

/**
 * save, deleteSentDraft, cancel and the operation callbacks all lock this one object, so they
 * share a single monitor. Because the monitor is reentrant, onResult can run while the lock is
 * held and can call back into the same thread.
 */
object MailDraftManager {
    /**
     * When success is false, errorMessage carries the text to show. When success is true from
     * save, uid can still be null if the server reported no positive UID.
     */
    data class SaveResult(
        val success: Boolean,
        val errorMessage: String? = null,
        val uid: Long? = null,
        val folderPath: String? = null
    )

    private const val TAG = "MailDraftManager"
    /**
     * SupervisorJob keeps one failed folder-lookup coroutine from cancelling the scope.
     * Main.immediate runs launched code at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Used only by cancelOnMain to move cancel() onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var folderLookupJob: Job? = null
    /**
     * Non-null while a folder listing for save is pending. While it is set, save returns false.
     */
    private var folderOperation: IMAPFetchFoldersOperation? = null
    private var appendOperation: IMAPAppendMessageOperation? = null
    /**
     * This field and expungeOperation track cleanup of a replaced draft. save also refuses while
     * they are set, so the previous cleanup has to finish or be cancelled before the next save can
     * start.
     */
    private var deleteOperation: IMAPOperation? = null
    private var deleteMoveCoordinator: ImapMessageMoveCoordinator? = null
    private var expungeOperation: IMAPOperation? = null
    /**
     * This field and the next are checked only by deleteSentDraft, never by save.
     */
    private var sentDraftDeleteOperation: IMAPOperation? = null
    private var sentDraftExpungeOperation: IMAPOperation? = null
    /**
     * A session snapshot taken at the start of a save stage. Callbacks copy it into a local and
     * ignore their result once MailSessionManager.isCurrent no longer accepts it.
     */
    private var hostSession: MailSessionSnapshot? = null

    /**
     * Returns false and starts nothing if any save-related operation is pending or data is empty.
     * Returning true means work has started. onResult can already have run before the return, when
     * the folder listing cannot be created. It is never called if cancel() or a session change
     * makes the callbacks drop out.
     */
    @Synchronized
    fun save(
        data: ByteArray,
        replaceUid: Long? = null,
        replaceFolderPath: String? = null,
        onResult: (SaveResult) -> Unit
    ): Boolean {
        if (folderOperation != null || appendOperation != null || deleteOperation != null || deleteMoveCoordinator != null || expungeOperation != null) return false
        if (data.isEmpty()) return false
        hostSession = MailSessionManager.snapshot()
        // The cached path is tried first with allowFolderRetry = true, so a stale cache gets one
        // re-resolution through a fresh folder listing.
        val draftsFolder = MailSessionManager.instance.draftsFolderPath
        if (!draftsFolder.isNullOrBlank()) {
            appendDraft(draftsFolder, data, replaceUid, replaceFolderPath, onResult, allowFolderRetry = true)
            return true
        }
        resolveDraftsFolder(data, replaceUid, replaceFolderPath, onResult)
        return true
    }

    /**
     * Touches none of the shared fields, so it is not blocked by save and can run alongside it.
     * The outcome is returned rather than passed to a callback, and all steps run on the main
     * dispatcher.
     */
    suspend fun saveToAccount(
        protocol: EmailProtocolSession,
        data: ByteArray,
        replaceUid: Long? = null,
        replaceFolderPath: String? = null
    ): SaveResult = withContext(Dispatchers.Main.immediate) {
        // A fresh session for the given protocol, separate from MailSessionManager's sessions. The
        // finally block cancels whatever it still has running.
        val imapSession = MailCoreEmailAccountRuntimeFactory().createImapSession(protocol)
        try {
            // The single 60-second budget covers the lookup, the append and the cleanup. On
            // expiry, withTimeout throws a TimeoutCancellationException out of this function
            // instead of producing a SaveResult, and each pending operation is cancelled through
            // its invokeOnCancellation handler.
            withTimeout(60_000L) {
        val foldersOperation = imapSession.fetchAllFoldersOperation()
            ?: return@withTimeout SaveResult(false, LanguageManager.text("mail.compose.draft.folder_unavailable"))
        // Any lookup error other than cancellation becomes null here, and so ends as the
        // folder_unavailable result.
        val folder = try {
            awaitMailCoreOperation(
                "draft folder lookup",
                foldersOperation::start,
                { foldersOperation.cancelOnMain() }
            ) { foldersOperation.folders() }
        } catch (error: CancellationException) {
            // Rethrown so that a timeout or caller cancellation still propagates instead of being
            // reported as a missing folder.
            throw error
        } catch (error: Exception) {
            null
        }?.firstOrNull(::isDraftFolder)?.path()
                    ?: return@withTimeout SaveResult(false, LanguageManager.text("mail.compose.draft.folder_unavailable"))

        // A null here covers both a failed append and a successful append whose createdUID is 0 or
        // less. Unlike save, this path therefore reports a UID-less append as a failure.
        val uid = suspendCancellableCoroutine<Long?> { continuation ->
            // 17 = seen (1) | draft (16)
            val operation = imapSession.appendMessageOperation(folder, data, 17)
            if (operation == null) {
                if (continuation.isActive) continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            // The operation is cancelled on the main thread when the coroutine is cancelled, for
            // example by the timeout.
            continuation.invokeOnCancellation { operation.cancelOnMain() }
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    if (continuation.isActive) continuation.resume(operation.createdUID().takeIf { it > 0L })
                }

                override fun failed(error: MailException?) {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        } ?: return@withTimeout SaveResult(false, errorMessage(null))

        // The old draft is cleaned up only when it sits in the same folder as the new one. For
        // example, replaceUid 42, new uid 43 and replaceFolderPath equal to folder lead to flag
        // plus expunge, while a null or different replaceFolderPath leaves the old message in
        // place.
        if (replaceUid != null && replaceUid != uid && replaceFolderPath == folder) {
            // Both callbacks resume with Unit, so cleanup is best effort and never changes the
            // success result.
            suspendCancellableCoroutine<Unit> { continuation ->
                // kind 0 = add flags, flag 8 = deleted
                val operation = imapSession.storeFlagsByUIDOperation(folder, IndexSet.indexSetWithIndex(replaceUid), 0, 8)
                if (operation == null) {
                    if (continuation.isActive) continuation.resume(Unit)
                    return@suspendCancellableCoroutine
                }
                continuation.invokeOnCancellation { operation.cancelOnMain() }
                operation.start(object : OperationCallback {
                    override fun succeeded() {
                        if (continuation.isActive) continuation.resume(Unit)
                    }

                    override fun failed(error: MailException?) {
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                })
            }
            // Runs only after the flag store has finished, because an expunge before the deleted
            // flag is set would not remove the old message. IMAP EXPUNGE removes every message
            // flagged deleted in the folder, not just this one.
            suspendCancellableCoroutine<Unit> { continuation ->
                val operation = imapSession.expungeOperation(folder)
                if (operation == null) {
                    if (continuation.isActive) continuation.resume(Unit)
                    return@suspendCancellableCoroutine
                }
                continuation.invokeOnCancellation { operation.cancelOnMain() }
                operation.start(object : OperationCallback {
                    override fun succeeded() {
                        if (continuation.isActive) continuation.resume(Unit)
                    }

                    override fun failed(error: MailException?) {
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                })
            }
        }

                SaveResult(true, uid = uid, folderPath = folder)
            }
        } finally {
            // Runs on success, failure, timeout and cancellation alike, so no operation of the
            // temporary session outlives the call.
            imapSession.cancelAllOperations()
        }
    }

    /**
     * Returns false for a non-positive uid, a blank folder, a sent-draft delete already in
     * progress, or a store operation that cannot be created. Otherwise it flags the message and
     * then expunges on mailEventImapSession. onResult(true) comes only after the expunge succeeds.
     */
    @Synchronized
    fun deleteSentDraft(
        uid: Long,
        folderPath: String,
        onResult: (Boolean) -> Unit
    ): Boolean {
        if (uid <= 0L || folderPath.isBlank() || sentDraftDeleteOperation != null || sentDraftExpungeOperation != null) return false
        // Every callback below silently returns without calling onResult once this snapshot is no
        // longer current or cancel() has cleared the field.
        val identity = MailSessionManager.snapshot()
        val runtimeSession = MailSessionManager.instance
        // kind 0 = add flags, flag 8 = deleted
        val deleteOperation = runtimeSession.mailEventImapSession.storeFlagsByUIDOperation(
            folderPath,
            IndexSet.indexSetWithIndex(uid),
            0,
            8
        ) ?: return false
        sentDraftDeleteOperation = deleteOperation
        deleteOperation.start(object : OperationCallback {
            // Captured when the callback object is built, just before start, so a failure is
            // reported against the session that was current at request time.
            private val authRequestSnapshot = MailSessionManager.snapshot()

            override fun succeeded() {
                synchronized(MailDraftManager) {
                    if (sentDraftDeleteOperation !== deleteOperation || !MailSessionManager.isCurrent(identity)) return
                    sentDraftDeleteOperation = null
                    // Created and stored inside the lock before starting, so a cancel() racing
                    // with this step either sees the expunge and cancels it or runs before the
                    // delete field was cleared.
                    val expungeOperation = runtimeSession.mailEventImapSession.expungeOperation(folderPath)
                    if (expungeOperation == null) {
                        MailDebugLogger.w(TAG, "已发送草稿已标记删除，但清理操作未启动: uid=$uid")
                        onResult(false)
                        return
                    }
                    sentDraftExpungeOperation = expungeOperation
                    expungeOperation.start(object : OperationCallback {
                        private val expungeAuthSnapshot = MailSessionManager.snapshot()

                        override fun succeeded() {
                            synchronized(MailDraftManager) {
                                if (sentDraftExpungeOperation !== expungeOperation || !MailSessionManager.isCurrent(identity)) return
                                sentDraftExpungeOperation = null
                                onResult(true)
                            }
                        }

                        override fun failed(error: MailException?) {
                            // The authorization error is reported before the staleness check, so
                            // it is reported even when the result itself is then ignored.
                            MailAuthorizationErrors.report(error, expungeAuthSnapshot)
                            synchronized(MailDraftManager) {
                                if (sentDraftExpungeOperation !== expungeOperation || !MailSessionManager.isCurrent(identity)) return
                                sentDraftExpungeOperation = null
                                MailDebugLogger.w(TAG, "已发送草稿标记删除成功，但清理失败: uid=$uid, error=${error?.message ?: ""}")
                                onResult(false)
                            }
                        }
                    })
                }
            }

            override fun failed(error: MailException?) {
                MailAuthorizationErrors.report(error, authRequestSnapshot)
                synchronized(MailDraftManager) {
                    if (sentDraftDeleteOperation !== deleteOperation || !MailSessionManager.isCurrent(identity)) return
                    sentDraftDeleteOperation = null
                    MailDebugLogger.w(TAG, "已发送草稿标记删除失败: uid=$uid, error=${error?.message ?: ""}")
                    onResult(false)
                }
            }
        })
        return true
    }

    /**
     * Collects the cancel actions and clears every field under the lock, then runs the actions
     * after releasing it, so no library cancel runs while the monitor is held. Pending callbacks
     * then find their field cleared and return. The onResult callbacks of cancelled save and
     * deleteSentDraft calls are never invoked.
     */
    fun cancel() {
        val operations = synchronized(this) {
            folderLookupJob?.cancel()
            folderLookupJob = null
            val current = listOfNotNull(
                folderOperation?.let { operation -> { operation.cancel() } },
                appendOperation?.let { operation -> { operation.cancel() } },
                deleteOperation?.let { operation -> { operation.cancel() } },
                deleteMoveCoordinator?.let { coordinator -> { coordinator.cancel() } },
                expungeOperation?.let { operation -> { operation.cancel() } },
                sentDraftDeleteOperation?.let { operation -> { operation.cancel() } },
                sentDraftExpungeOperation?.let { operation -> { operation.cancel() } }
            )
            folderOperation = null
            appendOperation = null
            deleteOperation = null
            deleteMoveCoordinator = null
            expungeOperation = null
            sentDraftDeleteOperation = null
            sentDraftExpungeOperation = null
            hostSession = null
            current
        }
        // Runs the collected actions in the order they were listed.
        operations.forEach { operation -> operation() }
    }

    /**
     * Lists every folder on imapSession inside a coroutine, picks the first draft folder in the
     * server's order, and caches its path. It then appends with allowFolderRetry = false, so a
     * second failure ends the save instead of looping.
     */
    private fun resolveDraftsFolder(
        data: ByteArray,
        replaceUid: Long?,
        replaceFolderPath: String?,
        onResult: (SaveResult) -> Unit
    ) {
        hostSession = MailSessionManager.snapshot()
        val runtimeSession = MailSessionManager.instance
        val imapSession = runtimeSession.imapSession
        val operation = imapSession.fetchAllFoldersOperation()
            ?: return finish(SaveResult(false, LanguageManager.text("mail.compose.draft.folder_unavailable")), onResult)
        folderOperation = operation
        // Copied into a local because the field can be replaced by a later stage before the
        // listing completes.
        val callbackHostSession = hostSession
        val authRequestSnapshot = MailSessionManager.snapshot()
        folderLookupJob = scope.launch {
            try {
                val folders = awaitMailCoreOperation(
                    "draft folder lookup",
                    operation::start,
                    { operation.cancelOnMain() },
                    { error -> MailAuthorizationErrors.report(error, authRequestSnapshot) }
                ) {
                    // A null folder list is treated as empty, which leads to the
                    // folder_unavailable result.
                    operation.folders() ?: emptyList()
                }
                synchronized(MailDraftManager) {
                    // The result is dropped without calling onResult if cancel() cleared the field
                    // or the session changed.
                    if (folderOperation !== operation || callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return@launch
                    folderOperation = null
                    folderLookupJob = null
                    // Matches on the folder flag, or on the last path segment after both '/' and
                    // '.' splits. For example, "INBOX.Drafts" yields "drafts" and "[Gmail]/Drafts"
                    // yields "drafts", and both contain "draft".
                    val folderPath = folders.firstOrNull { folder -> isDraftFolder(folder) }?.path()
                    if (folderPath.isNullOrBlank()) {
                        finish(SaveResult(false, LanguageManager.text("mail.compose.draft.folder_unavailable")), onResult)
                    } else {
                        runtimeSession.setDraftsFolderPath(folderPath)
                        appendDraft(folderPath, data, replaceUid, replaceFolderPath, onResult, allowFolderRetry = false)
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                synchronized(MailDraftManager) {
                    if (folderOperation !== operation || callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return@launch
                    folderOperation = null
                    folderLookupJob = null
                    // Errors that are not a MailException fall back to the generic "IMAP" text in
                    // errorMessage.
                    finish(SaveResult(false, errorMessage(error as? MailException)), onResult)
                }
            }
        }
    }

    /**
     * On success, the caller is told of the new draft first, and only then is cleanup of the
     * replaced draft started. Cleanup failures are only logged and never reach onResult.
     */
    private fun appendDraft(
        folderPath: String,
        data: ByteArray,
        replaceUid: Long?,
        replaceFolderPath: String?,
        onResult: (SaveResult) -> Unit,
        allowFolderRetry: Boolean
    ) {
        val imapSession = MailSessionManager.instance.imapSession
        // 17 = seen (1) | draft (16)
        val operation = imapSession.appendMessageOperation(
            folderPath,
            data,
            17
        ) ?: return if (allowFolderRetry) {
            // Reached when the append operation cannot even be created for the cached path.
            retryWithResolvedDraftsFolder(data, replaceUid, replaceFolderPath, onResult)
        } else {
            finish(SaveResult(false, errorMessage(null)), onResult)
        }
        // Stored before start so that the callbacks' identity checks and cancel() can find it.
        appendOperation = operation
        val callbackHostSession = hostSession
        operation.start(object : OperationCallback {
            private val authRequestSnapshot = MailSessionManager.snapshot()

            override fun succeeded() {
                synchronized(MailDraftManager) {
                    if (appendOperation !== operation || callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return
                    appendOperation = null
                    // A createdUID of 0 still counts as success, with uid null. No cleanup follows
                    // in that case, so the old draft is kept.
                    val newUid = operation.createdUID().takeIf { value -> value > 0L }
                    finish(SaveResult(true, uid = newUid, folderPath = folderPath), onResult)
                    if (replaceUid != null && newUid != null && replaceUid != newUid) {
                        // A null or blank replaceFolderPath falls back to the folder the new draft
                        // was written to.
                        val oldFolder = replaceFolderPath?.takeIf { path -> path.isNotBlank() } ?: folderPath
                        removeReplacedDraft(oldFolder, replaceUid, newUid)
                    }
                }
            }

            override fun failed(error: MailException?) {
                synchronized(MailDraftManager) {
                    // The identity check comes first, then the authorization report, then the
                    // session check. An error from a superseded session is still reported, but it
                    // is not acted on.
                    if (appendOperation !== operation) return
                    MailAuthorizationErrors.report(error, authRequestSnapshot)
                    if (callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return
                    appendOperation = null
                    MailDebugLogger.w(TAG, "草稿追加失败: path=$folderPath, error=${error?.message ?: ""}")
                    // Retries only on the cached-path attempt, and only when the error text points
                    // at the folder.
                    if (allowFolderRetry && isFolderLookupFailure(error)) {
                        retryWithResolvedDraftsFolder(data, replaceUid, replaceFolderPath, onResult)
                    } else {
                        finish(SaveResult(false, errorMessage(error)), onResult)
                    }
                }
            }
        })
    }

    private fun retryWithResolvedDraftsFolder(
        data: ByteArray,
        replaceUid: Long?,
        replaceFolderPath: String?,
        onResult: (SaveResult) -> Unit
    ) {
        val runtimeSession = MailSessionManager.instance
        // Clears the cached path so that the fresh lookup's result replaces it. If that lookup
        // fails, the cache stays empty.
        runtimeSession.setDraftsFolderPath(null)
        resolveDraftsFolder(data, replaceUid, replaceFolderPath, onResult)
    }

    private fun isFolderLookupFailure(error: MailException?): Boolean {
        // A case-insensitive substring match. For example, "Mailbox doesn't exist" becomes
        // lowercase, contains "mailbox" and returns true, while a null error gives "" and returns
        // false.
        val message = (error?.message ?: "").lowercase(Locale.ROOT)
        return "folder" in message || "mailbox" in message
    }

    /**
     * When a trash folder is known and differs from the draft's folder, the old draft is moved
     * there. Otherwise, for example when the draft already lives in trash, it is flagged deleted
     * and expunged in place.
     */
    private fun removeReplacedDraft(folderPath: String, oldUid: Long, newUid: Long) {
        // Replaces the save-time snapshot, so cleanup callbacks are judged against the session as
        // it is at this moment.
        hostSession = MailSessionManager.snapshot()
        val runtimeSession = MailSessionManager.instance
        val trashFolderPath = runtimeSession.trashFolderPath
        if (!trashFolderPath.isNullOrBlank() && trashFolderPath != folderPath) {
            val callbackHostSession = hostSession
            val coordinator = ImapMessageMoveCoordinator(
                runtimeSession.mailEventImapSession,
                scope,
                folderPath,
                listOf(oldUid),
                trashFolderPath
            )
            deleteMoveCoordinator = coordinator
            coordinator.start { result, error ->
                if (deleteMoveCoordinator !== coordinator || callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return@start
                deleteMoveCoordinator = null
                // A non-null result means the move finished. The log records the UID mapping and
                // whether a MOVE command was used.
                if (result != null) {
                    MailDebugLogger.i(TAG, "旧草稿已移至废纸篓: oldUid=$oldUid, newUid=$newUid uidMapping=${result.uidMapping} usedMove=${result.usedMoveCommand}")
                } else {
                    MailAuthorizationErrors.report(error, MailSessionManager.snapshot())
                    MailDebugLogger.w(TAG, "新草稿已保存，但旧草稿移至废纸篓失败: oldUid=$oldUid, newUid=$newUid, error=${error?.message ?: ""}")
                }
            }
            return
        }
        // kind 0 = add flags, flag 8 = deleted
        val deleteOperation = runtimeSession.mailEventImapSession.storeFlagsByUIDOperation(
            folderPath,
            IndexSet.indexSetWithIndex(oldUid),
            0,
            8
        ) ?: return MailDebugLogger.w(TAG, "新草稿已保存，但标记旧草稿删除操作未启动: oldUid=$oldUid, newUid=$newUid")
        // While this is set, save returns false until the cleanup ends or cancel() runs.
        this.deleteOperation = deleteOperation
        val callbackHostSession = hostSession
        deleteOperation.start(object : OperationCallback {
            private val authRequestSnapshot = MailSessionManager.snapshot()

            override fun succeeded() {
                synchronized(MailDraftManager) {
                    if (this@MailDraftManager.deleteOperation !== deleteOperation || callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return
                    this@MailDraftManager.deleteOperation = null
                    // Started only after the deleted flag was stored, and inside the same lock.
                    val expungeOperation = runtimeSession.mailEventImapSession.expungeOperation(folderPath)
                    if (expungeOperation == null) {
                        MailDebugLogger.w(TAG, "新草稿已保存，但清理旧草稿操作未启动: oldUid=$oldUid, newUid=$newUid")
                        return
                    }
                    this@MailDraftManager.expungeOperation = expungeOperation
                    // The expunge callbacks check against hostSession as read at this point, not
                    // against the earlier local.
                    val expungeHostSession = hostSession
                    expungeOperation.start(object : OperationCallback {
                        private val expungeAuthSnapshot = MailSessionManager.snapshot()

                        override fun succeeded() {
                            synchronized(MailDraftManager) {
                                if (this@MailDraftManager.expungeOperation !== expungeOperation || expungeHostSession == null || !MailSessionManager.isCurrent(expungeHostSession)) return
                                this@MailDraftManager.expungeOperation = null
                                MailDebugLogger.i(TAG, "旧草稿已清理: oldUid=$oldUid, newUid=$newUid")
                            }
                        }

                        override fun failed(error: MailException?) {
                            MailAuthorizationErrors.report(error, expungeAuthSnapshot)
                            synchronized(MailDraftManager) {
                                if (this@MailDraftManager.expungeOperation !== expungeOperation || expungeHostSession == null || !MailSessionManager.isCurrent(expungeHostSession)) return
                                this@MailDraftManager.expungeOperation = null
                                MailDebugLogger.w(TAG, "新草稿已保存，但清理旧草稿失败: oldUid=$oldUid, newUid=$newUid, error=${error?.message ?: ""}")
                            }
                        }
                    })
                }
            }

            override fun failed(error: MailException?) {
                MailAuthorizationErrors.report(error, authRequestSnapshot)
                synchronized(MailDraftManager) {
                    if (this@MailDraftManager.deleteOperation !== deleteOperation || callbackHostSession == null || !MailSessionManager.isCurrent(callbackHostSession)) return
                    this@MailDraftManager.deleteOperation = null
                    MailDebugLogger.w(TAG, "新草稿已保存，但标记旧草稿删除失败: oldUid=$oldUid, newUid=$newUid, error=${error?.message ?: ""}")
                }
            }
        })
    }

    /**
     * Substitutes the error's message into the localized template at "{error}". A null error or a
     * null message inserts "IMAP" instead.
     */
    private fun errorMessage(error: MailException?): String =
        LanguageManager.text("mail.compose.draft.save_failed").replace("{error}", error?.message ?: "IMAP")

    private fun IMAPOperation.cancelOnMain() {
        // Coroutine cancellation handlers may run on another thread, so the cancel is posted to
        // the main thread unless the caller is already on it.
        if (Looper.myLooper() == Looper.getMainLooper()) cancel() else mainHandler.post { cancel() }
    }

    /**
     * Clears only the save operation fields. The move coordinator, the lookup job and the
     * sent-draft fields keep their values.
     */
    private fun finish(result: SaveResult, onResult: (SaveResult) -> Unit) {
        folderOperation = null
        appendOperation = null
        deleteOperation = null
        expungeOperation = null
        // Invoked while the caller still holds the lock. The fields are already cleared, so a save
        // started from onResult is accepted.
        onResult(result)
    }

    // 0x200 = drafts folder flag
    private fun isDraftFolder(folder: IMAPFolder): Boolean =
        (folder.flags() and 0x200) != 0 ||
            folder.path().orEmpty().substringAfterLast('/').substringAfterLast('.').trim().lowercase(Locale.ROOT).let {
                "draft" in it || "草稿" in it
            }
}
