package com.android.steadywork.email.data.local

/**
 * Messages read from the server for one folder; completeServerUids is every UID the folder holds,
 * so cached messages outside it can be removed.
 */
data class EmailMessageSyncResult(
    val messages: List<EmailCachedMessageRecord>,
    val completeServerUids: Set<Long>?,
    val commit: EmailCacheCommit,
)
