/*
 * Groups five per-account cleaners, one each for cached messages, folders, the search index,
 * drafts and failed sends, so callers can clear each kind of data on its own.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.domain.EmailAccountArtifactCleaner

data class EmailLocalCacheCleanupAdapters(
    val messageCleaner: EmailAccountArtifactCleaner,
    val folderCleaner: EmailAccountArtifactCleaner,
    val searchIndexCleaner: EmailAccountArtifactCleaner,
    val draftCleaner: EmailAccountArtifactCleaner,
    val failedSendCleaner: EmailAccountArtifactCleaner,
)
