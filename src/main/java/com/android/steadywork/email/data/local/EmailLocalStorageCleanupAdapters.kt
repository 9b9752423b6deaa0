package com.android.steadywork.email.data.local

import com.android.steadywork.email.domain.EmailAccountArtifactCleaner

/**
 * The cache store's cleaners plus the ones for drafts and attachment files, one for each kind of
 * account data that local storage holds.
 */
data class EmailLocalStorageCleanupAdapters(
    val messageCleaner: EmailAccountArtifactCleaner,
    val folderCleaner: EmailAccountArtifactCleaner,
    val searchIndexCleaner: EmailAccountArtifactCleaner,
    val draftCleaner: EmailAccountArtifactCleaner,
    val failedSendCleaner: EmailAccountArtifactCleaner,
    val attachmentCleaner: EmailAccountArtifactCleaner,
)
