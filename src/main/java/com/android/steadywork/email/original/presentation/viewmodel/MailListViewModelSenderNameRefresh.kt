package com.android.steadywork.email.original.presentation.viewmodel

internal suspend fun MailListViewModel.refreshSenderNames(scheduledAccountKey: String) {
    // Skipped when the account changed after scheduling, so another account's cache isn't
    // reloaded.
    if (scheduledAccountKey == cacheAccountKey()) {
        refreshMailboxFromCache()
    }
}
