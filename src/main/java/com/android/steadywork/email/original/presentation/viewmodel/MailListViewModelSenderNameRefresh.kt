package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MailListViewModel.refreshSenderNames(scheduledAccountKey: String) {
    // Skipped when the account changed after scheduling, so another account's cache isn't
    // reloaded.
    if (scheduledAccountKey == cacheAccountKey()) {
        refreshMailboxFromCache()
    }
}

/**
 * Writes the directory's names over the cached senders of this account; when any row changed, the
 * list is reloaded from the cache for the account that asked.
 */
internal suspend fun MailListViewModel.updateCachedSenderNames(senderNames: Map<String, String>) {
    val accountKey = cacheAccountKey()
    val changed = withContext(Dispatchers.IO) { cacheStore.updateSenderNames(accountKey, senderNames) }
    if (changed > 0) refreshSenderNames(accountKey)
}
