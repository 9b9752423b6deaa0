/*
 * Keeps a single SignalR hub and republishes its three events as shared flows. connect re-reads
 * the credentials provider and rebuilds the hub only when URL, token or owner changed; stop clears
 * the provider and closes. Every hub callback re-posts to the looper and ignores a hub that is no
 * longer current, so a replaced hub can neither emit nor schedule retries.
 */
package com.android.steadywork.email.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.JsonObject
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import io.reactivex.rxjava3.core.Single

/**
 * SignalR hub listener for new-mail and mailbox events. All state changes run on the
 * main looper; after a disconnect it retries with the last credentials provider.
 * Missing or invalid configuration only skips the connection.
 */
object EmailReceiveNotifications {
    private const val Tag = "EmailReceive"
    private const val RetryDelayMs = 15_000L
    private var connection: HubConnection? = null
    /**
     * Last provider given to connect; retry calls connect with it again, and stop nulls it so a
     * later retry does nothing.
     */
    private var credentials: (() -> Triple<String, String, String>)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Values the current hub was built with, compared in connect to skip rebuilding an unchanged
     * connection.
     */
    private var currentUrl = ""
    private var currentToken = ""
    private var currentOwner = ""
    /**
     * extraBufferCapacity 32 lets tryEmit succeed without suspending; once a slow subscriber has
     * 32 events buffered, tryEmit returns false and the event is dropped with a warning.
     */
    private val received = MutableSharedFlow<JsonObject>(extraBufferCapacity = 32)
    val events: SharedFlow<JsonObject> = received.asSharedFlow()
    private val statuses = MutableSharedFlow<JsonObject>(extraBufferCapacity = 32)
    val mailboxStatusEvents: SharedFlow<JsonObject> = statuses.asSharedFlow()
    private val mailboxChanges = MutableSharedFlow<JsonObject>(extraBufferCapacity = 32)
    val mailboxChangedEvents: SharedFlow<JsonObject> = mailboxChanges.asSharedFlow()

    private val retry = Runnable { credentials?.let(::connect) }

    private fun close() {
        handler.removeCallbacks(retry)
        // Clearing connection before stop makes disconnected ignore the old hub's onClosed, so
        // closing never schedules a retry.
        val old = connection
        connection = null
        old?.stop()?.subscribe({}, { Log.w(Tag, "SignalR stop failed: ${it.javaClass.simpleName}") })
        if (old != null) Log.i(Tag, "SignalR stopped")
    }

    private fun disconnected(hub: HubConnection, e: Throwable?) {
        // Only the current hub may trigger a retry.
        if (connection != hub) return
        connection = null
        Log.w(Tag, "SignalR disconnected: ${e?.javaClass?.simpleName ?: "closed"}; retry in ${RetryDelayMs / 1_000}s")
        // Removing first keeps at most one retry pending after repeated failures.
        handler.removeCallbacks(retry)
        handler.postDelayed(retry, RetryDelayMs)
    }

    fun connect(provider: () -> Triple<String, String, String>) {
        handler.post {
            credentials = provider
            // The provider is called on the main looper each time, including from retry.
            val (url, token, owner) = provider()
            if (url.isBlank() || token.isBlank() || owner.isBlank()) {
                close()
                Log.i(Tag, "SignalR skipped: urlPresent=${url.isNotBlank()}, tokenPresent=${token.isNotBlank()}, ownerPresent=${owner.isNotBlank()}")
                return@post
            }
            if (connection != null && url == currentUrl && token == currentToken && owner == currentOwner) return@post
            close()
            currentUrl = url
            currentToken = token
            currentOwner = owner
            // If building fails, connection stays null and no onClosed handler exists, so nothing
            // retries until connect is called again.
            val hubResult = runCatching {
                HubConnectionBuilder.create(url).withAccessTokenProvider(Single.just(token)).build()
            }
            val error = hubResult.exceptionOrNull()
            if (error != null) {
                Log.w(Tag, "SignalR invalid configuration: ${error.javaClass.simpleName}")
                return@post
            }
            val hub = hubResult.getOrThrow()
            connection = hub
            hub.on("new_mail_received", { event ->
                handler.post {
                // Dropped unless this hub is still current and the provider still returns the
                // values it was built with.
                if (connection != hub || provider() != Triple(url, token, owner)) return@post
                Log.i(Tag, "SignalR new_mail_received: userId=${event.get("userId")}, uid=${event.get("uid")}, emailPresent=${event.has("email")}, folder=${event.get("folder")}")
                EmailInboxBadge.refresh()
                if (!received.tryEmit(event)) Log.w(Tag, "SignalR event buffer full")
                }
            }, JsonObject::class.java)
            hub.on("mailbox_updatestatus", { event ->
                handler.post {
                if (connection != hub || provider() != Triple(url, token, owner)) return@post
                if (!statuses.tryEmit(event)) Log.w(Tag, "Mailbox status event buffer full")
                }
            }, JsonObject::class.java)
            hub.on("mailbox_changed", { event ->
                handler.post {
                if (connection != hub || provider() != Triple(url, token, owner)) return@post
                if (!mailboxChanges.tryEmit(event)) Log.w(Tag, "Mailbox change event buffer full")
                }
            }, JsonObject::class.java)
            // These callbacks may arrive off the main looper, so both re-post before touching
            // state; a failed start is handled like a disconnect.
            hub.onClosed { disconnectError -> handler.post { disconnected(hub, disconnectError) } }
            Log.i(Tag, "SignalR connecting")
            hub.start().subscribe(
                { handler.post { if (connection == hub) Log.i(Tag, "SignalR connected") } },
                { connectError -> handler.post { disconnected(hub, connectError) } }
            )
        }
    }

    fun stop() {
        // Clearing credentials also makes any retry still queued do nothing.
        handler.post { credentials = null; close() }
    }
}
