/*
 * Holds attachment ids that are already downloaded and ids whose download is in progress.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailDetailAttachmentDownloadState(
    val downloadedIds: Set<String>,
    val downloadingIds: Set<String>,
)
