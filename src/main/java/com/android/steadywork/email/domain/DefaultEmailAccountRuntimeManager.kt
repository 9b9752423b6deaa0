/*
 * Keeps at most one active email account runtime and identifies it to callers by a snapshot of
 * account key and generation. activate builds a handle through the factory, validates it, cancels
 * the previous handle and publishes a new snapshot, while stop and stopAll clear and cancel it.
 * Callers pass their snapshot back to isCurrent, runIfCurrent or channel, which act only when it
 * equals the active one. All state is read and written under one lock.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailProtocolSession

internal class DefaultEmailAccountRuntimeManager(
    private val runtimeFactory: EmailAccountRuntimeFactory,
) : EmailAccountRuntimeManager {
    /**
     * Pairs the snapshot given to callers with the handle it controls, so the two are always
     * replaced together.
     */
    data class ActiveRuntime(
        val snapshot: EmailAccountRuntimeSnapshot,
        val handle: EmailAccountRuntimeHandle,
    )

    private val lock = Any()
    /**
     * Goes up on each activate that passes validation and on each stop that clears a runtime, and
     * is never reset.
     */
    private var generation = 0L
    private var activeRuntime: ActiveRuntime? = null

    override fun activate(
        protocolSession: EmailProtocolSession,
    ): EmailAccountRuntimeSnapshot {
        // Replacement runs under the lock, so the previous runtime is cancelled before the new snapshot is returned.
        return synchronized(lock) {
            // If the factory throws, nothing has changed yet.
            val handle = runtimeFactory.create(protocolSession)
            try {
                // On a rejected handle, the new handle is cancelled and the active runtime and
                // generation stay as they were.
                validateHandle(protocolSession.account.key, handle)
            } catch (rejectedHandleFailure: Exception) {
                cancelDiscardedHandle(handle, rejectedHandleFailure)
                throw rejectedHandleFailure
            }
            // The old runtime is cleared and the generation advanced before it is cancelled, so a
            // failing cancel leaves no runtime active.
            val previous = activeRuntime
            activeRuntime = null
            generation += 1L
            try {
                previous?.handle?.cancelAllOperations()
            } catch (cancellationFailure: Exception) {
                // The new handle is discarded too, since it was never published.
                cancelDiscardedHandle(handle, cancellationFailure)
                throw cancellationFailure
            }
            // For example, a first activate yields generation 1, and a stop followed by another
            // activate yields generation 3.
            val snapshot =
                EmailAccountRuntimeSnapshot(
                    accountKey = protocolSession.account.key,
                    generation = generation,
                )
            activeRuntime = ActiveRuntime(snapshot, handle)
            snapshot
        }
    }

    override fun currentSnapshot(): EmailAccountRuntimeSnapshot? =
        synchronized(lock) { activeRuntime?.snapshot }

    override fun isCurrent(
        snapshot: EmailAccountRuntimeSnapshot,
    ): Boolean = synchronized(lock) { activeRuntime?.snapshot == snapshot }

    // Runs the block under the lock, and only while the snapshot is still the current one.
    override fun runIfCurrent(
        snapshot: EmailAccountRuntimeSnapshot,
        block: () -> Unit,
    ): Boolean = synchronized(lock) {
        // The block runs while the lock is held, so activate and stop wait until it returns.
        if (activeRuntime?.snapshot != snapshot) return@synchronized false
        block()
        true
    }

    override fun channel(
        snapshot: EmailAccountRuntimeSnapshot,
        channel: EmailAccountRuntimeChannel,
    ): EmailAccountRuntimeChannelHandle? = synchronized(lock) {
        // Gives null when nothing is active, the snapshot is stale or the handle lacks the
        // channel.
        activeRuntime
            ?.takeIf { runtime -> runtime.snapshot == snapshot }
            ?.handle
            ?.channel(channel)
    }

    override suspend fun stop(
        key: EmailAccountKey,
    ) {
        // Only stops the active runtime when it belongs to the given account.
        synchronized(lock) {
            // A key for another account returns without touching the generation.
            val current = activeRuntime?.takeIf { runtime -> runtime.snapshot.accountKey == key }
                ?: return
            activeRuntime = null
            generation += 1L
            current.handle.cancelAllOperations()
        }
    }

    override suspend fun stopAll() {
        synchronized(lock) {
            // With nothing active, this returns without advancing the generation.
            val current = activeRuntime ?: return
            activeRuntime = null
            generation += 1L
            current.handle.cancelAllOperations()
        }
    }

    private fun cancelDiscardedHandle(handle: EmailAccountRuntimeHandle, cause: Exception) {
        // Cancels a handle that will not become active; a cleanup failure is attached to the original exception.
        val cleanup = runCatching { handle.cancelAllOperations() }
        // Only the cleanup failure is attached here; the caller rethrows the original cause.
        cleanup.exceptionOrNull()?.let { cleanupFailure -> cause.addSuppressed(cleanupFailure) }
    }

    private fun validateHandle(
        key: EmailAccountKey,
        handle: EmailAccountRuntimeHandle,
    ) {
        require(handle.accountKey == key) {
            "Runtime handle account does not match the protocol session"
        }
        // Every enum entry must appear in the channels the handle declares.
        val missingChannels = REQUIRED_CHANNELS - handle.channels
        require(missingChannels.isEmpty()) {
            "Runtime handle is missing channels: ${missingChannels.joinToString()}"
        }
        // Declaring a channel is not enough: channel() must also return non-null for each one.
        require(
            REQUIRED_CHANNELS.all { channel -> handle.channel(channel) != null },
        ) {
            "Runtime handle does not provide every declared channel"
        }
    }

    private companion object {
        /**
         * Built from all enum entries, so any new entry is required of every handle.
         */
        val REQUIRED_CHANNELS = EmailAccountRuntimeChannel.entries.toSet()
    }
}
