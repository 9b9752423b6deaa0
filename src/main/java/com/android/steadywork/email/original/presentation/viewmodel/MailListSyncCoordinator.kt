/*
 * Watches one mail folder for changes over IMAP, using IDLE when the server supports it and timed
 * polling when it does not. start() clears earlier work, checks a capability result cached per
 * session generation, and then queries capabilities, starts IDLE or schedules a poll. When IDLE
 * completes, checkFolderStatus fetches folder info and compares it with the stored baseline: a
 * difference updates the baseline and goes to onFolderChanged, and no difference loops back into
 * start(). Failures post a delayed retry of start() on a main-looper handler, and each async
 * result is dropped unless its operation is still the current one and isMonitoringAllowed still
 * holds.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.IMAPCapabilityOperation
import com.libmailcore.IMAPFolderInfo
import com.libmailcore.IMAPFolderInfoOperation
import com.libmailcore.IMAPIdleOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * isMonitoringAllowed is checked on entry to start and again after each async step, so a folder
 * switch or a changed generation makes late results end quietly instead of scheduling more work.
 */
internal class MailListSyncCoordinator(
    private val sessionManager: MailSessionManager,
    private val scope: CoroutineScope,
    private val isMonitoringAllowed: (folderPath: String, expectedGeneration: Int) -> Boolean,
    private val onFolderChanged: (previousMessageCount: Int, previousUidNext: Long, previousUidValidity: Long, info: IMAPFolderInfo) -> Unit,
    private val logTag: String,
    private val idleMaxTimeSeconds: Long,
    private val retryDelayMillis: Long,
    private val unsupportedIdlePollDelayMillis: Long
) {
    /**
     * Each in-flight operation and its job is held so stop() can cancel it, and so callbacks can
     * compare identity: once stop() nulls or replaces a field, an older result sees a mismatch and
     * returns.
     */
    private var capabilityJob: Job? = null
    private var capabilityOperation: IMAPCapabilityOperation? = null
    private var idleOperation: IMAPIdleOperation? = null
    private var folderInfoOperation: IMAPFolderInfoOperation? = null
    private var folderInfoJob: Job? = null
    private var retryRunnable: Runnable? = null
    private var unsupportedIdlePollRunnable: Runnable? = null
    private var idleFolderPath: String? = null
    /**
     * Three states: null means unknown for the current session generation, which forces a
     * capability query; true leads to IDLE; false leads to polling.
     */
    private var idleCapabilitySupported: Boolean? = null
    /**
     * Session generation that idleCapabilitySupported was learned under; a different generation
     * clears the cached answer.
     */
    private var capabilitySessionGeneration: Long? = null
    /**
     * Baseline for hasFolderStatusChanged. It starts at zero, so unless updateFolderStatus seeds
     * it first, a folder with 12 messages compares 0 against 12 and counts as changed on the first
     * check.
     */
    private var messageCount = 0
    private var uidNext = 0L
    private var uidValidity = 0L
    private var modSequenceValue = 0L
    private var firstUnseenUid = 0L
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns early when IDLE already runs on the same folder or a capability query is in flight,
     * so repeated calls do not stack operations.
     */
    fun start(folderPath: String, generation: Int) {
        if (folderPath.isBlank() || !isMonitoringAllowed(folderPath, generation)) return
        if (idleOperation != null && idleFolderPath == folderPath) {
            return
        }
        if (capabilityOperation != null) {
            return
        }

        // stop() runs before new work so a pending retry or poll, or an IDLE on another folder,
        // cannot outlive the switch.
        stop()
        refreshCapabilityCacheIfNeeded()

        val capabilitySupported = idleCapabilitySupported
        if (capabilitySupported == null) {
            queryCapabilities(folderPath, generation)
            return
        }

        if (!capabilitySupported) {
            MailDebugLogger.w(logTag, "IMAP 服务器不支持 IDLE，跳过监听: folder=$folderPath")
            scheduleUnsupportedIdlePolling(folderPath, generation)
            return
        }

        startIdle(folderPath, generation)
    }

    /**
     * Every field is nulled after cancelling, so callbacks from the cancelled operations fail
     * their identity checks and schedule nothing.
     */
    fun stop() {
        retryRunnable?.let(handler::removeCallbacks)
        retryRunnable = null

        unsupportedIdlePollRunnable?.let(handler::removeCallbacks)
        unsupportedIdlePollRunnable = null

        capabilityOperation?.cancel()
        capabilityOperation = null

        capabilityJob?.cancel()
        capabilityJob = null

        idleOperation?.interruptIdle()
        idleOperation?.cancel()
        idleOperation = null
        idleFolderPath = null

        folderInfoOperation?.cancel()
        folderInfoOperation = null

        folderInfoJob?.cancel()
        folderInfoJob = null
    }

    /**
     * Replaces all five baseline values at once; checkFolderStatus calls it only after copying the
     * previous values for onFolderChanged.
     */
    fun updateFolderStatus(folderInfo: IMAPFolderInfo) {
        messageCount = folderInfo.messageCount()
        uidNext = folderInfo.uidNext()
        uidValidity = folderInfo.uidValidity()
        modSequenceValue = folderInfo.modSequenceValue()
        firstUnseenUid = folderInfo.firstUnseenUid()
    }

    private fun queryCapabilities(folderPath: String, generation: Int) {
        val operation = sessionManager.mailIdleImapSession.capabilityOperation()
        if (operation == null) {
            MailDebugLogger.w(logTag, "IMAP 能力查询创建失败: folder=$folderPath")
            scheduleRetry(folderPath, generation)
            return
        }

        capabilityOperation = operation
        MailDebugLogger.i(logTag, "开始查询 IMAP 服务器能力: folder=$folderPath")
        val authRequestSnapshot = sessionManager.snapshot()
        capabilityJob = scope.launch {
            try {
                val capabilities = awaitMailCoreOperation(
                    operationName = "IMAP capability query",
                    start = operation::start,
                    cancel = operation::cancel,
                    onFailure = { error -> MailAuthorizationErrors.report(error, authRequestSnapshot) },
                    result = { operation.capabilities() }
                )
                // A result from a query that stop() cancelled or a newer query replaced is ignored
                // here.
                if (capabilityOperation !== operation) return@launch

                capabilityOperation = null
                // The job field is cleared before startIdle, so a later stop() does not cancel
                // this finishing coroutine.
                capabilityJob = null
                if (!isMonitoringAllowed(folderPath, generation)) return@launch

                // 7 is the capability index checked for IDLE support
                idleCapabilitySupported = capabilities.containsIndex(7L)
                MailDebugLogger.i(
                    logTag,
                    "IMAP 服务器能力查询完成: idleSupported=$idleCapabilitySupported, folder=$folderPath"
                )

                if (idleCapabilitySupported == true) {
                    startIdle(folderPath, generation)
                } else {
                    scheduleUnsupportedIdlePolling(folderPath, generation)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Same staleness check as on success, so a cancelled query's error does not
                // schedule a retry.
                if (capabilityOperation !== operation) return@launch

                capabilityOperation = null
                capabilityJob = null
                MailDebugLogger.w(
                    logTag,
                    "IMAP 服务器能力查询失败: folder=$folderPath, error=${e.message.orEmpty()}"
                )
                scheduleRetry(folderPath, generation)
            }
        }
    }

    /**
     * Example: the cache was learned under generation 3 and the session now reports 4, so the
     * answer is reset to null and start() queries capabilities again.
     */
    private fun refreshCapabilityCacheIfNeeded() {
        val generation = sessionManager.snapshot().generation
        val oldGeneration = capabilitySessionGeneration
        if (oldGeneration == null || oldGeneration != generation) {
            capabilitySessionGeneration = generation
            idleCapabilitySupported = null
        }
    }

    private fun startIdle(folderPath: String, generation: Int) {
        val operation = sessionManager.mailIdleImapSession.idleOperation(folderPath, idleMaxTimeSeconds)
        if (operation == null) {
            MailDebugLogger.w(logTag, "IMAP IDLE 创建失败: folder=$folderPath")
            scheduleRetry(folderPath, generation)
            return
        }

        idleOperation = operation
        idleFolderPath = folderPath
        Log.i("EmailReceive", "Mailbox IDLE start: generation=$generation, folder=$folderPath")
        MailDebugLogger.i(logTag, "IMAP IDLE 监听启动: folder=$folderPath")
        // The callback keeps its own snapshot so an authorization error is reported against the
        // session that started this IDLE.
        operation.start(object : OperationCallback {
            private val authRequestSnapshot = MailSessionManager.snapshot()

            override fun succeeded() {
                // All three checks must pass, so completion of a stopped IDLE or one whose folder
                // changed does nothing.
                if (idleOperation !== operation || !isMonitoringAllowed(folderPath, generation) || idleFolderPath != folderPath) {
                    return
                }
                // The fields are cleared before the check, so the start() that follows does not
                // return early on its 'IDLE already running on this folder' guard.
                idleOperation = null
                idleFolderPath = null
                Log.i("EmailReceive", "Mailbox IDLE callback: generation=$generation, folder=$folderPath; checking folder")
                MailDebugLogger.i(logTag, "IMAP IDLE 监听结束，核对文件夹状态: folder=$folderPath")
                // IDLE completion is not trusted as proof of change; the folder is re-read and
                // compared with the baseline.
                checkFolderStatus(folderPath, generation)
            }

            override fun failed(error: MailException?) {
                // Errors are reported before the identity check, so a stale IDLE still reports
                // authorization failures, though only the current one schedules a retry.
                MailAuthorizationErrors.report(error, authRequestSnapshot)
                if (idleOperation !== operation) return

                Log.w(
                    "EmailReceive",
                    "Mailbox IDLE failed: generation=$generation, folder=$folderPath, errorCode=${error?.errorCode()}"
                )

                idleOperation = null
                idleFolderPath = null
                MailDebugLogger.w(
                    logTag,
                    "IMAP IDLE 监听失败: folder=$folderPath, error=${error?.message.orEmpty()}"
                )
                scheduleRetry(folderPath, generation)
            }
        })
    }

    private fun checkFolderStatus(folderPath: String, generation: Int) {
        // Folder info uses the list session, while IDLE and capability queries use the idle
        // session.
        val operation = sessionManager.mailListImapSession.folderInfoOperation(folderPath)
        if (operation == null) {
            MailDebugLogger.w(logTag, "IMAP IDLE 文件夹状态核对创建失败: folder=$folderPath")
            // Without IDLE, failure goes back into the poll cycle; otherwise start() is retried
            // after retryDelayMillis.
            if (idleCapabilitySupported == false) {
                scheduleUnsupportedIdlePolling(folderPath, generation)
            } else {
                scheduleRetry(folderPath, generation)
            }
            return
        }

        folderInfoOperation = operation
        val authRequestSnapshot = sessionManager.snapshot()
        folderInfoJob = scope.launch {
            try {
                val folderInfo = awaitMailCoreOperation(
                    operationName = "IDLE folder status fetch",
                    start = operation::start,
                    cancel = operation::cancel,
                    onFailure = { error -> MailAuthorizationErrors.report(error, authRequestSnapshot) },
                    result = { operation.info() }
                ) ?: return@launch
                if (folderInfoOperation !== operation) return@launch

                folderInfoOperation = null
                // Clearing the job first matters because the unchanged branch calls start(), whose
                // stop() would otherwise cancel this very coroutine.
                folderInfoJob = null
                if (!isMonitoringAllowed(folderPath, generation)) return@launch
                Log.i(
                    "EmailReceive",
                    "Mailbox folder check: generation=$generation, folder=$folderPath, " +
                        "uidNext=$uidNext->${folderInfo.uidNext()}, " +
                        "count=$messageCount->${folderInfo.messageCount()}, " +
                        "changed=${hasFolderStatusChanged(folderInfo)}"
                )

                // UID validity is recorded on every successful check, changed or not.
                sessionManager.recordFolderUidValidity(
                    authRequestSnapshot,
                    folderPath,
                    folderInfo.uidValidity()
                )
                // The changed branch hands off to onFolderChanged and does not call start() here;
                // only the unchanged branch restarts monitoring.
                if (hasFolderStatusChanged(folderInfo)) {
                    MailDebugLogger.i(logTag, "IMAP IDLE 核对到文件夹变化，刷新邮件列表: folder=$folderPath")
                    val previousMessageCount = messageCount
                    val previousUidNext = uidNext
                    val previousUidValidity = uidValidity
                    updateFolderStatus(folderInfo)
                    onFolderChanged(previousMessageCount, previousUidNext, previousUidValidity, folderInfo)
                } else {
                    MailDebugLogger.i(logTag, "IMAP IDLE 核对后文件夹无变化，重建监听: folder=$folderPath")
                    // For a server without IDLE this forms the poll loop: start, schedule poll,
                    // check, unchanged, start, repeating every unsupportedIdlePollDelayMillis.
                    start(folderPath, generation)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (folderInfoOperation !== operation) return@launch

                folderInfoOperation = null
                folderInfoJob = null
                if (!isMonitoringAllowed(folderPath, generation)) return@launch
                MailDebugLogger.w(
                    logTag,
                    "IMAP IDLE 文件夹状态核对失败: folder=$folderPath, error=${e.message.orEmpty()}"
                )
                if (idleCapabilitySupported == false) {
                    scheduleUnsupportedIdlePolling(folderPath, generation)
                } else {
                    scheduleRetry(folderPath, generation)
                }
            }
        }
    }

    /**
     * Any single field counts: a count of 10 to 10 with uidNext 51 to 52 returns true.
     */
    private fun hasFolderStatusChanged(info: IMAPFolderInfo): Boolean {
        return info.messageCount() != messageCount ||
            info.uidNext() != uidNext ||
            info.uidValidity() != uidValidity ||
            info.modSequenceValue() != modSequenceValue ||
            info.firstUnseenUid() != firstUnseenUid
    }

    private fun scheduleRetry(folderPath: String, generation: Int) {
        // Only one retry stays pending; a newer failure replaces the earlier timer.
        retryRunnable?.let(handler::removeCallbacks)
        val runnable = Runnable {
            // The field is cleared before start(), whose stop() would otherwise try to remove this
            // already-running runnable.
            retryRunnable = null
            start(folderPath, generation)
        }
        retryRunnable = runnable
        handler.postDelayed(runnable, retryDelayMillis)
    }

    private fun scheduleUnsupportedIdlePolling(folderPath: String, generation: Int) {
        // Polling runs only when the cache is explicitly false; null or true schedules nothing.
        if (idleCapabilitySupported != false) return
        unsupportedIdlePollRunnable?.let(handler::removeCallbacks)
        val runnable = Runnable {
            unsupportedIdlePollRunnable = null
            // Monitoring is rechecked when the timer fires, since the folder or generation may
            // have changed during the delay.
            if (!isMonitoringAllowed(folderPath, generation)) return@Runnable
            checkFolderStatus(folderPath, generation)
        }
        unsupportedIdlePollRunnable = runnable
        handler.postDelayed(runnable, unsupportedIdlePollDelayMillis)
    }
}
