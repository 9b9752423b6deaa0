/*
 * Moves a set of messages, identified by UID, from one IMAP folder to another and reports the
 * outcome once through a callback. A capability lookup decides the path: if the server lists MOVE,
 * a single UID MOVE stage runs; otherwise a UID COPY stage is chained to a STORE stage that marks
 * the source messages deleted, then an EXPUNGE of the source folder. Every stage goes through
 * runStage, which records the in-flight operation and retries failures after a delay on the main
 * looper. Callbacks whose operation is no longer the recorded one are ignored, and cancel
 * suppresses any later result.
 */
package com.android.steadywork.email.original.data.mailcore

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.libmailcore.IMAPCapability
import com.libmailcore.IMAPCopyMessagesOperation
import com.libmailcore.IMAPMoveMessagesOperation
import com.libmailcore.IMAPOperation
import com.libmailcore.IMAPSession
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Each instance holds the state of a single move, and its fields are read and written without
 * locking.
 */
internal class ImapMessageMoveCoordinator(
    private val session: IMAPSession,
    private val scope: CoroutineScope,
    private val sourceFolder: String,
    private val uids: Collection<Long>,
    private val targetFolder: String
) {
    data class Result(
        val uidMapping: Map<Long, Long>,
        val usedMoveCommand: Boolean
    )

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built once from uids and shared by every stage and every retry, so all of them act on the
     * same messages.
     */
    private val uidSet = IndexSet.indexSet().apply { uids.forEach(::addIndex) }
    /**
     * Only the callback of the operation stored here may advance the move, because isCurrent
     * compares identity.
     */
    private var operation: IMAPOperation? = null
    private var capabilityJob: Job? = null
    private var retryRunnable: Runnable? = null
    /**
     * Cleared after use in finish and in cancel, so a result is delivered at most once.
     */
    private var completion: ((Result?, MailException?) -> Unit)? = null
    /**
     * Once set it is never reset, and runStage, finish and isCurrent all stop work after that.
     */
    private var canceled = false

    fun start(onCompleted: (Result?, MailException?) -> Unit) {
        // Invalid input is answered at once with (null, null), before the callback is stored.
        if (uids.isEmpty() || sourceFolder.isBlank() || targetFolder.isBlank()) {
            onCompleted(null, null)
            return
        }

        completion = onCompleted
        val capabilityOperation = session.capabilityOperation()
        if (capabilityOperation == null) {
            finish(null, null)
            return
        }

        operation = capabilityOperation
        capabilityJob = scope.launch {
            try {
                val capabilities = awaitMailCoreOperation(
                    operationName = "IMAP move capability lookup",
                    start = capabilityOperation::start,
                    cancel = capabilityOperation::cancel
                ) { capabilityOperation.capabilities() } as IndexSet
                // Drops the lookup result if cancel ran or another operation replaced this one in
                // the meantime.
                if (!isCurrent(capabilityOperation)) return@launch
                operation = null
                capabilityJob = null
                // For example, a capability set containing the MOVE index takes one stage, and a
                // set without it takes three: COPY, STORE, EXPUNGE.
                if (capabilities.containsIndex(moveCapabilityIndex())) {
                    startMoveCommand()
                } else {
                    startCopyFallback()
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so that the coroutine still cancels normally instead of being reported
                // as a failed lookup.
                throw cancellation
            } catch (exception: Exception) {
                if (!isCurrent(capabilityOperation)) return@launch
                operation = null
                capabilityJob = null
                // A failure that is not a MailException is reported as (null, null).
                finish(null, exception as? MailException)
            }
        }
    }

    fun cancel() {
        canceled = true
        retryRunnable?.let(handler::removeCallbacks)
        retryRunnable = null
        capabilityJob?.cancel()
        capabilityJob = null
        operation?.cancel()
        operation = null
        completion = null
    }

    private fun startMoveCommand() {
        runStage(
            label = "UID MOVE",
            createOperation = { session.moveMessagesOperation(sourceFolder, uidSet, targetFolder) },
            onSucceeded = { completedOperation ->
                val mapping = (completedOperation as? IMAPMoveMessagesOperation)?.uidMapping().orEmpty()
                finish(Result(uidMapping = mapping, usedMoveCommand = true), null)
            }
        )
    }

    private fun startCopyFallback() {
        runStage(
            label = "UID COPY",
            createOperation = { session.copyMessagesOperation(sourceFolder, uidSet, targetFolder) },
            onSucceeded = { completedOperation ->
                val mapping = (completedOperation as? IMAPCopyMessagesOperation)?.uidMapping().orEmpty()
                markSourceDeleted(mapping)
            }
        )
    }

    private fun markSourceDeleted(uidMapping: Map<Long, Long>) {
        runStage(
            label = "STORE \\Deleted",
            createOperation = {
                // Store request kind 0 with flag 8: marks the source messages as \Deleted
                session.storeFlagsByUIDOperation(
                    sourceFolder,
                    uidSet,
                    0,
                    8,
                    ArrayList()
                )
            },
            onSucceeded = {
                expungeSource(uidMapping)
            }
        )
    }

    private fun expungeSource(uidMapping: Map<Long, Long>) {
        runStage(
            label = "EXPUNGE",
            createOperation = { session.expungeOperation(sourceFolder) },
            onSucceeded = { finish(Result(uidMapping = uidMapping, usedMoveCommand = false), null) }
        )
    }

    /**
     * An operation that is null or whose creation throws ends the move with (null, null) and is
     * not retried. A failed operation is recreated, up to MAX_STAGE_ATTEMPTS tries in all. With a
     * limit of 3, attempts 1 and 2 each schedule a retry RETRY_DELAY_MILLIS later, and a failure
     * on attempt 3 calls finish with that exception.
     */
    private fun runStage(
        label: String,
        createOperation: () -> IMAPOperation?,
        onSucceeded: (IMAPOperation) -> Unit,
        attempt: Int = 1
    ) {
        // Stops a retry that was already running when cancel took effect.
        if (canceled) return

        val stageOperation = runCatching(createOperation).getOrNull()
        if (stageOperation == null) {
            finish(null, null)
            return
        }

        operation = stageOperation
        stageOperation.start(object : OperationCallback {
            override fun succeeded() {
                if (!isCurrent(stageOperation)) return
                operation = null
                onSucceeded(stageOperation)
            }

            override fun failed(exception: MailException?) {
                if (!isCurrent(stageOperation)) return
                operation = null
                if (attempt >= MAX_STAGE_ATTEMPTS) {
                    finish(null, exception)
                    return
                }

                val nextAttempt = attempt + 1
                Log.w(TAG, "$label failed, retrying stage attempt=$nextAttempt", exception)
                val retry = Runnable {
                    // Cleared first so that finish and cancel do not try to remove a Runnable that
                    // has already run.
                    retryRunnable = null
                    runStage(
                        label = label,
                        createOperation = createOperation,
                        onSucceeded = onSucceeded,
                        attempt = nextAttempt
                    )
                }
                retryRunnable = retry
                handler.postDelayed(retry, RETRY_DELAY_MILLIS)
            }
        })
    }

    private fun finish(result: Result?, throwable: MailException?) {
        if (canceled) return
        // Removes any pending retry, so no stage can start again after the result has been
        // delivered.
        retryRunnable?.let(handler::removeCallbacks)
        retryRunnable = null
        operation = null
        completion?.invoke(result, throwable)
        completion = null
    }

    private fun isCurrent(candidate: IMAPOperation): Boolean = !canceled && operation === candidate

    // Looks the MOVE capability up by name, falling back to its known index
    private fun moveCapabilityIndex(): Long = runCatching {
        // The field is static, so getInt reads it with a null receiver.
        IMAPCapability::class.java.getField(MOVE_CAPABILITY_FIELD).getInt(null).toLong()
    }.getOrDefault(IMAP_CAPABILITY_MOVE_INDEX.toLong())

    private companion object {
        const val TAG = "ImapMessageMove"
        const val MOVE_CAPABILITY_FIELD = "IMAPCapabilityMove"
        const val IMAP_CAPABILITY_MOVE_INDEX = 36
        const val MAX_STAGE_ATTEMPTS = 3
        const val RETRY_DELAY_MILLIS = 300L
    }
}
