/*
 * Restarts the inbox badge and the receive-notification connection for the signed-in user. refresh
 * may be called from any thread; it posts the work to the main looper. The work is skipped unless
 * the app process is at least started when it runs. The badge starts only with an identity and a
 * non-blank token, and it gets a check that compares later state against that snapshot.
 */
package com.android.steadywork.email

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.steadywork.app.App
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.api.EmailReceiveNotifications

object WorkImEmailNotifications {
    private val handler = Handler(Looper.getMainLooper())

    fun refresh() {
        handler.post(::refreshOnMain)
    }

    private fun refreshOnMain() {
        // Checked when the posted task runs, not when refresh is called, so a refresh queued just
        // before backgrounding does nothing.
        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val snapshot = WorkImEmailSessionProvider.currentIdentity()
        // Trimmed here and in the check below, so whitespace differences don't end the session.
        val token = CacheUtil.getToken()?.trim().orEmpty()
        if (snapshot != null && token.isNotBlank()) {
            EmailInboxBadge.start(
                App.instance,
                snapshot,
                WMailAuthorizedLogin.cachedMailbox(),
                { WMailAuthorizedLogin.openEmailSession() },
                {
                    // Still valid only while the same user and token are signed in
                    WorkImEmailSessionProvider.currentIdentity() == snapshot &&
                        CacheUtil.getToken()?.trim() == token
                }
            )
        }
        // Supplies the signal URL, token and "ownerUserId:enterpriseId" key for the connection
        EmailReceiveNotifications.connect {
            val identity = WorkImEmailSessionProvider.currentIdentity()
            // Rebuilt each time the lambda is invoked; a missing URL, token or identity becomes an
            // empty string, not null.
            Triple(
                CacheUtil.getConfigResponse("1.0.7")?.email?.mailSignalRUrl?.trim().orEmpty(),
                CacheUtil.getToken()?.trim().orEmpty(),
                identity?.let { "${it.ownerUserId}:${it.enterpriseId}" }.orEmpty()
            )
        }
    }
}
