/*
 * Pairs cached folder records with a commit. By default the commit runs the write and returns
 * true.
 */
package com.android.steadywork.email.data.local

data class EmailFolderSyncResult(
    val folders: List<EmailCachedFolderRecord>,
    val commit: EmailCacheCommit = EmailCacheCommit { write -> write(); true },
)
