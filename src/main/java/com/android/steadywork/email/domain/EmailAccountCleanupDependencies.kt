/*
 * Bundles what account cleanup needs: the runtime controller, one artifact cleaner each for
 * messages, folders, search index, drafts, failed sends, attachments and credentials, and the
 * account registry.
 */
package com.android.steadywork.email.domain

internal data class EmailAccountCleanupDependencies(
    val runtimeController: EmailAccountRuntimeController,
    val messageCleaner: EmailAccountArtifactCleaner,
    val folderCleaner: EmailAccountArtifactCleaner,
    val searchIndexCleaner: EmailAccountArtifactCleaner,
    val draftCleaner: EmailAccountArtifactCleaner,
    val failedSendCleaner: EmailAccountArtifactCleaner,
    val attachmentCleaner: EmailAccountArtifactCleaner,
    val credentialCleaner: EmailAccountArtifactCleaner,
    val accountRegistry: EmailAccountRegistry,
)
