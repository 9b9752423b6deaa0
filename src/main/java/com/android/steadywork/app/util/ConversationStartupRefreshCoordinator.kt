/*
 * Holds back a single conversation-list refresh until both contact and group metadata report
 * ready, with all state guarded by one lock. reset starts a fresh Round and arms a timeout. Each
 * markReady call sets one side and tries to emit. On timeout, one ready side forces the refresh.
 * If no side is ready, the timeout re-arms up to four times before forcing. A refresh forced while
 * incomplete gets one more non-forced refresh once both sides arrive. Test hooks replace the
 * delayed posting, the cancellation, the refresh target and the logging.
 */
package com.android.steadywork.app.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.im.imsdk.conversation.ConversationListener
import com.im.imsdk.manger.BaseManager

/**
 * 等待联系人与群组两侧元数据就绪后，再触发 [ConversationListener.onForceRefresh]；
 * 超时后按当前状态强制刷新。
 */
object ConversationStartupRefreshCoordinator {

    private const val TAG = "ConversationStartupRefreshCoordinator"
    private const val TIMEOUT_MS = 3000L
    /**
     * With a 3000 ms timeout, a round where no side becomes ready waits through 1 + 4 = 5
     * timeouts, about 15 s, before it forces a refresh.
     */
    private const val MAX_NEITHER_READY_EXTENDS = 4

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val lock = Any()

    private var pendingTimeout: Runnable? = null
    private var round = Round()
    /**
     * The same Runnable instance is posted every time, so removeCallbacks in cancelTimeoutLocked
     * can find and remove it.
     */
    private val timeoutRunnable = Runnable { synchronized(lock) { onTimeoutLocked() } }

    private var loggingEnabled: Boolean = true
    private var postDelayedOverride: ((Long, () -> Unit) -> Unit)? = null
    private var cancelOverride: (() -> Unit)? = null
    private var refreshOverride: ((Boolean) -> Unit)? = null

    enum class Side {
        CONTACT,
        GROUP
    }

    /**
     * Holds the state for one refresh cycle. reset and the test hooks replace it with a new
     * instance instead of clearing its fields.
     */
    class Round {
        var contactReady: Boolean = false
        var groupReady: Boolean = false
        var emitted: Boolean = false
        /**
         * Set when the refresh was forced before both sides were ready. It allows exactly one
         * later catch-up emission.
         */
        var forcedIncomplete: Boolean = false
        var neitherReadyExtends: Int = 0
        /**
         * Stops a second timeout from being posted while one is already pending.
         */
        var timeoutScheduled: Boolean = false

        val bothReady: Boolean
            get() = contactReady && groupReady

        val anyReady: Boolean
            get() = contactReady || groupReady

        fun mark(side: Side) {
            when (side) {
                Side.CONTACT -> contactReady = true
                Side.GROUP -> groupReady = true
            }
        }

        override fun toString(): String =
            "contact=$contactReady group=$groupReady emitted=$emitted forcedIncomplete=$forcedIncomplete extends=$neitherReadyExtends"
    }

    fun reset() {
        synchronized(lock) {
            cancelTimeoutLocked()
            round = Round()
            scheduleTimeoutLocked()
            log("reset $round")
        }
    }

    fun markContactMetadataReady() = markReady(Side.CONTACT)

    fun markGroupMetadataReady() = markReady(Side.GROUP)

    private fun markReady(side: Side) {
        synchronized(lock) {
            round.mark(side)
            // This arms a timeout if none is pending, so a mark that arrives without a prior reset
            // still leads to a refresh eventually.
            scheduleTimeoutLocked()
            log("markReady: $side $round")
            tryEmitLocked(forceRefresh = false)
        }
    }

    private fun onTimeoutLocked() {
        // The flag is cleared first so that the extend branch below can schedule the next timeout.
        round.timeoutScheduled = false
        if (round.emitted) return

        if (round.anyReady) {
            log("timeout, one side ready, force $round")
            tryEmitLocked(forceRefresh = true)
            return
        }

        if (round.neitherReadyExtends < MAX_NEITHER_READY_EXTENDS) {
            round.neitherReadyExtends++
            log("timeout, neither ready, extend#${round.neitherReadyExtends} $round")
            scheduleTimeoutLocked()
            return
        }

        log("timeout, neither ready exhausted, force $round")
        tryEmitLocked(forceRefresh = true)
    }

    private fun scheduleTimeoutLocked() {
        if (round.timeoutScheduled || round.emitted) return
        round.timeoutScheduled = true
        val postDelayed = postDelayedOverride
        if (postDelayed != null) {
            // The override path leaves pendingTimeout unset, so cancellation relies on
            // cancelOverride.
            postDelayed(TIMEOUT_MS) {
                synchronized(lock) {
                    onTimeoutLocked()
                }
            }
            return
        }
        pendingTimeout = timeoutRunnable
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS)
    }

    private fun cancelTimeoutLocked() {
        round.timeoutScheduled = false
        val cancel = cancelOverride
        if (cancel != null) {
            cancel()
            return
        }
        pendingTimeout?.let { runnable ->
            mainHandler.removeCallbacks(runnable)
        }
        pendingTimeout = null
    }

    private fun tryEmitLocked(forceRefresh: Boolean) {
        if (round.emitted) {
            // Example: contact becomes ready at 1 s, the 3 s timeout forces emit(true) and sets
            // forcedIncomplete, and when group becomes ready later this branch emits once more
            // with false.
            if (round.forcedIncomplete && round.bothReady) {
                round.forcedIncomplete = false
                cancelTimeoutLocked()
                emitLocked(forceRefresh = false)
            }
            return
        }
        val shouldEmit = forceRefresh || round.bothReady
        if (!shouldEmit) return

        round.emitted = true
        // Forcing after both sides are ready counts as complete, so no catch-up emission follows.
        if (forceRefresh && !round.bothReady) {
            round.forcedIncomplete = true
        }
        cancelTimeoutLocked()
        emitLocked(forceRefresh)
    }

    private fun emitLocked(forceRefresh: Boolean) {
        log("emit onForceRefresh $round force=$forceRefresh")
        val refresh = refreshOverride
        if (refresh != null) {
            refresh(forceRefresh)
            return
        }
        // The forceRefresh flag only reaches the test hook, because the listener call takes no
        // argument. A missing listener skips the call.
        BaseManager.getInstance().conversationListener?.onForceRefresh()
    }

    private fun log(message: String) {
        if (loggingEnabled) {
            Log.e(TAG, message)
        }
    }

    @VisibleForTesting
    internal fun installTestHooks(
        postDelayed: (Long, () -> Unit) -> Unit,
        cancel: () -> Unit,
        onRefresh: (Boolean) -> Unit
    ) {
        synchronized(lock) {
            loggingEnabled = false
            postDelayedOverride = postDelayed
            cancelOverride = cancel
            refreshOverride = onRefresh
            // This cancels through the cancel hook that was just installed, and the new Round
            // starts with no timeout armed.
            cancelTimeoutLocked()
            round = Round()
        }
    }

    @VisibleForTesting
    internal fun clearTestHooks() {
        synchronized(lock) {
            // Cancellation runs before the overrides are cleared, so a pending timeout is
            // cancelled through the test hook that created it.
            cancelTimeoutLocked()
            postDelayedOverride = null
            cancelOverride = null
            refreshOverride = null
            loggingEnabled = true
            round = Round()
        }
    }

    @VisibleForTesting
    internal fun debugState(): String =
        synchronized(lock) { round.toString() }
}
