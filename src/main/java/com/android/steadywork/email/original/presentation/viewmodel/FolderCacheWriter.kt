/*
 * Saves an account's folder list to the cache on the IO dispatcher, after first joining the
 * previous write job so that writes happen in order.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.local.CachedMailFolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun MailListViewModel.writeFolderCache(
    previousWrite: Job?,
    accountKey: String,
    cachedFolders: List<CachedMailFolder>
) {
    previousWrite?.join()
    try {
        withContext(Dispatchers.IO) {
            cacheStore.saveFolders(accountKey, cachedFolders)
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops. Other exceptions are only logged
        // and do not reach the caller.
        throw error
    } catch (error: Exception) {
        MailDebugLogger.w("MailListViewModel", "Folder cache write failed", error)
    }
}
