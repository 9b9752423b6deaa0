/*
 * Holds at most one pending session event derived from a server business code, for observers to
 * read and then acknowledge. publishIfRequired drops a code when EmailBusinessException reports it
 * as silent, when eventFor maps it to nothing, or when the session checker reports no login. Until
 * initialize installs a checker, the default returns false, so nothing is published. A published
 * event stays in pendingEvent until acknowledge is called with an equal event, and new events are
 * ignored while one is pending.
 */
package com.android.steadywork.email.original.data.network

import com.android.steadywork.email.api.EmailBusinessException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object WMailSessionBusinessEventCenter {
    const val CODE_SESSION_EXPIRED = 4
    const val CODE_ACCOUNT_DISABLED = 10
    const val CODE_KICKED_BY_OTHER = 28
    const val CODE_ACCOUNT_CANCELLED = 87
    const val CODE_ACCOUNT_BOUND_BY_OTHER = 128
    const val CODE_SERVICE_EXPIRED = 171
    const val CODE_ACCOUNT_INFO_MODIFIED = 172

    /**
     * A value of null means no event is pending.
     */
    private val mutablePendingEvent = MutableStateFlow<WMailSessionBusinessEvent?>(null)

    /**
     * Volatile, so a checker installed on one thread is visible to threads that publish.
     */
    @Volatile
    private var hasActiveSession: () -> Boolean = { false }

    val pendingEvent: StateFlow<WMailSessionBusinessEvent?> = mutablePendingEvent.asStateFlow()

    fun initialize(sessionChecker: () -> Boolean) {
        hasActiveSession = sessionChecker
    }

    /**
     * Applies the same filters as publishIfRequired except the login check.
     */
    fun handles(code: Int): Boolean {
        return !EmailBusinessException.isSilent(code) && eventFor(code) != null
    }

    fun publishIfRequired(code: Int) {
        if (EmailBusinessException.isSilent(code)) return
        val event = eventFor(code) ?: return
        // A checker that throws is treated as not logged in.
        val isLoggedIn = runCatching(hasActiveSession).getOrDefault(false)
        // The compareAndSet keeps the first event if two threads race. For example, code 4
        // arriving while an event for code 10 is pending leaves the code 10 event in place.
        if (mutablePendingEvent.value == null && isLoggedIn) {
            mutablePendingEvent.compareAndSet(null, event)
        }
    }

    /**
     * Clears the event only if it equals the current one, so acknowledging an older event does not
     * discard a newer pending one.
     */
    fun acknowledge(event: WMailSessionBusinessEvent) {
        mutablePendingEvent.compareAndSet(event, null)
    }

    private fun eventFor(code: Int): WMailSessionBusinessEvent? {
        return when (code) {
            CODE_SESSION_EXPIRED -> WMailSessionBusinessEvent(
                code = code,
                messageKey = "login.session.expired",
                forcesLogout = true
            )
            // For example, code 128 gives the key "E128" and is the only mapped code that does not
            // force logout.
            CODE_ACCOUNT_BOUND_BY_OTHER -> WMailSessionBusinessEvent(
                code = code,
                messageKey = "E$code",
                forcesLogout = false
            )
            CODE_ACCOUNT_CANCELLED,
            CODE_ACCOUNT_DISABLED,
            CODE_KICKED_BY_OTHER,
            CODE_SERVICE_EXPIRED,
            CODE_ACCOUNT_INFO_MODIFIED -> WMailSessionBusinessEvent(
                code = code,
                messageKey = "E$code",
                forcesLogout = true
            )
            else -> null
        }
    }
}
