/*
 * Keeps one IMAP IDLE watch running on a single account folder and starts it again after each
 * server notification or failure. start records the target and posts startIdle to the main looper.
 * startIdle creates an idle operation from the last known UID. Its callbacks come back to the main
 * thread through onIdleFinished or onIdleFailed. A finished idle sends a folder-info query, and
 * when UIDNEXT is greater than lastKnownUid + 1 the caller's onFolderChanged runs with a
 * continuation that starts idling again. Shared fields are guarded by lock, and the sessionId held
 * in each IdleState snapshot lets callbacks from a stopped or replaced watch drop out.
 */
package com.android.steadywork.app.manger

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.support.AppLog
import com.libmailcore.ErrorCode
import com.libmailcore.IMAPIdleOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

class EmailIdleManager {

    /**
     * Snapshot taken when an idle begins. Callbacks compare it field by field with the live fields
     * to decide whether they still belong to the current session. lastKnownUid is filled in only
     * after the provider has been called.
     */
    data class IdleState(
        val sessionId: Long,
        val accountId: Long,
        val folderName: String,
        val lastKnownUidProvider: (() -> Long)?,
        val lastKnownUid: Long = 0L,
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()

    private var isStarted = false
    /**
     * Incremented on every stop, so a snapshot taken before a stop no longer matches, even when
     * the account and folder are the same.
     */
    private var sessionId = 0L
    private var accountId = 0L
    private var folderName = ""
    private var lastKnownUidProvider: (() -> Long)? = null
    /**
     * Receives the folder name and a continuation. Idling resumes only when that continuation is
     * invoked, or when the callback throws.
     */
    private var onFolderChanged: ((String, () -> Unit) -> Unit)? = null
    private var idleOperation: IMAPIdleOperation? = null

    fun start(
        accountId: Long,
        folderName: String,
        lastKnownUidProvider: () -> Long,
        onFolderChanged: (String, () -> Unit) -> Unit
    ) {
        synchronized(lock) {
            // If the same account and folder are already being watched, the live operation is kept
            // instead of being interrupted.
            if (isStarted && this.accountId == accountId && this.folderName == folderName) return
        }
        // stop runs before the arguments are checked, so an invalid account or an empty folder
        // still tears down any previous watch.
        stop()
        if (accountId <= 0L || folderName.isEmpty()) return

        synchronized(lock) {
            this.accountId = accountId
            this.folderName = folderName
            this.lastKnownUidProvider = lastKnownUidProvider
            this.onFolderChanged = onFolderChanged
            isStarted = true
        }
        mainHandler.post { startIdle() }
    }

    fun stop() {
        val operationToInterrupt: IMAPIdleOperation?
        synchronized(lock) {
            isStarted = false
            sessionId++
            accountId = 0L
            folderName = ""
            lastKnownUidProvider = null
            onFolderChanged = null
            operationToInterrupt = idleOperation
            idleOperation = null
        }

        // Drops every pending startIdle post and delayed retry on this handler. interruptIdle is
        // then called outside the lock.
        mainHandler.removeCallbacksAndMessages(null)
        runCatching {
            operationToInterrupt?.interruptIdle()
        }.onFailure {
            AppLog.e2(TAG, "停止邮箱 IDLE 失败: ${it.message}")
        }
    }

    private fun startIdle() {
        val state: IdleState
        synchronized(lock) {
            if (!isStarted || folderName.isEmpty()) return
            state = IdleState(sessionId, accountId, folderName, lastKnownUidProvider)
        }

        // If the provider is missing or throws, the idle starts from UID 0.
        val lastKnownUid = runCatching { state.lastKnownUidProvider?.invoke() ?: 0L }
            .onFailure { AppLog.e2(TAG, "获取邮箱 IDLE UID 失败: ${it.message}") }
            .getOrDefault(0L)

        val operation = try {
            MailCoreManager.getIdleIMAP().idleOperation(state.folderName, lastKnownUid)
        } catch (e: Exception) {
            AppLog.eWithException(TAG, "创建邮箱 IDLE 操作失败", e)
            scheduleRetry()
            return
        }

        val activeState = state.copy(lastKnownUid = lastKnownUid)
        synchronized(lock) {
            // stop or start may have run while the operation was being created. In that case the
            // new operation is dropped without being started.
            if (!isCurrentState(activeState)) return
            idleOperation = operation
        }
        Log.i("EmailReceive", "H5 IDLE start: accountId=${state.accountId}, folder=${state.folderName}, lastKnownUid=$lastKnownUid")

        operation.start(object : OperationCallback {
            override fun succeeded() {
                mainHandler.post { onIdleFinished(operation, activeState) }
            }

            override fun failed(error: MailException) {
                mainHandler.post { onIdleFailed(operation, activeState, error) }
            }
        })
    }

    private fun onIdleFinished(operation: IMAPIdleOperation, state: IdleState) {
        val callback = synchronized(lock) {
            // Clearing idleOperation here means a later callback for the same operation fails
            // isCurrentOperation and is ignored.
            if (!isCurrentOperation(operation, state)) return
            idleOperation = null
            onFolderChanged
        }

        Log.i("EmailReceive", "H5 IDLE callback: accountId=${state.accountId}, folder=${state.folderName}; checking UIDNEXT")

        val statusOperation = try {
            MailCoreManager.getIdleIMAP().folderInfoOperation(state.folderName)
        } catch (e: Exception) {
            AppLog.eWithException(TAG, "查询邮箱 IDLE UIDNEXT 失败", e)
            restart(state)
            return
        }

        statusOperation.start(object : OperationCallback {
            override fun succeeded() {
                mainHandler.post {
                    val uidNext = runCatching { statusOperation.info()?.uidNext() ?: 0L }
                        .getOrDefault(0L)
                    Log.i("EmailReceive", "H5 IDLE check: accountId=${state.accountId}, folder=${state.folderName}, lastKnownUid=${state.lastKnownUid}, uidNext=$uidNext, newMail=${uidNext > state.lastKnownUid + 1}")
                    // uidNext is 0 when the info is missing or cannot be read, and then idling
                    // simply starts again.
                    if (uidNext <= 0L) {
                        restart(state)
                    } else if (uidNext > state.lastKnownUid + 1) {
                        AppLog.d2(TAG, "邮箱 IDLE 检测到新邮件: ${state.folderName}, lastKnownUid=${state.lastKnownUid}, uidNext=$uidNext")
                        try {
                            if (callback != null) {
                                callback(state.folderName) { restart(state) }
                            } else {
                                restart(state)
                            }
                        } catch (e: Exception) {
                            AppLog.eWithException(TAG, "处理邮箱 IDLE 新邮件失败", e)
                            restart(state)
                        }
                    } else {
                        AppLog.d2(TAG, "邮箱 IDLE 通知但无新邮件: ${state.folderName}, lastKnownUid=${state.lastKnownUid}, uidNext=$uidNext")
                        restart(state)
                    }
                }
            }

            override fun failed(error: MailException) {
                mainHandler.post {
                    AppLog.e2(TAG, "查询邮箱 IDLE UIDNEXT 失败: ${error.message}")
                    restart(state)
                }
            }
        })
    }

    private fun onIdleFailed(operation: IMAPIdleOperation, state: IdleState, exception: MailException) {
        synchronized(lock) {
            if (!isCurrentOperation(operation, state)) return
            idleOperation = null
        }
        Log.w("EmailReceive", "H5 IDLE failed: accountId=${state.accountId}, folder=${state.folderName}, errorCode=${exception.errorCode()}")

        // Error code 5: authentication failure, no retry
        if (exception.errorCode() == ErrorCode.ErrorAuthentication) {
            MailCoreManager.markAuthError(accountId = state.accountId)
            AppLog.e2(TAG, "邮箱 IDLE 认证失败: ${exception.message}")
        } else {
            AppLog.e2(TAG, "邮箱 IDLE 连接失败，稍后重试: ${exception.message}")
            scheduleRetry()
        }
    }

    private fun restart(state: IdleState) {
        synchronized(lock) {
            // startIdle is posted again only when the snapshot still matches, so a callback from
            // an earlier session cannot revive a stopped watch.
            if (!isCurrentState(state)) return
        }
        mainHandler.post { startIdle() }
    }

    private fun scheduleRetry() {
        synchronized(lock) {
            // Only isStarted is checked here. The delayed startIdle reads the live fields again
            // when it runs.
            if (!isStarted) return
        }
        mainHandler.postDelayed({ startIdle() }, IDLE_RETRY_DELAY)
    }

    private fun isCurrentState(state: IdleState): Boolean {
        return isStarted &&
                sessionId == state.sessionId &&
                accountId == state.accountId &&
                folderName == state.folderName
    }

    private fun isCurrentOperation(operation: IMAPIdleOperation, state: IdleState): Boolean {
        return isCurrentState(state) && idleOperation === operation
    }

    private companion object {
        private const val TAG = "EmailIdleManager"
        /**
         * Retry delay in milliseconds, which is 15 seconds.
         */
        private const val IDLE_RETRY_DELAY = 15_000L
    }
}
