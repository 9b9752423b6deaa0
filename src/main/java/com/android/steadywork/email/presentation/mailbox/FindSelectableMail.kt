/*
 * Picks a usable stored linked mail: accounts with expired auth or a blank mark are dropped,
 * active ones are tried first, and the first whose validateStoredAccount result equals false is
 * returned, else null.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

internal suspend fun findSelectableMail(store: LinkedMailStore): LinkedMail? {
    // Runs on Default, and the stable sort keeps store order within the active and inactive
    // groups.
    val accounts = withContext(Dispatchers.Default) {
        store
            .all()
            .filter { account -> !account.authExpired && account.mark.isNotBlank() }
            .sortedByDescending(LinkedMail::isActive)
    }

    return accounts.firstOrNull { account ->
        // Timeouts and other failures skip the account; any other cancellation propagates.
        try {
            // A null result counts as not selectable, the same as true.
            validateStoredAccount(account) == false
        } catch (e: TimeoutCancellationException) {
            false
        } catch (error: CancellationException) {
            throw error
        } catch (e: Exception) {
            false
        }
    }
}
