/*
 * Records one mailbox folder's UID state under a session generation, together with the UID set
 * itself.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IndexSet

internal data class MailboxUidSnapshot(
    val folderPath: String,
    val sessionGeneration: Long,
    val uidValidity: Long,
    val uidNext: Long,
    val messageCount: Int,
    val uids: IndexSet
)
