/*
 * Adds to stopping one account: turning a protocol session into a runtime snapshot, stopping every
 * runtime, and checking a snapshot against the current one.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailProtocolSession

interface EmailAccountRuntimeManager : EmailAccountRuntimeController {
    fun activate(emailProtocolSession: EmailProtocolSession): EmailAccountRuntimeSnapshot

    suspend fun stopAll()

    fun channel(emailAccountRuntimeSnapshot: EmailAccountRuntimeSnapshot, emailAccountRuntimeChannel: EmailAccountRuntimeChannel): EmailAccountRuntimeChannelHandle?

    fun currentSnapshot(): EmailAccountRuntimeSnapshot?

    fun isCurrent(emailAccountRuntimeSnapshot: EmailAccountRuntimeSnapshot): Boolean

    /**
     * It has the same shape as EmailCacheCommit.commitActive: a block to run and a Boolean result.
     */
    fun runIfCurrent(emailAccountRuntimeSnapshot: EmailAccountRuntimeSnapshot, function0: () -> Unit): Boolean
}
