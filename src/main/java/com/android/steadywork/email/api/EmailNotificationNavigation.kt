/*
 * Holds at most one pending notification target for observers of target; each open replaces the
 * previous one, so only the latest survives.
 */
package com.android.steadywork.email.api

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object EmailNotificationNavigation {
    private val pending = MutableStateFlow<Target?>(null)
    val target: StateFlow<Target?> = pending.asStateFlow()

    fun open(identity: EmailHostIdentity, email: String, uid: Long) {
        pending.value = Target(identity, email.trim(), uid)
    }

    fun consume(target: Target) {
        // Compare-and-set clears only an equal target, so a newer open arriving meanwhile is not
        // lost.
        pending.compareAndSet(target, null)
    }

    data class Target(val identity: EmailHostIdentity, val email: String, val uid: Long)
}
