/*
 * Connects the email home screen for one owner identity. It waits for earlier connection jobs,
 * then restores a cached account list and a cached mailbox session, and then starts a server
 * connection in the view model scope. Disabled, password-required and missing-mailbox errors each
 * get their own recovery and return early. Any other error is logged with the current stage and
 * shown as a toast; if no cached mailbox was restored, the mailbox is cleared and a bare local
 * restore is tried.
 */
package com.android.steadywork.email.presentation.mailbox

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.CorporateMailboxDisabledException
import com.android.steadywork.email.api.CorporateMailboxMissingException
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

internal suspend fun EmailHomeViewModel.runEmailHomeConnect(
    expectedOwner: EmailHostIdentity?,
    previousServerConnection: Job?,
    previousConnection: Job?,
    preferredTenantEmailId: Long?
) {
    // Elapsed realtime is used so that the logged duration is not affected by wall-clock changes.
    val startedAt = SystemClock.elapsedRealtime()
    var stage = "restore_account_list"
    var restoredCachedMailbox = false
    try {
        // A null owner throws IllegalStateException, which lands in the generic catch at stage
        // restore_account_list and ends with a failed connection.
        val owner = checkNotNull(expectedOwner)
        // Both earlier jobs must finish before the cache is read, so this run's steps come after
        // theirs.
        previousServerConnection?.join()
        previousConnection?.join()
        val restoredList = restoreCachedAccountList(owner, preferredTenantEmailId)
        // Launched as a child of the running connect coroutine.
        CoroutineScope(currentCoroutineContext()).launch { restoreCachedAccounts(owner, restoredList) }

        // Needs both a tenant id equal to selectedTenantEmailId and a non-blank email; a null
        // account list gives null.
        val selectedAccount = restoredList.corporateAccounts
            ?.firstOrNull { account ->
                account.tenantEmailId == restoredList.selectedTenantEmailId &&
                    !account.email.isNullOrBlank()
            }
        stage = "restore_mailbox_session"
        // There are three cases: a match restores with that account; no match and no preferred id
        // restores from the list alone; no match with a preferred id skips the restore and yields
        // false.
        restoredCachedMailbox = if (selectedAccount == null) {
            if (preferredTenantEmailId == null) {
                restoreLocalMailboxSession(
                    identity = owner,
                    initialAccounts = restoredList.corporateAccounts,
                    cachedCorporateAccountDeferred = CompletableDeferred(restoredList.corporateMailbox)
                )
            } else {
                false
            }
        } else {
            restoreLocalMailboxSession(
                identity = owner,
                initialCorporateMailbox = selectedAccount,
                initialAccounts = restoredList.corporateAccounts,
                cachedCorporateAccountDeferred = CompletableDeferred(restoredList.corporateMailbox)
            )
        }
        if (restoredCachedMailbox) {
            // When there is no selected account email, the cached corporate mailbox address is
            // used instead.
            val address = selectedAccount?.email.orEmpty().ifBlank {
                restoredList.corporateMailbox?.emailAddress.orEmpty()
            }
            // The job is launched in viewModelScope rather than as a child, so it outlives this
            // call and is tracked through serverConnectionJob.
            serverConnectionJob = viewModelScope.launch {
                connectSelectedServerSession(owner, restoredList, address)
            }
        } else {
            serverConnectionJob = viewModelScope.launch { connectDefaultServerSession(owner, restoredList) }
        }
        Log.i("EmailHome", "Cached mailbox published: elapsedMs=${SystemClock.elapsedRealtime() - startedAt}")
        // This return on success skips the fallback block below.
        return
    } catch (error: CancellationException) {
        Log.i("EmailHome", "Connect cancelled: stage=$stage")
        // Cancellation is rethrown so the coroutine can actually stop.
        throw error
    } catch (error: CorporateMailboxDisabledException) {
        // Recovery only applies if the gateway still reports the same identity this connect began
        // with.
        if (expectedOwner != null && gateway.currentIdentity() == expectedOwner) {
            restoreLocalMailboxSession(
                identity = expectedOwner,
                initialCorporateMailbox = error.account
            )
        }
        return
    } catch (error: MailboxPasswordRequiredException) {
        if (gateway.currentIdentity() == expectedOwner) {
            requireMailboxPassword(error, false)
        }
        return
    } catch (error: CorporateMailboxMissingException) {
        if (expectedOwner != null && gateway.currentIdentity() == expectedOwner) {
            Log.i("EmailHome", "No corporate mailbox; checking third-party accounts")
            noCorporateMailboxDetected = true
            restoreThirdPartyMailbox(expectedOwner)
        }
        return
    } catch (error: Exception) {
        Log.e(
            "EmailHome",
            "Connect failed: stage=$stage, error=${error::class.java.name}\n" +
                error.stackTrace.joinToString(separator = "\n") { "at $it" }
        )
        showConnectionFailureToast(error)
    }
    // Only the generic Exception path reaches this point. A mailbox that was already restored
    // before the error is kept.
    if (!restoredCachedMailbox) {
        clearMailbox()
        if (gateway.currentIdentity() == expectedOwner && expectedOwner != null) {
            try {
                restoreLocalMailboxSession(identity = expectedOwner)
            } catch (restoreError: CancellationException) {
                throw restoreError
            } catch (restoreError: Exception) {
                Log.e("EmailHome", "Cached mailbox restore failed: error=${restoreError::class.java.name}")
                // A failed local restore marks the connection as failed instead of propagating the
                // error.
                mutableConnection.value = EmailHomeConnection(failed = true)
            }
        } else {
            mutableConnection.value = EmailHomeConnection(failed = true)
        }
    }
}
