/*
 * Carries one loadMailbox result: the folders, the folder path actually used, its mapped rows, the
 * next-page cursor and any first-page unread UIDs.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.local.CachedMailFolder
import com.android.steadywork.email.original.data.local.CachedMailboxCursor

data class MailListCacheMailboxResult(
    val folders: List<CachedMailFolder>,
    val folderPath: String,
    val rows: List<MailListRow>,
    val next: CachedMailboxCursor?,
    val unreadUids: List<Long>
)
